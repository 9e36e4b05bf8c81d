/*
 * Collects a new member's first name, last name and email, checks them, and sends an invite backed
 * by a Branch short link. A tap on Send validates the fields and checks connectivity. It then asks
 * Branch for a link asynchronously, and the link callback posts the names, email, link and stored
 * parent id to the add_members endpoint. The email, fname and lname fields carry the typed values
 * from the click handler to that later request. On a body statuscode of 200 the screen returns the
 * new member_id to its caller and closes; the menu also offers logout.
 */
package com.org.regentparkfc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Calendar;

import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

public class SendInviteToMemberActivity extends AppCompatActivity {

    ImageView img_back;
    AppCompatTextView txtSend;
    String TAG = "SendInviteToMemberActivity";
    /**
     * Set on each Send tap and read later by sendinvite when the Branch callback fires, so the
     * request carries the values from the most recent tap.
     */
    String email = "", lname = "", fname = "";
    AppCompatEditText edtName, edtlastName, edtEmail;
    /**
     * A new dialog is created for each request in ShowProgress and dismissed in Hideprogress when
     * the request finishes.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invite_to_member);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // defineId must run first, because init attaches listeners to the views it looks up.
        defineId();
        init();
    }

    void defineId() {
        img_back = (ImageView) findViewById(R.id.img_back);
        txtSend = (AppCompatTextView) findViewById(R.id.txtSend);

        edtName = (AppCompatEditText) findViewById(R.id.edtName);
        edtlastName = (AppCompatEditText) findViewById(R.id.edtlastName);
        edtEmail = (AppCompatEditText) findViewById(R.id.edtEmail);
    }

    void init() {


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = edtEmail.getText().toString().trim();
                fname = edtName.getText().toString().trim();
                lname = edtlastName.getText().toString().trim();

                // Checks run in a fixed order: email present, email well formed, first name, last
                // name. Only the first failing field gets an error per tap, and text such as
                // "NULL" counts as empty.
                if (email != null && !email.equalsIgnoreCase("") && !email.equalsIgnoreCase("null")
                        && !email.isEmpty()) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        if (fname != null && !fname.equalsIgnoreCase("") && !fname.equalsIgnoreCase("null")
                                && !fname.isEmpty()) {
                            if (lname != null && !lname.equalsIgnoreCase("") && !lname.equalsIgnoreCase("null")
                                    && !lname.isEmpty()) {
                                //Code to check internet connection
                                boolean connected = Utils.isInternetConnected(getApplicationContext()); //To check Internet connection
                                // Without a connection only a toast is shown and no link or
                                // request is made.
                                if (connected) {
                                    generateShareUrl();
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                edtlastName.setError("Please enter last name");
                            }
                        } else {
                            edtName.setError("Please enter first name");
                        }
                    } else {
                        edtEmail.setError("Please enter valid email");
                    }
                } else {
                    edtEmail.setError("Please enter email");
                }
            }
        });
    }

    /**
     * The Branch content object and link properties describe the invite. Branch builds the short
     * URL asynchronously, and only a successful callback goes on to sendinvite.
     */
    void generateShareUrl() {

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle("Send Invite")
                .setContentImageUrl("https://club-site.example/share_link/phone_link.php")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("screen", "invite"));

        // custom_random holds the current time in milliseconds as a decimal string, so its value
        // differs between calls made at different times.
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("Gmail")
                .setFeature("sharing")
                .setCampaign("Invite")
                .setStage("new user")
                .addControlParameter("$desktop_url", "https://club-site.example/share_link/phone_link.php")
                .addControlParameter("custom", "data")
                .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
        branchUniversalObject.generateShortUrl(this, linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        // A null error means Branch produced a link; on an error the callback does
                        // nothing and the user sees no message.
                        if (error == null) {
                            Log.e("BRANCH SDK", "got my Branch link to share: " + url);
                            sendinvite(url);
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);

        return true;
    }

    /**
     * Only the logout item is acted on, but true is returned for every item, so all selections
     * count as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Stored preferences are cleared before leaving. CLEAR_TASK with
                            // NEW_TASK then starts the dashboard in a fresh task, so Back cannot
                            // return to this screen.
                            SharedPre.clearSharePreferances(SendInviteToMemberActivity.this);
                            Intent i = new Intent(SendInviteToMemberActivity.this, DashboardActivity.class);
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

    /**
     * Sends the invite form as POST parameters; user_id is read from the stored child info under
     * the "parent_id" key.
     */
    private void sendinvite(String url) {


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String user_id = SharedPre.getFromChildInfo(this, "parent_id");
        Log.e(TAG, "logIn: " + user_id);
        params.put("user_id", user_id);
        params.put("fname", fname);
        params.put("lname", lname);
        params.put("email", email);
        params.put("link", url);

        String URL = "https://www.club-site.example/api/index.php/v1_test_2/add_members";
        Log.e(TAG, "URL:" + URL + "?" + params);
        System.out.println("sam before login link is: URL:" + URL + "?" + params);

        // onStart and onFinish bracket the request with the progress dialog, whatever the outcome.
        client.post(SendInviteToMemberActivity.this, URL, params, new JsonHttpResponseHandler() {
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
                    Log.e(TAG, "onSuccess--====>" + response);
                    System.out.println("sam the list_members respoinse is "+response);
                    // statuscode is read from the JSON body and is separate from the HTTP status
                    // in statusCode.
                    int status = response.getInt("statuscode");

                    // Result code 23 with the member_id extra is what the calling screen receives;
                    // finish returns control to it.
                    if (status == 200) {
                        Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("member_id", response.getString("member_id"));
                        setResult(23, intent);
                        finish();
                    } else {
                        // On any other status the message is shown only if present, and the screen
                        // stays open so the user can edit and send again.
                        if (response.has("msg"))
                            Toast.makeText(getApplicationContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A missing key, such as msg or member_id on a 200, lands here. In that case
                    // the screen does not finish and no result is set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network or HTTP failures are only logged; the user sees no message, though
                // onFinish still hides the dialog.
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }

            private void Hideprogress() {
                // Only a showing dialog is dismissed, so a dialog the user cancelled is left
                // alone.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            private void ShowProgress() {
                progress = new ProgressDialog(SendInviteToMemberActivity.this);
                progress.setMessage("Please wait...");
                progress.setCancelable(true);
                progress.show();
            }
        });


    }


}
