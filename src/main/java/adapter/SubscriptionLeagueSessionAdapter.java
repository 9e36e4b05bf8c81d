/*
 * Fills a list of league subscription rows, each showing a description and a pound amount whose
 * background marks whether the row is selected. Tapping an amount opens a confirmation dialog. On
 * OK the row is flagged, its amount is added to a static running total shown in the total text
 * view, and the item is passed to SubscriptionLeagueSessionFees.AddItemsToCheckOut. The running
 * total, joined descriptions, comma-separated invoice IDs and amounts are also written through
 * SharedPre so they outlast the adapter. A row already flagged is not added again, since the OK
 * handler returns early for it.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscriptionLeagueSessionFees;

import java.util.ArrayList;

import models.CustomAgeGroup;
import models.SubscriptionLeagueList;

import utils.Helper;
import utils.SharedPre;

/**
 * Holds its selection text and counters per instance; only the checkout total is static.
 */
public class SubscriptionLeagueSessionAdapter extends BaseAdapter {
    // Global String Initializations
    public static float total_checkout_amount;
    String st_total_checkout_amount;
    String strConcateDesc = "", strConcateAmount = "";
    /**
     * Counts OK confirmations in this instance. The value 1 marks the first one, when the leading
     * separators of the description and amount strings are cut.
     */
    int countAddItem = 0;
    /**
     * Null until a constructor or an OK sets them; only the second constructor loads them from
     * SharedPre.
     */
    String strConcatAmounts = null, strConcatIDs = null;
    ListView listView;
    TextView txtTotalToPay;
    Context context;
    String id = "";
    double intGrandTotal = 0;
    String strGrandTotal = "";
    String strMembershipFess = "0.00";
    ArrayList<SubscriptionLeagueList> subscriptionLeagueLists = new ArrayList<>();
    String strLeagueDesc = "";
    /**
     * Size of the description list before the second constructor appends the membership entry.
     */
    int intListviewSize;

