/*
 * Builds the rows of a training-session booking list and turns taps on a session's fee into
 * checkout selections. Each row's flag picks what shows: 1 shows an age group header, 2 shows a
 * session's title and fee, and 0, 3 and 4 show nothing, though a flag 4 row wires the screen's
 * date spinner and submit button. Confirming a session marks it full, adds it to
 * AvailableTrainingSessionActivity's static checkout list, adds its fee to the static running
 * total, and stores comma-joined ids through SharedPre. For non-full members it also fetches that
 * session's dates over HTTP into the spinner. The field id holds the one age group with
 * selections, and tapping a session from another group first asks to erase the earlier picks;
 * submit then opens the subscription page for cardless accounts or the payment page otherwise.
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
import com.org.regentparkfc.AvailableTrainingSessionActivity;
import com.org.regentparkfc.PaymentTrainingActivity;
import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscrioptionFinalPage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.CustomAgeGroup;
import models.DateWithTrainingId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;

public class AgeGroupAdapter extends BaseAdapter {

    private static final String TAG = AgeGroupAdapter.class.getName();
    /**
     * Rows in display order; id groups sessions by age group, and only flag 2 rows have their
     * trainingSessions read.
     */
    ArrayList<CustomAgeGroup> custom_ageGroups = new ArrayList<CustomAgeGroup>();
    Context context;
    /**
     * Running checkout total, static so it is shared by every adapter instance; each confirmed
     * pick adds the session's fee, and each bind prints it with two decimals into
     * total_check_fees.
     */
    public static float total_checkout_amount = 0;
    String st_total_checkout_amount;
    /**
     * Age group id of the current selection; the empty string means nothing is picked yet, and a
     * tap in a different age group while it is set brings up the erase prompt.
     */
    String id = "";
    TextView txtSubmitTraining;
    /**
     * Separate running sum changed by pick and deselect; here it is only formatted into
     * strGrandTotal.
     */
    double intGrandTotal = 0.00;
    String strGrandTotal = "0.00";
    TextView total_check_fees;
    /**
     * Membership fee and description handed on at submit; they stay "0.00" unless a full member's
     * newly inflated row copies them from item 0.
     */
    String strMembershipFess = "0.00";
    String strMembershipDesc = "0.00";
    RequestQueue mVolleyQueue;
    /**
     * Comma-prefixed team and coach ids of the last pick, e.g. team 4 gives ",4", written to
     * SharedPre on each pick and again at submit.
     */
    String strConcateTeamID;
    String strConcateCoachID;
    String strConcateTrainingID;
    StringRequest stringRequest;
    /**
     * Dates of the picked session as parsed from the last date request; cleared and refilled on
     * each answer.
     */
    ArrayList<DateWithTrainingId> dateWithTrainingIds;
    DateWithTrainingAdapter dateWithTrainingAdapter;
    Spinner spinnerDateList;
    /**
     * Date strings and their ids filled in step by setJsonData, so the same index refers to the
     * same date.
     */
    ArrayList<String> spinnerArrayList = new ArrayList<>();
    ArrayList<String> spinnerIDArrayList = new ArrayList<>();
    int intTotalData;
    boolean clicked = false;
    /**
     * Taken from the response JSON's "cardless" field; 1 routes submit to the subscription page,
     * and any other value, including the default 0 when parsing fails, routes it to payment.
     */
    int cardless = 0;

    /**
     * Raw server JSON and registration string, passed unchanged to the subscription page at
     * submit.
     */
    String response;
    String register;

    /**
     * Ties the list to the screen's date spinner, submit button and total label, and opens a
     * Volley queue for date requests. response must be a JSON object with an integer "cardless";
     * if not, the exception is printed and cardless stays 0.
     */
    public AgeGroupAdapter(Context context, ArrayList<CustomAgeGroup> custom_ageGroups, Spinner spinnerDateList, TextView txtSubmitTraining, TextView total_check_fees, String response, String register) {
        this.context = context;
        this.custom_ageGroups = custom_ageGroups;
        this.spinnerDateList = spinnerDateList;
        this.txtSubmitTraining = txtSubmitTraining;
        this.intTotalData = custom_ageGroups.size();
        this.total_check_fees = total_check_fees;
        mVolleyQueue = Volley.newRequestQueue(context);
        this.response = response;
        this.register = register;
        dateWithTrainingIds = new ArrayList<>();

        try {
            JSONObject res = new JSONObject(response);
            cardless = res.getInt("cardless");

            Log.e(TAG, "AgeGroupAdapter: " + cardless);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Lighter constructor that keeps only the context, list and count; the spinner, submit button,
     * total label and request queue stay null, cardless stays 0 and id stays empty.
     */
    public AgeGroupAdapter(Context context, ArrayList<CustomAgeGroup> custom_ageGroups, String adapttertype) {
        this.context = context;
        this.custom_ageGroups = custom_ageGroups;
        this.intTotalData = custom_ageGroups.size();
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
        // Row ids are list positions, so they change if the list is reordered.
        return position;
    }

    /**
     * Inflates or reuses a row, shows the parts its flag selects and refreshes the total label.
     * For flag 2 and 4 rows it attaches the handlers that drive selection and submit; these
     * capture position and holder, so a tap acts on the list item at that position.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view keeps its holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.layout_agegroup_raw, parent, false);
            holder.ll_header = (LinearLayout) convertView.findViewById(R.id.ll_header);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txt_Title = (TextView) convertView.findViewById(R.id.txt_Title);
            holder.txt_full = (TextView) convertView.findViewById(R.id.txt_full);

            // Membership fee and description come from the first list item, and only while a row
            // is newly inflated for a full member; otherwise the fields keep their current values.
            if (SharedPre.getMembershipType(context) != null && SharedPre.getMembershipType(context).equals("full_member")) {
                strMembershipDesc = custom_ageGroups.get(0).membershipDesc;
                strMembershipFess = custom_ageGroups.get(0).membershipamount;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Flags 0, 3 and 4 hide every part of the row, 1 shows the header and title areas, and 2
        // shows only the session row. Each case sets all three views because a recycled view may
        // still show another flag's layout.
        if (custom_ageGroups.get(position).flag == 0) {
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.GONE);
        }

        if (custom_ageGroups.get(position).flag == 1) {
            holder.ll_header.setVisibility(View.VISIBLE);
            if (SharedPre.getMembershipType(context) != null) {
                if (SharedPre.getMembershipType(context).equals("full_member")) {
                }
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
        } else if (custom_ageGroups.get(position).flag == 4) {
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_row.setVisibility(View.GONE);
        }

        // Reprinted on every bind so any notifyDataSetChanged shows the latest total; e.g. 12.5
        // becomes "£12.50".
        st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
        total_check_fees.setText("£" + st_total_checkout_amount);

        // Header rows show the age group name; session rows show title and fee, and the fee view
        // also serves as the select button.
        if (custom_ageGroups.get(position).flag == 1) {
            holder.txtName.setText(custom_ageGroups.get(position).name);
        } else if (custom_ageGroups.get(position).flag == 2) {
            holder.txt_Title.setText(custom_ageGroups.get(position).trainingSessions.title);
            holder.txt_full.setText(("£") + custom_ageGroups.get(position).trainingSessions.famount);
            // The two membership checks cover both cases, so a full session gets layout_select and
            // any other gets layout_login whatever the membership type.
            if (custom_ageGroups.get(position).trainingSessions.full) {
                if ("full_member".equals(SharedPre.getMembershipType(context))) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                }
                if (!"full_member".equals(SharedPre.getMembershipType(context))) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                }
                // The tag records the state seen at this bind together with the position; the
                // click handler compares it to decide whether to strip this session's ids first.
                holder.txt_full.setTag("layout_select" + position);
                System.out.println("alex the tag is SELECT is " + holder.txt_full.getTag());
            } else {
                holder.txt_full.setTag("layout_accept" + position);
                System.out.println("alex the tag is accept is " + holder.txt_full.getTag());
                if ("full_member".equals(SharedPre.getMembershipType(context))) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                }
                if (!"full_member".equals(SharedPre.getMembershipType(context))) {
                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                }
            }
            // Only sessions that are not yet selected get a click handler
            if (!custom_ageGroups.get(position).trainingSessions.full) {
                holder.txt_full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.println("alex the joined train after id are " + Helper.strConcateInvoiceId);
                        System.out.println("alex the joined train after team id are " + strConcateTeamID);
                        System.out.println("alex the joined train after team id are " + strConcateCoachID);

                        // When the last bind saw this session as full, its ids are stripped from
                        // the joined strings first; e.g. ",12,15" loses ",15" for session 15 and
                        // becomes ",12".
                        if (holder.txt_full.getTag().equals("layout_select" + position)) {

                            if (Helper.strConcateInvoiceId != null) {
                                Helper.strConcateInvoiceId = Helper.strConcateInvoiceId.replace("," + custom_ageGroups.get(position).trainingSessions.id, "");
                                strConcateTeamID = strConcateTeamID.replace("," + custom_ageGroups.get(position).trainingSessions.team_id, "");
                                strConcateCoachID = strConcateCoachID.replace("," + custom_ageGroups.get(position).trainingSessions.coach_id, "");
                            } else {
                                // Nothing has been joined yet, so there is nothing to strip.
                                Helper.strConcateInvoiceId = "";
                                strConcateTeamID = "";
                                strConcateCoachID = "";
                            }
                            // The stored invoice list grows by appending the current joined string
                            // after a comma when it holds more than one character; otherwise the
                            // current string replaces it.
                            String strCInv = SharedPre.getConcatInvoiceId(context);
                            if (strCInv.length() > 1) {
                                strCInv = strCInv + "," + Helper.strConcateInvoiceId;
                            } else {
                                strCInv = Helper.strConcateInvoiceId;
                            }
                            SharedPre.setConcatInvoiceId(context, strCInv);

                            // Saves the current age group id and the joined ids under the same
                            // child info keys that a pick and submit write.
                            SharedPre.saveToChildInfo(context, "id", id);
                            SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                            SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                            SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);

                        }

                        // A non-empty id from another age group means selections exist elsewhere,
                        // so the user must confirm erasing them before this session is taken;
                        // Cancel leaves everything as it was.
                        if (!id.equals("") && !id.equals(custom_ageGroups.get(position).id)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("Do you want to Erase previous selections?");
                            alertDialog.setMessage("just Because You are one select One AgeGroup's Payment at time. ");

                            alertDialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears full and concession on every session row of
                                            // every age group.
                                            resetData();
                                            if (custom_ageGroups.get(position).trainingSessions.full) {
                                                if ("full_member".equals(SharedPre.getMembershipType(context))) {
                                                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                                                }
                                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                                            } else {
                                                // resetData has just cleared full on every session
                                                // row, so this records the new age group and marks
                                                // the clicked session. As on a confirmed pick, it
                                                // replaces the erased one in the checkout and total.
                                                id = custom_ageGroups.get(position).id;
                                                custom_ageGroups.get(position).trainingSessions.full = true;
                                                AvailableTrainingSessionActivity.AddItemsToCheckOut(id, custom_ageGroups.get(position).trainingSessions.term_id,
                                                        custom_ageGroups.get(position).trainingSessions.title, custom_ageGroups.get(position).trainingSessions.famount,
                                                        position, custom_ageGroups.get(position).trainingSessions.id,
                                                        custom_ageGroups.get(position).trainingSessions.team_id, custom_ageGroups.get(position).trainingSessions.coach_id);
                                                // The fee string is parsed as a float; a non-numeric
                                                // fee throws NumberFormatException inside the dialog
                                                // handler.
                                                total_checkout_amount = total_checkout_amount + Float.parseFloat(custom_ageGroups.get(position).trainingSessions.famount);
                                                // The total is copied into Helper and the payment
                                                // screen's static field so both match the label.
                                                Helper.total_checkout_amount1 = PaymentTrainingActivity.amount = total_checkout_amount;
                                                total_check_fees.setText("£" + String.format("%.2f", total_checkout_amount));
                                                // Only non-full members get the date spinner filled
                                                // for the chosen session.
                                                if (!"full_member".equals(SharedPre.getMembershipType(context))) {
                                                    getAllDatesWithTrainingId(custom_ageGroups.get(position).trainingSessions.id);
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });

                            alertDialog.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                            alertDialog.show();
                        } else {

                            // full can be true here when the session was picked after this
                            // listener was attached. Clicking again deselects it, takes its fee
                            // off intGrandTotal and takes it out of the checkout and its total.
                            if (custom_ageGroups.get(position).trainingSessions.full) {
                                if ("full_member".equals(SharedPre.getMembershipType(context))) {
                                    holder.txt_full.setBackgroundResource(R.drawable.layout_login);
                                }
                                // Stores the session's age group id before the deselect.
                                SharedPre.saveToChildInfo(context, "age_group_id", "" + custom_ageGroups.get(position).trainingSessions.age_group_id);

                                custom_ageGroups.get(position).trainingSessions.full = false;
                                // Walks backwards so removing an entry does not shift the indexes
                                // still to be checked; every checkout entry recorded for this
                                // position is removed.
                                for (int i = AvailableTrainingSessionActivity.checkOutItemses.size() - 1; i >= 0; i--) {
                                    if (AvailableTrainingSessionActivity.checkOutItemses.get(i).getPosition() == position) {
                                        AvailableTrainingSessionActivity.RemoveCheckOut(i, position);
                                    }
                                }
                                System.out.println("alex the disbale minus is " + custom_ageGroups.get(position).trainingSessions.famount);
                                // Clamped so the sum does not stay below one; e.g. 7.00 minus a
                                // 7.50 fee gives -0.50, which becomes 0, and a result of 0.50 also
                                // becomes 0.
                                intGrandTotal = intGrandTotal - Double.parseDouble(custom_ageGroups.get(position).trainingSessions.famount);
                                if (intGrandTotal < 1) {
                                    intGrandTotal = 0;
                                }
                                strGrandTotal = String.format("%.2f", intGrandTotal);

                                System.out.println();
                                // Rebinding turns the fee view back to the accept tag and
                                // layout_login background.
                                notifyDataSetChanged();

                            } else {
                                // Unselected session: a confirmation dialog shows its title and
                                // fee, and only OK selects it.
                                LayoutInflater layoutInflater = LayoutInflater.from(context);
                                View promptView = layoutInflater.inflate(R.layout.custom_dialog, null, false);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setView(promptView);
                                TextView dialogcst_tvdescription = promptView.findViewById(R.id.dialogcst_tvdescription);
                                TextView dialogtv_famount = promptView.findViewById(R.id.dialogtv_famount);
                                dialogcst_tvdescription.setText(custom_ageGroups.get(position).trainingSessions.title);
                                dialogtv_famount.setText("£" + custom_ageGroups.get(position).trainingSessions.famount);

                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                id = custom_ageGroups.get(position).id;
                                                custom_ageGroups.get(position).trainingSessions.full = true;
                                                System.out.println("alex the c total is " + custom_ageGroups.get(position).trainingSessions.famount);
                                                // Adds the running checkout total as well as the
                                                // fee; e.g. total 10, grand 0 and fee 5 give 15.
                                                intGrandTotal = total_checkout_amount + intGrandTotal + Float.parseFloat(custom_ageGroups.get(position).trainingSessions.famount);
                                                // Clears two stored keys before the invoice list is
                                                // rebuilt below.
                                                SharedPre.clearKey(context, " concat_invoice_id");
                                                SharedPre.clearKey(context, "concat_amount");

                                                // Both branches leave only this session's ids in the
                                                // joined strings, e.g. session 7 gives ",7"; in the
                                                // else branch a null team or coach id is kept as "0"
                                                // with no comma.
                                                if (Helper.strConcateInvoiceId == null) {
                                                    Helper.strConcateInvoiceId = "," + custom_ageGroups.get(position).trainingSessions.id;
                                                    strConcateTeamID = "," + custom_ageGroups.get(position).trainingSessions.team_id;
                                                    strConcateCoachID = "," + custom_ageGroups.get(position).trainingSessions.coach_id;
                                                } else {
                                                    Helper.strConcateInvoiceId = "";
                                                    Helper.strConcateInvoiceId = Helper.strConcateInvoiceId.concat("," + custom_ageGroups.get(position).trainingSessions.id);
                                                    if (custom_ageGroups.get(position).trainingSessions.team_id == null) {
                                                        strConcateTeamID = "0";
                                                    } else {
                                                        strConcateTeamID = "," + custom_ageGroups.get(position).trainingSessions.team_id;
                                                    }
                                                    if (custom_ageGroups.get(position).trainingSessions.coach_id == null) {
                                                        strConcateCoachID = "0";
                                                    } else {
                                                        strConcateCoachID = "," + custom_ageGroups.get(position).trainingSessions.coach_id;
                                                    }
                                                }

                                                // A null or one-character stored list is replaced by
                                                // the current joined string; a longer one gets it
                                                // appended after a comma.
                                                String strCInv = SharedPre.getConcatInvoiceId(context);
                                                if (strCInv != null) {
                                                    if (strCInv.length() > 1) {
                                                        strCInv = strCInv + "," + Helper.strConcateInvoiceId;
                                                    } else {
                                                        strCInv = Helper.strConcateInvoiceId;
                                                    }
                                                } else {
                                                    strCInv = Helper.strConcateInvoiceId;
                                                }
                                                SharedPre.setConcatInvoiceId(context, strCInv);

                                                SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                                                // Null coach or training ids are saved as "0" so the
                                                // stored value is not null.
                                                if (strConcateCoachID == null) {
                                                    SharedPre.saveToChildInfo(context, "coach_id", "0");
                                                } else {
                                                    SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                                                }
                                                if (strConcateTrainingID == null) {
                                                    SharedPre.saveToChildInfo(context, "training_id", "0");
                                                } else {
                                                    SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                                                }
                                                SharedPre.saveToChildInfo(context, "id", id);

                                                System.out.println("alex the joined train id are " + Helper.strConcateInvoiceId);

                                                if (!"full_member".equals(SharedPre.getMembershipType(context))) {
                                                    getAllDatesWithTrainingId(custom_ageGroups.get(position).trainingSessions.id);
                                                }

                                                Log.e("onClick: ", custom_ageGroups.get(position).id + "");
                                                Log.e("onClick: ", custom_ageGroups.get(position).trainingSessions.title + "");
                                                Log.e("onClick: ", custom_ageGroups.get(position).trainingSessions.famount + "");
                                                Log.e("onClick: ", position + "");
                                                Log.e("onClick: ", custom_ageGroups.get(position).trainingSessions.id + "");

                                                // The entry records the position so the deselect
                                                // loop can find and remove it later; the coach
                                                // argument is the comma-prefixed joined string.
                                                AvailableTrainingSessionActivity.AddItemsToCheckOut(id,
                                                        custom_ageGroups.get(position).trainingSessions.term_id,
                                                        custom_ageGroups.get(position).trainingSessions.title,
                                                        custom_ageGroups.get(position).trainingSessions.famount,
                                                        position, custom_ageGroups.get(position).trainingSessions.id,
                                                        custom_ageGroups.get(position).trainingSessions.team_id,
                                                        strConcateCoachID);
                                                // The fee is added to the static total and mirrored
                                                // into Helper and the payment screen, so all three
                                                // agree with the label.
                                                total_checkout_amount = total_checkout_amount + Float.parseFloat(custom_ageGroups.get(position).trainingSessions.famount);
                                                Helper.total_checkout_amount1 = total_checkout_amount;
                                                Log.e("t_amount ", total_checkout_amount + "");
                                                PaymentTrainingActivity.amount = total_checkout_amount;

                                                st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
                                                total_check_fees.setText("£" + st_total_checkout_amount);
                                                // Rebinding switches the fee view to the select tag
                                                // and layout_select background.
                                                notifyDataSetChanged();
                                            }
                                        });
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                builder.show();
                            }

                        }
                    }
                });
            }
        } else if (custom_ageGroups.get(position).flag == 3) {

        } else if (custom_ageGroups.get(position).flag == 4) {

            // Flag 4 rows are invisible but carry the screen-level wiring; each bind of such a row
            // replaces the previous listeners on the spinner and the submit button.
            spinnerDateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the id shown in the selected item's txt_id view and saves it as
                    // date_id.
                    TextView txt_id = view.findViewById(R.id.txt_id);
                    TextView txt_date = view.findViewById(R.id.txt_date);
                    SharedPre.saveToChildInfo(context, "date_id", txt_id.getText().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            txtSubmitTraining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Submitting needs at least one checkout entry; with none, a dialog asks for a
                    // selection.
                    if (AvailableTrainingSessionActivity.checkOutItemses.size() > 0) {

                        // For cardless accounts the membership fee and description are stored and
                        // the raw response goes to the subscription page.
                        if (cardless == 1) {

                            SharedPre.setMemberShipAmount(context, strMembershipFess);
                            SharedPre.setMemberShipDesc(context, strMembershipDesc);

                            // The context must be an Activity, since it is cast to finish the
                            // current screen after the new one starts.
                            Intent intent = new Intent(context, SubscrioptionFinalPage.class);
                            intent.putExtra("data", response);
                            intent.putExtra("register", register);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            // The payment screen gets the selected age group id, the whole row
                            // list and the membership fields as extras.
                            Intent intent = new Intent(context, PaymentTrainingActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("data", custom_ageGroups);
                            intent.putExtra("strMemberFees", strMembershipFess);
                            intent.putExtra("strMembershipDesc", strMembershipDesc);

                            System.out.println("alex the final join " + Helper.strConcateInvoiceId);

                            // Each pick has already merged its id into the stored list; only an
                            // empty one takes the current string.
                            String strCInv1 = SharedPre.getConcatInvoiceId(context);
                            if (strCInv1.length() <= 1) {
                                strCInv1 = Helper.strConcateInvoiceId;
                            }

                            SharedPre.setConcatInvoiceId(context, strCInv1);
                            // Rewrites the joined ids and the age group id just before leaving the
                            // screen.
                            SharedPre.saveToChildInfo(context, "team_id", strConcateTeamID);
                            SharedPre.saveToChildInfo(context, "coach_id", strConcateCoachID);
                            SharedPre.saveToChildInfo(context, "training_id", strConcateTrainingID);
                            SharedPre.saveToChildInfo(context, "id", id);

                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }

                    } else {
                        // Title and body text of the custom dialog.
                        showAlertDialogs1(context, "Please make a selection", "You must select at least one traning session before you can continue");
                        Log.e(TAG, "Toast");
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Loads one training session's dates into the spinner as DateWithTrainingId items through a
     * DateWithTrainingAdapter.
     */
    public void getAllDatesWithTrainingId(final String training_id) {
        Log.e(TAG, "URL : " + "https://api.club.example/api/index.php/v1_test_2/get_training_by");

        // POSTs training_id as a form field with caching off. Each answer replaces the dates of the
        // session picked before.
        stringRequest = new StringRequest(Request.Method.POST, "https://api.club.example/api/index.php/v1_test_2/get_training_by", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "date list :" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a "data" array whose objects each have string "id" and "date"; a
                    // missing field ends the loop, the JSON error is swallowed, and the new
                    // adapter is not set.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    dateWithTrainingIds.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dateObject = jsonArray.getJSONObject(i);
                        dateWithTrainingIds.add(new DateWithTrainingId(dateObject.getString("id"), dateObject.getString("date")));
                    }
                    dateWithTrainingAdapter = new DateWithTrainingAdapter(context, dateWithTrainingIds);
                    spinnerDateList.setAdapter(dateWithTrainingAdapter);
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the spinner keeps its current items.
                Log.e("Response", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("training_id", training_id);
                return param;
            }
        };
        // Caching is off, so each pick fetches fresh dates.
        stringRequest.setShouldCache(false);
        mVolleyQueue.add(stringRequest);
    }

    /**
     * Unselects every session row across all age groups, clearing both full and concession, and
     * asks the list to rebind once for each such row.
     */
    private void resetData() {
        for (CustomAgeGroup customAgeGroup : custom_ageGroups) {
            if (customAgeGroup.flag == 2) {
                customAgeGroup.trainingSessions.full = false;
                customAgeGroup.trainingSessions.concession = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts session rows in the current age group that are marked full or concession; e.g. two
     * picked sessions in group id give 2, and rows of other groups are skipped.
     */
    private int getCounts(ArrayList<CustomAgeGroup> data) {
        int count = 0;
        for (CustomAgeGroup customAgeGroup : data) {
            if (customAgeGroup.flag == 2 && customAgeGroup.id.equals(id)) {
                if (customAgeGroup.trainingSessions.concession || customAgeGroup.trainingSessions.full) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    /**
     * Posts training_id with AsyncHttpClient to the same dates endpoint as
     * getAllDatesWithTrainingId, keeps the raw JSON in SharedPre under get_training_by, and fills
     * the spinner through setJsonData.
     */
    private void setData(String training_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("training_id", training_id);
        client.post(context, "https://api.club.example/api/index.php/v1_test_2/get_training_by", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                Log.e("TAG", "onSuccess JSONObject:" + responseObject);
                System.out.println("alex the train url have this " + responseObject);
                // The earlier copy is cleared before the new one is stored.
                SharedPre.clearKey(context, "get_training_by");
                SharedPre.saveToChildInfo(context, "get_training_by", responseObject + "");
                setJsonData(responseObject.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(TAG, "" + t.getMessage());
            }
        });
        Log.e(TAG, "URL:https://api.club.example/api/index.php/v1_test_2/get_training_by?" + params);
    }

    /**
     * Rebuilds the spinner with a plain ArrayAdapter of date strings in response order, while the
     * matching ids go to spinnerIDArrayList.
     */
    private void setJsonData(String strResopnse) {
        try {
            spinnerArrayList.clear();
            JSONObject jsonObject = new JSONObject(strResopnse);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            System.out.println("alex the sep data are " + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                spinnerArrayList.add(jsonObject1.getString("date"));
                spinnerIDArrayList.add(jsonObject1.getString("id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even when parsing fails, showing whichever dates were read before the
        // error.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDateList.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        System.out.println("alex the sep array data are " + spinnerArrayList);
    }

    //show dialog
    public void showAlertDialogs1(Context context, String message, String info) {
        final Dialog alertDialogs = new Dialog(context);
        alertDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogs.setContentView(R.layout.layout_alert_dialog);
        TextView txtTitle = (TextView) alertDialogs.findViewById(R.id.txtaltTitle);
        TextView txtmsg = (TextView) alertDialogs.findViewById(R.id.txtaltmsg);
        TextView txtaltok = (TextView) alertDialogs.findViewById(R.id.txtaltok);

        txtTitle.setText(message);
        txtmsg.setText(info);

        alertDialogs.setCancelable(false);

        txtaltok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogs.dismiss();
            }
        });
        alertDialogs.show();
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txtName, txt_Title, txt_full, submit;
        LinearLayout ll_header, ll_title, ll_row;
    }
}
