/*
 * Shows one member, passed in as JSON in the "item" intent extra, and lets the user remove that
 * member after confirming in a custom dialog. init parses the extra into mObj and fills the name,
 * email and image. The remove text opens the confirmation dialog, and its remove button calls
 * remove(), which posts the member id to the server. On a body statuscode of 200 the activity
 * returns result code 24 to its caller and finishes. Any other reply only shows the server's
 * message. The options menu offers a logout that clears stored preferences and restarts
 * DashboardActivity in a fresh task.
 */
package com.org.regentparkfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import models.ListMembers;

import org.json.JSONObject;

import utils.SharedPre;

public class RemoveMemberActivity extends AppCompatActivity {

    CircleImageView imgProfile;
    TextView txtName, txtEmail;
    TextView txtRemove;
    /**
     * Raw JSON text of the member from the "item" extra, kept after init has parsed it into mObj.
     */
    String json = "";
    /**
     * The member on screen; init sets it, and both the confirmation text and the removal request
     * read it, so neither works until init has run with a valid extra.
     */
    ListMembers mObj = null;

    String TAG="RemoveMemberActivity";
    /**
     * Created by the request handler's onStart and dismissed by its onFinish; null until the first
     * removal request starts.
     */
    private ProgressDialog progress;

    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_member);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar gives onCreateOptionsMenu a place to show the
        // logout item.
        setSupportActionBar(toolbar);

        // The layout must be set before defineId looks views up, and defineId must run before
        // init, which writes into those views.
        defineId();
        init();
    }

    void defineId() {
        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);
        txtName = (TextView) findViewById(R.id.txtName);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtRemove = (TextView) findViewById(R.id.txtRemove);
        img_back=(ImageView)findViewById(R.id.img_back);

    }

    void init() {
        if (getIntent() != null) {
            // A missing "item" extra gives null here; Gson returns null for null input and getName
            // below then throws, so callers must always pass the member JSON.
            json = getIntent().getStringExtra("item");
            mObj = new Gson().fromJson(json, ListMembers.class);
            txtName.setText(mObj.getName());
            txtEmail.setText(mObj.getEmail());
            // Glide loads the image URL asynchronously, centre-cropped into the circular view and
            // bound to this activity's lifecycle.
            Glide.with(RemoveMemberActivity.this)
                    .load(mObj.getUser_image())
                    .centerCrop()
                    .into(imgProfile);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

      txtRemove.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Removal waits for confirmation in the custom dialog; nothing is sent from here.
              ShowAlerDialog();
          }
      });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as handled because true is returned at the end, but only the
        // logout item acts.
        int id = item.getItemId();

        if (id == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RemoveMemberActivity.this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPre.clearSharePreferances(RemoveMemberActivity.this);
                            Intent i = new Intent(RemoveMemberActivity.this, DashboardActivity.class);
                            // CLEAR_TASK takes effect only together with NEW_TASK; combined, they
                            // drop every activity in the task so back cannot return here.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        return true;
    }


    private void ShowAlerDialog() {

        // Built on the CustomDialog style with no title and a transparent window background, so
        // only the activity_dialog_full_stack layout is visible.
        final Dialog dialog = new Dialog(RemoveMemberActivity.this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_full_stack);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // These lookups come after setContentView, since the dialog has no views to find before
        // its content is set.
        TextView txt_remove = (TextView) dialog.findViewById(R.id.txt_remove);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);


        // Reads mObj, so init must already have parsed the member.
        txtMessage.setText("You are about to remove\n" + mObj.getName() + " from your list\nof invited family members");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        Log.v("width", width + "");
        // Sized to 6/7 of the display width and 4/10 of its height with integer math, multiplying
        // first so the fraction is not cut to zero; a 1080 x 1920 display gives 925 x 768.
        dialog.getWindow().setLayout(width * 6 / 7, height * 4 / 10);


        txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the confirmation dialog from staying under the progress
                // dialog that the request opens.
                if (dialog.isShowing())
                    dialog.dismiss();
                remove();
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

    }

    private void remove() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String user_id = SharedPre.getFromChildInfo(RemoveMemberActivity.this, "parent_id");
        Log.e(TAG, "logIn: " + user_id);
        params.put("member_id", mObj.getId());
        Log.e(TAG, "URL:https://www.football-club.example/api/index.php/v1_test_2/remove_member?" + params);

        System.out.println("alex before login link is: URL:https://www.football-club.example/api/index.php/v1_test_2/remove_member?" + params);

        // The handler runs onStart, then onSuccess or onFailure, then onFinish, so the progress
        // dialog opened at the start is closed on every outcome.
        client.post(RemoveMemberActivity.this, "https://www.football-club.example/api/index.php/v1_test_2/remove_member", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                ShowProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Hideprogress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    Log.e(TAG, "onSuccess" + "--====>" + response);

                    System.out.println("alex the list_members respoinse is " + response);

                    // The statuscode field in the body decides success, not the HTTP status; a
                    // body without it makes getInt throw, and the catch below only prints the
                    // stack trace.
                    if (response.getInt("statuscode") == 200) {
                        Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // result code telling the caller that the member was removed
                        setResult(24, intent);
                        // The caller gets code 24 with an empty intent and no member data.
                        finish();
                    } else if (response.has("msg")) {
                        // Any other statuscode keeps the screen open and shows msg only when the
                        // body has one.
                        Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);

                // Network and HTTP errors are only logged; onFinish still closes the progress
                // dialog.
                Log.e(TAG, "onFailure" + t.getMessage());
            }

            private void Hideprogress() {

                // progress is non-null here because onStart runs ShowProgress before onFinish
                // calls this.
                if (progress.isShowing())
                    progress.dismiss();
            }

            private void ShowProgress() {
                // A new dialog replaces the field on each request; being cancelable, the back key
                // hides it while the request carries on.
                progress = new ProgressDialog(RemoveMemberActivity.this);
                progress.setMessage("Please wait...");
                progress.setCancelable(true);
                progress.show();
            }
        });

    }
}
