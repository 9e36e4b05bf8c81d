/*
 * Lists checkout items with a title and full price and lets the user remove one. Removal is routed
 * by the stored membership type to a static RemoveCheckOut method on one of two session
 * activities, passing the list position and the item's own stored position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.regentparkfc.AvailableTrainingSessionActivity;
import com.org.regentparkfc.ExampleAvailableTrainingSessionActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CheckOutItems;

import utils.SharedPre;

public class CheckOutAdapter extends BaseAdapter {


	Context context;
	ArrayList<CheckOutItems> checkOutItemses;
	LayoutInflater layoutInflater;
	/**
	 * These view fields are overwritten on every getView call; the delete listener relies on the
	 * captured position, not on them.
	 */
	TextView txt_Title, txt_full;
	ImageView delete_checkout;

	public CheckOutAdapter(Context c, ArrayList<CheckOutItems> checkOutItemses) {
		context = c;
		this.checkOutItemses = checkOutItemses;
		layoutInflater = LayoutInflater.from(c);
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
		// A new row is inflated on every call and convertView is ignored, so no view is reused.
		View view = layoutInflater.inflate(R.layout.checkout_items, null);

		txt_Title = (TextView) view.findViewById(R.id.txt_Title);
		txt_full = (TextView) view.findViewById(R.id.txt_full);

		delete_checkout = (ImageView) view.findViewById(R.id.delete_checkout);

		txt_Title.setText(checkOutItemses.get(position).getTrainig_title());
		txt_full.setText("£" + checkOutItemses.get(position).getTraining_famount());
		delete_checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored membership type must be non-null because equals is called on it; any
				// type other than the two handled makes the tap do nothing, and only the
				// full-member path also passes the item's name.
				if (SharedPre.getMembershipType(context).equals("full_member")) {
					ExampleAvailableTrainingSessionActivity.RemoveCheckOut(position, checkOutItemses.get(position).getPosition()
							, checkOutItemses.get(position).getName());
				} else if (SharedPre.getMembershipType(context).equals("trail_member")) {
					AvailableTrainingSessionActivity.RemoveCheckOut(position, checkOutItemses.get(position).getPosition());
				}
			}
		});

		return view;
	}
}
