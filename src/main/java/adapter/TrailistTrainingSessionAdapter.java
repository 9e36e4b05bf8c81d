package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CustomAgeGroup;

import utils.SharedPre;
import utils.Utils;

/**
 * The type Trailist training session adapter.
 */
public class TrailistTrainingSessionAdapter extends BaseAdapter {
    /**
     * The Context.
     */
    Context context;
    /**
     * The Al amount.
     */
    ArrayList<String> alAmount = new ArrayList<String>();
    /**
     * The Al desc.
     */
    ArrayList<String> alDesc = new ArrayList<String>();
    /**
     * The Al invoice id.
     */
    ArrayList<String> alInvoiceId = new ArrayList<String>();
    /**
     * The Al add sub desc.
     */
    ArrayList<String> alAddSubDesc = new ArrayList<String>();
    /**
     * The Al add sub amount.
     */
    ArrayList<String> alAddSubAmount = new ArrayList<String>();
    /**
     * The Al to send desc.
     */
    ArrayList<String> alToSendDesc = new ArrayList<String>();
    /**
     * The Al to send amount.
     */
    ArrayList<String> alToSendAmount = new ArrayList<String>();
    /**
     * The Str concate desc.
     */
    String strConcateDesc = "", strConcateAmount = "";
    /**
     * The Count add item.
     */
    int countAddItem = 0;
    /**
     * The Str concat amounts.
     */
    String strConcatAmounts = null;
    /**
     * The Str concat ids.
     */
    String strConcatIDs = null;
    /**
     * The Id.
     */
    String id = "";
    /**
     * The Int grand total.
     */
    double intGrandTotal = 0.00;
    /**
     * The Str grand total.
     */
    String strGrandTotal = "";
    /**
     * The Str membership fess.
     */
    String strMembershipFess = "0.00";
    /**
     * The Str league desc.
     */
    String strLeagueDesc = "";
    /**
     * The List view.
     */
    ListView listView;
    /**
     * The Int listview size.
     */
    int intListviewSize;

    /**
     * Instantiates a new Trailist training session adapter.
     *
     * @param context    the context
     * @param alAmount   the al amount
     * @param alDesc     the al desc
     * @param alInvoceId the al invoce id
     */
    public TrailistTrainingSessionAdapter(Context context, ArrayList<String> alAmount, ArrayList<String> alDesc, ArrayList<String> alInvoceId) {
        // Keeps the caller's lists by reference, so the membership row appended below and every
        // later add or remove also changes the caller's lists.
        this.context = context;
        this.alDesc = alDesc;
        this.alAmount = alAmount;
        this.alInvoiceId = alInvoceId;
        strConcatAmounts = SharedPre.getConcatAmount(context);
        strConcatIDs = SharedPre.getConcatInvoiceId(context);

        // Taken before the membership row is appended, so it counts only the original session
        // rows. With 6 of them, positions 0 to 5 are sessions and position 6 is the membership
        // row.
        intListviewSize = alDesc.size();

        // Writes the still-empty cart lists, so each new adapter starts the stored cart empty.
        SharedPre.setArraylistAmountCart(context, alAddSubAmount);
        SharedPre.setArraylistDescCart(context, alAddSubDesc);
        SharedPre.clearKey(context, " user_desc_arraylist_cart");
        SharedPre.clearKey(context, " user_amount_arraylist_cart");
        // The membership entry is appended as one extra row, and its index always equals
        // intListviewSize.
        alDesc.add(SharedPre.getMemberShipDesc(context));
        alAmount.add(SharedPre.getMemberShipAmount(context));

        // intGrandTotal is still 0.0 here, so the stored total starts as "0.0".
        SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return alDesc.size();
    }

