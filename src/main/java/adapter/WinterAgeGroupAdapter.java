/*
 * Binds a flat list of age-group entries to list rows, where each entry's flag decides whether it
 * draws as a group heading, a priced training session, nothing at all, or the hook that wires the
 * date spinner and submit button. Tapping an unpicked session asks for confirmation, then adds it
 * to the static checkout list on the sessions activity, adds its price to a static running total
 * and refreshes the total label. Tapping a session from another age group first offers to erase
 * the earlier picks. Each pick also builds comma-prefixed session, team and coach id strings,
 * which are saved through SharedPre for the payment step. Submitting opens the subscription page
 * or the payment page, chosen by the cardless value parsed in the first constructor.
 */
package adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.org.regentparkfc.ExampleAvailableTrainingSessionActivity;
import com.org.regentparkfc.PaymentTrainingActivity;
import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscrioptionFinalPage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.AllCustomAgeGroup;
import models.CheckOutItems;
import models.DateWithTrainingId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;

/**
 * getCount and getItem map straight onto custom_ageGroups and getItemId returns the position, so
 * list order is display order and each entry's flag alone sets the look of its row.
 */
public class WinterAgeGroupAdapter extends BaseAdapter {

    Context context;
    /**
     * Static, so one running checkout total is shared by every instance of this adapter and
     * outlives a rebuilt adapter; each getView prints it and each confirmed pick adds the
     * session's price to it.
     */
    public static float total_checkout_amount;
    String st_total_checkout_amount;
    /**
     * Label outside the list that shows the running total; every getView rewrites it, so it
     * follows total_checkout_amount even when a change came from elsewhere.
     */
    TextView total_check_fees;
    /**
     * Created by the first constructor and used only by getAllDatesWithTrainingId.
     */
    RequestQueue mVolleyQueue;
    /**
     * Entries of all row kinds in display order; flag 1 is a heading with a name, flag 2 a session
     * with a winter block, flags 0, 3 and 4 draw nothing.
     */
    ArrayList<AllCustomAgeGroup> custom_ageGroups = new ArrayList<>();
    private static final String TAG = WinterAgeGroupAdapter.class.getName();
    /**
     * Id of the age group whose sessions are picked, or "" when none is; a click on a session
     * whose group id differs from this one shows the erase dialog instead of the pick dialog.
     */
    String id = "";
    /**
     * The last dates request, kept so caching can be switched off on it before it is queued.
     */
    StringRequest stringRequest;
    String strConcateTrainingID;
    /**
     * Comma-prefixed team ids of the picked session, such as ",7"; on a repeat pick a team id
     * given as the text "null" becomes "0". Saved under team_id.
     */
    String strConcateTeamID;
    /**
     * Built the same way as the team ids from each session's coach id and saved under coach_id.
     */
    String strConcateCoachID;
    /**
     * Adapter built from the last dates response and set on the spinner.
     */
    DateWithTrainingAdapter dateWithTrainingAdapter;
    /////////////////// Membership Info
    double intGrandTotal = 0.0;
    /**
     * Two-decimal text of intGrandTotal, rewritten when a session is deselected.
     */
    String strGrandTotal = "0.00";
    /**
     * Fee and description stay "0.00" unless a full member's row is inflated; they go to the
     * payment page as extras or into SharedPre before the subscription page.
     */
    String strMembershipFess = "0.00";
    String strMembershipDesc = "0.00";

    /**
     * Dates parsed by setJsonData, shown by the spinner in this order.
     */
    ArrayList<String> spinnerArrayList = new ArrayList<>();
    /**
     * Date ids added alongside spinnerArrayList, one per date.
     */
    ArrayList<String> spinnerIDArrayList = new ArrayList<>();
    boolean clicked = false;
    /**
     * 1 sends submit to the subscription page, any other value to the payment page; read from the
     * "cardless" key and left 0 if the response cannot be parsed or lacks it.
     */
    int cardless = 0;

