/*
 * Shows the training sessions on offer for each age group, built from the JSON passed in the
 * launching intent, and keeps a checkout list of the sessions the user picks. onCreate parses that
 * JSON into one flat list of rows, tagged by flag, which AgeGroupAdapter draws. It also sets the
 * starting checkout total: the membership fee for full members, or zero for others. The static
 * AddItemsToCheckOut and RemoveCheckOut work on the same static list, views and adapters, so they
 * depend on onCreate having run first. The running total lives in
 * AgeGroupAdapter.total_checkout_amount and is shared by all three.
 */
package com.org.regentparkfc;

import adapter.AgeGroupAdapter;
import adapter.CheckOutAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import models.AgeGroupTrainingSession;
import models.AgeGroups;
import models.CheckOutItems;
import models.CustomAgeGroup;
import models.NonScrollListView;
import models.TrainingSessions;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;

public class AvailableTrainingSessionActivity extends AppCompatActivity {
    static NonScrollListView listView,listView_checkout;
    public static TextView total_check_fees;
    static Spinner spinnerTrailDays;
    static TextView txtSubmitTraining;
    public static String TAG = AvailableTrainingSessionActivity.class.getSimpleName();
    static Context context;
    static AgeGroupAdapter ageGroupAdapter;
    static CheckOutAdapter checkOutAdapter;
    LinearLayout lay_member_full;
    TextView txt_membership_fees;
    RelativeLayout lay_trail_spinner;
    TextView txt_trial_date;
    /**
     * Static so the static checkout methods can reach it; it outlives the activity, which is why
     * onCreate clears it.
     */
    static ArrayList<CustomAgeGroup> list = new ArrayList<>();
    /**
     * Sessions chosen for checkout, made empty again on each onCreate; each entry remembers its
     * row index in list so that row's full flag can be reset later.
     */
    public static ArrayList<CheckOutItems> checkOutItemses;
    /**
     * Raw JSON kept so every new AgeGroupAdapter can be handed the same data.
     */
    static String response = "";
    static String register = "";
    String strjsonFees;
    String strjsonDesc;
    static String st_total_checkout_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_training_session);
        checkOutItemses = new ArrayList<>();
        context = this;
        PaymentTrainingActivity.payment_from = 1;

        // The static list still holds rows from any earlier visit; without clearing, they would be
        // shown again after the new ones are added.
        if (list != null) {
            list.clear();
        }


        Intent intent = getIntent();
        Toast.makeText(getApplicationContext(), "the member is " + intent.getStringExtra("member_type"), Toast.LENGTH_LONG).show();

        listView = (NonScrollListView) findViewById(R.id.listView);
        listView_checkout = (NonScrollListView) findViewById(R.id.listView_checkout);
        spinnerTrailDays = (Spinner) findViewById(R.id.trail_spinner);
        txtSubmitTraining = (TextView) findViewById(R.id.submitTraining);
        total_check_fees = (TextView) findViewById(R.id.total_check_fees);
        lay_member_full = (LinearLayout) findViewById(R.id.lay_member_full);
        txt_trial_date = (TextView) findViewById(R.id.txt_trial_date);
        txt_membership_fees = (TextView) findViewById(R.id.txt_membership_fees);
        lay_trail_spinner = (RelativeLayout) findViewById(R.id.lay_trail_spinner);
        SharedPre.clearKey(AvailableTrainingSessionActivity.this," concat_invoice_id");


        // data holds the JSON that drives the whole screen; register is passed through unchanged
        // to the adapter.
        response = getIntent().getStringExtra("data");
        register = getIntent().getStringExtra("register");
        String stringExtra =  getIntent().getStringExtra("member_type");
        System.out.println("sam the user type io is" + stringExtra );
        Gson gson = new Gson();
        AgeGroupTrainingSession ageGroupTrainingSession = gson.fromJson("" + response, AgeGroupTrainingSession.class);

        // Nothing is built or shown unless the server status is 1.
        if (ageGroupTrainingSession.status == 1) {

            // This first row (flag 0) carries the membership amount and description for full
            // members and stays empty otherwise.
            CustomAgeGroup item = new CustomAgeGroup();
            // With no stored membership type, neither branch runs and the shared total keeps
            // whatever value it already had.
            if (SharedPre.getMembershipType(AvailableTrainingSessionActivity.this) != null) {


                if (SharedPre.getMembershipType(AvailableTrainingSessionActivity.this).equals("full_member")) {
                    try {
                        txt_trial_date.setVisibility(View.GONE);
                        lay_trail_spinner.setVisibility(View.GONE);
                        lay_member_full.setVisibility(View.VISIBLE);
                        // The membership block is read from the raw JSON, not the Gson model; a
                        // missing key throws JSONException, which is printed, and the total is
                        // then left as it was.
                        JSONObject jsonObjectMemberShip = new JSONObject(response);
                        JSONObject jsonObjectMembership1 = jsonObjectMemberShip.getJSONObject("membership");
                        if (jsonObjectMembership1.getString("amount") != null) {
                            strjsonFees = jsonObjectMembership1.getString("amount");
                            strjsonDesc = jsonObjectMembership1.getString("desc");
                            SharedPre.setMemberShipAmount(AvailableTrainingSessionActivity.this, strjsonFees);
                            SharedPre.setMemberShipDesc(AvailableTrainingSessionActivity.this, strjsonDesc);
                            item.membershipamount = strjsonFees;
                            item.membershipDesc = strjsonDesc;
                            txt_membership_fees.setText("£" + strjsonFees);
                            // Full members start with the membership fee in the total, e.g. an
                            // amount of "30" gives 30.0, shown as £30.0, before any session is
                            // added.
                            AgeGroupAdapter.total_checkout_amount = Float.parseFloat(strjsonFees);
                            total_check_fees.setText("£" + AgeGroupAdapter.total_checkout_amount);

                        }

                        System.out.println("sam the json onjkecv " + jsonObjectMembership1.getString("amount"));
                        System.out.println("sam the json onjkecv " + jsonObjectMembership1.getString("desc"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txt_trial_date.setVisibility(View.VISIBLE);
                    lay_trail_spinner.setVisibility(View.VISIBLE);
                    lay_member_full.setVisibility(View.GONE);
                    // Non-full members start from zero.
                    AgeGroupAdapter.total_checkout_amount = 0;
                }
            }

            item.flag = 0;
            list.add(item);


            // Rows built here: one flag 1 header per age group, one flag 2 row per usable session,
            // then a flag 3 totals row; a group with no sessions adds no rows at all.
            for (AgeGroups gr : ageGroupTrainingSession.age_group) {
                if (gr.training_session.size() > 0) {
                    CustomAgeGroup ageGroup = new CustomAgeGroup();
                    ageGroup.flag = 1;
                    ageGroup.id = gr.id;
                    ageGroup.name = gr.name;
                    list.add(ageGroup);
                    System.out.println("sam the member have" + ageGroup.id  );
                    if (ageGroup.id!= null) {
                        // This runs for every group that has sessions, so the stored value ends up
                        // as the id of the last such group.
                        SharedPre.setAgeGroupType(AvailableTrainingSessionActivity.this,ageGroup.id);
                    }



                    float ctotal = 0, ftotal = 0;
                    for (TrainingSessions trs : gr.training_session) {
                        // A session missing its title or either amount gets no row and is left out
                        // of both sums.
                        if (trs.title != null && trs.camount != null && trs.famount != null) {
                            item = new CustomAgeGroup();
                            item.flag = 2;
                            item.id = gr.id;
                            item.trainingSessions = trs;
                            list.add(item);
                            // The two amounts are summed separately, e.g. famount values "10" and
                            // "7.5" give ftotal 17.5, stored on the totals row as the text 17.5.
                            ctotal = ctotal + Float.parseFloat(trs.camount);
                            ftotal = ftotal + Float.parseFloat(trs.famount);
                        }
                    }
                    CustomAgeGroup item1 = new CustomAgeGroup();
                    item1.flag = 3;
                    item1.ctotal = "" + ctotal;
                    item1.ftotal = "" + ftotal;
                    list.add(item1);

                }
            }
            // A closing flag 4 row ends the list.
            item = new CustomAgeGroup();

            item.flag = 4;
            list.add(item);

            // The adapter is given the spinner, the submit view and the total view so it can drive
            // them from its rows.
            ageGroupAdapter = new AgeGroupAdapter(AvailableTrainingSessionActivity.this, list, spinnerTrailDays, txtSubmitTraining, total_check_fees, response, register);
            listView.setAdapter(ageGroupAdapter);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
    }

    /**
     * Adds a chosen session to the checkout and rebuilds both lists from the static data. It needs
     * the context and views set in onCreate. Only the non-full-member branch changes the total
     * here, by taking money off; this method never adds a fee.
     */
    public static void AddItemsToCheckOut(String ageGroupId, String termId, String title, String famount, int pos, String sessionId, String teamId,String coachId) {

        // Non-full members can only keep one session in the checkout at a time
        if(!"full_member".equals(SharedPre.getMembershipType(context)) && checkOutItemses.size()==1)
        {
            // Before the new entry goes in, the held session's fee is taken off the total and its
            // row is unmarked, e.g. a total of 12.0 with a held fee of "12" drops to 0.0.
            AgeGroupAdapter.total_checkout_amount=AgeGroupAdapter.total_checkout_amount- Float.parseFloat(checkOutItemses.get(0).getTraining_famount());
            list.get(checkOutItemses.get(0).getPosition()).trainingSessions.full=false;
            checkOutItemses.clear();
        }

        // pos is stored as the entry's position; it is later used to find the session's row in
        // list and clear its full flag.
        checkOutItemses.add(new CheckOutItems(ageGroupId, termId, pos, title, famount, sessionId, teamId,coachId,""));

        // New adapters are made on every call instead of updating the old ones, so both lists
        // redraw from the current static data.
        checkOutAdapter = new CheckOutAdapter(context, checkOutItemses);
        listView_checkout.setAdapter(checkOutAdapter);
        checkOutAdapter.notifyDataSetChanged();

        ageGroupAdapter = new AgeGroupAdapter(context, list, spinnerTrailDays, txtSubmitTraining, total_check_fees, response, register);
        listView.setAdapter(ageGroupAdapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);


    }





    /**
     * Removes the checkout entry at pos, takes its fee off the shared total, and unmarks the
     * session row at groupPosition in list. It uses the checkOutAdapter created by
     * AddItemsToCheckOut, so at least one add must happen first, and pos must be a valid index
     * into checkOutItemses.
     */
    public static void RemoveCheckOut(int pos, int groupPosition) {

        AgeGroupAdapter.total_checkout_amount=AgeGroupAdapter.total_checkout_amount- Float.parseFloat(checkOutItemses.get(pos).getTraining_famount());

        checkOutItemses.remove(pos);



        // Shown with two decimals, e.g. 20.0 minus a fee of "7.5" leaves 12.5, displayed as
        // £12.50.
        st_total_checkout_amount = String.format("%.2f", AgeGroupAdapter.total_checkout_amount);
        total_check_fees.setText("£" + st_total_checkout_amount);
        checkOutAdapter.notifyDataSetChanged();
        // groupPosition must point at a session row (flag 2); no other row built in onCreate ever
        // has trainingSessions set.
        list.get(groupPosition).trainingSessions.full=false;

        ageGroupAdapter.notifyDataSetChanged();
    }



    /**
     * Back leaves the screen only when the stored register flag is false, and it goes to the
     * dashboard; otherwise the press does nothing, because super is never called.
     */
    @Override
    public void onBackPressed() {
        boolean isRegisterView = SharedPre.getBoolen(AvailableTrainingSessionActivity.this, "register");
        if (isRegisterView == false) {
            startActivity(new Intent(AvailableTrainingSessionActivity.this, DashboardActivity.class));
            finish();
        }
    }
}
