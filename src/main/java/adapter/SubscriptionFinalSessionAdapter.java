/*
 * Shows a checkout list built from three parts: rows the caller passes in, then a stored
 * membership entry, then cart items read from SharedPre. Tapping a caller row's price opens a
 * confirm dialog, and OK appends a copy of that row as a cart item. The add updates a running
 * total, the joined description and price text, the cart lists and a comma-joined amount string,
 * and saves each to SharedPre. A cart row's delete button undoes the same saves. The constructor
 * fixes the row bands and the count of caller rows, and the click listeners set in getView change
 * the shared lists and call notifyDataSetChanged.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The three lists are kept by reference, so the membership and cart rows the constructor appends,
 * and later adds and removals, also change the lists the caller passed in.
 */
public class SubscriptionFinalSessionAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    /**
     * Count of caller rows, taken before anything is appended and never changed after. Positions
     * below it are caller rows, position equal to it is the membership row, and higher positions
     * are cart items.
     */
    int intListviewSize;
    /**
     * Descriptions and amounts are read by the same position, so the two lists must stay the same
     * length. Amounts are strings passed to Float.parseFloat, so each must be numeric.
     */
    ArrayList<String> alAmount = new ArrayList<>();
    ArrayList<String> alDesc = new ArrayList<>();
    ArrayList<String> alInvoiceId = new ArrayList<>();

    /**
     * Saved cart: loaded in the constructor and written back to SharedPre after every add and
     * delete. Entries are matched by value, not by their index in alDesc.
     */
    ArrayList<String> alAddSubDesc = new ArrayList<>();
    ArrayList<String> alAddSubAmount = new ArrayList<>();

    /**
     * These start empty and only collect items confirmed in the dialog. Delete does not remove
     * from them.
     */
    ArrayList<String> alToSendDesc = new ArrayList<>();
    ArrayList<String> alToSendAmount = new ArrayList<>();

    /**
     * The stored cart as loaded. The lists stay empty when nothing usable is stored.
     */
    ArrayList<String> arrayListTempAmount = new ArrayList<>();
    ArrayList<String> arrayListTempDesc = new ArrayList<>();

    String strConcateDesc = "";
    String strConcateAmount = "";
    /**
     * Raised by one on each confirmed add and never lowered.
     */
    int countAddItem = 0;

    /**
     * Comma-joined amounts from SharedPre. Null means none, so the first add stores the bare
     * amount.
     */
    String strConcatAmounts = null;
    String strConcatIDs = null;

    String id = "";
    /**
     * Running total in pounds as a double. It is raised on add, lowered on delete, and saved as
     * text each time.
     */
    double intGrandTotal = 0;
    /**
     * Starts empty and is built only from adds and deletes in this adapter. Entries are pound
     * prices separated by a blank line.
     */
    String strGrandTotal = "";
    String strMembershipFess = "0.00";
    String strLeagueDesc = "";

    /**
     * The order of steps sets the row bands. If the caller passes 3 rows, intListviewSize is 3,
     * the membership row lands at index 3, and stored cart items follow from index 4.
     */
    public SubscriptionFinalSessionAdapter(Context context, ArrayList<String> alAmount, ArrayList<String> alDesc, ArrayList<String> alInvoiceId) {
        this.context = context;
        this.alDesc = alDesc;
        this.alAmount = alAmount;
        this.alInvoiceId = alInvoiceId;

        // The stored joined amounts are read once here, so later adds and deletes extend or trim
        // the saved value rather than replace it.
        strConcatAmounts = SharedPre.getConcatAmount(context);
        strConcatIDs = SharedPre.getConcatInvoiceId(context);

        intListviewSize = alDesc.size();

        // The membership entry is appended after the size is taken. This keeps it out of
        // intListviewSize and places it at exactly that index.
        alDesc.add(SharedPre.getMemberShipDesc(context));
        alAmount.add(SharedPre.getMemberShipAmount(context));


        System.out.println("alex the added before data in  " + alAmount.size() + " and " + alDesc.size());
        System.out.println("alex the added before are --- data in  " + alAmount + " and " + alDesc);

        // The stored cart is loaded only when both its amount and description lists are non-null
        // and non-empty. Otherwise the temp lists stay empty. The loaded entries start the cart
        // that adds and deletes save back.
        if (SharedPre.getArraylistAmountCart(context) != null && SharedPre.getArraylistAmountCart(context).size() > 0)
            if (SharedPre.getArraylistDescCart(context) != null && SharedPre.getArraylistDescCart(context).size() > 0) {
                arrayListTempAmount = SharedPre.getArraylistAmountCart(context);
                arrayListTempDesc = SharedPre.getArraylistDescCart(context);
                alAddSubAmount.addAll(arrayListTempAmount);
                alAddSubDesc.addAll(arrayListTempDesc);
            }


        // Stored cart amounts and descriptions are appended after the membership row, in stored
        // order, keeping the two lists aligned.
        if (arrayListTempDesc != null) {
            for (int i = 0; i < arrayListTempAmount.size(); i++) {
                alAmount.add(arrayListTempAmount.get(i));
            }
        }

        if (arrayListTempAmount != null) {
            for (int i = 0; i < arrayListTempDesc.size(); i++) {
                alDesc.add(arrayListTempDesc.get(i));
            }
        }


        notifyDataSetChanged();

        // The starting total is the stored training-session total, which leaves out the membership,
        // and only when both are present. Adds and deletes save it back, still without the
        // membership. A stored value that is not numeric throws NumberFormatException here.
        if (SharedPre.getMemberShipAmount(context) != null && SharedPre.getTotalTrainigSessionAmount(context) != null) {
            intGrandTotal = intGrandTotal + Float.parseFloat(SharedPre.getTotalTrainigSessionAmount(context));
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The row count comes from the descriptions. getView also reads amounts at every position,
        // so both lists need an entry for each row.
        return alDesc.size();
    }

    @Override
    public Object getItem(int position) {
        return alDesc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // Lookups are cached in a ViewHolder on first inflation. The "not_selected" tag is set
        // only then, so a recycled view keeps whatever tag it last had.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_subcription_training_raw, parent, false);

            // The field is overwritten by every newly inflated row, so it holds the list from the
            // most recent one.
            listView = (ListView) convertView.findViewById(R.id.listViewTraining);
            holder.listView = (ListView) convertView.findViewById(R.id.listViewTraining);

            holder.txtTitleDesc = (TextView) convertView.findViewById(R.id.txt_TitleDesc);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_fullAmount);
            holder.viewDivider = convertView.findViewById(R.id.dividerMain);
            holder.txtAmount.setTag("not_selected");

            holder.txtAddItemAmount = (TextView) convertView.findViewById(R.id.txt_addItemAmount);
            holder.txtAddItemDescriptionl = (TextView) convertView.findViewById(R.id.txt_addItemDescription);

            holder.linearLayoutMaster = (LinearLayout) convertView.findViewById(R.id.linearLayoutMaster);
            holder.linearLayoutHeader = (LinearLayout) convertView.findViewById(R.id.linearLayoutHeader);
            holder.linearLayoutDescHeader = (LinearLayout) convertView.findViewById(R.id.linearLayoutDESCheading);
            holder.linearLayoutll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
            holder.linearLayoutll_rowDesc = (LinearLayout) convertView.findViewById(R.id.ll_rawDesc);
            holder.txtCheckoutText = (TextView) convertView.findViewById(R.id.txtCheckoutText);
            holder.linearLayoutCheckoutHeader = (LinearLayout) convertView.findViewById(R.id.linearLayoutCheckOutHeader);
            holder.imageViewDelete = (Button) convertView.findViewById(R.id.img_remove_del);

            holder.txtMainTitile = (TextView) convertView.findViewById(R.id.txtMainTitle);
            holder.txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);
            holder.txtMainTitile.setText("Final Page Checkout");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        System.out.println("alex the size is " + (intListviewSize / 2));

        // Caller rows hide the add-item parts: the row layout, divider, description heading and
        // subtitle.
        if (position < intListviewSize) {

            holder.linearLayoutll_row.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
            holder.linearLayoutDescHeader.setVisibility(View.GONE);
            holder.txtSubTitle.setVisibility(View.GONE);

            if (position < (intListviewSize - 1)) {
                holder.txtTitleDesc.setText(alDesc.get(position));

                // Only the first caller row shows the header. Later plain rows hide it along with
                // the checkout parts.
                if (position == 0) {
                    holder.linearLayoutHeader.setVisibility(View.VISIBLE);
                    holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                    holder.txtCheckoutText.setVisibility(View.GONE);
                    holder.linearLayoutMaster.setVisibility(View.GONE);
                } else {
                    holder.linearLayoutHeader.setVisibility(View.GONE);
                    holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                    holder.txtCheckoutText.setVisibility(View.GONE);
                    holder.linearLayoutMaster.setVisibility(View.GONE);
                }
                // The price shows with a pound sign and two decimals, so "12.5" becomes "£12.50".
                // A non-numeric amount throws NumberFormatException.
                holder.txtAmount.setText("\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));

            } else {
                // The last caller row ends the caller band, so it also shows the checkout header,
                // checkout text and master layout.
                holder.txtTitleDesc.setText(alDesc.get(position));
                holder.txtAmount.setText("\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.VISIBLE);
                holder.txtCheckoutText.setVisibility(View.VISIBLE);
                holder.linearLayoutMaster.setVisibility(View.VISIBLE);
                holder.linearLayoutll_rowDesc.setVisibility(View.GONE);

            }
        } else {
            // From the membership row on, the title and price stay empty as in a new view, so a
            // view recycled from a caller row shows none of that row's.
            holder.txtTitleDesc.setText("");
            holder.txtAmount.setText("");
            // Here position is at least intListviewSize, so this equals intListviewSize/2 only
            // when intListviewSize is 0. In that case the membership row at position 0 shows the
            // checkout heading with no delete button.
            if (position == (intListviewSize / 2)) {
                holder.imageViewDelete.setVisibility(View.INVISIBLE);
                holder.linearLayoutll_rowDesc.setVisibility(View.VISIBLE);
                holder.txtCheckoutText.setVisibility(View.VISIBLE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.VISIBLE);
                holder.linearLayoutMaster.setVisibility(View.GONE);
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
                holder.linearLayoutll_row.setVisibility(View.GONE);
            } else {

                // The membership row keeps its delete button hidden, and every cart row after it
                // shows one.
                if (position == (intListviewSize)) {
                    holder.imageViewDelete.setVisibility(View.INVISIBLE);
                } else {
                    holder.imageViewDelete.setVisibility(View.VISIBLE);
                }
                holder.linearLayoutll_rowDesc.setVisibility(View.VISIBLE);
                // Cart rows show their description and price in the add-item fields, while the
                // main title and price stay blank.
                holder.txtAddItemAmount.setText("\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));
                holder.linearLayoutHeader.setVisibility(View.GONE);
                holder.linearLayoutCheckoutHeader.setVisibility(View.GONE);
                holder.linearLayoutMaster.setVisibility(View.VISIBLE);
                holder.txtAddItemDescriptionl.setText(alDesc.get(position));
                holder.txtCheckoutText.setVisibility(View.GONE);
                holder.linearLayoutll_row.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);

            }
            {
                // This block runs for every row in the membership and cart band, hiding the row
                // layout and divider whichever branch ran.
                holder.linearLayoutll_row.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on every bind and captures this row's position. It therefore
        // acts on whatever sits at that index when clicked.
        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Alex i m clicked" + position);


                // For cart rows the position is above intListviewSize, so this check always passes
                // for them. With 4 caller rows the threshold is 2.
                if (position >= (intListviewSize / 2)) {

                    // The total drops by the row's price before anything is removed, because the
                    // price is read from alAmount at this position.
                    intGrandTotal = intGrandTotal - Float.parseFloat(alAmount.get(position));

                    SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));

                    // Scans the caller rows for the one with the same description and price, the
                    // row the cart item was copied from. It resets that price's background and tag
                    // so the row can be added again.
                    for (int i = 0; i < intListviewSize; i++) {
                        if (alDesc.get(i).equals(alDesc.get(position)) && alAmount.get(i).equals(alAmount.get(position))) {

                            notifyDataSetChanged();

                            parent.getChildAt(i).findViewById(R.id.txt_fullAmount).setBackgroundResource(R.drawable.layout_login);
                            parent.getChildAt(i).findViewById(R.id.txt_fullAmount).setTag("not_selected");

                            Toast.makeText(context, "alex the position is " + i, Toast.LENGTH_LONG).show();

                        }
                    }


                    System.out.println("alex the array before list have" + alAddSubAmount);
                    // Only the first cart entry with this description and price is removed, so a
                    // duplicate added twice needs two deletes.
                    for (int i = 0; i < alAddSubDesc.size(); i++) {
                        if (alAddSubAmount.get(i).equals(alAmount.get(position)) && alAddSubDesc.get(i).equals(alDesc.get(position))) {

                            alAddSubDesc.remove(i);
                            alAddSubAmount.remove(i);
                            break;
                        }
                    }

                    SharedPre.setArraylistAmountCart(context, alAddSubAmount);
                    SharedPre.setArraylistDescCart(context, alAddSubDesc);

                    // The row also leaves the saved grand-total text, descriptions and amounts,
                    // which drop the key when nothing is left.
                    strGrandTotal = Utils.without(strGrandTotal, "\n \n", "\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));
                    strLeagueDesc = Utils.without(strLeagueDesc, " \n \n", alDesc.get(position));
                    SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);
                    SharedPre.setTrainigSessionDesc(context, strLeagueDesc);
                    // The joined amount string is edited only when one exists. Once nothing is
                    // left it becomes null and is saved as such.
                    if (strConcatAmounts != null) {
                        strConcatAmounts = Utils.without(strConcatAmounts, ",", alAmount.get(position));
                        strConcatAmounts = strConcatAmounts.isEmpty() ? null : strConcatAmounts;
                        SharedPre.setConcatAmount(context, strConcatAmounts);
                    }

                    // Removal comes last because every step above reads this position. Rows after
                    // it then shift up by one.
                    alDesc.remove(position);
                    alAmount.remove(position);
                    System.out.println("alex the array after list have" + alAddSubAmount);
                }
                notifyDataSetChanged();
            }
        });


        notifyDataSetChanged();

        holder.txtAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A price already tagged "selected" ignores taps, so the dialog cannot open twice
                // for the same row.
                if (holder.txtAmount.getTag().equals("selected")) {
                    // Nothing to do.
                } else {
                    // The price is highlighted and tagged before the dialog opens, so the tag
                    // changes even if the user then cancels.
                    holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
                    holder.txtAmount.setTag("selected");

                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The view is inflated without a parent because the dialog supplies its own
                    // container.
                    View dialogView = inflater.inflate(R.layout.custom_dialog, null, false);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialogView);
                    TextView txtDescription = (TextView) dialogView.findViewById(R.id.dialogcst_tvdescription);
                    TextView txtTotalAmount = (TextView) dialogView.findViewById(R.id.dialogtv_famount);
                    System.out.println("alex the json holder have" + holder.txtAmount.getBackground());
                    txtDescription.setText(alDesc.get(position));
                    txtTotalAmount.setText("\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            notifyDataSetChanged();
                            System.out.println("alex the c total is " + alAmount.get(position));

                            // The confirmed price is added to the running total before the row is
                            // copied.
                            intGrandTotal = intGrandTotal + Float.parseFloat(alAmount.get(position));

                            // The copy is appended at the end, so it shows as a new cart row.
                            // Appending does not shift earlier rows, so position still points at
                            // the source row for the reads below.
                            alDesc.add(alDesc.get(position));
                            alAmount.add(alAmount.get(position));

                            countAddItem = countAddItem + 1;
                            notifyDataSetChanged();

                            notifyDataSetChanged();

                            Toast.makeText(context, "hello amount is " + strGrandTotal, Toast.LENGTH_LONG).show();

                            // The price is appended as a pound line with a leading blank-line
                            // separator, which the trim further down removes when it is first.
                            strGrandTotal = strGrandTotal + "\n \n\u00A3" + String.format("%.2f", Float.parseFloat(alAmount.get(position)));

                            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));

                            // Each add appends a blank-line separator and the description, then
                            // drops the separator if it leads. Starting from "" and adding "A"
                            // then "B" leaves "A \n \nB".
                            strLeagueDesc = strLeagueDesc + " \n \n" + alDesc.get(position);
                            strLeagueDesc = strLeagueDesc.substring(strLeagueDesc.startsWith(" \n \n") ? 4 : 0);

                            // The cart lists are saved at once, so a new adapter reloads this item
                            // into its cart band.
                            alAddSubDesc.add(alDesc.get(position));
                            alAddSubAmount.add(alAmount.get(position));

                            alToSendDesc.add(alDesc.get(position));
                            alToSendAmount.add(alAmount.get(position));

                            SharedPre.setArraylistAmountCart(context, alAddSubAmount);
                            SharedPre.setArraylistDescCart(context, alAddSubDesc);


                            System.out.println("alex the array add is " + alAddSubAmount);
                            notifyDataSetChanged();
                            notifyDataSetChanged();
                            notifyDataSetChanged();

                            SharedPre.setTrainigSessionDesc(context, strLeagueDesc);
                            // The total is trimmed here rather than right after the append at the
                            // earlier line. Only the Toast reads it in between, and it shows the
                            // value from before this add. Only a leading separator goes: starting
                            // from "", amounts of 5 then 7 leave "£5.00\n \n£7.00".
                            strGrandTotal = strGrandTotal.substring(strGrandTotal.startsWith("\n \n") ? 3 : 0);
                            SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);
                            SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));

                            if (strConcatAmounts != null) {
                                // Amounts are joined with commas: "10.00" followed by an add of
                                // "5" gives "10.00,5".
                                strConcatAmounts = strConcatAmounts.concat("," + alAmount.get(position));
                                SharedPre.setConcatAmount(context, strConcatAmounts);

                            } else {
                                strConcatAmounts = alAmount.get(position);
                                SharedPre.setConcatAmount(context, strConcatAmounts);
                            }

                        }
                    });

                    // Cancel closes the dialog and leaves the totals and lists alone. The price
                    // keeps its highlight and "selected" tag.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    private void resetData() {
    }

    /**
     * Counts the groups whose flag is 2, whose id equals the id field, and whose training session
     * is marked concession or full. An empty list gives 0.
     */
    private int getCounts(ArrayList<CustomAgeGroup> myData) {
        int count = 0;
        for (CustomAgeGroup dto : myData) {
            if (dto.flag == 2 && dto.id.equals(id)) {
                if (dto.trainingSessions.concession || dto.trainingSessions.full) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Caches each inflated row's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView txtTitleDesc;
        private TextView txtAmount;
        private TextView txtAddItemAmount, txtAddItemDescriptionl;
        private TextView txtCheckoutText;
        ListView listView;
        LinearLayout linearLayoutMaster, linearLayoutHeader, linearLayoutll_row, linearLayoutll_rowDesc, linearLayoutCheckoutHeader, linearLayoutDescHeader;
        Button imageViewDelete;
        TextView txtMainTitile, txtSubTitle;
        View viewDivider;
    }

}
