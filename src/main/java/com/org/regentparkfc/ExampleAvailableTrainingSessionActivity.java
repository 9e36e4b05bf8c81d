/*
 * Builds the training-session picker: the JSON passed in the "data" extra is split into Winter,
 * Spring and Summer session lists, each shown in its own list view through a
 * WinterAgeGroupAdapter, and a running checkout total is kept in the static
 * WinterAgeGroupAdapter.total_checkout_amount. For a full member the total starts at the
 * membership fee; for anyone else it starts at 0 and the season lists stay empty. The lists,
 * views, adapters and context are static, so the static AddItemsToCheckOut and RemoveCheckOut can
 * change them after onCreate has run. AddItemsToCheckOut must run before RemoveCheckOut, because
 * only it creates the checkout adapter that RemoveCheckOut refreshes.
 */
package com.org.regentparkfc;

import adapter.FullCheckOutAdapter;
import adapter.WinterAgeGroupAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import models.AllCustomAgeGroup;
import models.AllGroupSession;
import models.CheckOutItems;
import models.NonScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;

public class ExampleAvailableTrainingSessionActivity extends AppCompatActivity {

    /**
     * Views, season lists and adapters are static so the two static checkout methods can reach
     * them; each onCreate replaces the views and the context.
     */
    public static String TAG = "AvailableTrainingSessionActivity";
    public static TextView submitTrainingFull, total_check_fees;
    public static Button txtTest;
    /**
     * Sessions currently in the checkout, in the order they were picked; RemoveCheckOut takes an
     * index into this list.
     */
    public static ArrayList<CheckOutItems> checkOutItemses;
    /**
     * Winter sessions; RemoveCheckOut uses this list for checkout items named "winter", and
     * AddItemsToCheckOut rebuilds only this list's view.
     */
    static ArrayList<AllCustomAgeGroup> list = new ArrayList<>();
    static ArrayList<AllCustomAgeGroup> springlist = new ArrayList<>();
    static ArrayList<AllCustomAgeGroup> summerlist = new ArrayList<>();
    static WinterAgeGroupAdapter ageGroupAdapter;
    static FullCheckOutAdapter checkOutAdapter;
    static NonScrollListView listView, listView_checkout, listSpringView, listSummerView;
    static Spinner spinnerTrailDays;
    /**
     * Raw JSON from the "data" extra, kept so each new adapter gets the same payload.
     */
    static String response = "";
    static String st_total_checkout_amount;
    static String register = "";
    static Context context;
    LinearLayout lay_member_full;
    RelativeLayout lay_trail_spinner;
    String strjsonFees, strjsonDesc;
    TextView txt_membership_fees, txt_trial_date;
    private TextView txt_des, txt_title, txt_spring_title, txt_Summer_title, txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.example_activity_available_training_session);
        // A fresh list on every creation, so an earlier visit's picks do not carry over even
        // though the field is static.
        checkOutItemses = new ArrayList<>();
        ageGroupAdapter = null;
        // The static methods build adapters and read SharedPre with this context, so it must point
        // to the live activity.
        context = this;
        // Sets PaymentTrainingActivity.payment_from to 1 on every creation, before any session is
        // picked.
        PaymentTrainingActivity.payment_from = 1;

        Intent intent = getIntent();
        String member_type = intent.getStringExtra("member_type");

        // Only shows the extra's member type; the branch below uses the type stored in SharedPre
        // instead.
        Toast.makeText(getApplicationContext(), "the member is " + member_type, Toast.LENGTH_LONG).show();

        listView = (NonScrollListView) findViewById(R.id.listView);
        listSpringView = (NonScrollListView) findViewById(R.id.listSpringView);
        listSummerView = (NonScrollListView) findViewById(R.id.listSummerView);
        listView_checkout = (NonScrollListView) findViewById(R.id.listView_checkout);

        spinnerTrailDays = (Spinner) findViewById(R.id.trail_spinner);
        submitTrainingFull = (TextView) findViewById(R.id.submitTrainingFull);
        total_check_fees = (TextView) findViewById(R.id.total_check_fees);

        lay_member_full = (LinearLayout) findViewById(R.id.lay_member_full);
        txt_trial_date = (TextView) findViewById(R.id.txt_trial_date);

        txt_header = (TextView) findViewById(R.id.txt_header);
        txt_des = (TextView) findViewById(R.id.txt_des);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_Summer_title = (TextView) findViewById(R.id.txt_Summer_title);
        txt_spring_title = (TextView) findViewById(R.id.txt_spring_title);

        txt_membership_fees = (TextView) findViewById(R.id.txt_membership_fees);

        lay_trail_spinner = (RelativeLayout) findViewById(R.id.lay_trail_spinner);

        // Clears the stored value under this key each time the screen opens.
        SharedPre.clearKey(ExampleAvailableTrainingSessionActivity.this, " concat_invoice_id");

        response = getIntent().getStringExtra("data");
        register = getIntent().getStringExtra("register");

        String membership_type = getIntent().getStringExtra("member_type");
        System.out.println("tomas the user type io is" + membership_type);

        Gson gson = new Gson();
        // Gson reads only the status here; the session data itself is parsed again below with
        // org.json.
        AllGroupSession allGroupSession = gson.fromJson("" + response, AllGroupSession.class);

        // When the status is anything other than 1, no list is filled and no total is set, so the
        // submit button only closes the screen.
        if (allGroupSession.status == 1) {

            AllCustomAgeGroup allCustomAgeGroup = new AllCustomAgeGroup();
            // The season lists are static and outlive the activity, so they are emptied before
            // filling to avoid duplicate rows from an earlier visit.
            list.clear();

            // The branch follows the membership type stored in SharedPre; when none is stored,
            // nothing below runs and the layout keeps its default visibility.
            if (SharedPre.getMembershipType(ExampleAvailableTrainingSessionActivity.this) != null) {

                if (SharedPre.getMembershipType(ExampleAvailableTrainingSessionActivity.this).equals("full_member")) {

                    try {

                        // Full members skip the trial-day picker and see the membership fee block
                        // instead.
                        txt_trial_date.setVisibility(View.GONE);
                        lay_trail_spinner.setVisibility(View.GONE);
                        lay_member_full.setVisibility(View.VISIBLE);

                        JSONObject object = new JSONObject(response);
                        JSONObject membershipObject = object.getJSONObject("membership");

                        String title = object.getString("title");
                        txt_des.setText(title);

                        // getString throws JSONException when the key is missing, so a response
                        // without an amount jumps to the catch block and no list is built.
                        if (membershipObject.getString("amount") != null) {
                            strjsonFees = membershipObject.getString("amount");
                            strjsonDesc = membershipObject.getString("desc");

                            // The fee and its description are also saved in SharedPre, where other
                            // screens can read them.
                            SharedPre.setMemberShipAmount(ExampleAvailableTrainingSessionActivity.this, strjsonFees);
                            SharedPre.setMemberShipDesc(ExampleAvailableTrainingSessionActivity.this, strjsonDesc);

                            allCustomAgeGroup.membershipamount = strjsonFees;
                            allCustomAgeGroup.membershipDesc = strjsonDesc;

                            txt_membership_fees.setText("£" + strjsonFees);

                            // The checkout total starts at the membership fee: for an amount of
                            // "50" it becomes 50.0 and shows as "£50.0". A non-numeric amount
                            // throws NumberFormatException, which the JSONException catch does not
                            // handle.
                            WinterAgeGroupAdapter.total_checkout_amount = Float.parseFloat(strjsonFees);
                            total_check_fees.setText("£" + WinterAgeGroupAdapter.total_checkout_amount);
                        }

                        list.clear();
                        summerlist.clear();
                        springlist.clear();
                        // Every age group must contain "training_session" with all three arrays
                        // "Spring", "Summer" and "Winter"; if any is missing, getJSONArray throws
                        // and the adapters after the loop are never set.
                        JSONArray jsonArray = object.getJSONArray("age_group");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOBJECT = jsonArray.getJSONObject(i);
                            JSONObject trainingSessionObject = jsonOBJECT.getJSONObject("training_session");

                            JSONArray springArray = trainingSessionObject.getJSONArray("Spring");


                            // Each Spring entry becomes one row with flag 2 and the parent age
                            // group's id; the heading is set only when at least one entry exists,
                            // so an empty season keeps the layout's default text.
                            for (int il = 0; il < springArray.length(); il++) {
                                txt_spring_title.setText("Spring" + " " + getString(R.string.class_fees));
                                AllCustomAgeGroup allCustomAgeGroupl = new AllCustomAgeGroup();
                                allCustomAgeGroupl.flag = 2;
                                allCustomAgeGroupl.id = jsonOBJECT.getString("id");
                                JSONObject jsonObjectSub1 = springArray.getJSONObject(il);
                                String id = jsonObjectSub1.getString("id");
                                String master_id = jsonObjectSub1.getString("master_id");
                                String season_id = jsonObjectSub1.getString("season_id");
                                String team_id = jsonObjectSub1.getString("team_id");
                                String team_new_id = jsonObjectSub1.getString("team_new_id");
                                String trialist_age_group = jsonObjectSub1.getString("trialist_age_group");
                                String venue_id = jsonObjectSub1.getString("venue_id");
                                String days_id = jsonObjectSub1.getString("days_id");
                                String coach_id = jsonObjectSub1.getString("coach_id");
                                String start_time = jsonObjectSub1.getString("start_time");
                                String end_time = jsonObjectSub1.getString("end_time");
                                String status = jsonObjectSub1.getString("status");
                                String famount = jsonObjectSub1.getString("famount");
                                String camount = jsonObjectSub1.getString("camount");
                                String tamount = jsonObjectSub1.getString("tamount");
                                String term_id = jsonObjectSub1.getString("term_id");
                                String title1 = jsonObjectSub1.getString("title");
                                String days = jsonObjectSub1.getString("days");
                                String time = jsonObjectSub1.getString("time");
                                String venues = jsonObjectSub1.getString("venues");
                                String type = jsonObjectSub1.getString("type");
                                String apiKeySec = jsonObjectSub1.getString("apiKeySec");
                                String apiKeyPub= jsonObjectSub1.getString("apiKeyPub");
                                // The season tag "Spring" is stored with the session;
                                // RemoveCheckOut matches the checkout item's name against the
                                // exact strings "Summer", "Spring" and lowercase "winter" to find
                                // which list to reset.
                                AllGroupSession.Winter winter1 = new AllGroupSession.Winter(id, master_id, season_id, team_id, team_new_id,
                                        trialist_age_group, venue_id, days_id, coach_id, start_time
                                        , end_time, status, famount, camount, tamount, term_id, title1, days, time, venues, type,apiKeySec,apiKeyPub, false, false, "Spring");
                                allCustomAgeGroupl.winter = winter1;
                                springlist.add(allCustomAgeGroupl);

                            }


                            JSONArray summerArray = trainingSessionObject.getJSONArray("Summer");

                            // Same row building as the Spring loop, tagged "Summer" and collected
                            // in summerlist.
                            for (int j = 0; j < summerArray.length(); j++) {
                                txt_Summer_title.setText("Summer" + " " + getString(R.string.class_fees));
                                AllCustomAgeGroup allCustomAgeGroup1 = new AllCustomAgeGroup();
                                allCustomAgeGroup1.flag = 2;
                                allCustomAgeGroup1.id = jsonOBJECT.getString("id");
                                JSONObject jsonObjectSub = summerArray.getJSONObject(j);
                                String id = jsonObjectSub.getString("id");
                                String master_id = jsonObjectSub.getString("master_id");
                                String season_id = jsonObjectSub.getString("season_id");
                                String team_id = jsonObjectSub.getString("team_id");
                                String team_new_id = jsonObjectSub.getString("team_new_id");
                                String trialist_age_group = jsonObjectSub.getString("trialist_age_group");
                                String venue_id = jsonObjectSub.getString("venue_id");
                                String days_id = jsonObjectSub.getString("days_id");
                                String coach_id = jsonObjectSub.getString("coach_id");
                                String start_time = jsonObjectSub.getString("start_time");
                                String end_time = jsonObjectSub.getString("end_time");
                                String status = jsonObjectSub.getString("status");
                                String famount = jsonObjectSub.getString("famount");
                                String camount = jsonObjectSub.getString("camount");
                                String tamount = jsonObjectSub.getString("tamount");
                                String term_id = jsonObjectSub.getString("term_id");
                                String title1 = jsonObjectSub.getString("title");
                                String days = jsonObjectSub.getString("days");
                                String time = jsonObjectSub.getString("time");
                                String venues = jsonObjectSub.getString("venues");
                                String type = jsonObjectSub.getString("type");
                                String apiKeySec = jsonObjectSub.getString("apiKeySec");
                                String apiKeyPub= jsonObjectSub.getString("apiKeyPub");

                                AllGroupSession.Winter winter1 = new AllGroupSession.Winter(id, master_id, season_id, team_id, team_new_id,
                                        trialist_age_group, venue_id, days_id, coach_id, start_time
                                        , end_time, status, famount, camount, tamount, term_id, title1, days, time, venues, type,apiKeySec,apiKeyPub, false, false, "Summer");
                                allCustomAgeGroup1.winter = winter1;
                                summerlist.add(allCustomAgeGroup1);

                            }

                            JSONArray winterArray = trainingSessionObject.getJSONArray("Winter");

                            // Same row building again for Winter; the tag here is lowercase
                            // "winter", matching the comparison in RemoveCheckOut.
                            for (int il = 0; il < winterArray.length(); il++) {
                                txt_title.setText("Winter" + " " + getString(R.string.class_fees));
                                AllCustomAgeGroup allCustomAgeGroup1 = new AllCustomAgeGroup();
                                allCustomAgeGroup1.flag = 2;
                                allCustomAgeGroup1.id = jsonOBJECT.getString("id");
                                JSONObject jsonObjectSub11 = winterArray.getJSONObject(il);
                                String id = jsonObjectSub11.getString("id");
                                String master_id = jsonObjectSub11.getString("master_id");
                                String season_id = jsonObjectSub11.getString("season_id");
                                String team_id = jsonObjectSub11.getString("team_id");
                                String team_new_id = jsonObjectSub11.getString("team_new_id");
                                String trialist_age_group = jsonObjectSub11.getString("trialist_age_group");
                                String venue_id = jsonObjectSub11.getString("venue_id");
                                String days_id = jsonObjectSub11.getString("days_id");
                                String coach_id = jsonObjectSub11.getString("coach_id");
                                String start_time = jsonObjectSub11.getString("start_time");
                                String end_time = jsonObjectSub11.getString("end_time");
                                String status = jsonObjectSub11.getString("status");
                                String famount = jsonObjectSub11.getString("famount");
                                String camount = jsonObjectSub11.getString("camount");
                                String tamount = jsonObjectSub11.getString("tamount");
                                String term_id = jsonObjectSub11.getString("term_id");
                                String title1 = jsonObjectSub11.getString("title");
                                String days = jsonObjectSub11.getString("days");
                                String time = jsonObjectSub11.getString("time");
                                String venues = jsonObjectSub11.getString("venues");
                                String type = jsonObjectSub11.getString("type");
                                String apiKeySec = jsonObjectSub11.getString("apiKeySec");
                                String apiKeyPub= jsonObjectSub11.getString("apiKeyPub");
                                AllGroupSession.Winter winter1 = new AllGroupSession.Winter(id, master_id, season_id, team_id, team_new_id,
                                        trialist_age_group, venue_id, days_id, coach_id, start_time
                                        , end_time, status, famount, camount, tamount, term_id, title1, days, time, venues, type,apiKeySec,apiKeyPub, false, false, "winter");
                                allCustomAgeGroup1.winter = winter1;
                                list.add(allCustomAgeGroup1);

                            }

                        }

                        // Each season gets its own adapter over its own list, sharing the spinner,
                        // submit view, total view, response and register flag. After these three
                        // lines ageGroupAdapter holds the Summer adapter.
                        ageGroupAdapter = new WinterAgeGroupAdapter(ExampleAvailableTrainingSessionActivity.this, list, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register);
                        listView.setAdapter(ageGroupAdapter);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                        ageGroupAdapter = new WinterAgeGroupAdapter(ExampleAvailableTrainingSessionActivity.this, springlist, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register);
                        listSpringView.setAdapter(ageGroupAdapter);
                        listSpringView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                        ageGroupAdapter = new WinterAgeGroupAdapter(ExampleAvailableTrainingSessionActivity.this, summerlist, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register);
                        listSummerView.setAdapter(ageGroupAdapter);
                        listSummerView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                        // Runs only after every age group parsed without error.
                        System.out.println("tomas the json onjkecv " + membershipObject.getString("amount"));
                        System.out.println("tomas the json onjkecv " + membershipObject.getString("desc"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Non-full members see the trial date and spinner instead of the membership
                    // block.
                    txt_trial_date.setVisibility(View.VISIBLE);
                    lay_trail_spinner.setVisibility(View.VISIBLE);
                    lay_member_full.setVisibility(View.GONE);

                    // No membership fee applies here, so the checkout total starts at zero.
                    WinterAgeGroupAdapter.total_checkout_amount = 0;
                }

            }
        }


        // getTask runs on whichever adapter was assigned last, here or in AddItemsToCheckOut,
        // before the screen closes; none is assigned when no season list was built.
        submitTrainingFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ageGroupAdapter != null) {
                    ageGroupAdapter.getTask();
                }
                finish();

            }
        });
    }

    /**
     * Adds a picked session to the checkout list and redraws both the checkout list and the Winter
     * list. The new session's fee is not added to the total here.
     */
    public static void AddItemsToCheckOut(String ageGroupId, String termId, String title, String famount, int position, String sessionId, String teamId, String coachId, String seasonName) {

        // Non-full members may only hold one session in the checkout at a time
        if (!SharedPre.getMembershipType(context).equals("full_member")) {
            // Replacing a session lowers the total by its fee first: with one item at "30" and a
            // total of 30.0, the total drops to 0.0. Only the Winter list's full flag is reset, at
            // the stored position.
            if (checkOutItemses.size() == 1) {
                WinterAgeGroupAdapter.total_checkout_amount -= Float.parseFloat(checkOutItemses.get(0).getTraining_famount());
                list.get(checkOutItemses.get(0).getPosition()).winter.full = false;
                checkOutItemses.clear();
            }
        }
        checkOutItemses.add(new CheckOutItems(ageGroupId, termId, position, title, famount, sessionId, teamId, coachId, seasonName));
        // A new checkout adapter is built on every add; RemoveCheckOut later calls
        // notifyDataSetChanged on this instance.
        checkOutAdapter = new FullCheckOutAdapter(context, checkOutItemses);
        listView_checkout.setAdapter(checkOutAdapter);
        checkOutAdapter.notifyDataSetChanged();
        // The Winter adapter is rebuilt so its rows reflect the changed full flags, and
        // ageGroupAdapter now points to it, so a later submit runs getTask on the Winter adapter.
        ageGroupAdapter = new WinterAgeGroupAdapter(context, list, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register);
        listView.setAdapter(ageGroupAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    /**
     * Removes the checkout item at index position. itemPosition indexes the season list named by
     * the item, and name is not read. Needs AddItemsToCheckOut to have run first so
     * checkOutAdapter exists.
     */
    public static void RemoveCheckOut(int position, int itemPosition, String name) {

        // Subtracts the item's fee before the item is removed: a total of 75.0 with a fee of "30"
        // gives 45.0.
        WinterAgeGroupAdapter.total_checkout_amount -= Float.parseFloat(checkOutItemses.get(position).getTraining_famount());
        // The final page and the card screen read the total from these, as each pick sets them.
        Helper.total_checkout_amount1 = PaymentTrainingActivity.amount = WinterAgeGroupAdapter.total_checkout_amount;
        // Two decimals for display, so 45.0 shows as "£45.00"; String.format uses the device's
        // default locale for the decimal separator.
        st_total_checkout_amount = String.format("%.2f", WinterAgeGroupAdapter.total_checkout_amount);
        total_check_fees.setText("£" + st_total_checkout_amount);
        // Only the list matching the item's season gets its full flag reset and a new adapter; a
        // name matching none of the three strings still lowers the total and removes the item.
        if (checkOutItemses.get(position).getName().equals("Summer")) {
            summerlist.get(itemPosition).winter.full = false;
            listSummerView.setAdapter(new WinterAgeGroupAdapter(context, summerlist, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register));
        }
        else if (checkOutItemses.get(position).getName().equals("Spring")) {
            springlist.get(itemPosition).winter.full = false;
            listSpringView.setAdapter(new WinterAgeGroupAdapter(context, springlist, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register));
        } else if (checkOutItemses.get(position).getName().equals("winter")) {
            list.get(itemPosition).winter.full = false;
            listView.setAdapter(new WinterAgeGroupAdapter(context, list, spinnerTrailDays, submitTrainingFull, total_check_fees, response, register));
        }
        // Removal comes after the season lookup because the lookup reads the item at position.
        if (checkOutItemses.size() != 0) {
            checkOutItemses.remove(position);
        }
        // Refreshes the adapter made in AddItemsToCheckOut, which holds the same checkOutItemses
        // list that was just changed.
        checkOutAdapter.notifyDataSetChanged();
    }

    /**
     * super.onBackPressed is not called, so when the stored "register" flag is true, back does
     * nothing and the screen stays open.
     */
    @Override
    public void onBackPressed() {

        // While "register" is false, back leads to HomeActivity and this screen is closed instead
        // of returning to the previous one.
        if (!SharedPre.getBoolen(ExampleAvailableTrainingSessionActivity.this, "register")) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
