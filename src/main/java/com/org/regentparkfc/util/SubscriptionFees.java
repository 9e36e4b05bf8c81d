/*
 * Shows the membership fee for the selected child and routes to the next fee screen. onCreate
 * takes parent_id from the intent and, when online, setData posts it with the user token to the
 * child_subscription endpoint. A status_code of 100 clears stored preferences and restarts the
 * dashboard. Any other response is saved under "subscription" and replayed by resetData. resetData
 * resets checkout state, finds the subscription whose id matches the stored "id" and either fills
 * in the membership fee, description and images or jumps straight to the training season screen.
 * The proceed button then sends the raw response to the training, league, other-fees or payment
 * screen, in that order of priority.
 */
package com.org.regentparkfc.util;

import adapter.SubcriptionFeesAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.org.regentparkfc.DashboardActivity;
import com.org.regentparkfc.FragmentDrawer;
import com.org.regentparkfc.PaymentTrainingActivity;
import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscriptionLeagueSessionFees;
import com.org.regentparkfc.SubscriptionOtherFees;
import com.org.regentparkfc.SubscriptionTrainingSeason;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import models.MemberShipType;
import models.Subscription;
import models.Subscriptions;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

public class SubscriptionFees extends AppCompatActivity {
    String TAG = "Subscription Fees";
    /**
     * Image paths of the matched membership. This list is only ever appended to and is fed to
     * SubcriptionFeesAdapter.
     */
    ArrayList<String> arrayListImage1 = new ArrayList<>();
    LinearLayout linearLayoutMaster;
    Button btnProceed;
    TextView txtMemberShipAmount, txtMemberShipDesc, txtTotalMemberShipPay,
            txtGrandTotalMemberShipPay, txtTitle, txtHeading;
    GridView listView;
    String parent_id;
    MemberShipType memberShipType;
    private CircularProgressView progressView;
    private String id = "";
    /**
     * The raw JSON read back from storage; it is passed as the "data" extra to every screen this
     * one opens.
     */
    String response = "";
    ArrayList<String> list = new ArrayList<>();
    Subscription subscription;
    String response_child_list;
    Toolbar toolbar;
    String selected_child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_fees);
        // Throws unless the launcher supplied extras; parent_id is null when that key is missing.
        parent_id = getIntent().getExtras().getString("parent_id");

        SharedPre.clearKey(SubscriptionFees.this," user_Training_amount");
        SharedPre.clearKey(SubscriptionFees.this," user_Membership_desc");
        SharedPre.clearKey(SubscriptionFees.this," user_Membership_total");

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        txtMemberShipAmount = (TextView) findViewById(R.id.txtMemberShipAmount);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMemberShipDesc = (TextView) findViewById(R.id.txtMemberShipDesc);
        txtTotalMemberShipPay = (TextView) findViewById(R.id.txtTotalMembershipPay);
        txtGrandTotalMemberShipPay = (TextView) findViewById(R.id.txtGrandTotalMembershipPay);
        txtHeading = (TextView) findViewById(R.id.txtHeading);


        btnProceed = (Button) findViewById(R.id.btnFirstMemberShipProceed);

        linearLayoutMaster = (LinearLayout) findViewById(R.id.LinearLayoutMaster);
        listView = (GridView) findViewById(R.id.listviewSunscriptionFees);


            // When offline only a toast appears and no request is made.
            if (Utils.isInternetConnected(getApplicationContext()))
                setData();
            else
                Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();

    }

    private void setData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parent_id", parent_id);
        // Both values go as form fields in the POST body.
        params.put("user_token",SharedPre.getToken(SubscriptionFees.this));

        client.post(this, "https://www.sports-club.example/api/index.php/v1_test_2/child_subscription", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The content is hidden while the spinner runs. onFinish shows it again after
                // either success or failure.
                linearLayoutMaster.setVisibility(View.GONE);
                progressView.startAnimation();

                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
                linearLayoutMaster.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    // Status code 100 means the session is no longer valid
                    if (response.has("status_code") && response.getInt("status_code") == 100) {
                        SharedPre.clearSharePreferances(SubscriptionFees.this);
                        Intent intent = new Intent(SubscriptionFees.this, DashboardActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot
                        // return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        System.out.println("sam the sub url have this "+response);
                        SharedPre.clearKey(SubscriptionFees.this,"subscription");

                        // The response is stored as a string, and resetData reads it back from
                        // storage rather than taking the JSONObject directly.
                        SharedPre.saveToChildInfo(SubscriptionFees.this,"subscription",""+response);

                        resetData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "" + throwable.getMessage());
            }
        });
        Log.e(TAG, "URL:" + "https://www.sports-club.example/api/index.php/v1_test_2/child_subscription");
    }

    /**
     * Clears checkout state, parses the stored response and configures the screen for the child
     * whose id is stored under "id".
     */
    private void resetData() {


        // Empties the static checkout list held by FragmentDrawer when it exists.
        if (FragmentDrawer.finalCheckOutLists != null) {
            FragmentDrawer.finalCheckOutLists.clear();
        }
        // Six stored flags are reset to false before the new subscription is shown.
        SharedPre.saveBoolen(SubscriptionFees.this, "TF", false);
        SharedPre.saveBoolen(SubscriptionFees.this, "TC", false);

        SharedPre.saveBoolen(SubscriptionFees.this, "LF", false);
        SharedPre.saveBoolen(SubscriptionFees.this, "LC", false);
        SharedPre.saveBoolen(SubscriptionFees.this, "OF", false);
        SharedPre.saveBoolen(SubscriptionFees.this, "OC", false);


        response = SharedPre.getFromChildInfo(SubscriptionFees.this, "subscription");

        Gson gson = new Gson();

        subscription = gson.fromJson("" + response, Subscription.class);
        // Compared with each entry's id using equals, so the match is exact string equality.
        id = SharedPre.getFromChildInfo(SubscriptionFees.this,"id");

        Log.e(TAG, "selected id : " + id);

        // Any status other than 1 leaves the texts blank and the proceed button without a
        // listener.
        if(subscription.status == 1)
        for(int i = 0 ; i<subscription.subscriptions.size(); i++){

            // The loop does not stop at a match. If several entries share the id, each rewrites
            // the texts and the proceed listener, and the last one wins.
            if(subscription.subscriptions.get(i).id.equals(id)){


                Subscriptions subscriptions = subscription.subscriptions.get(i);

                MemberShipType memberShipType = subscriptions.membership;



                // A missing or zero membership amount skips this screen's display and opens
                // SubscriptionTrainingSeason with the raw response.
                if(memberShipType != null && memberShipType.amount != 0){

                    txtHeading.setText("Welcome " + subscription.subscriptions.get(i).fname + " " + subscription.subscriptions.get(i).lname + " to " + subscription.subscriptions.get(i).name + " season " + subscription.term_name + " Fees");
                    Float amount = Float.valueOf(memberShipType.amount);
                    // Two decimal places in the device's default locale; for example 25 becomes
                    // "25.00" and 12.5 becomes "12.50".
                    String formattedAmount = String.format("%.2f", amount);

                    txtMemberShipAmount.setText("£" + formattedAmount);
                    txtTotalMemberShipPay.setText("£" + formattedAmount);
                    txtGrandTotalMemberShipPay.setText("£" + formattedAmount);
                    txtMemberShipDesc.setText("" + memberShipType.desc);
                    txtTitle.setText("" + memberShipType.term_name);

                    // Removes stored invoice and amount keys so this screen starts without them.
                    SharedPre.clearKey(SubscriptionFees.this, " concat_invoice_id");
                    SharedPre.clearKey(SubscriptionFees.this, "concat_amount");
                    SharedPre.clearKey(SubscriptionFees.this, " concat_invoice_id");
                    SharedPre.clearKey(SubscriptionFees.this, "concat_amount");

                    // Stored as strings for later screens; the printouts below read them straight
                    // back.
                    SharedPre.setMemberShipAmount(SubscriptionFees.this,String.valueOf(memberShipType.amount));
                    SharedPre.setMemberShipDesc(SubscriptionFees.this,String.valueOf(memberShipType.desc));

                    System.out.println("sam the member amount "+memberShipType.amount);
                    System.out.println("sam the member desc "+memberShipType.desc);
                    System.out.println("sam the member shared desc "+SharedPre.getMemberShipDesc(SubscriptionFees.this));
                    System.out.println("sam the member shared amount "+SharedPre.getMemberShipAmount(SubscriptionFees.this));


                    if(memberShipType != null){
                        if(memberShipType.images.size() != 0){
                            // Appended in server order, which is the order the grid shows them.
                            for(int j = 0 ; j<memberShipType.images.size(); j++){
                                Log.e(TAG, "images path : " + memberShipType.images.get(j));
                                arrayListImage1.add(memberShipType.images.get(j));
                            }
                        }

                        System.out.println("sam the e image are 1 in "+arrayListImage1);


                    }else{
                        Intent trainingIntent = new Intent(SubscriptionFees.this,
                                SubscriptionTrainingSeason.class);
                        trainingIntent.putExtra("data",response);
                        startActivity(trainingIntent);
                    }
                }else{
                    // The loop carries on after this, so the adapter and proceed listener are
                    // still set on this screen behind the opened activity.
                    Intent trainingIntent = new Intent(SubscriptionFees.this,
                            SubscriptionTrainingSeason.class);
                    trainingIntent.putExtra("data",response);
                    startActivity(trainingIntent);

                }
                // The adapter is set only when at least one image was collected.
                if (arrayListImage1.size() != 0) {
                    listView.setAdapter(new SubcriptionFeesAdapter(SubscriptionFees.this, arrayListImage1));

                }
                Log.e(TAG, "training_session_famount : " + (subscriptions.tranning_session != null ? subscriptions.tranning_session.famount : null));
                btnProceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A positive training fee takes priority. The membership amount is passed
                        // as text, so an amount of 30 is sent as "30" and a missing membership is
                        // sent as "0".
                        if(subscriptions.tranning_session != null && subscriptions.tranning_session.famount > 0){
                            Intent i = new Intent(SubscriptionFees.this, SubscriptionTrainingSeason.class);
                            i.putExtra("data", "" + response);
                            i.putExtra("membership_amount", "" + (subscriptions.membership != null ? subscriptions.membership.amount : 0));
                            startActivity(i);

                        }else{
                            // Without a training fee, league fees come next, then other fees.
                            if (subscriptions.league != null) {
                                Intent i = new Intent(SubscriptionFees.this, SubscriptionLeagueSessionFees.class);
                                i.putExtra("data", response);
                                startActivity(i);

                            } else {
                                if (subscriptions.other != null) {
                                    Intent i = new Intent(SubscriptionFees.this, SubscriptionOtherFees.class);
                                    i.putExtra("data", response);
                                    startActivity(i);

                                } else {
                                    // With no training fee, league or other fees, the user goes
                                    // straight to payment.
                                    Intent i = new Intent(SubscriptionFees.this, PaymentTrainingActivity.class);
                                    i.putExtra("data", response);
                                    startActivity(i);

                                }
                            }
                        }
                    }
                });


            }


        }





    }



}
