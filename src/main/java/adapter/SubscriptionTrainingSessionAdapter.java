/*
 * Shows training sessions as list rows of venue, day, time and amount, and lets the user pick
 * sessions for checkout. Tapping a row's amount opens a confirm dialog, and OK flags the session,
 * adds its amount to the static running total shown in the fee text view, passes its fields to
 * SubscriptionTrainingSeason.AddItemsToCheckOut, and stores joined descriptions, amounts, invoice
 * IDs and totals through SharedPre. Rows typed "user_removed" show an add image instead, and it
 * sends the session ID and user token to an update endpoint with AsyncHttpClient while a progress
 * dialog is shown.
 */
package adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscriptionTrainingSeason;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import models.CustomAgeGroup;
import models.SubsciptionTrainingList;

import utils.Helper;
import utils.SharedPre;

public class SubscriptionTrainingSessionAdapter extends BaseAdapter {
    Context context;
    int intListviewSize;
    ArrayList<SubsciptionTrainingList> subsciptionTrainingLists = new ArrayList<>();
    /**
     * Static, so the running total is shared by every instance of this adapter and outlives any
     * one of them; getView prints it into txt_membership_fees with two decimals, and each
     * confirmed pick adds to it.
     */
    public static float total_checkout_amount = 0;
    String st_total_checkout_amount;
    TextView txt_membership_fees;
    String strConcateDesc = "";
    String strConcateAmount = "";
    /**
     * Counts sessions confirmed through this instance; the value 1 marks the first pick, when the
     * leading newline prefix is trimmed from strLeagueDesc and strGrandTotal.
     */
    int countAddItem = 0;
    ListView listView;
    String strConcatAmounts = null;
    /**
     * Null until the first pick in this instance, then this instance's comma-separated session IDs
     * in pick order.
     */
    String strConcatIDs = null;
    String id = "";
    /**
     * Running total as a double; before each pick it is reloaded from the stored total, so picks
     * made elsewhere are included.
     */
    double intGrandTotal = 0.0;
    String strGrandTotal = "";
    String strMembershipFess = "0.00";
    String strLeagueDesc = "";


    /**
     * txtMembershipFees must be non-null, because getView writes the formatted total into it on
     * every row bind.
     */
    public SubscriptionTrainingSessionAdapter(Context context, ArrayList<SubsciptionTrainingList> subsciptionTrainingLists, TextView txtMembershipFees) {
        this.context = context;
        this.subsciptionTrainingLists = subsciptionTrainingLists;
        this.txt_membership_fees = txtMembershipFees;

    }

    /**
     * This constructor leaves the session list empty, so the adapter shows no rows; it appends the
     * stored membership description and amount to the given lists and seeds the stored session
     * total with that amount, while aGroups is not read.
     */
    public SubscriptionTrainingSessionAdapter(Context context, ArrayList<String> user_amount_arraylist, ArrayList<String> user_desc_arraylist, ArrayList<String> aGroups) {
        this.context = context;
        SharedPre.clearKey(context," user_desc_arraylist_cart");
        SharedPre.clearKey(context," user_amount_arraylist_cart");

        // The description is added even when the amount is null, so the description list can end
        // up one entry longer than the amount list.
        user_desc_arraylist.add(SharedPre.getMemberShipDesc(context));
        if(SharedPre.getMemberShipAmount(context)!=null){
            user_amount_arraylist.add(SharedPre.getMemberShipAmount(context));
            // intGrandTotal is still 0.0 here, so the stored total becomes the membership amount
            // alone, e.g. "25" gives "25.0"; the value must parse as a double, or the constructor
            // throws NumberFormatException.
            intGrandTotal=intGrandTotal+Double.parseDouble(SharedPre.getMemberShipAmount(context));

        }

        // Stored even when there is no membership amount, in which case it is "0.0", replacing any
        // total left from earlier picks.
        SharedPre.setTotalTrainigSessionAmount(context,String.valueOf(intGrandTotal));

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return subsciptionTrainingLists.size();
    }

