/*
 * Shows other-fee checkout entries as rows of description and pound-prefixed amount with a delete
 * icon. A tap passes the row index and the entry's stored position to the other fees screen's
 * static removal method.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscriptionOtherFees;

import java.util.ArrayList;

import models.OtherCheckOutList;

public class OtherCheckOutAdapter extends BaseAdapter{

    Context context;
    ArrayList<OtherCheckOutList> otherCheckOutLists;
    LayoutInflater layoutInflater;
    TextView txt_Title, txt_full;
    ImageView delete_checkout;
    public OtherCheckOutAdapter(Context context , ArrayList<OtherCheckOutList> otherCheckOutLists)
    {
        this.context = context;
        this.otherCheckOutLists = otherCheckOutLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return otherCheckOutLists.size();
    }

    @Override
    public Object getItem(int position) {
        return otherCheckOutLists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Each call inflates a new row, so the shared view fields are rebound and keep the views
        // of the row built last.
        convertView = layoutInflater.inflate(R.layout.checkout_items, null);

        txt_Title = (TextView) convertView.findViewById(R.id.txt_Title);
        txt_full = (TextView) convertView.findViewById(R.id.txt_full);
        delete_checkout = (ImageView) convertView.findViewById(R.id.delete_checkout);

        txt_Title.setText(otherCheckOutLists.get(position).getDescription());
        txt_full.setText("£"+""+otherCheckOutLists.get(position).getAmount());
        delete_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row's place in this list; getPosition is the index saved on the
                // entry itself, and both go to the remove method.
                SubscriptionOtherFees.RemoveCheckOutOther(position,otherCheckOutLists.get(position).getPosition());
            }
        });
        return convertView;
    }
}
