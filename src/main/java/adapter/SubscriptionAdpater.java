/*
 * Lists subscription fee entries for a ListView, drawing each DetailCustom as one of four row
 * kinds picked by its flag: an HTML notice, a title block, a fee row offering a full and a
 * concession price, or a totals row. Tapping a price on a fee row opens a confirmation dialog.
 * Confirming marks that choice on the shared DetailCustom, redraws the list and passes the whole
 * list to the hosting context through AdapterCallback. The list given to the constructor is the
 * one read and changed here, so the host sees each selection on the same objects it supplied.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.org.regentparkfc.R;

import java.util.ArrayList;
import java.util.List;

import models.DetailCustom;

import utils.SharedPre;

/**
 * Flags fall into three groups: 1 header, 2 title, 3 fee row labelled Training Fees, 4 totals;
 * then 5 title, 6 League Fees row, 7 totals; then 8 title, 9 Other Fees row, 10 totals.
 */
public class SubscriptionAdpater extends BaseAdapter{

    /**
     * Used to inflate rows and dialogs, to build toasts and to read SharedPre; it is also the
     * object the callback is cast from.
     */
    Context context;
    /**
     * The same object as context, cast once in the constructor. It receives the full list after
     * each confirmed choice and each time a selected fee row is bound.
     */
    private AdapterCallback mAdapterCallback;
    /**
     * These point at views in the most recently opened dialog; each price tap overwrites both with
     * the new dialog's views.
     */
    private TextView dialogtvfamount;
    private TextView dialogcsttvdescription;

    /**
     * The empty list from this initializer is replaced in the constructor by the caller's list,
     * held by reference; getCount, getItem and getView index straight into it.
     */
    List<DetailCustom> subscriptionArrayList=new ArrayList<DetailCustom>();

    // The context must implement AdapterCallback
    public SubscriptionAdpater(Context c,List<DetailCustom> subscriptionArrayList1) {
        context = c;
        subscriptionArrayList = subscriptionArrayList1;
        // The cast throws ClassCastException at construction if the context does not implement
        // AdapterCallback, so a wrong host fails before any row is drawn.
        this.mAdapterCallback = ((AdapterCallback) context);

    }



