/*
 * Lets a user pick optional "other" fees for the child whose id is stored in SharedPre, shows them
 * next to the membership fee and the training and league items picked on earlier screens, and
 * keeps a running total. onCreate reads the "data" extra twice. Gson turns it into a Subscription,
 * which finds the child's entry and starts the total from its membership fee. It is then read as
 * raw JSON for the cardless flag and the entry's "other.row" fees. The total lives in the static
 * SubscriptionOtherFessAdapter.total_checkout_amount, shared with the training and league screens,
 * whose static checkout lists the Remove methods trim. The static add and remove methods use
 * static views and lists that onCreate sets, so they depend on onCreate having run.
 */
package com.org.regentparkfc;

import adapter.LeagueCheckoutAdapter;
import adapter.OtherCheckOutAdapter;
import adapter.SubscriptionOtherFessAdapter;
import adapter.TrainingCheckOutAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import models.NonScrollListView;
import models.OtherCheckOutList;
import models.SubOtherFeesList;
import models.Subscription;
import models.Subscriptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;

public class SubscriptionOtherFees extends AppCompatActivity {

    /**
     * listView shows the selectable other fees and listView_checkout the picked ones; they are
     * static so the static add and remove methods can reach them.
     */
    static NonScrollListView listView, listView_checkout;

    // for membership ..
    LinearLayout lay_member_full;
    /**
     * Shows the membership fee; its row is visible only when the matching subscription has a
     * nonzero membership amount.
     */
    TextView txt_membership_fees;

    NonScrollListView listView2;
    ArrayAdapter<String> adapter_2;
    Button btnOtherProceed;
    Subscription subscription;

    Boolean bolLeagueCheck = false;


    private Handler mHandler;


    /**
     * Shows training items picked on the training screen, filled by AddTrainingCheckOutList.
     */
    static NonScrollListView listView_traning_checkout;

    /**
     * Shows league items picked on the league screen, filled by AddLeagueCheckOutList.
     */
    static NonScrollListView listView_league_checkout;


    LinearLayout linearLayoutMembership;

    /**
     * Kept static so RemoveCheckOut can notify it after trimming the shared training list.
     */
    static TrainingCheckOutAdapter trainingCheckOutAdapter;

    /**
     * Kept static so RemoveCheckOutLeagues can notify it after trimming the shared league list.
     */
    static LeagueCheckoutAdapter leagueCheckoutAdapter;

    /**
     * Rebuilt on each AddCheckOutItems call and notified by RemoveCheckOutOther.
     */
    static OtherCheckOutAdapter otherCheckOutAdapter;


    String strMembershipAmount = null;

    static TextView txtTotalToPay;

    ArrayList<String> listItems = new ArrayList<String>();

    /**
     * Set to this activity in onCreate; the static methods use it to build adapters and to start
     * the final page.
     */
    static Context context;


    double aDoubleTotal;

    String strAmountToSend;
    String strDescToSend;

    /**
     * Child id read from SharedPre; only the subscription entry with this id is used, both in the
     * Gson pass and in the raw JSON pass.
     */
    private String id = "";

    private String membership_desc = "";


    /**
     * Membership amount and description are saved to SharedPre just before the final page opens on
     * the cardless route.
     */
    float membership_amount = 0;

    /**
     * Rows from the matching entry's "other.row"; each starts unflagged, and RemoveCheckOutOther
     * clears the flag by index.
     */
    static ArrayList<SubOtherFeesList> subOtherFeesLists;

    /**
     * Holds "not_null" only when the matching entry has a training session with famount above
     * zero; the league marker below follows the same rule.
     */
    String check_training_session ="null";

    String check_league ="null";

    /**
     * Read from the JSON's "cardless" field; 1 sends the user to SubscrioptionFinalPage, any other
     * value to PaymentTrainingActivity.
     */
    int cardless = 0;

    /**
     * Picked other fees; each entry keeps its row index in subOtherFeesLists, which onBackPressed
     * passes back when removing it.
     */
    static ArrayList<OtherCheckOutList> otherCheckOutLists;