    @Override
    public Object getItem(int position) {
        return alDesc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    /**
     * Picks the row layout by position. Original sessions are below intListviewSize, the
     * membership row is at intListviewSize, and items added through the dialog come after it.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            //Will get called only for First time to setup list
            holder = new ViewHolder();
            //Inflating the Layout
            view = LayoutInflater.from(context).inflate(R.layout.trailist_trainsession_raw_radio, parent, false);
            listView = (ListView) view.findViewById(R.id.listViewTraining);
            /*Asign the controls to holder*/
            holder.listView = (ListView) view.findViewById(R.id.listViewTraining);
            holder.txtTitleDesc = (TextView) view.findViewById(R.id.txt_TitleDesc);
            holder.txtAmount = (TextView) view.findViewById(R.id.txt_fullAmount);
            holder.viewDivider = view.findViewById(R.id.dividerMain);

            holder.txtAddItemAmount = (TextView) view.findViewById(R.id.txt_addItemAmount);
            holder.txtAddItemDescriptionl = (TextView) view.findViewById(R.id.txt_addItemDescription);
            holder.linearLayoutMaster = (LinearLayout) view.findViewById(R.id.linearLayoutMaster);
            holder.linearLayoutHeader = (LinearLayout) view.findViewById(R.id.linearLayoutHeader);
            holder.linearLayoutll_row = (LinearLayout) view.findViewById(R.id.ll_row);
            holder.linearLayoutll_rowDesc = (LinearLayout) view.findViewById(R.id.ll_rawDesc);
            holder.txtCheckoutText = (TextView) view.findViewById(R.id.txtCheckoutText);
            holder.linearLayoutCheckoutHeader = (LinearLayout) view.findViewById(R.id.linearLayoutCheckOutHeader);
            holder.imageViewDelete = (Button) view.findViewById(R.id.img_remove_del);
            /*Set the Holder with Associated View*/
            view.setTag(holder);

        } else {
            //To get Element from holder Later after first time
            holder = (ViewHolder) view.getTag();
        }

        System.out.println("sam the size is " + intListviewSize / 2);

        // The amount is tagged and coloured selected on every bind while its session is in the
        // cart, so a recycled row shows the state of the session it now holds.
        boolean picked = false;
        for (int x = 0; x < alAddSubDesc.size(); x++) {
            if (alAddSubDesc.get(x).equals(alDesc.get(position)) && alAddSubAmount.get(x).equals(alAmount.get(position))) {
                picked = true;
            }
        }
        holder.txtAmount.setTag(picked ? "selected" : "not_selected");
        holder.txtAmount.setBackgroundResource(picked ? R.drawable.layout_select : R.drawable.layout_login);


        // Original session rows show the full-amount line and the divider.
        if (position < intListviewSize) {
            holder.linearLayoutll_row.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.VISIBLE);

