/*
 * Shows checkout entries in a list, one row each with a description, a pound-prefixed amount and a
 * delete icon. A tap on the icon passes two values to a static remove method on one of two
 * screens: the row's list index and the position stored on the entry. The screen is chosen by the
 * static flow value, which has to be set before the tap.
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
import com.org.regentparkfc.SubscriptionLeagueSessionFees;
import com.org.regentparkfc.SubscriptionOtherFees;

import java.util.ArrayList;

import models.LeagueCheckOutList;

public class LeagueCheckoutAdapter extends BaseAdapter {

    Context context;
    ArrayList<LeagueCheckOutList> leagueCheckOutLists;
    LayoutInflater layoutInflater;
    TextView txt_Title, txt_full;
    ImageView delete_checkout;
    /**
     * Static, so one value serves every instance: 1 sends deletes to the league session fees
     * screen, 2 to the other fees screen, and any other value makes the icon do nothing.
     */
    public static int flow;

    public LeagueCheckoutAdapter(Context context , ArrayList<LeagueCheckOutList> leagueCheckOutLists)
    {
        this.context = context;
        this.leagueCheckOutLists = leagueCheckOutLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return leagueCheckOutLists.size();
    }

    @Override
    public Object getItem(int position) {
        return leagueCheckOutLists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Each call inflates a new row, so the fields above hold the views of the row built most
        // recently.
        convertView = layoutInflater.inflate(R.layout.checkout_items, null);

        txt_Title = (TextView) convertView.findViewById(R.id.txt_Title);
        txt_full = (TextView) convertView.findViewById(R.id.txt_full);
        delete_checkout = (ImageView) convertView.findViewById(R.id.delete_checkout);

        txt_Title.setText(leagueCheckOutLists.get(position).getDescription());
        txt_full.setText("£"+""+leagueCheckOutLists.get(position).getAmount());

        delete_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flow == 1) {
                    SubscriptionLeagueSessionFees.RemoveCheckOutLeagues(position,leagueCheckOutLists.get(position).getPosition());
                }else if (flow == 2){
                    SubscriptionOtherFees.RemoveCheckOutLeagues(position,leagueCheckOutLists.get(position).getPosition());
                }
            }
        });

        return convertView;
    }
}