    /**
     * Raw JSON given to the first constructor; it is forwarded unchanged as the "data" extra of
     * the subscription page.
     */
    String response;
    String register;
    /**
     * Reused list of id/date pairs that each successful dates response clears and refills.
     */
    ArrayList<DateWithTrainingId> dateWithTrainingIds;



    /**
     * Size of the list at construction time; later changes to the list do not update it.
     */
    int intTotalData;
    /**
     * Spinner of session dates; its selected item's id is saved as date_id once a flag-4 row has
     * bound.
     */
    Spinner spinnerDateList;
    /**
     * Button whose click handler is installed each time a flag-4 row binds.
     */
    TextView submitTrainingFull;

    public WinterAgeGroupAdapter(Context context, ArrayList<AllCustomAgeGroup> custom_ageGroups, Spinner spinnerDateList, TextView submitTrainingFull, TextView total_check_fees, String response, String register) {

        this.context = context;
        this.custom_ageGroups = custom_ageGroups;
        this.spinnerDateList = spinnerDateList;
        this.submitTrainingFull = submitTrainingFull;
        this.intTotalData = this.custom_ageGroups.size();
        this.total_check_fees = total_check_fees;
        // Each adapter built this way gets its own Volley queue tied to the given context.
        mVolleyQueue = Volley.newRequestQueue(context);
        this.response = response;
        this.register = register;

        // Created here so a dates response can clear and refill it without a null check.
        this.dateWithTrainingIds = new ArrayList<>();


        // getInt throws when the response is not JSON, lacks "cardless" or holds a non-integer
        // there; the catch then leaves cardless at 0, so submit goes to the payment page.
        try {
            JSONObject jsonObject = new JSONObject(response);
            cardless = jsonObject.getInt("cardless");
            Log.e(TAG, "WinterAgeGroupAdapter: " + cardless);

        } catch (JSONException e) {
            e.printStackTrace();
        }



        notifyDataSetChanged();


    }

    /**
     * Sets only the context, the list and the count; the total label, spinner, button, request
     * queue, response and register stay null and cardless stays 0.
     */
    public WinterAgeGroupAdapter(Context context,ArrayList<AllCustomAgeGroup> custom_ageGroups,String str)
    {
        this.context = context;
        this.custom_ageGroups = custom_ageGroups;
        this.intTotalData = this.custom_ageGroups.size();
    }

