/*
 * Shows checkout items as rows, each with its description, its amount after a pound sign, and a
 * delete icon. The delete tap passes the row's list position and the item's own stored position to
 * a static RemoveCheckOut chosen by the static flow value; the training variant also gets the
 * item's term name. Because flow is static, every instance shares it, and it must be set before a
 * delete is tapped.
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
import com.org.regentparkfc.SubscriptionTrainingSeason;

import java.util.ArrayList;

import models.TraningListCheckOut;

/**
 * The type Training check out adapter.
 */
public class TrainingCheckOutAdapter extends BaseAdapter {
    /**
     * The Txt day.
     */
    TextView txt_day,
    /**
     * The Txt time.
     */
    txt_time,
    /**
     * The Txt title.
     */
    txt_Title,
    /**
     * The Txt full.
     */
    txt_full;
    /**
     * The Delete checkout.
     */
    ImageView delete_checkout;
    /**
     * The Context.
     */
    Context context;
    /**
     * The Traning list check outs.
     */
    ArrayList<TraningListCheckOut> traningListCheckOuts;
    /**
     * The Layout inflater.
     */
    LayoutInflater layoutInflater;
    /**
     * The constant flow.
     *
     */
    public static int flow;

    /**
     * Instantiates a new Training check out adapter.
     *
     * @param context           the context
     * @param traningListCheckOuts the traning list check outs
     */
    public TrainingCheckOutAdapter(Context context, ArrayList<TraningListCheckOut> traningListCheckOuts) {
        this.context = context;
        this.traningListCheckOuts = traningListCheckOuts;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return traningListCheckOuts.size();
    }

    @Override
    public Object getItem(int position) {
        return traningListCheckOuts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so the view fields only
        // hold the most recent row's views.
        View view = layoutInflater.inflate(R.layout.checkout_items, null);
        txt_Title = (TextView) view.findViewById(R.id.txt_Title);
        txt_full = (TextView) view.findViewById(R.id.txt_full);
        delete_checkout = (ImageView) view.findViewById(R.id.delete_checkout);

        txt_Title.setText(traningListCheckOuts.get(position).getDescription());
        // The amount is shown exactly as getAmount returns it, with no rounding or fixed decimals.
        txt_full.setText("£" + traningListCheckOuts.get(position).getAmount());

        delete_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flow is read when the icon is tapped, not when the row is bound; values other
                // than 1, 2 or 3 make the tap do nothing.
                if (flow == 1) {
                    SubscriptionTrainingSeason.RemoveCheckOut(position, traningListCheckOuts.get(position).getPosition(), traningListCheckOuts.get(position).getTerm_name());
                } else if (flow == 2) {
                    SubscriptionLeagueSessionFees.RemoveCheckOut(position, traningListCheckOuts.get(position).getPosition());

                } else if (flow == 3) {
                    SubscriptionOtherFees.RemoveCheckOut(position, traningListCheckOuts.get(position).getPosition());

                }
            }
        });

        return view;


    }


}
