/*
 * Lists a child's training sessions for up to three terms, lets the user pick sessions into a
 * checkout list with a running total, and then moves on to league fees, other fees, a final page
 * or payment. onCreate reads the subscription JSON from the "data" extra twice. Gson finds the
 * child's membership fee, which sets the shared total, and org.json sorts the training rows by
 * term name into three static lists. The static methods change those lists, the checkout list, the
 * total and FragmentDrawer.finalCheckOutLists together. They depend on the views, lists and
 * context that onCreate assigns, so onCreate must run first.
 */
package com.org.regentparkfc;

import adapter.SubscriptionTrainingSessionAdapter;
import adapter.TrainingCheckOutAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.logging.Handler;

import models.FinalCheckOutList;
import models.NonScrollListView;
import models.SubsciptionTrainingList;
import models.Subscription;
import models.Subscriptions;
import models.TraningListCheckOut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;
import utils.Utils;

public class SubscriptionTrainingSeason  extends AppCompatActivity {
    NonScrollListView listView2;
    /**
     * Static so the static checkout methods can reach the views. listView shows the current term,
     * lvSpringTraining the previous term and lvWinterTraining every other term.
     */
    static NonScrollListView listView;
    static NonScrollListView listView_checkout;
    static NonScrollListView lvSpringTraining;
    static NonScrollListView lvWinterTraining;
    Toolbar toolbar;
    /**
     * Set from whether the child's "league" and "other" rows are empty. The proceed button tests
     * league first, then other.
     */
    Boolean bolLeagueCheck = false;
    Boolean bolOtherCheck = false;
    static TextView txtTotalToPay;
    int i;
    Subscription subscription;
    ArrayAdapter<String> adapter_2;
    String strAmountToSend;
    double aDoubleTotal;
    ImageView img_back;
    LinearLayout lay_member_full;
    /**
     * Static with txtTotalToPay so the static methods can redraw the total after a pick is
     * removed.
     */
    static TextView txt_membership_fees;
    String strMembershipAmount = "";
    ArrayList<String> listItems = new ArrayList<>();
    /**
     * The running total as text with two decimals, for example 12.5 becomes "12.50", shown after a
     * pound sign.
     */
    static String st_total_checkout_amount;
    Timer timer = new Timer();
    TextView txtMainTitle, txtMainTitle2, txtMainTitle3;
    TextView txtSubTitle;
    Button btnTrainingProceed;
    /**
     * Assigned in onCreate and used by the static methods to build adapters and reach SharedPre.
     * It holds the most recently created instance.
     */
    static Context context;
    /**
     * Session rows of the current term, previous term and any other term. Each row is added with
     * its flag false. traningListCheckOuts holds the picked sessions in the order they were added.
     */
    public static ArrayList<SubsciptionTrainingList> subsciptionTrainingLists;
    public static ArrayList<SubsciptionTrainingList> subsciptionTrainingListsPrevious;
    public static ArrayList<SubsciptionTrainingList> subsciptionTrainingListsWinter;
    public static ArrayList<TraningListCheckOut> traningListCheckOuts;
    static TrainingCheckOutAdapter trainingCheckOutAdapter;
    static String strDes;
    /**
     * A row goes to the current list if its term matches term_name, else to the previous list if
     * it matches term_name_previous, else to the winter list. Both matches ignore case, and the
     * static methods and termList follow the same rule.
     */
    static String term_name = "";
    static String term_name_previous = "";
    String strDescToSend;
    private Handler mHandler;