    @Override
    public int getCount() {
        return custom_ageGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return custom_ageGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(final int position, View view, ViewGroup parent) {

      final ViewHolder holder;

        // A new view is inflated only when no recycled one is given; its child lookups are cached
        // in a ViewHolder stored as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_layout_agegroup_raw, parent, false);
            holder.ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
            holder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            holder.ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txt_Title = (TextView) view.findViewById(R.id.txt_Title);
            holder.txt_full = (TextView) view.findViewById(R.id.txt_full);

            // For full members the fee and description are copied from entry 0 whatever the
            // position, and only when a view is inflated; other members keep the "0.00" defaults.
            if (SharedPre.getMembershipType(context) != null) {
                if (SharedPre.getMembershipType(context).equals("full_member")) {

                    strMembershipDesc = custom_ageGroups.get(0).membershipDesc;
                    strMembershipFess = custom_ageGroups.get(0).membershipamount;
                }
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Flags 0, 3 and 4 hide all three parts, flag 1 shows heading and title, flag 2 shows the
        // session row; any other flag keeps whatever visibility the recycled view had.
        if (custom_ageGroups.get(position).flag == 0) {
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.GONE);
        }


        if (custom_ageGroups.get(position).flag == 1) {
            holder.ll_header.setVisibility(View.VISIBLE);


            if (SharedPre.getMembershipType(context) != null) {
                SharedPre.getMembershipType(context).equals("full_member");
            }

            holder.ll_title.setVisibility(View.VISIBLE);
            holder.ll_row.setVisibility(View.GONE);
        } else if (custom_ageGroups.get(position).flag == 2) {
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.VISIBLE);
        } else if (custom_ageGroups.get(position).flag == 3) {
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.GONE);
        } else if(custom_ageGroups.get(position).flag == 4){
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.GONE);
        }

        // The static total is formatted to two decimals on every bind, so 12.5 shows as "£12.50".
        st_total_checkout_amount = String.format("%.2f",total_checkout_amount);
        total_check_fees.setText("£" + st_total_checkout_amount);


        // Only the parts made visible above get text: the group name for a heading, the title and
        // price for a session.
        if (custom_ageGroups.get(position).flag == 1) {
            holder.txtName.setText(custom_ageGroups.get(position).name);
        } else if (custom_ageGroups.get(position).flag == 2) {
            holder.txt_Title.setText(custom_ageGroups.get(position).winter.title);
            holder.txt_full.setText("£" + custom_ageGroups.get(position).winter.famount);

            // A picked session gets the select background for every membership type, while an
            // unpicked one gets the login background only for full members.
            if (custom_ageGroups.get(position).winter.full) {
                if (SharedPre.getMembershipType(context).equals("full_member")) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                }
                if (!SharedPre.getMembershipType(context).equals("full_member")) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                }
                // The tag records the state the row was drawn in, for example "layout_select3" for
                // a picked session at position 3, and the click handler compares against it.
                holder.txt_full.setTag("layout_select" + position);
                System.out.println("sam the tag is SELECT is " + holder.txt_full.getTag());
            } else {
                holder.txt_full.setTag("layout_accept" + position);
                System.out.println("sam the tag is accept is " + holder.txt_full.getTag());
                if (SharedPre.getMembershipType(context).equals("full_member")) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                }
            }


            // The click handler is set only while the session is unpicked at bind time; a view
            // keeps its handler when a later bind marks the row picked and retags it
            // "layout_select".
            if (!custom_ageGroups.get(position).winter.full) {
                holder.txt_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("sam the joined train after id are " + Helper.strConcateInvoiceId);
                        System.out.println("sam the joined train after team id are " + strConcateTeamID);
                        System.out.println("sam the joined train after team id are " + strConcateCoachID);
                        // The row is highlighted as soon as it is tapped, before the dialog has
                        // been answered.
                        holder.txt_full.setBackgroundResource(R.drawable.layout_select);

                        // True only when the row has been redrawn as picked since this handler was
                        // set, so its ids are taken out of the joined strings before the pick
                        // logic below runs.
                        if (holder.txt_full.getTag().equals("layout_select" + position)) {
                            // Removing the comma-prefixed id drops just this session, e.g.
                            // ",12,15" with ",15" removed gives ",12".
                            if (Helper.strConcateInvoiceId != null) {
                                Helper.strConcateInvoiceId = Helper.strConcateInvoiceId.replace("," + custom_ageGroups.get(position).winter.id, "");
                                strConcateTeamID = strConcateTeamID.replace("," + custom_ageGroups.get(position).winter.teamId, "");
                                strConcateCoachID = strConcateCoachID.replace("," + custom_ageGroups.get(position).winter.coachId, "");
                            } else {
                                // With no joined string yet, it becomes "", so the replace on the
                                // next line leaves it "".
                                Helper.strConcateInvoiceId = "";
                                Helper.strConcateInvoiceId = Helper.strConcateInvoiceId.replace(custom_ageGroups.get(position).winter.id, "");
                                Log.e("wniter ", custom_ageGroups.get(position).winter.teamId);
                                strConcateTeamID = strConcateTeamID.replace(custom_ageGroups.get(position).winter.teamId, "");

                                if (custom_ageGroups.get(position).winter.coachId.equals("null")) {
                                    strConcateCoachID = strConcateCoachID.replace(("0"), "");
                                } else {
                                    strConcateCoachID = "," + custom_ageGroups.get(position).winter.coachId;
                                }

                            }

                            // The stored invoice list takes the current string as a whole when it
                            // holds at most one character; otherwise the current string is
                            // appended after a comma.
                            String joined_tran_id_k1 =  SharedPre.getConcatInvoiceId(context);
                            if(joined_tran_id_k1.length()>1)
                            {
                                joined_tran_id_k1 += "," + Helper.strConcateInvoiceId;
                            }
                            else {
                                joined_tran_id_k1 = Helper.strConcateInvoiceId;
                            }
                            SharedPre.setConcatInvoiceId(context, joined_tran_id_k1);


                            // All four values are saved together so the payment step reads ids
                            // from one selection.
                            SharedPre.saveToChildInfo(context, "id", id);
                            SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                            SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                            SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                        }

                        // Clicks stay in the current age group when nothing is picked yet or the
                        // session belongs to it; a session from another group goes to the erase
                        // dialog in the else branch.
                        if (id.equals("") || id.equals(custom_ageGroups.get(position).id)) {
                            if (custom_ageGroups.get(position).winter.full) {
                                if (SharedPre.getMembershipType(context).equals("full_member")) {
                                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                                }
                                // Deselecting records the trialist age group and clears the
                                // selection, takes the session out of the checkout and its total as
                                // the delete icon does, then the list redraws.
                                SharedPre.saveToChildInfo(context, "age_group_id", custom_ageGroups.get(position).winter.trialistAgeGroup + "");
                                custom_ageGroups.get(position).winter.full = false;
                                // Walks backwards so that removing an item by index does not shift
                                // the items still to be checked.
                                for (int i = ExampleAvailableTrainingSessionActivity.checkOutItemses.size() - 1; i >= 0; i--) {
                                    CheckOutItems item = ExampleAvailableTrainingSessionActivity.checkOutItemses.get(i);
                                    if (item.getPosition() == position && item.getName().equals(custom_ageGroups.get(position).winter.Name)) {
                                        ExampleAvailableTrainingSessionActivity.RemoveCheckOut(i, position, item.getName());
                                    }
                                }
                                System.out.println("sam the disbale minus is " + custom_ageGroups.get(position).winter.famount);
                                // The local grand total is floored at zero: 5.00 minus 4.50 gives
                                // 0.50, which is below 1.0 and so becomes 0.00.
                                intGrandTotal = intGrandTotal - Double.parseDouble(custom_ageGroups.get(position).winter.famount);
                                if (intGrandTotal < 1.0) {
                                    intGrandTotal = 0.00;
                                }
                                strGrandTotal = String.format("%.2f", intGrandTotal);
                                System.out.println();
                                notifyDataSetChanged();
                            } else {
                                // Confirmation dialog showing the session title and price; nothing
                                // changes unless OK is pressed.
                                View vw = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null, false);

                                AlertDialog.Builder ab = new AlertDialog.Builder(
                                        context);
                                ab.setView(vw);

                                TextView dialogcst_tvdescription = (TextView) vw.findViewById(R.id.dialogcst_tvdescription);
                                TextView dialogtv_famount = (TextView) vw.findViewById(R.id.dialogtv_famount);

                                dialogcst_tvdescription.setText(custom_ageGroups.get(position).winter.title);
                                dialogtv_famount.setText("£" + custom_ageGroups.get(position).winter.famount);

                                ab.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {

                                                // Recording the group id is what sends later clicks
                                                // on other groups to the erase dialog.
                                                id = custom_ageGroups.get(position).id;
                                                custom_ageGroups.get(position).winter.full = true;
                                                System.out.println("sam the c total is " + custom_ageGroups.get(position).winter.famount);
                                                // The local grand total adds the running checkout
                                                // total, its own previous value and the session
                                                // price; famount must parse as a number or
                                                // parseFloat throws.
                                                intGrandTotal = total_checkout_amount + intGrandTotal + Float.parseFloat(custom_ageGroups.get(position).winter.famount);
                                                SharedPre.clearKey(context, " concat_invoice_id");
                                                SharedPre.clearKey(context, "concat_amount");

                                                // The first pick starts all three strings with this
                                                // session's ids; a later pick resets the invoice
                                                // string to this session's id alone, since earlier
                                                // ids live on in the stored list.
                                                if (Helper.strConcateInvoiceId == null) {
                                                    Helper.strConcateInvoiceId = "," + custom_ageGroups.get(position).winter.id;
                                                    strConcateTeamID = "," + custom_ageGroups.get(position).winter.teamId;
                                                    strConcateCoachID = "," + custom_ageGroups.get(position).winter.coachId;
                                                } else {
                                                    Helper.strConcateInvoiceId = "";
                                                    Helper.strConcateInvoiceId = Helper.strConcateInvoiceId.concat("," + custom_ageGroups.get(position).winter.id);
                                                    Log.e("winter: ", custom_ageGroups.get(position).winter.teamId + "");
                                                    // The team id can arrive as the text "null"; it is
                                                    // then saved as "0" rather than as ",null".
                                                    if ("null".equals(custom_ageGroups.get(position).winter.teamId)) {
                                                        strConcateTeamID = "0";

                                                    } else {
                                                        strConcateTeamID = "," + custom_ageGroups.get(position).winter.teamId;
                                                    }
                                                    if (custom_ageGroups.get(position).winter.coachId.equals("null")) {
                                                        strConcateCoachID = ("0");
                                                    } else {
                                                        strConcateCoachID = "," + custom_ageGroups.get(position).winter.coachId;
                                                    }

                                                }


                                                // Merge into the stored list: a stored ",12" with
                                                // current ",15" is saved as ",12,,15", while a null
                                                // or one-character stored value is replaced by
                                                // ",15".
                                                String joined_tran_id_k =  SharedPre.getConcatInvoiceId(context);
                                                if(joined_tran_id_k != null && joined_tran_id_k.length()>1)
                                                {
                                                    joined_tran_id_k += "," + Helper.strConcateInvoiceId;
                                                }
                                                else {
                                                    joined_tran_id_k = Helper.strConcateInvoiceId;
                                                }
                                                SharedPre.setConcatInvoiceId(context, joined_tran_id_k);

                                                SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                                                SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                                                SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                                                SharedPre.saveToChildInfo(context, "id", id);
                                                System.out.println("sam the joined train id are " + Helper.strConcateInvoiceId);
                                                // Only non-full members get the date list, since
                                                // only they choose a session date from the spinner.
                                                if (!SharedPre.getMembershipType(context).equals("full_member")) {
                                                    getAllDatesWithTrainingId(custom_ageGroups.get(position).winter.id);
                                                }

                                                // The checkout item carries the position and winter
                                                // Name, which the deselect and erase paths match to
                                                // remove it again.
                                                ExampleAvailableTrainingSessionActivity.AddItemsToCheckOut(custom_ageGroups.get(position).id,
                                                        custom_ageGroups.get(position).winter.termId,
                                                        custom_ageGroups.get(position).winter.title,
                                                        custom_ageGroups.get(position).winter.famount,
                                                        position,
                                                        custom_ageGroups.get(position).winter.id, custom_ageGroups.get(position).winter.teamId
                                                        , custom_ageGroups.get(position).winter.coachId,custom_ageGroups.get(position).winter.Name);

                                              // The session price goes into the static total, e.g.
                                              // 10.00 plus "4.50" gives 14.50.
                                              total_checkout_amount=total_checkout_amount+Float.parseFloat(custom_ageGroups.get(position).winter.famount);

                                                // The same total is mirrored into Helper and the
                                                // payment activity so those screens can read it
                                                // without extras.
                                                Helper.total_checkout_amount1 = total_checkout_amount;
                                                Log.e("t_amount ", total_checkout_amount + "");
                                                PaymentTrainingActivity.amount = total_checkout_amount;

                                                st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
                                                total_check_fees.setText("£" + st_total_checkout_amount);
                                                notifyDataSetChanged();
                                            }
                                        });
                                ab.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                            }
                                        });
                                // Cancel does nothing, so the pick, totals and id strings stay as
                                // they were.
                                ab.show();
                            }
                        } else {
                            // The rows of this list are reset and their picks leave the checkout
                            // and its total; the clicked session then goes in as on a confirmed
                            // pick. The id strings and SharedPre values are left as they are.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Do you want to Erase previous selections?");
                            builder.setMessage("just Because You are one select One AgeGroup's Payment at time. ");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /// clear all previous
                                    resetData();
                                    // Every checkout item with this session's Name is removed
                                    // whatever its position, walking backwards so index removal
                                    // does not skip items.
                                    for (int i = ExampleAvailableTrainingSessionActivity.checkOutItemses.size() - 1; i >= 0; i--) {
                                        CheckOutItems item = ExampleAvailableTrainingSessionActivity.checkOutItemses.get(i);
                                        if (item.getName().equals(custom_ageGroups.get(position).winter.Name)) {
                                            ExampleAvailableTrainingSessionActivity.RemoveCheckOut(i, item.getPosition(), item.getName());
                                        }
                                    }

                                    if (custom_ageGroups.get(position).winter.full) {
                                        if (SharedPre.getMembershipType(context).equals("full_member")) {
                                            holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                                        }
                                        Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The clicked session's group becomes the current one, so
                                        // later clicks inside it take the normal pick path.
                                        id = custom_ageGroups.get(position).id;
                                        custom_ageGroups.get(position).winter.full = true;
                                        ExampleAvailableTrainingSessionActivity.AddItemsToCheckOut(custom_ageGroups.get(position).id,
                                                custom_ageGroups.get(position).winter.termId, custom_ageGroups.get(position).winter.title,
                                                custom_ageGroups.get(position).winter.famount, position, custom_ageGroups.get(position).winter.id,
                                                custom_ageGroups.get(position).winter.teamId, custom_ageGroups.get(position).winter.coachId, custom_ageGroups.get(position).winter.Name);
                                        total_checkout_amount = total_checkout_amount + Float.parseFloat(custom_ageGroups.get(position).winter.famount);
                                        // One chained assignment gives Helper and the payment
                                        // activity the same new total.
                                        Helper.total_checkout_amount1 = PaymentTrainingActivity.amount = total_checkout_amount;
                                        total_check_fees.setText("£" + String.format("%.2f", total_checkout_amount));
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    }
                });
            }
        }
        else if(custom_ageGroups.get(position).flag == 4){
            // The spinner listener is set again each time a flag-4 row binds; the newest listener
            // replaces any earlier one.
            spinnerDateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // The position and id parameters here shadow the adapter's position and id field,
                // so they refer to the spinner item.
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    TextView txt_id = (TextView) view.findViewById(R.id.txt_id);

                    TextView txt_date = (TextView) view.findViewById(R.id.txt_date);

                    // The selected item view must contain a txt_id view; its text is saved as
                    // date_id for the payment step.
                    SharedPre.saveToChildInfo(context, "date_id", txt_id.getText().toString());

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            submitTrainingFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting needs at least one item in the shared checkout list; otherwise
                    // only the alert is shown.
                    if (ExampleAvailableTrainingSessionActivity.checkOutItemses.size() > 0) {

                        if (cardless == 1) {
                            SharedPre.setMemberShipAmount(context, strMembershipFess);
                            SharedPre.setMemberShipDesc(context, strMembershipDesc);
                            // The cardless path passes the raw constructor response and register
                            // value and does not save the id strings.
                            Intent intent = new Intent(context, SubscrioptionFinalPage.class);
                            intent.putExtra("data", response);
                            intent.putExtra("register", register);
                            context.startActivity(intent);

                        } else {

                            Intent intent = new Intent(context, PaymentTrainingActivity.class);
                            intent.putExtra("id", id);
                            // The list goes as a Serializable extra, so each entry must serialize
                            // when the intent is sent.
                            intent.putExtra("data", custom_ageGroups);
                            intent.putExtra("strMemberFees", strMembershipFess);
                            intent.putExtra("strMembershipDesc", strMembershipDesc);
                            System.out.println("sam the final join "+Helper.strConcateInvoiceId);

                            // Each pick has already merged its id into the stored list; only an
                            // empty one takes the current string.
                            String joined_tran_id_k =  SharedPre.getConcatInvoiceId(context);

                            if(joined_tran_id_k.length()<=1)
                            {
                                joined_tran_id_k = Helper.strConcateInvoiceId;
                            }

                            SharedPre.setConcatInvoiceId(context, joined_tran_id_k);
                            // The id strings and the current group id are saved just before the
                            // payment page starts, so it reads the latest pick.
                            SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                            SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                            SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                            SharedPre.saveToChildInfo(context, "id", id);
                            context.startActivity(intent);

                        }
                    } else {
                        // The dialog cannot be dismissed by tapping outside; only its OK text
                        // closes it.
                        showAlertDialogs1(context, "Please make a selection", "You must select at least one traning session before you can continue");
                        Log.e(TAG, "Toast");
                    }
                }
            });
        }
        return view;
    }

    /**
     * Does what the flag-4 submit button does, but also finishes the current screen after starting
     * the next one, so the context must be an Activity.
     */
    public void getTask() {
        if (ExampleAvailableTrainingSessionActivity.checkOutItemses.size() > 0) {
            if (cardless == 1) {
                SharedPre.setMemberShipAmount(context, strMembershipFess);
                SharedPre.setMemberShipDesc(context, strMembershipDesc);
                Intent intent = new Intent(context, SubscrioptionFinalPage.class);
                intent.putExtra("data", response);
                intent.putExtra("register", register);
                context.startActivity(intent);
                ((Activity)context).finish();

            } else {

                Intent intent = new Intent(context, PaymentTrainingActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("data", custom_ageGroups);
                intent.putExtra("strMemberFees", strMembershipFess);
                intent.putExtra("strMembershipDesc", strMembershipDesc);
                System.out.println("sam the final join "+Helper.strConcateInvoiceId);

                // Each pick has already merged its id into the stored list; only an empty one
                // takes the current string.
                String joined_tran_id_k =  SharedPre.getConcatInvoiceId(context);
                if(joined_tran_id_k.length()<=1)
                {
                    joined_tran_id_k = Helper.strConcateInvoiceId;
                }

                // Saved before the activity is started and this screen finished, matching the
                // submit button's order.
                SharedPre.setConcatInvoiceId(context, joined_tran_id_k);
                SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                SharedPre.saveToChildInfo(context, "id", id);
                context.startActivity(intent);
                ((Activity)context).finish();

            }
        } else {
            // With an empty checkout nothing is saved and the screen stays open.
            showAlertDialogs1(context, "Please make a selection", "You must select at least one traning session before you can continue");
            Log.e(TAG, "Toast");
        }
    }

    /**
     * Posts training_id and fills dateWithTrainingIds with the returned id/date pairs, in place of
     * the dates of the session picked before. If the response cannot be parsed, the spinner keeps
     * its previous adapter.
     */
    public void getAllDatesWithTrainingId(final String training_id) {
        Log.e(TAG, "URL : " + "https://www.sportsclub.example/api/index.php/v1_test_2/get_training_by");
        // The training id goes in the POST form body built by getParams, not in the query string.
        stringRequest = new StringRequest(Request.Method.POST, "https://www.sportsclub.example/api/index.php/v1_test_2/get_training_by", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "date list :" + response);
                try {
                    JSONObject jsonobj = new JSONObject(response);
                    JSONArray jsonarray = jsonobj.getJSONArray("data");
                    // Cleared only after the response parses as an object holding a "data" array,
                    // so a malformed response keeps the previous dates.
                    dateWithTrainingIds.clear();

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        dateWithTrainingIds.add(new DateWithTrainingId(jsonobject.getString("id"),jsonobject.getString("date")));
                    }
                    // A new adapter is built for each response instead of notifying the old one.
                    dateWithTrainingAdapter = new DateWithTrainingAdapter(context, dateWithTrainingIds);
                    spinnerDateList.setAdapter(dateWithTrainingAdapter);

                } catch (JSONException j) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the spinner keeps whatever dates it had before.
                Log.e("Response", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("training_id", training_id);
                return params;

            }
        };
        // Caching is switched off so each pick asks the server for current dates instead of a
        // stored answer.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

    /**
     * Clears full and concession on every session row, so every session in the list shows as
     * unpicked; heading and other rows are left alone.
     */
    private void resetData() {
        for (AllCustomAgeGroup ageGroup : custom_ageGroups) {
            if (ageGroup.flag==2) {
                ageGroup.winter.full = false;
                ageGroup.winter.concession = false;
                // The redraw is requested once per cleared session row.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts session rows of the current group id that are picked or marked concession; an id of
     * "" matches only entries whose id is also "".
     */
    private int getCounts(ArrayList<AllCustomAgeGroup> agelist) {
        int count = 0;
        for (AllCustomAgeGroup ageGroup : agelist) {
            if (ageGroup.flag == 2)
                if (ageGroup.id.equals(id) && (ageGroup.winter.concession || ageGroup.winter.full)) {

                    count = count + 1;
                }

        }
        return count;
    }

    /**
     * Fetches dates for a training id with the async HTTP client and hands a JSON object response
     * to setJsonData.
     */
    private void setData(final String training_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("training_id", training_id);
        client.post(context, "https://www.sportsclub.example/api/index.php/v1_test_2/get_training_by", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("TAG", "onSuccess JSONObject:" + response);
                System.out.println("sam the train url have this " + response);
                // The old saved response is cleared before the new one is stored under the same
                // key.
                SharedPre.clearKey(context, "get_training_by");
                SharedPre.saveToChildInfo(context, "get_training_by", response + "");
                setJsonData(response.toString());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failures are only logged; the spinner and saved response are left unchanged.
                Log.e(TAG, "" + throwable.getMessage());

            }
        });
        Log.e(TAG, "URL:" + "https://www.sportsclub.example/api/index.php/v1_test_2/get_training_by" + "?" + requestParams);
    }

    /**
     * Rebuilds the spinner's date list from the "data" array of the response.
     */
    private void setJsonData(String response) {
        try {
            // Only the date list is cleared here; spinnerIDArrayList keeps growing across calls.
            spinnerArrayList.clear();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            System.out.println("sam the sep data are " + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                spinnerArrayList.add(object.getString("date"));
                spinnerIDArrayList.add(object.getString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is set even after a parse error, so the spinner shows the dates read before
        // the failure, or none.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDateList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        System.out.println("sam the sep array data are " + spinnerArrayList);
    }
    /**
     * Caches each row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        LinearLayout ll_header;
        LinearLayout ll_title;
        TextView txtName;
        LinearLayout ll_row;
        TextView txt_Title;
        TextView submit;
        TextView txt_full;
    }
    /**
     * Shows a titleless alert built from layout_alert_dialog with the given title and message.
     */
    public void showAlertDialogs1(Context context, String title, String message) {
        final Dialog alertDialogs = new Dialog(context);
        alertDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogs.setContentView(R.layout.layout_alert_dialog);

        TextView altTitle = (TextView) alertDialogs.findViewById(R.id.txtaltTitle);
        TextView altmsg = (TextView) alertDialogs.findViewById(R.id.txtaltmsg);
        TextView altok = (TextView) alertDialogs.findViewById(R.id.txtaltok);

        altTitle.setText(title);
        altmsg.setText(message);
        // Not cancelable, so back presses and outside taps are ignored and only the OK text closes
        // it.
        alertDialogs.setCancelable(false);
        altok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogs.dismiss();
            }
        });
        alertDialogs.show();
    }


}