    public SubscriptionLeagueSessionAdapter(Context context, ArrayList<SubscriptionLeagueList> subscriptionLeagueLists, TextView txtTotalToPay) {
        this.context = context;
        this.subscriptionLeagueLists = subscriptionLeagueLists;
        this.txtTotalToPay = txtTotalToPay;
        // The stored total is parsed and written back, so a stored "12" is saved again as "12.0".
        // A value that is not a number makes parseDouble throw NumberFormatException.
        if (SharedPre.getTotalTrainigSessionAmount(context) != null) {
            intGrandTotal = intGrandTotal + Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the stored membership description and amount to the caller's lists, so the caller
     * sees each list grow by one. The row list stays the empty one from the field, so getCount
     * returns 0 for an adapter built this way.
     */
    public SubscriptionLeagueSessionAdapter(Context context, ArrayList<String> subscriptionLeagueListAmount, ArrayList<String> subscriptionLeagueListDesc, ArrayList<String> subscriptionLeagueListInvoiceId) {
        this.context = context;
        this.strConcatAmounts = SharedPre.getConcatAmount(context);
        this.strConcatIDs = SharedPre.getConcatInvoiceId(context);
        this.intListviewSize = subscriptionLeagueListDesc.size();
        subscriptionLeagueListDesc.add(SharedPre.getMemberShipDesc(context));
        subscriptionLeagueListAmount.add(SharedPre.getMemberShipAmount(context));
        if (SharedPre.getTotalTrainigSessionAmount(context) != null) {
            intGrandTotal = intGrandTotal + Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // Rows come only from the list given to the first constructor.
        return subscriptionLeagueLists.size();
    }

    @Override
    public Object getItem(int i) {
        return subscriptionLeagueLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Global Variable Initialization
        ViewHolder holder;
        // Condition if View is Null Then Inflate Layout
        if (convertView == null) {
            // A new row is inflated and its views are cached in a ViewHolder kept as the row's
            // tag. A recycled row reuses that holder, so the lookups run once per row view.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_subcription_league_raw, viewGroup, false);
            // The field keeps only the ListView of the most recently inflated row.
            listView = (ListView) convertView.findViewById(R.id.listViewTraining);
            holder.listView = convertView.findViewById(R.id.listViewTraining);
            holder.txtTitleDesc = convertView.findViewById(R.id.txt_TitleDesc);
            holder.txtAmount = convertView.findViewById(R.id.txt_fullAmount);
            // The tag is set only when a row is first inflated. The selected look comes from the
            // row's flag, not from this tag.
            holder.txtAmount.setTag("not_selected");
            holder.linearLayoutHeader = convertView.findViewById(R.id.linearLayoutHeader);
            holder.linearLayoutll_row = convertView.findViewById(R.id.ll_row);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Getting Data From SubcriptionLeagueList
        holder.txtTitleDesc.setText(subscriptionLeagueLists.get(position).getDescription());
        holder.txtAmount.setText("\u00A3" + subscriptionLeagueLists.get(position).getFamount());
        System.out.println("dev the size is "+intListviewSize/2);

        // The label is re-read from the static sum each time a row is bound. After an OK adds to
        // the sum, notifyDataSetChanged rebinds the rows and the label updates.
        st_total_checkout_amount = String.format("%.2f", total_checkout_amount);
        txtTotalToPay.setText("\u00A3" + st_total_checkout_amount);
        // If value is true then set background as "layout_select" or else
        // layout_login
        if (subscriptionLeagueLists.get(position).isFlag()) {
            holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
        } else {
            holder.txtAmount.setBackgroundResource(R.drawable.layout_login);
        }
        // Click Listener is Used on Amount TextView
        final ViewHolder finalHolder = holder;
        // A new listener is set on every bind and replaces the one of a recycled row, so position
        // refers to the row now shown.
        holder.txtAmount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Add Custom Alert Dialog and Add Data Those are Go into
                // Checkout
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.custom_dialog, null,
                        false);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);
                // set custom_dialog layout to alertdialog builder
                alertDialogBuilder.setView(promptsView);
                // Global TextView Initialization
                TextView txtTitle = (TextView) promptsView
                        .findViewById(R.id.dialogcst_tvdescription);
                TextView txtAmount = (TextView) promptsView
                        .findViewById(R.id.dialogtv_famount);
                // Add Text to Textview
                System.out.println("dev the json holder have"+finalHolder.txtAmount.getBackground());

                txtTitle.setText(subscriptionLeagueLists.get(position)
                        .getDescription());
                // The dialog shows the amount with two decimals, so "7.5" appears as £7.50. The
                // amount must parse as a float, or this throws.
                txtAmount.setText("\u00A3" + String.format("%.2f",Float.parseFloat(subscriptionLeagueLists.get(position).getFamount())));
                // OK Button is Created Here
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // A league already selected is in the totals and checkout once.
                                if (subscriptionLeagueLists.get(position).isFlag()) {
                                    return;
                                }
                                // Setting the flag makes the next rebind draw this amount with the
                                // layout_select background.
                                subscriptionLeagueLists.get(position).setFlag(true);
                                // The amount is parsed as a float before it is added to the
                                // double, so float rounding carries over. For example, "10.10"
                                // adds about 10.1000004. The sum goes on from the stored total,
                                // as a removal on this screen may have lowered it.
                                if (SharedPre.getTotalTrainigSessionAmount(context) != null) {
                                    intGrandTotal = Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
                                }
                                intGrandTotal = intGrandTotal
                                        + Float.parseFloat(subscriptionLeagueLists.get(position).getFamount());

                                // Passes the ID, description, raw amount string and row position
                                // to the static checkout method of the fees class.
                                SubscriptionLeagueSessionFees.AddItemsToCheckOut(subscriptionLeagueLists.get(position).getId(), subscriptionLeagueLists.get(position).getDescription(), subscriptionLeagueLists.get(position).getFamount(), position);
                                total_checkout_amount += Float.parseFloat(subscriptionLeagueLists.get(position).getFamount());
                                countAddItem += 1;
                                // The same float sum is copied to Helper so code outside this
                                // adapter can read it.
                                Helper.total_checkout_amount1 = total_checkout_amount;

                                notifyDataSetChanged();

                                // Each OK appends "\n \n£amount", and the first then cuts through
                                // the first newline. From empty, a 5.00 item gives "\n \n£5.00",
                                // which is cut to " \n£5.00".
                                strGrandTotal = strGrandTotal
                                        + "\n \n" + "\u00A3" + String.format("%.2f",Float.parseFloat(subscriptionLeagueLists.get(position).getFamount()));
                                // The updated double total is saved as text, such as "15.0", for
                                // the next read.
                                SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
                                // Title add to the textview
                                strLeagueDesc = strLeagueDesc
                                        + " \n \n" + subscriptionLeagueLists.get(position).getDescription();
                                // This is the same first-item cut as for the amounts. " \n
                                // \nLeague A" has its first newline at index 1, which leaves "
                                // \nLeague A".
                                if (countAddItem == 1)
                                    strLeagueDesc = strLeagueDesc.substring(strLeagueDesc.indexOf('\n') + 1);
                                notifyDataSetChanged();
                                SharedPre.setTrainigSessionDesc(context, strLeagueDesc);

                                // Condition for Amount string
                                if (countAddItem == 1)
                                    strGrandTotal = strGrandTotal.substring(strGrandTotal.indexOf('\n') + 1);
                                // With the first constructor strConcatIDs starts null, so the
                                // first selection takes the else branch and later ones append.
                                // Both branches update the stored ID list in the same way.
                                if (strConcatIDs != null) {
                                    strConcatIDs = strConcatIDs
                                            .concat("," + subscriptionLeagueLists.get(position).getId());
                                    String concatInvoiceId = SharedPre.getConcatInvoiceId(context);
                                    // The new ID is added to the stored ID list, and an empty one is
                                    // replaced. Calling length() means the stored value must not
                                    // be null.
                                    if (concatInvoiceId.length() > 0) {
                                        concatInvoiceId = concatInvoiceId + "," + subscriptionLeagueLists.get(position).getId();
                                    } else {
                                        concatInvoiceId = subscriptionLeagueLists.get(position).getId();
                                    }
                                    SharedPre.setConcatInvoiceId(context, concatInvoiceId);

                                } else {
                                    strConcatIDs = subscriptionLeagueLists.get(position).getId();
                                    String concatInvoiceId = SharedPre.getConcatInvoiceId(context);
                                    if (concatInvoiceId.length() > 0) {
                                        concatInvoiceId = concatInvoiceId + "," + strConcatIDs;
                                    } else {
                                        concatInvoiceId = strConcatIDs;
                                    }
                                    SharedPre.setConcatInvoiceId(context, concatInvoiceId);
                                }
                                // Amounts form a comma-separated list, such as "5.00" and then
                                // "5.00,3.00", after the stored ones. The list is saved after
                                // every selection so the stored copy matches the field.
                                strConcatAmounts = SharedPre.getConcatAmount(context);
                                // A null stored list starts over with just this amount.
                                if (strConcatAmounts != null) {
                                    strConcatAmounts = strConcatAmounts.concat("," + subscriptionLeagueLists.get(position).getFamount());
                                    SharedPre.setConcatAmount(context, strConcatAmounts);
                                } else {
                                    strConcatAmounts = subscriptionLeagueLists.get(position).getFamount();
                                    SharedPre.setConcatAmount(context, strConcatAmounts);
                                }
                            }
                        });
                // Cancel Button
                alertDialogBuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }

                        });

                alertDialogBuilder.show();
                // show does not wait for the user, so this refresh runs before either button is
                // pressed. The OK handler refreshes again after its changes.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Counts groups whose flag is 2, whose id equals this adapter's id field, and whose training
     * session is concession or full. For example, three groups with flag 2 and a matching id, one
     * of them with neither set, give 2.
     */
    private int getCounts(ArrayList<CustomAgeGroup> ageGroups) {
        int count = 0;
        for (CustomAgeGroup subGroup : ageGroups) {
            if (subGroup.flag == 2 && subGroup.id.equals(id))
                if (subGroup.trainingSessions.concession
                        || subGroup.trainingSessions.full) {
                    count++;
                }
        }
        return count;
    }

    /**
     * Caches one row's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ListView listView;
        TextView txtTitleDesc, txtAmount;
        LinearLayout linearLayoutHeader, linearLayoutll_row;
    }


}
