/*
 * Handles the league-selection step of a subscription checkout. onCreate reads the "data" JSON
 * twice: with Gson, to find the child whose id is stored in SharedPre, seed the running total with
 * its membership fee and note a paid training session; and with org.json, for that child's league
 * rows, the "cardless" flag and whether "other" fees exist. The running total lives in the static
 * SubscriptionLeagueSessionAdapter.total_checkout_amount. Static methods, called from the list
 * adapters, add and remove picks, update that total and the label, and mirror each change into
 * FragmentDrawer.finalCheckOutLists. Proceed then leads to other fees, the final page or payment,
 * depending on those flags.
 */
package com.org.regentparkfc;

import adapter.LeagueCheckoutAdapter;
import adapter.SubscriptionLeagueSessionAdapter;
import adapter.TrainingCheckOutAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.logging.Handler;

import models.FinalCheckOutList;
import models.LeagueCheckOutList;
import models.NonScrollListView;
import models.Subscription;
import models.SubscriptionLeagueList;
import models.Subscriptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

public class SubscriptionLeagueSessionFees extends AppCompatActivity {

    ArrayAdapter<String> adapter_2;
    /**
     * Static so that the static add and remove methods can reach these lists; both are replaced
     * with empty lists on every onCreate.
     */
    static ArrayList<LeagueCheckOutList> leagueCheckOutLists;
    static ArrayList<SubscriptionLeagueList> subscriptionLeagueLists;
    static NonScrollListView listView,listView_checkout;
    NonScrollListView listView2,listView_traning_checkout;
    static TextView txtTotalToPay;
    /**
     * Points at the most recently created instance; the static methods build adapters and call
     * SubscriptionTrainingSeason with it.
     */
    static Context context;
    double aDoubleTotal;
    Button btnLeagueProceed;
    Boolean bolLeagueCheck = false,bolOtherCheck;
    LinearLayout linearLayoutMembership;
    String strMembershipAmount = null, strAmountToSend, strDescToSend;
    ArrayList<String> listItems = new ArrayList<>();
    Subscription subscription;
    static String st_total_checkout_amount;
    private Handler mHandler;
    TextView txt_membership_fees;
    LinearLayout lay_member_full;
    static TrainingCheckOutAdapter trainingCheckOutAdapter;
    private String id="";
    private String membership_desc="";
    float membership_amount=0;
    static LeagueCheckoutAdapter leagueCheckoutAdapter;
    /**
     * Holds either "not_null" or "null", set from the matching child's training session and
     * compared as text below.
     */
    String check_training_session="null";
    int index;

/**
 * Read from the response's "cardless" key; 1 sends Proceed to the final page instead of direct
 * payment.
 */
int cardless=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_league_session_fees);
        context = this;

        LeagueCheckoutAdapter.flow = 1;
        lay_member_full = findViewById(R.id.lay_member_full);
        txt_membership_fees = findViewById(R.id.txt_membership_fees);
        listView = (NonScrollListView) findViewById(R.id.listViewLeague);
        listView_traning_checkout = findViewById(R.id.listView_traning_checkout);

        listView_checkout = findViewById(R.id.listView_checkout);
        btnLeagueProceed = (Button) findViewById(R.id.btnLeagueProceed);
        txtTotalToPay = (TextView) findViewById(R.id.txtTotalToPay);
        final String response = getIntent().getStringExtra("data");
        leagueCheckOutLists = new ArrayList<>();
        subscriptionLeagueLists = new ArrayList<>();
        TrainingCheckOutAdapter.flow = 2;


        Gson gson = new Gson();
        // The loop below picks out the entry whose id equals the child id saved in SharedPre.
        subscription = gson.fromJson(response + "", Subscription.class);
        id=SharedPre.getFromChildInfo(this,"id");





        // If several entries match, the last one wins; if none match, the shared total keeps
        // whatever value it already had.
        for (Subscriptions e:subscription.subscriptions) {

            if(e.id.equals(id)){
                if(e.membership != null){
                    // A zero fee is treated like no membership: the total restarts at 0 and the
                    // fee row is hidden. Otherwise the total starts at the fee, e.g. 25.
                    if (e.membership.amount !=0){

                        SubscriptionLeagueSessionAdapter.total_checkout_amount= e.membership.amount;

                        membership_amount= e.membership.amount;
                        membership_desc=e.membership.desc;
                        txt_membership_fees.setText("£" + String.valueOf(e.membership.amount));
                        lay_member_full.setVisibility(View.VISIBLE);
                    }else{
                        SubscriptionLeagueSessionAdapter.total_checkout_amount = 0;
                        lay_member_full.setVisibility(View.GONE);
                    }
                }else {
                    SubscriptionLeagueSessionAdapter.total_checkout_amount = 0;
                    lay_member_full.setVisibility(View.GONE);
                }

                // A training session counts only when its famount is above zero.
                if (e.tranning_session != null && e.tranning_session.famount>0){
                    check_training_session="not_null";
                }else{
                    check_training_session="null";
                }
            }
        }


        // Training picks made on the previous screen are listed and added to the total, e.g. a fee
        // of 25 plus picks "10.00" and "12.50" gives 47.5.
        if(check_training_session.equals("not_null")){
            if(SubscriptionTrainingSeason.traningListCheckOuts.size()>0){
                trainingCheckOutAdapter=new TrainingCheckOutAdapter(context,SubscriptionTrainingSeason.traningListCheckOuts);
                listView_traning_checkout.setAdapter(trainingCheckOutAdapter);

                for(int i=0;i<SubscriptionTrainingSeason.traningListCheckOuts.size();i++){
                    SubscriptionLeagueSessionAdapter.total_checkout_amount+= Float.parseFloat(SubscriptionTrainingSeason.traningListCheckOuts.get(i).getAmount());
                }
            }
        }





        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray_subscription = jsonObject.optJSONArray("subscription");
                // getInt throws when "cardless" is missing, which jumps to the catch and skips the
                // league list and the proceed listener.
                cardless=jsonObject.getInt("cardless");
                for ( index = 0; index < jsonArray_subscription.length(); index++) {
                    if (jsonArray_subscription.getJSONObject(index).getString("id").equals(SharedPre.getFromChildInfo(this,"id"))) {
                        final JSONObject jsonObject_league = jsonArray_subscription.getJSONObject(index).getJSONObject("league");
                        JSONArray jsonArray_row = jsonObject_league.getJSONArray("row");
                        // A child with no league rows goes straight to SubscriptionOtherFees,
                        // although the rest of this block still runs for the entry.
                        if(jsonArray_row.length() != 0 ){
                            for (int j = 0; j < jsonArray_row.length(); j++) {
                                JSONObject object = jsonArray_row.getJSONObject(j);
                                System.out.println("sam the response id we have ares "+object.getString("description"));
                                String desc = object.getString("description");
                                String amount = object.getString("famount");
                                String ID = object.getString("id");
                                subscriptionLeagueLists.add(new SubscriptionLeagueList(ID, desc, amount, false));
                            }
                        }else{
                            Intent intentLeague=new Intent(this, SubscriptionOtherFees.class);
                            intentLeague.putExtra("data",response);
                            finish();
                            startActivity(intentLeague);
                        }
                        try {
                            final JSONObject jsonObject_other = jsonArray_subscription.getJSONObject(index).getJSONObject("other");
                            JSONArray jsonArray_other_row = jsonObject_other.getJSONArray("row");
                            // An empty "other" row array counts the same as none, so Proceed skips
                            // the other-fees screen.
                            if(jsonArray_other_row.length() != 0)
                            {
                                bolOtherCheck = true;
                            }else{
                                bolOtherCheck=false;
                            }
                        }catch(JSONException e){
                            // No "other" object or no row array in it: no other fees.
                            bolOtherCheck = false;
                        }
                        Log.e("league size : ", subscriptionLeagueLists.size() + "");
                        SubscriptionLeagueSessionAdapter subscriptionLeagueSessionAdapter = new SubscriptionLeagueSessionAdapter(SubscriptionLeagueSessionFees.this, subscriptionLeagueLists, txtTotalToPay);
                        listView.setAdapter(subscriptionLeagueSessionAdapter);
                        // Set once per matching entry and captures response, so the next screens
                        // get the same JSON.
                        btnLeagueProceed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // At least one league must be picked before moving on; the list
                                // only changes through AddItemsToCheckOut and
                                // RemoveCheckOutLeagues.
                                if(leagueCheckOutLists.size()>0) {

                                    if (bolOtherCheck) {
                                        Intent intentOther = new Intent(SubscriptionLeagueSessionFees.this, SubscriptionOtherFees.class);
                                        intentOther.putExtra("data", response);
                                        startActivity(intentOther);
                                    } else {

                                        if(cardless==1){
                                            // The fee is stored as text, e.g. 25.0 becomes "25.0",
                                            // together with its description, for later screens to
                                            // read.
                                            SharedPre.setMemberShipAmount(context,membership_amount+"");
                                            SharedPre.setMemberShipDesc(context,membership_desc);
                                            Intent intent=new Intent(context, SubscrioptionFinalPage.class);
                                            intent.putExtra("data", response);
                                            context.startActivity(intent);
                                        }else{
                                            Intent intentPayment = new Intent(SubscriptionLeagueSessionFees.this, PaymentTrainingActivity.class);
                                            intentPayment.putExtra("data", response);
                                            // The amount travels through a static field instead of
                                            // an Intent extra, so it is set just before the
                                            // activity starts.
                                            PaymentTrainingActivity.amount = SubscriptionLeagueSessionAdapter.total_checkout_amount;
                                            startActivity(intentPayment);
                                        }


                                    }
                                }else{
                                    Toast.makeText(SubscriptionLeagueSessionFees.this,"Please select one league session..",Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

    }


    /**
     * A selected league is appended to the checkout list and both lists are redrawn with fresh
     * adapters. The same item is mirrored into FragmentDrawer.finalCheckOutLists, with its
     * position in the subscription list.
     */
    public static void AddItemsToCheckOut(String id, String desc, String amount, int pos) {
        // pos is the picked row's index in subscriptionLeagueLists; RemoveCheckOutLeagues later
        // uses it to clear that row's flag.
        leagueCheckOutLists.add(new LeagueCheckOutList(id, desc, amount, pos));

        //Now Set The Adapter
        leagueCheckoutAdapter = new LeagueCheckoutAdapter(context, leagueCheckOutLists);
        listView_checkout.setAdapter(leagueCheckoutAdapter);
        leagueCheckoutAdapter.notifyDataSetChanged();
        // The league list gets a new adapter so its rows are redrawn from the current flags.
        SubscriptionLeagueSessionAdapter subscriptionLeagueSessionAdapter = new SubscriptionLeagueSessionAdapter(context, subscriptionLeagueLists, txtTotalToPay);
        listView.setAdapter(subscriptionLeagueSessionAdapter);


        //Add Items To Final CheckOut Here
        AddItemsToFinalCheckOut(id, desc, amount, pos);
    }

    /**
     * Removes a training pick. position_checkout indexes traningListCheckOuts, and
     * position_subscription indexes the list of the pick's term. Term, id and amount are read
     * before the removal because they come from the entry being removed. The new total goes to
     * SubscriptionTrainingSeason before the list shrinks, e.g. 47.5 minus "12.50" gives 35.0,
     * shown as "£35.00".
     */
    public static void RemoveCheckOut(int position_checkout, int position_subscription) {
        String term = SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getTerm_name();
        String id = SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getId();
        SubscriptionLeagueSessionAdapter.total_checkout_amount -= Float.parseFloat(SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getAmount());
        SubscriptionTrainingSeason.RemovedFromCheckOut(context, id, SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getAmount(), SubscriptionLeagueSessionAdapter.total_checkout_amount);
        SubscriptionTrainingSeason.traningListCheckOuts.remove(position_checkout);
        st_total_checkout_amount = String.format("%.2f", SubscriptionLeagueSessionAdapter.total_checkout_amount);
        txtTotalToPay.setText("£" + st_total_checkout_amount);

        // The training screen's adapter and this screen's adapter are both refreshed after the
        // removal.
        SubscriptionTrainingSeason.trainingCheckOutAdapter.notifyDataSetChanged();
        trainingCheckOutAdapter.notifyDataSetChanged();

        // The list whose entry is unflagged is the one of the removed item's term.
        SubscriptionTrainingSeason.termList(term).get(position_subscription).setFlag(false);

        //Now Remove Item From Final CheckOut List
        SubscriptionTrainingSeason.RemoveFromFinalCheckOut(id);
    }

    /**
     * League counterpart of RemoveCheckOut, in the same order: read id and amount, lower the
     * total, report it to SubscriptionTrainingSeason, then remove the entry.
     */
    public static void RemoveCheckOutLeagues(int position_checkout, int position_subscription) {

        String id = leagueCheckOutLists.get(position_checkout).getId();
        SubscriptionLeagueSessionAdapter.total_checkout_amount -= Float.parseFloat(SubscriptionLeagueSessionFees.leagueCheckOutLists.get(position_checkout).getAmount());
        SubscriptionTrainingSeason.RemovedFromCheckOut(context, id, leagueCheckOutLists.get(position_checkout).getAmount(), SubscriptionLeagueSessionAdapter.total_checkout_amount);
        leagueCheckOutLists.remove(position_checkout);

        st_total_checkout_amount = String.format("%.2f", SubscriptionLeagueSessionAdapter.total_checkout_amount);
        txtTotalToPay.setText("£" + st_total_checkout_amount);


        leagueCheckoutAdapter.notifyDataSetChanged();

        // Clearing the flag lets the row be picked again; a new adapter redraws the list from the
        // flags.
        SubscriptionLeagueSessionFees.subscriptionLeagueLists.get(position_subscription).setFlag(false);
        SubscriptionLeagueSessionAdapter subscriptionLeagueSessionAdapter = new SubscriptionLeagueSessionAdapter(context, subscriptionLeagueLists, txtTotalToPay);
        listView.setAdapter(subscriptionLeagueSessionAdapter);

        //Now Remove Item From Final CheckOut List
        SubscriptionTrainingSeason.RemoveFromFinalCheckOut(id);
    }

    private static void AddItemsToFinalCheckOut(String id, String desc, String amount, int pos) {
        // Keeps the subscription-list position with the mirrored item, as AddItemsToCheckOut
        // passes it.
        FragmentDrawer.finalCheckOutLists.add(new FinalCheckOutList(id, desc, amount, pos));
    }

    /**
     * Back closes this screen and takes its league picks out, since it starts its checkout afresh
     * when it opens again.
     */
    @Override
    public void onBackPressed() {
        while (!leagueCheckOutLists.isEmpty()) RemoveCheckOutLeagues(0, leagueCheckOutLists.get(0).getPosition());
        finish();
    }

}
