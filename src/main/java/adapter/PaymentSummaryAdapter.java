/*
 * Shows a payment summary as one list of headings and fee rows, chosen by each entry's flag. Flags
 * 0, 1, 3 and 5 show the main, training, league and other headings; flags 2, 4 and 6 show a fee
 * row. A fee row shows the full amount if marked full, else the concession amount if marked
 * concession, else nothing. Tapping delete clears that mark and redraws, so getData returns
 * entries whose marks reflect the user's removals.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.regentparkfc.R;

import java.util.ArrayList;
import java.util.List;

import models.Subscriptionss;

public class PaymentSummaryAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list itself, so delete taps change entry objects the
     * caller also holds.
     */
    List<Subscriptionss> subscriptionArrayList = new ArrayList<>();
    Context context;
    public PaymentSummaryAdapter(Context applicationContext, List<Subscriptionss> list)
    {
        this.context = applicationContext;
        this.subscriptionArrayList = list;
    }
    @Override
    public int getCount() {
        return subscriptionArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return subscriptionArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every entry has id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final Subscriptionss results = subscriptionArrayList.get(i);
        ViewHolder holder = null;
        // First use of a row inflates the layout and caches all eight views in the holder; a
        // recycled row reads them back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.payment_summary_raw, viewGroup, false);
            holder.ll_raw = (LinearLayout)view.findViewById(R.id.ll_raw);
            holder.txt_title = (TextView)view.findViewById(R.id.txt_title);
            holder.txt_training_title = (TextView)view.findViewById(R.id.txt_training_title);
            holder.txt_league_title = (TextView)view.findViewById(R.id.txt_league_title);
            holder.txt_other_title = (TextView)view.findViewById(R.id.txt_other_title);
            holder.txt_description = (TextView)view.findViewById(R.id.txt_description);
            holder.txt_value = (TextView)view.findViewById(R.id.txt_value);
            holder.img_delete = (ImageView)view.findViewById(R.id.img_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is chosen on every bind, for this entry, so a view passed back in as
        // convertView drops the layout of the entry it was built for. A flag outside 0 to 6
        // changes nothing.
        if (results.flag == 0){
            holder.txt_title.setVisibility(View.VISIBLE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.GONE);
        } else if (results.flag == 1){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.VISIBLE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.GONE);
        } else if (results.flag == 2){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.VISIBLE);
        } else if (results.flag == 3){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.VISIBLE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.GONE);
        }else if (results.flag == 4){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.VISIBLE);
        }else if (results.flag == 5){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.VISIBLE);
            holder.ll_raw.setVisibility(View.GONE);
        }else if (results.flag == 6){
            holder.txt_title.setVisibility(View.GONE);
            holder.txt_training_title.setVisibility(View.GONE);
            holder.txt_league_title.setVisibility(View.GONE);
            holder.txt_other_title.setVisibility(View.GONE);
            holder.ll_raw.setVisibility(View.VISIBLE);
        }

        // Fee-row flags need a non-null row, since its fields are read directly. Full wins over
        // concession. Example: with both marks true the row shows famount; one delete tap sets
        // full false and the rebind shows camount; a second tap clears concession and the row
        // shows nothing.
        if (results.flag == 2){

            if (results.row.full){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.famount+"");
                // The listener captures this bind's entry and replaces any listener left from the
                // row's earlier use.
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.full = false;
                        // Clearing the mark keeps the entry in the list; the rebind then decides
                        // between the concession amount and hiding.
                        notifyDataSetChanged();
                    }
                });
            }else
            if (results.row.concession){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.camount+"");
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.concession = false;
                        notifyDataSetChanged();
                    }
                });
            }else {
                // With neither mark set, every part of this entry is GONE, so it shows no content.
                holder.txt_training_title.setVisibility(View.GONE);
                holder.ll_raw.setVisibility(View.GONE);
            }
        }
        else if (results.flag == 4){

            // Flag 4 entries follow the same full-then-concession choice as flag 2.
            if (results.row.full){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.famount+"");
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.full = false;
                        notifyDataSetChanged();
                    }
                });
            }else
            if (results.row.concession){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.camount+"");
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.concession = false;
                        notifyDataSetChanged();
                    }
                });
            }else {
                // As for flag 2, a row with neither mark shows no content.
                holder.txt_league_title.setVisibility(View.GONE);
                holder.ll_raw.setVisibility(View.GONE);
            }
        }
        else if (results.flag == 6){

            // Flag 6 entries follow the same full-then-concession choice.
            if (results.row.full){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.famount+"");
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.full = false;
                        notifyDataSetChanged();
                    }
                });
            }else
            if (results.row.concession){
                holder.txt_description.setText(results.row.description);
                holder.txt_value.setText(results.row.camount+"");
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        results.row.concession = false;
                        notifyDataSetChanged();
                    }
                });
            }else {
                // With neither mark set this entry shows no content.
                holder.txt_other_title.setVisibility(View.GONE);
                holder.ll_raw.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Returns the list the adapter displays, with full and concession marks as the delete taps
     * left them.
     */
    public List<Subscriptionss> getData()
    {
        return subscriptionArrayList;
    }

    /**
     * Holds the four headings, the fee-row container and its description, value and delete icon,
     * looked up once per inflated row.
     */
    class ViewHolder{
        LinearLayout ll_raw;
        ImageView img_delete;
        TextView txt_title;
        TextView txt_description;
        TextView txt_value;
        TextView txt_training_title;
        TextView txt_league_title;
        TextView txt_other_title;
    }
}