    private String id = "";
    LinearLayout linearLayoutMembership;
    private String membership_desc = "";
    float membership_amount = 0;
    Subscriptions mSubscription = null;
    /**
     * Read from the "cardless" key. When the child has no league or other rows, 1 sends the
     * proceed button to the final page instead of payment.
     */
    int cardless = 0;
    private String TAG = "SubscriptionTrainingSeason";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_training_season);
        // Assigned before any adapter is built, because the static methods and the checkout
        // adapter use it.
        context = SubscriptionTrainingSeason.this;
        // The static lists are replaced on each creation, so picks made in an earlier instance are
        // not carried over.
        subsciptionTrainingLists = new ArrayList<SubsciptionTrainingList>();
        subsciptionTrainingListsPrevious = new ArrayList<SubsciptionTrainingList>();
        subsciptionTrainingListsWinter = new ArrayList<SubsciptionTrainingList>();
        traningListCheckOuts = new ArrayList<TraningListCheckOut>();

        listView = (NonScrollListView) findViewById(R.id.listViewTraining);
        lvSpringTraining = (NonScrollListView) findViewById(R.id.lvSpringTraining);
        lvWinterTraining = (NonScrollListView) findViewById(R.id.lvWinterTraining);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTotalToPay = (TextView) findViewById(R.id.txtTotalToPay);

        txtMainTitle = (TextView) findViewById(R.id.txtMainTitle);
        txtMainTitle2 = (TextView) findViewById(R.id.txtMainTitle2);
        txtMainTitle3 = (TextView) findViewById(R.id.txtMainTitle3);
        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        img_back = (ImageView) findViewById(R.id.img_back);
        btnTrainingProceed = (Button) findViewById(R.id.btnTrainingProceed);
        String response = getIntent().getStringExtra("data");
        // Gson is used here only to find the child's membership. The same string is parsed again
        // with org.json below for the sessions.
        subscription = new Gson().fromJson(response + "", Subscription.class);
        // The selected child's id. Both parses only use the entry whose id equals it.
        id = SharedPre.getFromChildInfo(this, "id");
        lay_member_full = (LinearLayout) findViewById(R.id.lay_member_full);
        txt_membership_fees = (TextView) findViewById(R.id.txt_membership_fees);
        listView_checkout = (NonScrollListView) findViewById(R.id.listView_checkout);

        // Sets the checkout adapter's static flow field to 1 before this screen builds any
        // checkout adapter.
        TrainingCheckOutAdapter.flow = 1;
        setSupportActionBar(toolbar);
        // For the matching child, a non-zero membership amount sets the shared checkout total and
        // shows the fee row. A null or zero membership sets the total to 0 and hides the row.
        // Entries for other children change nothing.
        for (Subscriptions mSubscriptions : subscription.subscriptions) {
            if (mSubscriptions.id.equals(id)) {
                if (mSubscriptions.membership != null) {
                    if (mSubscriptions.membership.amount != 0) {
                        SubscriptionTrainingSessionAdapter.total_checkout_amount = mSubscriptions.membership.amount;
                        membership_amount = mSubscriptions.membership.amount;
                        membership_desc = mSubscriptions.membership.desc;
                        txt_membership_fees.setText( "£"+mSubscriptions.membership.amount+"");
                        lay_member_full.setVisibility(View.VISIBLE);
                        // For example, an amount of 45.0 shows "£45.00" as the total, while the
                        // fee row above shows "£45.0".
                        st_total_checkout_amount = String.format("%.2f", mSubscriptions.membership.amount);
                        txtTotalToPay.setText("£" + st_total_checkout_amount);
                        mSubscription = mSubscriptions;
                    } else {
                        SubscriptionTrainingSessionAdapter.total_checkout_amount = 0;
                        lay_member_full.setVisibility(View.GONE);
                    }
                } else {
                    SubscriptionTrainingSessionAdapter.total_checkout_amount = 0;
                    lay_member_full.setVisibility(View.GONE);
                }
            }
        }

        // With a null response the lists stay empty and the proceed button gets no listener. Only
        // the back image is wired up.
        if (response != null) {
            try {

                // get other info from above response
                JSONObject mainJObject = new JSONObject(response);
                JSONArray subscriptionArray = mainJObject.optJSONArray("subscription");
                // getString throws JSONException when a key is missing. That jumps to the outer
                // catch and skips all the list and button setup below.
                term_name = mainJObject.getString("term_name");
                term_name_previous = mainJObject.getString("term_name_previous");
                strDes = mainJObject.getString("title");
                txtSubTitle.setText(strDes + "");
                txtMainTitle.setText(term_name + " " + getResources().getString(R.string.class_fees));
                txtMainTitle2.setText(term_name_previous + " " + getResources().getString(R.string.class_fees));
                // getInt throws when "cardless" is absent or not a number, with the same effect as
                // a missing title.
                cardless = mainJObject.getInt("cardless");
                // Only the subscription entry whose id matches the selected child fills the lists
                // and wires the button.
                for (i = 0; i < subscriptionArray.length(); i++) {
                    if (subscriptionArray.getJSONObject(i).getString("id")
                            .equals(SharedPre.getFromChildInfo(this, "id"))) {
                        JSONObject trainingJObject = subscriptionArray.getJSONObject(i).getJSONObject("tranning_session");
                        JSONArray rowArray = trainingJObject.getJSONArray("row");
                        // Each row is filed into exactly one of the three term lists by its term
                        // name.
                        if (rowArray.length() != 0) {
                            for (int row = 0; row < rowArray.length(); row++) {
                                JSONObject rowObject = rowArray.getJSONObject(row);
                                System.out.println("jigar the response id we have ares " + rowObject.getString("description"));
                                String description = rowObject.getString("description");
                                String famount = rowObject.getString("famount");
                                String id = rowObject.getString("id");
                                // This local term_name hides the static field, so the comparisons
                                // below name the static one through the class.
                                String term_name = rowObject.getString("term_name");
                                String type = rowObject.getString("type");
                                String days = rowObject.getString("days");
                                String time = rowObject.getString("time");
                                String venues = rowObject.getString("venues");
                                if (rowObject.getString("term_name").equalsIgnoreCase(SubscriptionTrainingSeason.term_name))
                                    SubscriptionTrainingSeason.subsciptionTrainingLists.add(new SubsciptionTrainingList(id, description, famount, term_name, type, false, venues, days, time));
                                else if (rowObject.getString("term_name").equalsIgnoreCase(SubscriptionTrainingSeason.term_name_previous))
                                    SubscriptionTrainingSeason.subsciptionTrainingListsPrevious.add(new SubsciptionTrainingList(id, description, famount, term_name, type, false, venues, days, time));
                                else {
                                    // it is last one which is winter
                                    txtMainTitle3.setText(term_name + " " + getResources().getString(R.string.class_fees));
                                    // A term matching neither name goes here and sets the third
                                    // title. If there are several such terms, the last row read
                                    // sets the title.
                                    SubscriptionTrainingSeason.subsciptionTrainingListsWinter.add(new SubsciptionTrainingList(id, description, famount, term_name, type, false, venues, days, time));
                                }
                            }
                        } else {
                            // A child with no training rows goes straight to the league fees
                            // screen with the same response. The code below still runs for this
                            // finishing screen.
                            Intent mIntent = new Intent(SubscriptionTrainingSeason.this, SubscriptionLeagueSessionFees.class);
                            mIntent.putExtra("data", response);
                            finish();
                            startActivity(mIntent);
                        }
                        // getJSONObject throws JSONException when "league" or "other" (or its
                        // "row") is missing. The catch here resets the league flag, and the lists
                        // and proceed button below are still set up.
                        try {
                            JSONObject leagueJObject = subscriptionArray.getJSONObject(i).getJSONObject("league");
                            JSONObject otherJObject = subscriptionArray.getJSONObject(i).getJSONObject("other");
                            JSONArray leagueArray = leagueJObject.getJSONArray("row");
                            JSONArray otherArray = otherJObject.getJSONArray("row");
                            if (leagueArray.length() == 0) {
                                bolLeagueCheck = false;
                            } else {
                                bolLeagueCheck = true;
                            }
                            if (otherArray.length() == 0) {
                                bolOtherCheck = false;
                            } else {
                                bolOtherCheck = true;
                            }
                        } catch (JSONException e) {
                            // bolOtherCheck is not touched here. If "league" is missing, the
                            // exception comes before "other" is read, so bolOtherCheck keeps its
                            // earlier value, false on a new screen.
                            bolLeagueCheck = false;
                        }

                        // All three adapters share txtTotalToPay, so a pick in any term updates
                        // the one total.
                        listView.setAdapter(new SubscriptionTrainingSessionAdapter(SubscriptionTrainingSeason.this, SubscriptionTrainingSeason.subsciptionTrainingLists, SubscriptionTrainingSeason.txtTotalToPay));
                        lvSpringTraining.setAdapter(new SubscriptionTrainingSessionAdapter(SubscriptionTrainingSeason.this, SubscriptionTrainingSeason.subsciptionTrainingListsPrevious, SubscriptionTrainingSeason.txtTotalToPay));
                        // lvWinterTraining is null when the layout has no such view. In that case
                        // only a log line is written and the other two lists still work.
                        if (lvWinterTraining != null) {
                            lvWinterTraining.setAdapter(new SubscriptionTrainingSessionAdapter(SubscriptionTrainingSeason.this, SubscriptionTrainingSeason.subsciptionTrainingListsWinter, SubscriptionTrainingSeason.txtTotalToPay));
                        } else {
                            Log.e("TAG", "onCreate: nullllll ");
                        }
                        btnTrainingProceed.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // At least one pick is needed. After that the first match wins:
                                // league fees if the child has league rows, other fees if it has
                                // other rows, else the final page when cardless is 1, else
                                // payment.
                                if (SubscriptionTrainingSeason.traningListCheckOuts.size() > 0) {
                                    if (bolLeagueCheck) {
                                        Intent mIntent = new Intent(SubscriptionTrainingSeason.this, SubscriptionLeagueSessionFees.class);
                                        mIntent.putExtra("data", response);
                                        startActivity(mIntent);
                                    } else if (bolOtherCheck) {
                                        Intent mIntent = new Intent(SubscriptionTrainingSeason.this, SubscriptionOtherFees.class);
                                        mIntent.putExtra("data", response);
                                        startActivity(mIntent);
                                    } else {
                                        Log.e(TAG, "onClick: " + cardless);
                                        if (cardless == 1) {
                                            // The membership amount and description are stored in
                                            // shared preferences before the final page opens. The
                                            // amount is stored as text, for example "45.0".
                                            SharedPre.setMemberShipAmount(context, "" + membership_amount);
                                            SharedPre.setMemberShipDesc(context, membership_desc);
                                            Intent mIntent = new Intent(context, SubscrioptionFinalPage.class);
                                            mIntent.putExtra("data", response);
                                            context.startActivity(mIntent);


                                        } else {


                                            Intent mIntent = new Intent(SubscriptionTrainingSeason.this, PaymentTrainingActivity.class);
                                            mIntent.putExtra("data", response);
                                            // The running total, including any membership fee,
                                            // goes to payment through a static field. It must be
                                            // set before startActivity.
                                            PaymentTrainingActivity.amount = SubscriptionTrainingSessionAdapter.total_checkout_amount;
                                            startActivity(mIntent);
                                        }
                                    }
                                } else {
                                    Toast.makeText(SubscriptionTrainingSeason.this, "Please select one training session...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // action listeners
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
     * Logout asks for confirmation. Yes clears all shared preferences and opens the dashboard as a
     * new task with the back stack cleared. Every item, matched or not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPre.clearSharePreferances(SubscriptionTrainingSeason.this);
                    Intent intent = new Intent(SubscriptionTrainingSeason.this, DashboardActivity.class);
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

    /**
     * Appends a pick, builds a fresh checkout adapter and resets the matching term list's adapter
     * so its rows redraw. It then records the pick in the final checkout list. It leaves the total
     * and the row's flag as they are.
     */
    public static void AddItemsToCheckOut(String id, String description, String amount, int position, String term_name, String days, String venues, String time) {
        traningListCheckOuts.add(new TraningListCheckOut(id, description, amount, position, term_name, days, venues, time));
        trainingCheckOutAdapter = new TrainingCheckOutAdapter(context, traningListCheckOuts);
        listView_checkout.setAdapter(trainingCheckOutAdapter);
        trainingCheckOutAdapter.notifyDataSetChanged();
        // The term is matched with the same rule as onCreate, so the list that is redrawn is the
        // one the row came from.
        if (term_name.equalsIgnoreCase(SubscriptionTrainingSeason.term_name)) {
            listView.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingLists, SubscriptionTrainingSeason.txtTotalToPay));
        } else if (term_name.equalsIgnoreCase(SubscriptionTrainingSeason.term_name_previous)) {
            lvSpringTraining.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingListsPrevious, SubscriptionTrainingSeason.txtTotalToPay));
        } else {
            lvWinterTraining.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingListsWinter, SubscriptionTrainingSeason.txtTotalToPay));
        }
        AddItemsToFinalCheckOut(id, description, amount, position);
    }

    /**
     * Undoes a pick. It lowers the shared total, takes the pick out of the stored preferences,
     * drops it from the checkout, redraws the total, unflags the row in its term list and removes
     * it from the final checkout list. For example, a total of 45.00 with a pick of 10 becomes
     * "£35.00".
     */
    public static void RemoveCheckOut(int position_checkout, int position, String term) {
        // position_checkout indexes the checkout list and position indexes the term list. The amount is read
        // before the remove, because removing shifts the later entries down. A non-numeric amount
        // makes parseFloat throw NumberFormatException before anything changes.
        float amount = Float.parseFloat(traningListCheckOuts.get(position_checkout).getAmount());
        SubscriptionTrainingSessionAdapter.total_checkout_amount = SubscriptionTrainingSessionAdapter.total_checkout_amount - amount;
        String id = traningListCheckOuts.get(position_checkout).getId();
        // Called while the entry is still at position_checkout, with the total already lowered, so
        // the stored amounts and the final page see the new figure.
        RemovedFromCheckOut(context, id, traningListCheckOuts.get(position_checkout).getAmount(), SubscriptionTrainingSessionAdapter.total_checkout_amount);
        traningListCheckOuts.remove(position_checkout);
        st_total_checkout_amount = String.format("%.2f", SubscriptionTrainingSessionAdapter.total_checkout_amount);
        SubscriptionTrainingSeason.txtTotalToPay.setText("£" + st_total_checkout_amount);
        trainingCheckOutAdapter.notifyDataSetChanged();
        // position must be valid in the list chosen by term, or get throws
        // IndexOutOfBoundsException after the checkout has already changed.
        if (term.equalsIgnoreCase(SubscriptionTrainingSeason.term_name)) {
            subsciptionTrainingLists.get(position).setFlag(false);
            listView.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingLists, SubscriptionTrainingSeason.txtTotalToPay));
        } else if (term.equalsIgnoreCase(SubscriptionTrainingSeason.term_name_previous)) {
            subsciptionTrainingListsPrevious.get(position).setFlag(false);
            lvSpringTraining.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingListsPrevious, SubscriptionTrainingSeason.txtTotalToPay));
        } else {
            subsciptionTrainingListsWinter.get(position).setFlag(false);
            lvWinterTraining.setAdapter(new SubscriptionTrainingSessionAdapter(context, subsciptionTrainingListsWinter, SubscriptionTrainingSeason.txtTotalToPay));
        }
        RemoveFromFinalCheckOut(id);

    }

    /**
     * Takes out the one entry of the removed pick, matched by its invoice id (list positions repeat
     * across terms and screens); the league and other screens' removals use it too.
     */
    static void RemoveFromFinalCheckOut(String id) {
        // Only the first matching entry is removed, so if an id was added twice, each call takes
        // out one copy.
        for (int i = 0; i < FragmentDrawer.finalCheckOutLists.size(); i++) {
            if (FragmentDrawer.finalCheckOutLists.get(i).getId().equals(id)) {
                FragmentDrawer.finalCheckOutLists.remove(i);
                break;
            }
        }
    }

    /**
     * A pick taken out of a checkout (on this screen or a later one): its invoice id leaves the stored
     * ids, so it is not paid, its amount leaves the stored amounts and training total, and the final
     * page's total becomes that screen's new total.
     */
    public static void RemovedFromCheckOut(Context context, String id, String amount, float total) {
        Helper.total_checkout_amount1 = total;
        SharedPre.setConcatInvoiceId(context, Utils.without(SharedPre.getConcatInvoiceId(context), ",", id));
        String amounts = Utils.without(SharedPre.getConcatAmount(context), ",", amount);
        // An empty remainder is stored as null rather than as an empty string.
        SharedPre.setConcatAmount(context, amounts.isEmpty() ? null : amounts);
        // The new training total is the stored total minus the amount. For example, "30.0" minus
        // "10" stores "20.0". A stored total that is not a number makes parseDouble throw after
        // the ids and amounts have already been updated.
        SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context)) - Float.parseFloat(amount)));
    }

    /**
     * The training list of a term: the current term's, the previous term's, otherwise the winter list.
     */
    static ArrayList<SubsciptionTrainingList> termList(String term) {
        return term.equalsIgnoreCase(term_name) ? subsciptionTrainingLists
                : term.equalsIgnoreCase(term_name_previous) ? subsciptionTrainingListsPrevious : subsciptionTrainingListsWinter;
    }

    private static void AddItemsToFinalCheckOut(String id, String description, String amount, int position) {
        // Keeps the id so RemoveFromFinalCheckOut can find this entry again.
        FragmentDrawer.finalCheckOutLists.add(new FinalCheckOutList(id, description, amount, position));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen and leaves the static picks as they are until the next
        // onCreate.
        finish();
    }
}
