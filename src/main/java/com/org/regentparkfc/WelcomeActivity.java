/*
 * Greets the signed-in parent and lists their registered children, fetched from the club API when
 * the device is online. onCreate reads the parent's id and name from SharedPre, and getChildData
 * posts the id with the stored user token. A status of 1 with at least one child fills the list
 * through ChildAdpater and saves the raw response under "data". Any other status shows the server
 * message, and status_code 100 also clears preferences and returns to the dashboard. The adapter's
 * callback opens an outstanding-fees alert that leads to SubscriptionActivity.
 */
package com.org.regentparkfc;

import adapter.ChildAdpater;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import models.Childrens;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * Implements ChildAdpater's callback, which the adapter is given through the constructor as this
 * activity.
 */
public class WelcomeActivity extends AppCompatActivity implements ChildAdpater.AdapterCallback {
    private TextView txt_parentName, txt;
    private ListView listView;
    CircularProgressView progressView;
    private ProgressDialog progress;
    private String TAG = "WelcomeActivity";
    private String parent_id = "", parent_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        txt = (TextView) findViewById(R.id.txt);
        txt_parentName = (TextView) findViewById(R.id.txt_parent);
        listView = (ListView) findViewById(R.id.listview);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        this.getSupportActionBar().setTitle("Welcome");
        parent_id = SharedPre.getFromChildInfo(WelcomeActivity.this, "parent_id");
        parent_name = SharedPre.getFromChildInfo(WelcomeActivity.this, "parent_name");
        // For example, a stored name of "Sam" shows "Hi Sam". The alert text later reuses this
        // greeting.
        txt_parentName.setText("Hi " + parent_name);
        txt.setText("Here are your registrations. You can views details of any by selecting them.");
        // When offline, only a toast is shown and the list keeps the default text with no adapter.
        if (Utils.isInternetConnected(getApplicationContext())) {
            getChildData(parent_id);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The message is built as HTML so its <br> tags become line breaks. OK opens
     * SubscriptionActivity, and the dialog can be closed with back.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Subscription Fees");
        builder.setMessage(Html.fromHtml(txt_parentName.getText() + ",you have outstading subscription fees that are now due.</br> You will need to clear these before continuing.<br>You can do this easily from here,or log on to your account online and proceed from there"));

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WelcomeActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private void Hideprogress() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void ShowProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * The spinner shows from onStart until onFinish, which the library calls after both success
     * and failure.
     */
    private void getChildData(String parent_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parent_id", parent_id);
        params.put("user_token", SharedPre.getToken(WelcomeActivity.this));
        Log.e(TAG, "URL:https://club.example/api/index.php/v1_test_2/list_of_child");
        client.post(WelcomeActivity.this, "https://club.example/api/index.php/v1_test_2/list_of_child", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);

                // Gson maps the whole response, and status 1 marks success.
                Childrens listChildern = new Gson().fromJson(response + "", Childrens.class);
                if (listChildern.status == 1) {

                    // An empty list leaves the default text and sets no adapter.
                    if (listChildern.listChildern.size() > 0) {
                        // For example, three children give "Here are your 3 registrations…", with
                        // the count between non-breaking spaces.
                        txt.setText(Html.fromHtml("Here are your &nbsp;" + listChildern.listChildern.size() + "&nbsp; registrations. You can views details of any by selecting them."));
                        ChildAdpater mAdapter = new ChildAdpater(WelcomeActivity.this, listChildern.listChildern);
                        listView.setAdapter(mAdapter);
                        // The raw JSON is saved under "data" in the child info, only when at least
                        // one child came back.
                        SharedPre.saveToChildInfo(WelcomeActivity.this, "data", response + "");
                    }
                } else {
                    Toast.makeText(WelcomeActivity.this, listChildern.message, Toast.LENGTH_SHORT).show();
                    try {
                        // status code 100 means the session has expired
                        if (response.has("status_code")) {
                            // getInt throws JSONException if status_code is not a number, and the
                            // catch below only prints it.
                            if (response.getInt("status_code") == 100) {
                                SharedPre.clearSharePreferances(WelcomeActivity.this);
                                Intent intent = new Intent(WelcomeActivity.this, DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failure is only logged. The list stays as it was and onFinish still hides the
                // spinner.
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }


        });

    }


    @Override
    public void onMethodCallback(int position) {
        // The same fees alert is shown whatever the position.
        showAlert();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout works as in the other screens: Yes clears preferences and restarts at the
        // dashboard with the back stack cleared, and No just closes the dialog.
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPre.clearSharePreferances(WelcomeActivity.this);
                    Intent intent = new Intent(WelcomeActivity.this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        return true;
    }
}