            if (position < (intListviewSize - 1)) {
                holder.txtTitleDesc.setText(alDesc.get(position));

                // Only the first session row shows the list header.
                if (position == 0) {
                    holder.linearLayoutHeader.setVisibility(View.VISIBLE);
                    holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                    holder.txtCheckoutText.setVisibility(View.GONE);
                    holder.linearLayoutMaster.setVisibility(View.GONE);
                } else {/*Hide Header*/
                    holder.linearLayoutHeader.setVisibility(View.GONE);
                    holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                    holder.txtCheckoutText.setVisibility(View.GONE);
                    holder.linearLayoutMaster.setVisibility(View.GONE); //Bottom Layout

                }

                // The amount string is parsed as a float and shown to two decimals, so "12.5"
                // becomes "£12.50". A non-numeric string throws NumberFormatException.
                holder.txtAmount.setText("£" + String.format("%.2f", Float.parseFloat((alAmount.get(position)))));

            } else {/*Last Item in the List showing Description*/
                // The last original row also carries the checkout header and the bottom layout,
                // and hides the added-item line.
                holder.txtTitleDesc.setText(alDesc.get(position));
                holder.txtAmount.setText("£" + String.format("%.2f", Float.parseFloat((alAmount.get(position)))));
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.VISIBLE);
                holder.txtCheckoutText.setVisibility(View.VISIBLE);
                holder.linearLayoutMaster.setVisibility(View.VISIBLE);
                holder.linearLayoutll_rowDesc.setVisibility(View.GONE);

            }
        } else {

            // This uses integer division, so with 6 original rows it compares against 3.
            if (position == intListviewSize / 2) {
                holder.imageViewDelete.setVisibility(View.INVISIBLE);
                holder.linearLayoutll_rowDesc.setVisibility(View.VISIBLE);
                holder.txtCheckoutText.setVisibility(View.VISIBLE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.VISIBLE);
                holder.linearLayoutMaster.setVisibility(View.GONE);
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
                holder.linearLayoutll_row.setVisibility(View.GONE);
            } else {

                // Position intListviewSize is the membership row, and its delete button is hidden
                // so it cannot be removed.
                if (position == intListviewSize) {
                    holder.imageViewDelete.setVisibility(View.INVISIBLE);
                } else {
                    holder.imageViewDelete.setVisibility(View.VISIBLE);
                }
                holder.linearLayoutll_rowDesc.setVisibility(View.VISIBLE);
                holder.txtAddItemAmount.setText("£" + String.format("%.2f", Float.parseFloat((alAmount.get(position)))));
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                holder.linearLayoutMaster.setVisibility(View.VISIBLE);
                holder.txtAddItemDescriptionl.setText(alDesc.get(position));
                holder.txtCheckoutText.setVisibility(View.GONE);
                holder.linearLayoutll_row.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);

            }

            // Applied after either branch, so rows from intListviewSize on never show the
            // full-amount line.
            holder.linearLayoutll_row.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);

        }


        // A new listener replaces the old one on every bind, so the captured position always
        // matches the row now shown.
        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("Sam i m clicked" + position);
                // Only the added items after the membership row can be removed.
                if (position > intListviewSize) {

                    // Takes back the amount that was added to the total when the item was
                    // confirmed.
                    intGrandTotal -= Float.parseFloat(alAmount.get(position));
                    SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
                    /*To Unset the Selected Tickect AGain*/
                    for (int x = 0; x < intListviewSize; x++) {
                        // Original rows that match on both description and amount get the
                        // unselected background and tag back, so they can be picked again, and
                        // their invoice id leaves the ids. A row off screen gets them on its bind.
                        if (alDesc.get(x).equals(alDesc.get(position)) && alAmount.get(x).equals(alAmount.get(position))) {
                            notifyDataSetChanged();
                            View row = parent.getChildAt(x - ((AdapterView<?>) parent).getFirstVisiblePosition());
                            if (row != null) {
                                row.findViewById(R.id.txt_fullAmount).setBackgroundResource(R.drawable.layout_login);
                                row.findViewById(R.id.txt_fullAmount).setTag("not_selected");
                            }
                            strConcatIDs = Utils.without(strConcatIDs, ",", alInvoiceId.get(x));
                            SharedPre.setConcatInvoiceId(context, Utils.without(SharedPre.getConcatInvoiceId(context), ",", alInvoiceId.get(x)));
                            Toast.makeText(context, "sam the position is "+x, Toast.LENGTH_LONG).show();

                        }
                    }

                    System.out.println("sam the array before list have" + alAddSubAmount);

                    /*Remove Entry From the List*/
                    for (int x = 0; x < alAddSubDesc.size(); x++) {
                        // Cart entries match on both description and amount. Both lists drop the
                        // same index so they stay parallel.
                        if (alAddSubAmount.get(x).equals(alAmount.get(position)) && alAddSubDesc.get(x).equals(alDesc.get(position))) {
                            alAddSubDesc.remove(x);
                            alAddSubAmount.remove(x);
                        }

                    }
                    //Save the cart in preferences
                    SharedPre.setArraylistAmountCart(context, alAddSubAmount);
                    // The cart is matched and saved before the displayed row is removed, because
                    // the loops above read alDesc and alAmount at position.
                    SharedPre.setArraylistDescCart(context, alAddSubDesc);
                    // The item also leaves the stored descriptions, totals and amounts.
                    strLeagueDesc = Utils.without(strLeagueDesc, " \n \n", alDesc.get(position));
                    SharedPre.setTrainigSessionDesc(context, strLeagueDesc);
                    strGrandTotal = Utils.without(strGrandTotal, "\n \n", "£" + String.format("%.2f", Float.parseFloat((alAmount.get(position)))));
                    SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);
                    if (strConcatAmounts != null) {
                        strConcatAmounts = Utils.without(strConcatAmounts, ",", alAmount.get(position));
                        strConcatAmounts = strConcatAmounts.isEmpty() ? null : strConcatAmounts;
                        SharedPre.setConcatAmount(context, strConcatAmounts);
                    }
                    /*Remove the Entry From the UI*/
                    alDesc.remove(position);
                    alAmount.remove(position);

                    System.out.println("sam the array after list have" + alAddSubAmount);
                }
                notifyDataSetChanged();

            }
        });


        // Tapping an unselected amount marks it selected before the dialog opens. Cancel sets it
        // back; while it is selected a second tap does nothing until a delete resets the tag.
        holder.txtAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show the confirmation dialog for an unselected amount

                if (!holder.txtAmount.getTag().equals("selected")) {
                    holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
                    holder.txtAmount.setTag("selected");
                    View dialog = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialog);
                    TextView txt_Title = (TextView) dialog.findViewById(R.id.dialogcst_tvdescription);
                    TextView txt_amount = (TextView) dialog.findViewById(R.id.dialogtv_famount);
                    System.out.println("sam the json holder have" + holder.txtAmount.getBackground());
                    txt_Title.setText(alDesc.get(position));
                    txt_amount.setText("£" + String.format("%.2f", Float.parseFloat((alAmount.get(position)))));

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            notifyDataSetChanged();
                            System.out.println("sam the c total is " + alAmount.get(position));
                            // The float amount is widened into the double running total.
                            intGrandTotal += Float.parseFloat(alAmount.get(position));

                            // Appends a copy of the tapped row at the end, after the membership
                            // row, where it shows as a removable added item. Position still points
                            // at the tapped row because the copy goes last.
                            alDesc.add(alDesc.get(position));
                            alAmount.add(alAmount.get(position));
                            countAddItem++;
                            notifyDataSetChanged();

                            notifyDataSetChanged();
                            Toast.makeText(context, "hello amount is " + strGrandTotal, Toast.LENGTH_LONG).show();
                            // Each entry is prefixed with two line breaks, and the later
                            // replaceFirst drops them from the first entry, so "£12.50" then
                            // "£12.50\n \n£5.00".
                            strGrandTotal += "\n \n£" + String.format("%.2f", Float.parseFloat((alAmount.get(position))));
                            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
                            strLeagueDesc += " \n \n" + alDesc.get(position);

                            // Drops the separator in front of the first entry, so " \n \nName"
                            // becomes "Name" and later entries stay.
                            strLeagueDesc = strLeagueDesc.replaceFirst("^ \n \n", "");
                            alAddSubDesc.add(alDesc.get(position));
                            alAddSubAmount.add(alAmount.get(position));

                            alToSendDesc.add(alDesc.get(position));
                            alToSendAmount.add(alAmount.get(position));

                            SharedPre.setArraylistAmountCart(context, alAddSubAmount);
                            SharedPre.setArraylistDescCart(context, alAddSubDesc);
                            System.out.println("sam the array add is " + alAddSubAmount);


                            // Rebuilds both strings from the whole cart. Index 0 overwrites the
                            // previous value, so older text is not kept, and ["A", "B"] gives
                            // "A\n\nB".
                            for (int x = 0; x < alAddSubDesc.size(); x++) {

                                if (x != 0) {
                                    strConcateDesc += "\n\n" + alAddSubDesc.get(x);
                                    strConcateAmount += "\n\n" + alAddSubAmount.get(x);
                                } else {
                                    strConcateDesc = alAddSubDesc.get(x);
                                    strConcateAmount = alAddSubAmount.get(x);

                                }
                            }

                            notifyDataSetChanged();
                            notifyDataSetChanged();
                            notifyDataSetChanged();
                            SharedPre.setTrainigSessionDesc(context, strLeagueDesc);

                            strGrandTotal = strGrandTotal.replaceFirst("^\n \n", "");
                            SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);

                            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));


                            // strConcatIDs starts from the value stored when the adapter was
                            // built. Each confirmed item adds a comma and its invoice id.
                            if (strConcatIDs != null) {

                                strConcatIDs = strConcatIDs.concat("," + alInvoiceId.get(position));
                                String strIds = SharedPre.getConcatInvoiceId(context);
                                // A stored value of one character or less is replaced rather than
                                // joined; a longer one gets this item's id.
                                if (strIds.length() > 1) {
                                    strIds = strIds + "," + alInvoiceId.get(position);

                                } else {
                                    strIds = "" + strConcatIDs;
                                }
                                SharedPre.setConcatInvoiceId(context, strIds);
                            } else {
                                strConcatIDs = alInvoiceId.get(position);
                                String strIds = SharedPre.getConcatInvoiceId(context);
                                if (strIds.length() > 1) {
                                    strIds = strIds + "," + strConcatIDs;

                                } else {
                                    strIds = "" + strConcatIDs;
                                }

                                SharedPre.setConcatInvoiceId(context, strIds);
                            }

                            // Amounts are kept as one comma-separated string, for example "10" and
                            // then "10,12.5".
                            if (strConcatAmounts != null) {

                                strConcatAmounts = strConcatAmounts.concat("," + alAmount.get(position));
                                SharedPre.setConcatAmount(context, strConcatAmounts);
                            } else {
                                strConcatAmounts = alAmount.get(position);
                                SharedPre.setConcatAmount(context, strConcatAmounts);
                            }

                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            holder.txtAmount.setBackgroundResource(R.drawable.layout_login);
                            holder.txtAmount.setTag("not_selected");
                        }
                    });

                    builder.show();
                    notifyDataSetChanged();
                }


            }
        });


        return view;
    }

    /**
     * Counts entries with flag 2 whose id equals this adapter's id and whose training session is
     * marked concession or full.
     */
    private int getCounts(ArrayList<CustomAgeGroup> list) {
        int count = 0;
        for (CustomAgeGroup customAgeGgroup : list) {
            if (customAgeGgroup.flag == 2) {
                if (customAgeGgroup.id.equals(id)) {
                    if (customAgeGgroup.trainingSessions.concession || customAgeGgroup.trainingSessions.full) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private void resetData() {

    }

    /**
     * Caches the views of a single row so "findViewById()" is only called when the row is created.
     */
    class ViewHolder {
        /**
         * The Txt title desc.
         */
        TextView txtTitleDesc;
        /**
         * The Txt amount.
         */
        TextView txtAmount;
        /**
         * The Txt add item amount.
         */
        TextView txtAddItemAmount;
        /**
         * The Txt add item descriptionl.
         */
        TextView txtAddItemDescriptionl;
        /**
         * The Linear layout master.
         */
        LinearLayout linearLayoutMaster;
        /**
         * The List view.
         */
        ListView listView;
        /**
         * The Linear ll row desc.
         */
        LinearLayout linearLayoutll_rowDesc;
        /**
         * The Linear ll row.
         */
        LinearLayout linearLayoutll_row;
        /**
         * The Linear layout checkout header.
         */
        LinearLayout linearLayoutCheckoutHeader;/*Checkout Header*/
        /**
         * The Txt checkout text.
         */
        TextView txtCheckoutText;/*Checkout Header*/
        /**
         * The Linear layout header.
         */
        LinearLayout linearLayoutHeader;
        /**
         * The View divider.
         */
        View viewDivider;
        /**
         * The Image view delete.
         */
        Button imageViewDelete;
    }
}