    @Override
    public int getCount() {
        // The row count equals the list size; an empty list gives an empty ListView and getView is
        // never called.
        return subscriptionArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DetailCustom itself; a position out of range throws
        // IndexOutOfBoundsException from the list.
        return subscriptionArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    /**
     * Builds or reuses a row view, then sets section visibility by flag and fills content by flag
     * in a second pass. A fee row (flag 3, 6 or 9) also repaints both price backgrounds from its
     * stored choice and installs new click listeners on every bind, replacing those left by
     * whatever row the view showed before. A flag outside 1–10 changes nothing, so a recycled view
     * keeps what it last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Declared final so the dialog handlers below can reach and change this same entry after
        // getView has returned.
        final DetailCustom results = subscriptionArrayList.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder;

        // A null convertView means the ListView has no recycled row to offer, so the layout is
        // inflated and all child lookups are done once and stored in a new ViewHolder.
        if(convertView == null)
        {

            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row layout params from the ListView
            // without adding it; the ListView attaches the returned view itself.
            convertView = inflater.inflate(R.layout.layout_row, parent, false);
            viewHolder.ll_header = (LinearLayout) convertView.findViewById(R.id.ll_header);
            viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            viewHolder.ll_total = (LinearLayout) convertView.findViewById(R.id.ll_total);
            viewHolder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);

            viewHolder.tv_here = (TextView)convertView.findViewById(R.id.tv_here);
            viewHolder.txt_header = (TextView)convertView.findViewById(R.id.txt_header);
            viewHolder.txt_header_desc = (TextView)convertView.findViewById(R.id.txt_header_desc);
            viewHolder.txt_total_full = (TextView)convertView.findViewById(R.id.txt_total_full);
            viewHolder.txt_total_concession = (TextView)convertView.findViewById(R.id.txt_total_concession);
            viewHolder.txt_des = (TextView)convertView.findViewById(R.id.txt_des);
            viewHolder.txt_full = (TextView)convertView.findViewById(R.id.txt_full);
            viewHolder.txt_concession = (TextView)convertView.findViewById(R.id.txt_concession);

            // The tag lets a later getView call recover these lookups from a recycled view instead
            // of searching the view tree again.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder =  (ViewHolder)convertView.getTag();
        }


        // Each branch sets all four sections explicitly because a recycled view may arrive with
        // another kind's section showing; exactly one section ends up visible for flags 1–10. Flag
        // 1 shows only the header section.
        if(results.flag == 1)
        {
            viewHolder.ll_header.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.GONE);
        }
        else if(results.flag == 2)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.GONE);
            // Turned back on here and for flag 5 because flag 8 hides this text, and a view
            // recycled from a flag 8 row would otherwise keep it hidden.
            viewHolder.txt_header_desc.setVisibility(View.VISIBLE);
        }
        else if(results.flag == 3)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.VISIBLE);
        }
        else if(results.flag == 4)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.VISIBLE);
            viewHolder.ll_row.setVisibility(View.GONE);

        }
        else if(results.flag == 5)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.GONE);
            viewHolder.txt_header_desc.setVisibility(View.VISIBLE);
        }
        else if(results.flag == 6)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.VISIBLE);
        }
        else if(results.flag == 7)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.VISIBLE);
            viewHolder.ll_row.setVisibility(View.GONE);
        }
        else if(results.flag == 8)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.GONE);
            // Flag 8 shows the title section with its description hidden, although the description
            // text is still set further down.
            viewHolder.txt_header_desc.setVisibility(View.GONE);
        }
        else if(results.flag == 9)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.GONE);
            viewHolder.ll_row.setVisibility(View.VISIBLE);
        }
        else if(results.flag == 10)
        {
            viewHolder.ll_header.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.GONE);
            viewHolder.ll_total.setVisibility(View.VISIBLE);
            viewHolder.ll_row.setVisibility(View.GONE);
        }

        // Content is filled by three separate chains, one per flag group (1–4, 5–7, 8–10); since
        // an entry has one flag, at most one branch across all three chains runs.
        if(results.flag == 1)
        {
            // Desc is parsed as HTML here and for flag 5, but set as plain text for flags 2 and 8.
            viewHolder.tv_here.setText(Html.fromHtml(results.Desc));
        }
        else if(results.flag == 2)
        {
            viewHolder.txt_header.setText(results.Title);
            viewHolder.txt_header_desc.setText(results.Desc);
        }
        else if(results.flag == 3)
        {
            viewHolder.txt_des.setText(results.row.description);
            // The amount is joined to a pound sign by string concatenation, so it appears in the
            // field's own string form; an amount of 25 becomes "£25".
            viewHolder.txt_full.setText("£" + results.row.famount);
            viewHolder.txt_concession.setText("£" + results.row.camount);

            // Both prices are first reset to the unselected background, so a view recycled from a
            // selected row does not carry its highlight over.
            viewHolder.txt_full.setBackgroundResource(R.drawable.layout_login);
            viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_login);
            // full is tested before concession, so if both were set only the full price would be
            // highlighted. The callback here fires on every bind of a selected row, so the host
            // may receive the list several times for one choice as rows scroll into view or
            // redraw.
            if(results.row.full)
            {
                viewHolder.txt_full.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }
            else if(results.row.concession)
            {
                viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }

            // Anonymous listeners can only capture final locals, so the holder is copied into one;
            // it is the holder of this view at bind time.
            final ViewHolder holder = viewHolder;

            viewHolder.txt_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this listener, the flag 3 full price, consults SharedPre: if either
                    // "TF" or "TC" reads true, a toast is shown and no dialog opens. The flag 3
                    // concession listener and the flag 6 and 9 listeners go straight to the
                    // dialog.
                    if(SharedPre.getBoolen(context,"TF") || SharedPre.getBoolen(context,"TC"))
                    {
                        Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();

                    }
                    else {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);

                        // Inflated without a parent because the AlertDialog supplies its own
                        // container once the view is passed to setView.
                        View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                                false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(view);

                        dialogcsttvdescription = (TextView) view
                                .findViewById(R.id.dialogcst_tvdescription);
                        dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                        TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                        dialogcsttvdescription.setText("Training Fees");
                        txt_type.setText("Full");
                        // The dialog echoes what is being confirmed: the fee label, the choice and
                        // the amount, here "Training Fees", "Full" and "£" plus famount.
                        dialogtvfamount.setText("£" + results.row.famount);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checked when OK is pressed, not when the dialog opened, so a row
                                // accepts at most one choice: once full or concession is set, any
                                // later OK on that row, in any of the six handlers, only shows the
                                // toast.
                                if (results.row.full || results.row.concession) {
                                    Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                                } else {
                                    holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                                    results.row.full = true;
                                    // Redraws the list so getView repaints this row from row.full;
                                    // the direct background change just above shows the highlight
                                    // at once.
                                    notifyDataSetChanged();
                                    // Hands over the whole list rather than the one row, so the
                                    // receiver gets every entry including this one with its new
                                    // flag.
                                    mAdapterCallback.onMethodCallback(subscriptionArrayList);

                                }
                            }
                        });


                        // Cancel does nothing beyond the dialog's own dismissal, so the row stays
                        // unselected.
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        // show() builds and displays the dialog in one call; the row changes only
                        // if OK is then pressed.
                        builder.show();
                    }
                }
            });


            // Same dialog flow as the full price but for camount, with "Concession" as the choice;
            // OK sets row.concession instead of row.full.
            viewHolder.txt_concession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                    View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                            false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    dialogcsttvdescription = (TextView) view
                            .findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                    TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                    dialogcsttvdescription.setText("Training Fees");
                    txt_type.setText("Concession");
                    dialogtvfamount.setText("£" + results.row.camount);




                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (results.row.full || results.row.concession) {
                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                            } else {
                                holder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                                // Setting this also blocks a later full selection on the row,
                                // because every OK handler tests both flags.
                                results.row.concession = true;
                                notifyDataSetChanged();
                                mAdapterCallback.onMethodCallback(subscriptionArrayList);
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
                 });

        }
        else if(results.flag == 4)
        {
            // Totals rows show FullTotal and concessionTotal as stored on the entry; nothing in
            // this adapter sums the fee rows or updates these values after a selection.
            viewHolder.txt_total_full.setText("£"+ results.FullTotal);
            viewHolder.txt_total_concession.setText("£" + results.concessionTotal);
        }


        // The second chain covers the League Fees group; its branches mirror flags 2–4 except that
        // flag 5 renders Desc as HTML.
        if(results.flag == 5)
        {
            viewHolder.txt_header.setText(results.Title);
            // HTML parsing keeps any markup in Desc from showing as literal tags, unlike the plain
            // text set for flags 2 and 8.
            viewHolder.txt_header_desc.setText(Html.fromHtml(results.Desc));
        }
        else if(results.flag == 6) {
            viewHolder.txt_des.setText(results.row.description);
            viewHolder.txt_full.setText("£" + results.row.famount);
            viewHolder.txt_concession.setText("£" + results.row.camount);


            // The same reset-then-highlight as for flag 3, needed for the same recycling reason.
            viewHolder.txt_full.setBackgroundResource(R.drawable.layout_login);
            viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_login);
            if(results.row.full)
            {
                viewHolder.txt_full.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }
            else if(results.row.concession)
            {
                viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }

            final ViewHolder holder = viewHolder;

            viewHolder.txt_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                    View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                            false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    dialogcsttvdescription = (TextView) view
                            .findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                    TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                    // Flag 6 fee rows are labelled "League Fees" in the dialog; the layout and the
                    // OK logic match the flag 3 listeners apart from the SharedPre check.
                    dialogcsttvdescription.setText("League Fees");
                    txt_type.setText("Full");
                    dialogtvfamount.setText("£" + results.row.famount);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (results.row.full || results.row.concession) {
                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                            } else {
                                holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                                results.row.full = true;
                                notifyDataSetChanged();
                                mAdapterCallback.onMethodCallback(subscriptionArrayList);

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
            });
            viewHolder.txt_concession.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                    View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                            false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    dialogcsttvdescription = (TextView) view
                            .findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                    TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                    dialogcsttvdescription.setText("League Fees");
                    txt_type.setText("Concession");
                    dialogtvfamount.setText("£" + results.row.camount);


                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (results.row.full || results.row.concession) {
                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                            } else {
                                holder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                                results.row.concession = true;
                                notifyDataSetChanged();
                                mAdapterCallback.onMethodCallback(subscriptionArrayList);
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
            });
        }
        else if(results.flag == 7)
        {
            viewHolder.txt_total_full.setText("£"+ results.FullTotal);
            viewHolder.txt_total_concession.setText("£" + results.concessionTotal);
        }

        // The third chain covers the Other Fees group: flag 8 title, flag 9 fee row, flag 10
        // totals.
        if(results.flag == 8)
        {
            viewHolder.txt_header.setText(results.Title);
            // Set even though flag 8 hid this view above; it stays hidden until a later bind as
            // flag 2 or 5 shows it again and replaces the text.
            viewHolder.txt_header_desc.setText(results.Desc);
        }
        else if(results.flag == 9)
        {
            viewHolder.txt_des.setText(results.row.description);
            viewHolder.txt_full.setText("£"+results.row.famount);
            viewHolder.txt_concession.setText("£"+results.row.camount);

            viewHolder.txt_full.setBackgroundResource(R.drawable.layout_login);
            viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_login);
            if(results.row.full)
            {
                viewHolder.txt_full.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }
            else if(results.row.concession)
            {
                viewHolder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                mAdapterCallback.onMethodCallback(subscriptionArrayList);
            }


            final ViewHolder holder = viewHolder;

            viewHolder.txt_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);

                    View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                            false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    dialogcsttvdescription = (TextView) view
                            .findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                    TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                    // Flag 9 fee rows use "Other Fees" as the dialog label; otherwise these
                    // listeners match those of flags 3 and 6.
                    dialogcsttvdescription.setText("Other Fees");
                    txt_type.setText("Full");
                    dialogtvfamount.setText("£"+results.row.famount);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(results.row.full || results.row.concession)
                            {
                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                holder.txt_full.setBackgroundResource(R.drawable.layout_select);
                                results.row.full=true;
                                notifyDataSetChanged();
                                mAdapterCallback.onMethodCallback(subscriptionArrayList);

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
            });
            viewHolder.txt_concession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View view = layoutInflater.inflate(R.layout.dialog_custom, null,
                            false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);
                    dialogcsttvdescription = (TextView) view
                            .findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount = (TextView) view.findViewById(R.id.dialogtv_famount);
                    TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                    dialogcsttvdescription.setText("Other Fees");
                    txt_type.setText("Concession");
                    dialogtvfamount.setText("£"+results.row.camount);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(results.row.full || results.row.concession)
                            {
                                Toast.makeText(context, "This amount is already added.", Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                holder.txt_concession.setBackgroundResource(R.drawable.layout_select);
                                results.row.concession=true;
                                notifyDataSetChanged();
                                mAdapterCallback.onMethodCallback(subscriptionArrayList);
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
            });


        }
        else if(results.flag == 10)
        {
            viewHolder.txt_total_full.setText("£"+ results.FullTotal);
            viewHolder.txt_total_concession.setText("£" + results.concessionTotal);
        }
            // The same view is returned whether newly inflated or recycled; the ListView may later
            // pass it back for any position, which is why every section and background is reset
            // above.
            return convertView;
    }

    /**
     * Holds the four section containers and eight text views of layout_row so rebinding needs no
     * findViewById calls; one instance is stored as the tag of each inflated row.
     */
    class ViewHolder
    {
        LinearLayout ll_header,ll_title,ll_total,ll_row;
        TextView tv_here,txt_header,txt_header_desc,txt_total_full,txt_total_concession,txt_des,txt_full,txt_concession;
    }


    /**
     * Implemented by the Context passed to the constructor; onMethodCallback receives this
     * adapter's own list after each confirmed choice and whenever a selected fee row is bound.
     */
    public interface AdapterCallback {
        void onMethodCallback(List<DetailCustom> subscriptionArrayList);
    }
}
