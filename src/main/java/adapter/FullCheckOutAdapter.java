/*
 * Shows checkout items as rows with the training title, its full amount in pounds and a delete
 * icon. Each getView call inflates a fresh checkout_items row, ignoring convertView, and the
 * delete icon hands the row back to ExampleAvailableTrainingSessionActivity for removal.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.regentparkfc.ExampleAvailableTrainingSessionActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CheckOutItems;

public class FullCheckOutAdapter extends BaseAdapter {

    Context context;
    /**
     * These fields hold only the views of the row built last; each getView call reassigns them
     * before use.
     */
    ImageView delete_checkout;
    TextView txt_Title, txt_full;
    ArrayList<CheckOutItems> checkOutItemses;
    LayoutInflater layoutInflater;

    public FullCheckOutAdapter(Context context, ArrayList<CheckOutItems> checkOutItemsArrayList) {
        this.context = context;
        this.checkOutItemses = checkOutItemsArrayList;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return checkOutItemses.size();
    }

    @Override
    public Object getItem(int position) {
        return checkOutItemses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.checkout_items, null);
        txt_Title = (TextView) convertView.findViewById(R.id.txt_Title);
        txt_full = (TextView) convertView.findViewById(R.id.txt_full);
        delete_checkout = (ImageView) convertView.findViewById(R.id.delete_checkout);
        txt_Title.setText(checkOutItemses.get(position).getTrainig_title());
        // The amount appears after a pound sign exactly as getTraining_famount returns it, with no
        // number formatting applied here.
        txt_full.setText("£" + checkOutItemses.get(position).getTraining_famount());
        // The listener captures this call's position, so a removal names the row this view was
        // built for.
        delete_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal goes through the static RemoveCheckOut of this adapter's only screen,
                // whatever the member type, with the list position plus the item's stored position
                // and name.
                ExampleAvailableTrainingSessionActivity.RemoveCheckOut(position, checkOutItemses.get(position).getPosition(), checkOutItemses.get(position).getName());
            }
        });
        return convertView;
    }
}