    /**
     * Total formatted with two decimals, for example 35.5 becomes "35.50".
     */
    static String st_total_checkout_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_other_fees);


        // Must be set before AddTrainingCheckOutList and AddLeagueCheckOutList run below, since
        // they build adapters with it.
        context = SubscriptionOtherFees.this;

        // Fresh lists on every creation, so this screen's picks begin empty each time it opens.
        subOtherFeesLists = new ArrayList<SubOtherFeesList>();

        otherCheckOutLists = new ArrayList<OtherCheckOutList>();

        // Static flow values read by the training and league checkout adapters, set before those
        // adapters are built below.
        TrainingCheckOutAdapter.flow = 3;

        LeagueCheckoutAdapter.flow = 2;

        lay_member_full = (LinearLayout) findViewById(R.id.lay_member_full);

        txt_membership_fees = (TextView) findViewById(R.id.txt_membership_fees);

        listView = (NonScrollListView) findViewById(R.id.listViewLeague);
        listView_league_checkout = (NonScrollListView) findViewById(R.id.listView_league_checkout);
        listView_traning_checkout = (NonScrollListView) findViewById(R.id.listView_traning_checkout);

        listView_checkout = (NonScrollListView) findViewById(R.id.listView_checkout);

        txtTotalToPay = (TextView) findViewById(R.id.txtTotalToPay);

        btnOtherProceed = (Button) findViewById(R.id.btnOtherProceed);


        final String response = getIntent().getStringExtra("data");

        // The same raw string is parsed again as JSON further down for fields this Gson pass does
        // not use.
        subscription = new Gson().fromJson("" + response, Subscription.class);

        id = SharedPre.getFromChildInfo(SubscriptionOtherFees.this, "id");

        // check membership for all ....


        for (Subscriptions subscriptions : subscription.subscriptions) {

            // If several entries share the child id, each overwrites the membership and marker
            // values, so the last one decides.
            if (!subscriptions.id.equals(id)) {
                continue;
            }


            // for membership ...

            if(subscriptions.membership != null)
            {

                // A nonzero fee starts the shared total; for example 25.0 gives a total of 25.0
                // and the label "£25.0", since String.valueOf keeps one decimal.
                if(subscriptions.membership.amount != 0)
                {
                    SubscriptionOtherFessAdapter.total_checkout_amount = subscriptions.membership.amount;

                    membership_amount = subscriptions.membership.amount;

                    membership_desc = subscriptions.membership.desc;

                    txt_membership_fees.setText("\u00A3" + String.valueOf(subscriptions.membership.amount));
                    lay_member_full.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The static total keeps its value across screens, so a zero or missing
                    // membership resets it to 0 before training and league amounts are added.
                    SubscriptionOtherFessAdapter.total_checkout_amount = 0f;
                    lay_member_full.setVisibility(View.GONE);

                }


            }

            else
            {
                SubscriptionOtherFessAdapter.total_checkout_amount = 0f;
                lay_member_full.setVisibility(View.GONE);

            }

            if (subscriptions.tranning_session != null && subscriptions.tranning_session.famount > 0) {
                check_training_session = "not_null";
            } else {
                check_training_session = "null";
            }

            if (subscriptions.league != null && subscriptions.league.famount > 0) {
                check_league = "not_null";
            } else {
                check_league = "null";
            }

        }

        // Training then league amounts are added onto the membership start; for example 25.0, one
        // training item "10.50" and one league item "8" give 43.5.
        if (check_training_session.equals("not_null")) {
            AddTrainingCheckOutList();
        }

        if (check_league.equals("not_null")) {
            AddLeagueCheckOutList();

        }
        // The final page's total, also when nothing is picked on this screen.
        Helper.total_checkout_amount1 = SubscriptionOtherFessAdapter.total_checkout_amount;


        // The raw pass runs only with a non-null extra; any JSONException inside it ends the pass
        // and is logged below.
        if (response != null) {
            try {
                JSONObject ResponseObject = new JSONObject(response);
                JSONArray array_for_flow = ResponseObject.optJSONArray("subscription");


             // getInt throws when "cardless" is missing, which skips the fee list and the Proceed
             // handler entirely.
             cardless = ResponseObject.getInt("cardless");



                for (int i = 0; i < array_for_flow.length(); i++) {

                    if (array_for_flow.getJSONObject(i).getString("id").equals(SharedPre.getFromChildInfo(SubscriptionOtherFees.this, "id"))) {
                        // getJSONObject and getJSONArray throw if "other" or "row" is absent,
                        // ending the pass through the catch below.
                        JSONArray rows = array_for_flow.getJSONObject(i).getJSONObject("other").getJSONArray("row");

                        // With fees to choose, the list is filled; with none, the user is sent
                        // straight on without choosing.
                        if (rows.length() != 0) {

                            // print values in listview ....

                            for (int j = 0; j < rows.length(); j++) {

                                JSONObject jsonObject = rows.getJSONObject(j);

                                System.out.println("alex the response id we have ares " + jsonObject.getString("description"));

                                String description = jsonObject.getString("description");
                                String famount = jsonObject.getString("famount");
                                String id = jsonObject.getString("id");

                                // Amounts stay strings here; Float.parseFloat is applied to picked
                                // amounts when they are removed.
                                subOtherFeesLists.add(new SubOtherFeesList(id, description, famount, false));

                            }



                        } else {


                            // Cardless route: membership details go to SharedPre for the final
                            // page, which gets the raw response; otherwise payment opens with the
                            // current total.
                            if(cardless == 1)
                            {
                                SharedPre.setMemberShipAmount(context, "" + membership_amount);
                                SharedPre.setMemberShipDesc(context, membership_desc);

                                // direct open subscrioptionfinalpage.

                                Intent intent = new Intent(context, SubscrioptionFinalPage.class);
                                intent.putExtra("data", response);
                                context.startActivity(intent);

                            }
                            else
                            {

                                // direct open payment ...

                                Intent intentPayment = new Intent(SubscriptionOtherFees.this, PaymentTrainingActivity.class);
                                intentPayment.putExtra("data", response);
                                // Set before startActivity so the payment screen finds the amount
                                // in its static field.
                                PaymentTrainingActivity.amount = SubscriptionOtherFessAdapter.total_checkout_amount;
                                startActivity(intentPayment);
                            }

                        }

                        try {

                            JSONArray rows_2 = array_for_flow.getJSONObject(i).getJSONObject("other").getJSONArray("row");

                            if (rows_2.length() == 0) {

                                bolLeagueCheck = false;

                            } else {

                                bolLeagueCheck = true;
                            }

                            bolLeagueCheck = false;

                        } catch (NullPointerException e) {

                            bolLeagueCheck = false;
                        }


                        // The adapter gets the total label so it can update the displayed total as
                        // fees are picked.
                        listView.setAdapter(new SubscriptionOtherFessAdapter(SubscriptionOtherFees.this, subOtherFeesLists, txtTotalToPay));

                        btnOtherProceed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Proceed needs at least one picked other fee; it then takes the
                                // same cardless or payment route as the no-fees case.
                                if (otherCheckOutLists.size() > 0) {


                                    if(cardless == 1)
                                    {
                                        SharedPre.setMemberShipAmount(context, "" + membership_amount);
                                        SharedPre.setMemberShipDesc(context, membership_desc);

                                        // direct open subscrioptionfinalpage.

                                        Intent intent = new Intent(context, SubscrioptionFinalPage.class);
                                        intent.putExtra("data", response);
                                        context.startActivity(intent);


                                    }
                                    else
                                    {
                                        // direct open payment ...

                                        Intent intentPayment = new Intent(SubscriptionOtherFees.this, PaymentTrainingActivity.class);
                                        intentPayment.putExtra("data", response);
                                        PaymentTrainingActivity.amount = SubscriptionOtherFessAdapter.total_checkout_amount;
                                        startActivity(intentPayment);

                                    }


                                } else {
                                    Toast.makeText(SubscriptionOtherFees.this, "Please select one other fees..", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });


                    }


                }


            } catch (JSONException e) {
                // The error is only printed; views and the total keep whatever was set before it.
                e.printStackTrace();
            }


        }


    }

    /**
     * Does nothing when the league screen has no picks; each amount must parse as a float or
     * Float.parseFloat throws NumberFormatException.
     */
    public static void AddLeagueCheckOutList() {
        if (SubscriptionLeagueSessionFees.leagueCheckOutLists.size() > 0) {
            leagueCheckoutAdapter = new LeagueCheckoutAdapter(context, SubscriptionLeagueSessionFees.leagueCheckOutLists);
            listView_league_checkout.setAdapter(leagueCheckoutAdapter);


            for (int i = 0; i < SubscriptionLeagueSessionFees.leagueCheckOutLists.size(); i++) {
                SubscriptionOtherFessAdapter.total_checkout_amount += Float.parseFloat(SubscriptionLeagueSessionFees.leagueCheckOutLists.get(i).getAmount());
            }


        }

    }

    /**
     * Mirrors AddLeagueCheckOutList for training picks, showing the training screen's own list and
     * adding each amount to the shared total.
     */
    public static void AddTrainingCheckOutList() {
        if (SubscriptionTrainingSeason.traningListCheckOuts.size() > 0) {
            trainingCheckOutAdapter = new TrainingCheckOutAdapter(context, SubscriptionTrainingSeason.traningListCheckOuts);


            listView_traning_checkout.setAdapter(trainingCheckOutAdapter);


            for (int i = 0; i < SubscriptionTrainingSeason.traningListCheckOuts.size(); i++) {
                SubscriptionOtherFessAdapter.total_checkout_amount += Float.parseFloat(SubscriptionTrainingSeason.traningListCheckOuts.get(i).getAmount());
            }


        }
    }

    /**
     * Appends the pick, rebuilds the checkout adapter, and re-sets the fee list adapter so row
     * flags redraw; the total is not changed here.
     */
    public static void AddCheckOutItems(String id, String description, String amount, int position) {

        otherCheckOutLists.add(new OtherCheckOutList(id, description, amount, position));

        otherCheckOutAdapter = new OtherCheckOutAdapter(context, otherCheckOutLists);

        listView_checkout.setAdapter(otherCheckOutAdapter);

        otherCheckOutAdapter.notifyDataSetChanged();

        listView.setAdapter(new SubscriptionOtherFessAdapter(context, subOtherFeesLists, txtTotalToPay));


        // Mirrors the pick into the app-wide final checkout list with the same id, description,
        // amount and position.
        AddItemsToFinalCheckOut(id, description, amount, position);


    }

    /**
     * position_checkout indexes the checkout list. position_for_checkout_chg indexes the source
     * fee list.
     */
    public static void RemoveCheckOutOther(int position_checkout, int position_for_checkout_chg) {
        // Id and amount are read before the entry is removed below, since the index no longer
        // points to it afterwards.
        String id = otherCheckOutLists.get(position_checkout).getId();
        // For example a total of 43.5 less an amount "8.00" becomes 35.5, shown as "£35.50".
        SubscriptionOtherFessAdapter.total_checkout_amount -= Float.parseFloat(otherCheckOutLists.get(position_checkout).getAmount());
        // Receives the already reduced total.
        SubscriptionTrainingSeason.RemovedFromCheckOut(context, id, otherCheckOutLists.get(position_checkout).getAmount(), SubscriptionOtherFessAdapter.total_checkout_amount);
        otherCheckOutLists.remove(position_checkout);

        st_total_checkout_amount = String.format("%.2f", SubscriptionOtherFessAdapter.total_checkout_amount);

        txtTotalToPay.setText("\u00A3" + st_total_checkout_amount);

        otherCheckOutAdapter.notifyDataSetChanged();


        // Clears the source row's flag so it can be picked again; the index must be valid in
        // subOtherFeesLists.
        subOtherFeesLists.get(position_for_checkout_chg).setFlag(false);
        listView.setAdapter(new SubscriptionOtherFessAdapter(context, subOtherFeesLists, txtTotalToPay));

        // The final checkout entry is removed by id, not by position.
        SubscriptionTrainingSeason.RemoveFromFinalCheckOut(id);

    }

    public static void RemoveCheckOut(int position_checkout, int position_for_checkout_chg) {
        // The term is read before removal because termList needs it to find the source row.
        String term = SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getTerm_name();
        String id = SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getId();
        SubscriptionOtherFessAdapter.total_checkout_amount -= Float.parseFloat(SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getAmount());
        SubscriptionTrainingSeason.RemovedFromCheckOut(context, id, SubscriptionTrainingSeason.traningListCheckOuts.get(position_checkout).getAmount(), SubscriptionOtherFessAdapter.total_checkout_amount);
        SubscriptionTrainingSeason.traningListCheckOuts.remove(position_checkout);

        st_total_checkout_amount = String.format("%.2f", SubscriptionOtherFessAdapter.total_checkout_amount);

        txtTotalToPay.setText("\u00A3" + st_total_checkout_amount);

        // Both adapters show the same shared training list, so both are notified after the
        // removal.
        SubscriptionTrainingSeason.trainingCheckOutAdapter.notifyDataSetChanged();

        trainingCheckOutAdapter.notifyDataSetChanged();

        // Clears the selected flag on the matching entry in the training screen's list of the item's term.
        SubscriptionTrainingSeason.termList(term).get(position_for_checkout_chg).setFlag(false);

        // Drops the matching entry from the final checkout by id.
        SubscriptionTrainingSeason.RemoveFromFinalCheckOut(id);

    }

    public static void RemoveCheckOutLeagues(int position_checkout, int position_for_checkout_chg) {

        // Same order as the training case: read, subtract, report, remove, then refresh the label
        // and adapters.
        String id = SubscriptionLeagueSessionFees.leagueCheckOutLists.get(position_checkout).getId();
        SubscriptionOtherFessAdapter.total_checkout_amount -= Float.parseFloat(SubscriptionLeagueSessionFees.leagueCheckOutLists.get(position_checkout).getAmount());
        SubscriptionTrainingSeason.RemovedFromCheckOut(context, id, SubscriptionLeagueSessionFees.leagueCheckOutLists.get(position_checkout).getAmount(), SubscriptionOtherFessAdapter.total_checkout_amount);
        SubscriptionLeagueSessionFees.leagueCheckOutLists.remove(position_checkout);

        st_total_checkout_amount = String.format("%.2f", SubscriptionOtherFessAdapter.total_checkout_amount);

        txtTotalToPay.setText("\u00A3" + st_total_checkout_amount);

        SubscriptionLeagueSessionFees.leagueCheckoutAdapter.notifyDataSetChanged();

        leagueCheckoutAdapter.notifyDataSetChanged();

        // Clears the flag in the league screen's source list so that item can be picked again.
        SubscriptionLeagueSessionFees.subscriptionLeagueLists.get(position_for_checkout_chg).setFlag(false);

        SubscriptionTrainingSeason.RemoveFromFinalCheckOut(id);


    }

    private static void AddItemsToFinalCheckOut(String id, String description, String amount, int position) {


        // The position is stored too.
        FragmentDrawer.finalCheckOutLists.add(new FinalCheckOutList(id, description, amount, position));


    }

    /**
     * Back takes this screen's picks out before it closes, since it starts its checkout afresh
     * when it opens again.
     */
    @Override
    public void onBackPressed() {
        while (!otherCheckOutLists.isEmpty()) RemoveCheckOutOther(0, otherCheckOutLists.get(0).getPosition());
        // The screen closes only after the loop, so the shared total and final checkout no longer
        // hold this screen's picks.
        super.onBackPressed();
    }

}