    @Override
    public Object getItem(int position) {
        return subsciptionTrainingLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder kept in the
        // view's tag returns its child views without new findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_subcription_training_session_raw, parent, false);
            // The field keeps the list view of the most recently inflated row only.
            listView = (ListView) convertView.findViewById(R.id.listViewTraining);

            holder.listView = (ListView) convertView.findViewById(R.id.listViewTraining);
            holder.txtTitleDesc = (TextView) convertView.findViewById(R.id.txt_TitleDesc);
            holder.txtDay = (TextView) convertView.findViewById(R.id.txt_day);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_fullAmount);
            holder.viewDivider = convertView.findViewById(R.id.dividerMain);
            holder.txtAmount.setTag("not_selected");
            holder.linearLayoutHeader = (LinearLayout) convertView.findViewById(R.id.linearLayoutHeader);
            holder.linearLayoutll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
            holder.imgAddd=(ImageView)convertView.findViewById(R.id.imgAddd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shared total is redrawn on each row bind, so the fee text follows picks made through
        // any instance once a row is rebound.
        st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
        txt_membership_fees.setText( "£"+st_total_checkout_amount);

        holder.txtTitleDesc.setText(subsciptionTrainingLists.get(position).getVenues());

        holder.txtTime.setText(subsciptionTrainingLists.get(position).getTime());
        holder.txtDay.setText(subsciptionTrainingLists.get(position).getDays());
        holder.txtAmount.setText("£" + subsciptionTrainingLists.get(position).getFamount());


        // getType() must be non-null for each item; "user_removed" rows show only the add image,
        // all others only the tappable amount.
        if (subsciptionTrainingLists.get(position).getType().equalsIgnoreCase("user_removed")) {
            holder.imgAddd.setVisibility(View.VISIBLE);
            holder.txtAmount.setVisibility(View.GONE);
        } else {
            holder.imgAddd.setVisibility(View.GONE);
            holder.txtAmount.setVisibility(View.VISIBLE);
        }

        // The flag set on confirm chooses the selected background; the notifyDataSetChanged call
        // after a confirm rebinds rows so the change shows.
        if (subsciptionTrainingLists.get(position).isFlag()) {
            holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
        } else {
            holder.txtAmount.setBackgroundResource(R.drawable.layout_login);
        }
        // Listeners are set again on each bind so they capture this row's position, since a
        // recycled view would otherwise keep the position of the row it last showed.
        holder.imgAddd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row's ID to the update endpoint; the response handler only logs the
                // body, so the list and totals stay as they are after this tap.
                getResponse(subsciptionTrainingLists.get(position).getId());
            }
        });
        final ViewHolder finalHolder = holder;
        holder.txtAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog showing the session description and its amount to
                // two decimals, e.g. "7.5" shows as "£7.50".
                LayoutInflater li = LayoutInflater.from(context);
                View dialogView = li.inflate(R.layout.custom_dialog, null, false);
                AlertDialog.Builder finalDialog = new AlertDialog.Builder(context);
                finalDialog.setView(dialogView);
                TextView txtDescription = (TextView) dialogView.findViewById(R.id.dialogcst_tvdescription);
                TextView txtFAmount = (TextView) dialogView.findViewById(R.id.dialogtv_famount);
                System.out.println("sam the json holder have" + finalHolder.txtAmount.getBackground());
                txtDescription.setText(subsciptionTrainingLists.get(position).getDescription());

                // Parsed with Float.parseFloat, so a non-numeric amount throws here, before the
                // dialog opens.
                txtFAmount.setText("£" + String.format("%.2f", Float.parseFloat(subsciptionTrainingLists.get(position).getFamount())));

                finalDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming marks the item, adds it to the totals, passes it to checkout,
                        // and then saves the joined strings. getFamount() must parse as a float,
                        // or this handler throws before anything is saved. A session already
                        // confirmed is in all of these once.
                        if (subsciptionTrainingLists.get(position).isFlag()) {
                            return;
                        }
                        // Flagging first makes a second OK on the same row return at the guard
                        // above, so its amount is not added twice.
                        subsciptionTrainingLists.get(position).setFlag(true);

                        // The float amount is widened to double, so float rounding enters the sum.
                        // For example, "0.1" adds 0.10000000149011612. The sum goes on from the
                        // stored total, which holds the picks of the other lists and screens.
                        if (SharedPre.getTotalTrainigSessionAmount(context) != null) {
                            intGrandTotal = Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
                        }
                        intGrandTotal = intGrandTotal + Float.parseFloat(subsciptionTrainingLists.get(position).getFamount());


                        // Passes the row's ID, description, amount, list position, term, days,
                        // venue and time to the checkout list kept by SubscriptionTrainingSeason.
                        SubscriptionTrainingSeason.AddItemsToCheckOut(subsciptionTrainingLists.get(position).getId(),
                                subsciptionTrainingLists.get(position).getDescription(),
                                subsciptionTrainingLists.get(position).getFamount(),
                                position,
                                subsciptionTrainingLists.get(position).getTerm_name(),
                                subsciptionTrainingLists.get(position).getDays(),
                                subsciptionTrainingLists.get(position).getVenues(),
                                subsciptionTrainingLists.get(position).getTime());
                        countAddItem++;


                        // Rebinds the rows so the newly flagged amount shows the selected
                        // background.
                        notifyDataSetChanged();
                        // Each pick appends "\n \n£" and the amount to two decimals; on the first
                        // pick this prefix is trimmed further down.
                        strGrandTotal = strGrandTotal + "\n \n£" + String.format("%.2f", Float.parseFloat(subsciptionTrainingLists.get(position).getFamount()));
                        SharedPre.setTotalTrainigSessionAmount(context,String.valueOf(intGrandTotal));
                        strLeagueDesc = strLeagueDesc + " \n \n"+subsciptionTrainingLists.get(position).getDescription();
                        // On the first pick, drops everything up to and including the first
                        // newline, which leaves " \n" followed by the description.
                        if (countAddItem == 1) {
                            strLeagueDesc = strLeagueDesc.substring(strLeagueDesc.indexOf('\n') + 1);
                        }


                        // The static float total grows by the amount, is mirrored into
                        // Helper.total_checkout_amount1 and shown to two decimals, e.g. picks of
                        // 10 and 5.5 show "£15.50".
                        total_checkout_amount = total_checkout_amount + Float.parseFloat(subsciptionTrainingLists.get(position).getFamount());
                        Helper.total_checkout_amount1 = total_checkout_amount;
                        st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
                        txt_membership_fees.setText("£" + st_total_checkout_amount);
                        int i;
                        // Rebuilds the description and amount strings from every row, flagged or
                        // not, joined by blank lines; row 0 resets both strings, so each confirm
                        // replaces the earlier result instead of adding to it.
                        for (i = 0; i < subsciptionTrainingLists.size(); i++) {
                            if (i != 0) {
                                strConcateDesc = strConcateDesc + "\n\n" + subsciptionTrainingLists.get(i).getDescription();
                                strConcateAmount = strConcateAmount + "\n\n" + subsciptionTrainingLists.get(i).getFamount();
                            } else {
                                strConcateDesc = subsciptionTrainingLists.get(i).getDescription();
                                strConcateAmount = subsciptionTrainingLists.get(i).getFamount();
                            }
                        }
                        // Stores the description text of the picks made through this instance, in
                        // pick order.
                        SharedPre.setTrainigSessionDesc(context, strLeagueDesc);

                        // Like the description, the first pick's amounts text loses everything up
                        // to its first newline. A first pick of 10 gives " \n£10.00".
                        if (countAddItem == 1) {
                            strGrandTotal = strGrandTotal.substring(strGrandTotal.indexOf('\n') + 1);
                        }
                        // Stores the per-pick amounts text, then the double total as text, e.g.
                        // 15.5 becomes "15.5".
                        SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);
                        SharedPre.setTotalTrainigSessionAmount(context,String.valueOf(intGrandTotal));


                        // strConcatIDs holds the comma-separated IDs picked in this adapter. The new
                        // ID is added to the stored invoice ID list, or is the list when nothing
                        // is stored.
                        if (strConcatIDs != null) {
                            strConcatIDs = strConcatIDs.concat("," + subsciptionTrainingLists.get(position).getId());
                            // The stored invoice list must be non-null for the length check below;
                            // a non-empty list gets the new ID after a comma, e.g. "4" then "9"
                            // gives "4,9".
                            String strConcatExistingString = SharedPre.getConcatInvoiceId(context);
                            if (strConcatExistingString.length() > 0) {
                                strConcatExistingString = strConcatExistingString + "," + subsciptionTrainingLists.get(position).getId();
                            } else {
                                strConcatExistingString = subsciptionTrainingLists.get(position).getId();
                            }
                            SharedPre.setConcatInvoiceId(context, strConcatExistingString);

                        } else {
                            strConcatIDs = subsciptionTrainingLists.get(position).getId();

                            String strConcatExistingString = SharedPre.getConcatInvoiceId(context);
                            // On a first pick, an empty stored value (nothing picked yet) is
                            // replaced by the new ID.
                            if (strConcatExistingString.length() > 0) {
                                strConcatExistingString = strConcatExistingString + "," + strConcatIDs;
                            } else {
                                strConcatExistingString = strConcatIDs;
                            }
                            SharedPre.setConcatInvoiceId(context, strConcatExistingString);
                        }

                        // Amounts are comma-joined in pick order after the stored ones, and the
                        // whole string is stored again on each pick.
                        strConcatAmounts = SharedPre.getConcatAmount(context);
                        // A null stored value starts the list with this amount alone; otherwise
                        // the amount follows a comma, e.g. "10" then "5.5" gives "10,5.5".
                        if (strConcatAmounts != null) {
                            strConcatAmounts = strConcatAmounts.concat("," + subsciptionTrainingLists.get(position).getFamount());
                            SharedPre.setConcatAmount(context, strConcatAmounts);

                        } else {
                            strConcatAmounts = subsciptionTrainingLists.get(position).getFamount();
                            SharedPre.setConcatAmount(context, strConcatAmounts);
                        }
                    }
                });
                // Cancel only closes the dialog; nothing is flagged, totalled or stored.
                finalDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                finalDialog.show();

                // Runs right after show(), before the user answers, so it does not reflect the
                // choice; the OK handler calls notifyDataSetChanged again once a pick is made.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Counts age groups whose flag is 2, whose id equals the id field, and whose training session
     * is marked concession or full; aGroups must be non-null.
     */
    private int getCounts(ArrayList<CustomAgeGroup> aGroups) {

        int count = 0;
        for (CustomAgeGroup customAgeGroup : aGroups) {
            if (customAgeGroup.flag == 2 && customAgeGroup.id.equals(id)) {
                if (customAgeGroup.trainingSessions.concession || customAgeGroup.trainingSessions.full) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView txtTitleDesc, txtDay, txtTime, txtAmount;
        View viewDivider;
        ListView listView;
        LinearLayout linearLayoutHeader,linearLayoutll_row;
        ImageView imgAddd;

    }

    private void resetData() {


    }


    /**
     * onStart shows the progress dialog and onFinish hides it; on success the body is only logged,
     * and onFailure does nothing, so a failed request just hides the dialog.
     */
    private class GetDataResponseHandler extends AsyncHttpResponseHandler {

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
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform default charset and logged at error level.
            Log.e(TAG, "Response-" + new String(responseBody));
            String strResponseResult = new String(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    /**
     * Created anew by ShowProgress for each request; Hideprogress relies on onStart having set it
     * first.
     */
    private ProgressDialog progress;
    private String TAG = SubscriptionTrainingSessionAdapter.class
            .getSimpleName();

    /**
     * Sends the ID and the stored user token as query parameters of a GET request; AsyncHttpClient
     * runs it in the background and reports back through the handler.
     */
    private void getResponse(String id) {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("id", id);
        params.add("user_token", SharedPre.getToken(context));
        // The parameters carry the user token, so only the endpoint is logged
        Log.e(TAG, "URL:https://www.sportsclub.example/api/index.php/v1_test_2/update_invoice");

        asyncHttpClient.get("https://www.sportsclub.example/api/index.php/v1_test_2/update_invoice", params,
                new GetDataResponseHandler());

    }

    private void Hideprogress() {
        if (progress.isShowing())
            progress.dismiss();
    }

    private void ShowProgress() {
        // setCancelable(true) lets the user close the dialog with back; the request keeps running
        // and onFinish then finds it already dismissed.
        progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.show();
    }
}
