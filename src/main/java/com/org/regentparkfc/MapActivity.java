/*
 * Shows one match or one training session passed in by intent, with its venue, a formatted date,
 * an HTML map and the child's current reply, and lets the user accept or decline. onCreate picks
 * the branch from whichever extra is present, fills the views and wires the two buttons. Each
 * button first checks the cached reply, then the connection, then calls changeStatus for a match
 * or changeAttendance for a session. Both requests share the progress field through ShowProgress
 * and Hideprogress. On success they update the status text and the cached model, so later taps are
 * compared against the new reply. A reply carrying status_code 100 clears stored preferences and
 * restarts at DashboardActivity.
 */
package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import models.FixtureHome;
import models.TrainingSessionsHome;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

public class MapActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Set only when the intent carries map_fixture; otherwise it stays null and only
     * trainingSessions_home is used.
     */
    private FixtureHome fixture_home;
    /**
     * Set only for the map_training extra; changeAttendance writes the confirmed reply back into
     * it.
     */
    private TrainingSessionsHome trainingSessions_home;
    private Button accept, decline;
    private TextView Dates, txt;
    private String TAG = "MapActivity";
    private ProgressDialog progress;
    /**
     * The child id read from preferences under "id" in onCreate and sent with every reply from
     * this screen.
     */
    private String children_id = "";
    private TextView txtVenue, day, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_);

        // The Up arrow is routed to onBackPressed through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtVenue = (TextView) findViewById(R.id.txt_venue);
        Dates = (TextView) findViewById(R.id.txt_date);
        txt = (TextView) findViewById(R.id.txt);
        day = (TextView) findViewById(R.id.txt_Day);
        month = (TextView) findViewById(R.id.txt_Month);
        accept = (Button) findViewById(R.id.btn_Accept);
        decline = (Button) findViewById(R.id.btn_Decline);
        webView = (WebView) findViewById(R.id.webView);

        children_id = SharedPre.getFromChildInfo(getApplicationContext(), "id");

        // getExtras is expected to be non-null. An intent with neither key leaves both models
        // unset and attaches no button listeners, while the WebView settings at the end still
        // apply.
        if (getIntent().getExtras().containsKey("map_fixture")) {
            fixture_home = (FixtureHome) getIntent().getExtras().getSerializable("map_fixture");
            txtVenue.setText(fixture_home.name + "  versus " + fixture_home.opposition_team_name);

            // Reply codes are n for not yet answered, a for accepted and r for declined, compared
            // case-insensitively; any other value leaves txt untouched.
            if (fixture_home.child_status.toString().equalsIgnoreCase("n")) {
                txt.setText("Will you attend this Match?");
                txt.setTextColor(Color.parseColor("#000000"));
            } else if (fixture_home.child_status.toString().equalsIgnoreCase("a")) {
                txt.setText("You have already accepted this Match.");
                txt.setTextColor(Color.parseColor("#347518"));
            } else if (fixture_home.child_status.toString().equalsIgnoreCase("r")) {
                txt.setText("You have already declined this Match.");
                txt.setTextColor(Color.parseColor("#BB101B"));
            }

            // The map is an HTML snippet taken from the model and rendered as data with no base
            // URL, not fetched by address.
            webView.loadDataWithBaseURL(null, fixture_home.map_code, "text/html", "utf-8", null);

            Date date = null;
            // Fixture dates have no time part, so they are parsed as year-month-day only. The same
            // Date then feeds three outputs: the long line of weekday, month name and day, the
            // two-digit day, and the full month name.
            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = sourceformat.parse(fixture_home.match_date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat targertformat = new SimpleDateFormat("EEEE,MMMM dd");
            String finaldate = targertformat.format(date);
            Dates.setText("" + finaldate.toString());

            SimpleDateFormat dayformat = new SimpleDateFormat("dd");
            String finaldays = dayformat.format(date);
            day.setText("" + finaldays.toString());

            SimpleDateFormat monthformat = new SimpleDateFormat("MMMM");
            String finalmonth = monthformat.format(date);
            month.setText(finalmonth);

            // A tap on the reply already recorded is answered on the device with no request.
            // changeStatus updates child_status on success, so this check follows the last reply
            // confirmed on this screen.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fixture_home.child_status.toString().equalsIgnoreCase("a")) {
                        Toast.makeText(getApplicationContext(), "You have already accepted this Session.", Toast.LENGTH_LONG).show();
                    } else {
                        // Connectivity is checked only after the cached reply differs, so a
                        // repeated tap is answered even offline.
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            changeStatus(fixture_home.id, children_id, "a");
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fixture_home.child_status.toString().equalsIgnoreCase("r")) {
                        Toast.makeText(getApplicationContext(), "You have already declined this Session.", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            changeStatus(fixture_home.id, children_id, "r");
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } else if (getIntent().getExtras().containsKey("map_training")) {
            // Training sessions show only the venue, not team names, and their date comes from
            // start_time, which carries a time part.
            trainingSessions_home = (TrainingSessionsHome) getIntent().getExtras().getSerializable("map_training");
            txtVenue.setText("" + trainingSessions_home.venue);

            if (trainingSessions_home.attendance.toString().equalsIgnoreCase("n")) {
                txt.setText("Will you attend this Session?");
                txt.setTextColor(Color.parseColor("#000000"));
            } else if (trainingSessions_home.attendance.toString().equalsIgnoreCase("a")) {
                txt.setText("You have already accepted this Session.");
                txt.setTextColor(Color.parseColor("#347518"));
            } else if (trainingSessions_home.attendance.toString().equalsIgnoreCase("r")) {
                txt.setText("You have already declined this Session.");
                txt.setTextColor(Color.parseColor("#BB101B"));
            }

            webView.loadDataWithBaseURL(null, trainingSessions_home.map_mode, "text/html", "utf-8", null);

            Date date = null;
            // The long line adds hh:mm on a 12-hour clock, while the day and month fields use the
            // same patterns as the fixture branch.
            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sourceformat.parse(trainingSessions_home.start_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat targertformat = new SimpleDateFormat("EEEE,MMMM dd, hh:mm");
            String finaldate = targertformat.format(date);
            Dates.setText("" + finaldate.toString());

            SimpleDateFormat dayformat = new SimpleDateFormat("dd");
            String finaldays = dayformat.format(date);
            day.setText("" + finaldays.toString());

            SimpleDateFormat monthformat = new SimpleDateFormat("MMMM");
            String finalmonth = monthformat.format(date);
            month.setText(finalmonth);

            // Same local check as for fixtures, but against attendance. Note that changeAttendance
            // takes the child id first, unlike changeStatus.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trainingSessions_home.attendance.toString().equalsIgnoreCase("a")) {
                        Toast.makeText(getApplicationContext(), "You have already accepted this Session.", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            changeAttendance(children_id, trainingSessions_home.training_id, "a");
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trainingSessions_home.attendance.toString().equalsIgnoreCase("r")) {
                        Toast.makeText(getApplicationContext(), "You have already declined this Session.", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            changeAttendance(children_id, trainingSessions_home.training_id, "r");
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        }

        // These settings are applied after either branch, so the fixture and training maps both
        // get JavaScript and zoom controls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
    }

    /**
     * Posts the match id, child id, chosen reply and stored token. child_status is final because
     * the response handler reads it later, after the server confirms, to set the text and update
     * fixture_home.
     */
    private void changeStatus(String match_id, String children_id, final String child_status) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("match_id", match_id);
        params.put("children_id", children_id);
        params.put("child_status", child_status);
        params.put("user_token", SharedPre.getToken(this));

        // params carry the user token, so only the URL is logged
        Log.e(TAG, "URL:https://www.clubsite.example/api/index.php/v1_test_2/change_fixtures_response");
        client.post(MapActivity.this, "https://www.clubsite.example/api/index.php/v1_test_2/change_fixtures_response", params, new JsonHttpResponseHandler() {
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
                Log.e(TAG, "onSuccess JSONObject:" + response);

                try {
                    // getInt also accepts a numeric string, so status 1 matches whether the server
                    // sends a number or text.
                    int status = response.getInt("status");
                    if (status == 1) {
                        Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_LONG).show();

                        if (child_status.equalsIgnoreCase("a")) {
                            txt.setText("You have already accepted this Match.");
                            txt.setTextColor(Color.parseColor("#347518"));
                        } else if (child_status.equalsIgnoreCase("r")) {
                            txt.setText("You have already declined this Match.");
                            txt.setTextColor(Color.parseColor("#BB101B"));
                        }

                        // Updating the model lets the accept and decline guards set up in onCreate
                        // see the new reply without reloading the screen.
                        fixture_home.child_status = child_status;
                    } else {
                        Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_LONG).show();
                        try {
                            // status_code is optional. Only 100 clears every stored preference and
                            // restarts at DashboardActivity; any other code leaves the user here
                            // after the message.
                            if (response.has("status_code")) {
                                status = response.getInt("status_code");
                                if (status == 100) {
                                    SharedPre.clearSharePreferances(MapActivity.this);
                                    Intent intent = new Intent(MapActivity.this, DashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // CLEAR_TASK with NEW_TASK removes this screen and everything
                                    // below it, so back cannot return here.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }

    /**
     * Dismisses the dialog made by the latest ShowProgress; the matching onStart has set progress
     * by the time onFinish calls this.
     */
    private void Hideprogress() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Creates a fresh cancelable dialog for each request and overwrites the field.
     */
    private void ShowProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * Same flow as changeStatus, for a training session: it posts child id, training id, reply and
     * token, and on confirmation updates the text and trainingSessions_home.attendance.
     */
    private void changeAttendance(String children_id, String training_id, final String attendance) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("children_id", children_id);
        params.put("training_id", training_id);
        params.put("attendance", attendance);
        params.put("user_token", SharedPre.getToken(this));

        Log.e(TAG, "URL:https://www.clubsite.example/api/index.php/v1_test_2/change_training_session_attendance");
        client.post(MapActivity.this, "https://www.clubsite.example/api/index.php/v1_test_2/change_training_session_attendance", params, new JsonHttpResponseHandler() {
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
                Log.e(TAG, "onSuccess JSONObject:" + response);

                try {
                    int status = response.getInt("status");
                    // Same status handling as for fixtures, with session wording in the text.
                    if (status == 1) {
                        Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_LONG).show();

                        if (attendance.equalsIgnoreCase("a")) {
                            txt.setText("You have already accepted this Session.");
                            txt.setTextColor(Color.parseColor("#347518"));
                        } else if (attendance.equalsIgnoreCase("r")) {
                            txt.setText("You have already declined this Session.");
                            txt.setTextColor(Color.parseColor("#BB101B"));
                        }

                        trainingSessions_home.attendance = attendance;
                    } else {
                        Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_LONG).show();
                        try {
                            if (response.has("status_code")) {
                                // As for fixtures, status_code 100 clears preferences and restarts
                                // at DashboardActivity in a fresh task.
                                status = response.getInt("status_code");
                                if (status == 100) {
                                    SharedPre.clearSharePreferances(MapActivity.this);
                                    Intent intent = new Intent(MapActivity.this, DashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure" + throwable.getMessage());
            }
        });
    }

    /**
     * Back never returns to the previous screen: super is not called, and HomeActivity starts as
     * the root of a new task that replaces the current stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Adds no items, so the action bar shows only the Up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow enabled in onCreate, sent on to the same home-screen
        // restart as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
