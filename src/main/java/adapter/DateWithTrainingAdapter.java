/*
 * Lists training dates, each row showing a date and its training id taken from a
 * DateWithTrainingId. Every getView call inflates a fresh trail_date_items row and fills it, with
 * no view reuse.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.DateWithTrainingId;

public class DateWithTrainingAdapter extends BaseAdapter {

    Context context;
    ArrayList<DateWithTrainingId> dateWithTrainingIds;
    LayoutInflater layoutInflater;
    /**
     * These fields point only at the views of the row built last; getView reassigns them on each
     * call before using them.
     */
    TextView txt_id, txt_date;

    public DateWithTrainingAdapter(Context context, ArrayList<DateWithTrainingId> dateWithTrainingIds) {
        this.context = context;
        this.dateWithTrainingIds = dateWithTrainingIds;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dateWithTrainingIds.size();
    }

    @Override
    public Object getItem(int position) {
        return dateWithTrainingIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The recycled convertView is discarded and a new row is inflated without a parent, so the
        // layout's root layout parameters are not resolved against the list.
        convertView = layoutInflater.inflate(R.layout.trail_date_items, null);
        txt_id = (TextView) convertView.findViewById(R.id.txt_id);
        txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        txt_date.setText(dateWithTrainingIds.get(position).getDate());
        txt_id.setText(dateWithTrainingIds.get(position).getId());
        return convertView;
    }
}
