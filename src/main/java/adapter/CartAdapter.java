/*
 * Builds the checkout list for training sessions from CustomAgeGroup rows whose flag picks what a
 * row draws: 0 draws a header, 1 draws a session line, and 2 draws the footer with totals and the
 * checkout button. The hosting Context must implement AdapterCallback. Deleting a session clears
 * its choice flags and hands the whole list back through that callback. The footer adds the
 * membership amount given to the four-argument constructor to the row's cart total and shows the
 * full price and a one-third instalment. Checkout then starts one of two payment activities with
 * the list and the chosen amount.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.org.regentparkfc.GoCardlessInstallment;
import com.org.regentparkfc.PaymentTrainingActivity;
import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CustomAgeGroup;

import utils.SharedPre;

public class CartAdapter extends BaseAdapter {
	/**
	 * The row model is shared with the caller, because the constructors replace this empty list
	 * with the caller's own instance, so flags cleared on delete are seen by the callback
	 * receiver.
	 */
	ArrayList<CustomAgeGroup> custom_ageGroups = new ArrayList<>();
	Context context;
	/**
	 * Taken from the Context by a cast, so passing a Context that does not implement
	 * AdapterCallback throws ClassCastException during construction.
	 */
	private AdapterCallback mAdapterCallback;
	private float total;
	/**
	 * Shared by every footer bind and checkout tap; the tap handler sets it again from the
	 * formatted strings before sending it, so a value left by another bind is not what gets sent.
	 */
	private float amount = 0;
	/**
	 * Membership fee amount and description; both stay null with the two-argument constructor,
	 * which hides the fee row for full members.
	 */
	String strAmount = null, strDesc = null;

	public interface AdapterCallback {
		void onMethodCallback(ArrayList<CustomAgeGroup> items);
	}

	public CartAdapter(Context context, ArrayList<CustomAgeGroup> custom_ageGroups) {
		this.context = context;
		this.custom_ageGroups = custom_ageGroups;
		this.mAdapterCallback = ((AdapterCallback) context);

	}


	public CartAdapter(Context context, ArrayList<CustomAgeGroup> custom_ageGroups, String strAmount, String strDesc) {
		this.context = context;
		this.custom_ageGroups = custom_ageGroups;
		this.mAdapterCallback = ((AdapterCallback) context);
		this.strAmount = strAmount;
		this.strDesc = strDesc;

	}


	@Override
	public int getCount() {
		return custom_ageGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return custom_ageGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CustomAgeGroup customAgeGroup = custom_ageGroups.get(position);

		// Views are inflated once and then reused; everything in this branch runs only on
		// inflation, so a recycled view keeps the membership visibility it got for the row it was
		// first made for.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_checkout_raw, parent, false);

			holder.ll_header = (LinearLayout) convertView
					.findViewById(R.id.ll_header);

			holder.ll_header1 = (LinearLayout) convertView
					.findViewById(R.id.ll_header1);

			holder.ll_memberfees_visible_layout = (LinearLayout) convertView
					.findViewById(R.id.ll_memberVisiblityLayout);

			holder.ll_footer = (LinearLayout) convertView
					.findViewById(R.id.ll_footer);


			holder.ll_row = (LinearLayout) convertView
					.findViewById(R.id.ll_raw);

			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);

			holder.txt_cost = (TextView) convertView
					.findViewById(R.id.txt_cost);

			holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
			holder.txt_Checkout = (TextView) convertView.findViewById(R.id.txt_Checkout);
			holder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
			holder.txt_full_cost = (TextView) convertView.findViewById(R.id.txt__full_cost);
			holder.txt_Membship_Amount1 = (TextView) convertView.findViewById(R.id.txt_membership_amount1);
			holder.txt_Membership_Detail = (TextView) convertView.findViewById(R.id.txt_membership_detail);
			holder.txt_installment_cost = (TextView) convertView.findViewById(R.id.txt_installment_cost);

			holder.rbtfullpayment = (RadioButton) convertView.findViewById(R.id.rbtPayFull);
			holder.rbtinstallmentpayment = (RadioButton) convertView.findViewById(R.id.rbtInstallment);
			holder.rbtPaymentGroup = (RadioGroup) convertView.findViewById(R.id.radioGroupPayment);

			/* Full members see the membership fee row; others cannot pay by instalments */
			if (SharedPre.getMembershipType(context) != null) {
				if (SharedPre.getMembershipType(context).equals("full_member")) {

					System.out.println("sam the data in innn tent   " + customAgeGroup.membershipDesc);
					if (strDesc != null && strAmount != null) {
						holder.txt_Membership_Detail.setText(strDesc);
						holder.txt_Membship_Amount1.setText("£" + strAmount);
						holder.ll_memberfees_visible_layout.setVisibility(View.VISIBLE);
					} else
						holder.ll_memberfees_visible_layout.setVisibility(View.GONE);
				} else {
					holder.rbtinstallmentpayment.setVisibility(View.GONE);
					holder.txt_installment_cost.setVisibility(View.GONE);
				}
			}


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These flag checks choose the visible section; a flag outside 0 to 2 leaves whatever
		// visibility a recycled view already had.
		if (customAgeGroup.flag == 0) {
			holder.ll_header.setVisibility(View.VISIBLE);
			holder.ll_header1.setVisibility(View.VISIBLE);
			holder.ll_row.setVisibility(View.GONE);
			holder.ll_footer.setVisibility(View.GONE);
		}

		if (customAgeGroup.flag == 1) {
			holder.ll_header.setVisibility(View.GONE);
			holder.ll_header1.setVisibility(View.GONE);
			holder.ll_row.setVisibility(View.VISIBLE);
			holder.ll_footer.setVisibility(View.GONE);
		} else if (customAgeGroup.flag == 2) {
			holder.ll_header.setVisibility(View.GONE);
			holder.ll_header1.setVisibility(View.GONE);
			holder.ll_row.setVisibility(View.GONE);
			holder.ll_footer.setVisibility(View.VISIBLE);
		}

		if (customAgeGroup.flag == 1) {
			// A session row is shown only when the full or concession option is chosen; when both
			// are true, full wins and famount fills both cost fields.
			if (customAgeGroup.trainingSessions.full || customAgeGroup.trainingSessions.concession) {
				holder.ll_row.setVisibility(View.VISIBLE);
				holder.txt_title.setText("" + customAgeGroup.trainingSessions.title);
				if (customAgeGroup.trainingSessions.full) {
					holder.txt_full_cost.setText(customAgeGroup.trainingSessions.famount);
					holder.txt_cost.setText("£" + customAgeGroup.trainingSessions.famount);
				} else if (customAgeGroup.trainingSessions.concession) {
					holder.txt_cost.setText("£" + customAgeGroup.trainingSessions.camount);
				}
				// The listener captures this row's item, so clearing its two flags marks that
				// session unchosen in the shared list; the callback receiver decides how to
				// refresh.
				holder.img_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customAgeGroup.trainingSessions.full = false;
						customAgeGroup.trainingSessions.concession = false;
						mAdapterCallback.onMethodCallback(custom_ageGroups);
					}
				});
			} else {
				holder.ll_row.setVisibility(View.GONE);
			}
		} else if (customAgeGroup.flag == 2) {

			// Overwritten below by the grand total; strAmount must parse as a float here, so
			// footer rows need the four-argument constructor.
			holder.txt_total.setText("£ " + customAgeGroup.ctotal);

			// Example: ctotal 40 and strAmount 20 give amount 60, shown as £60.00 for full payment
			// and £20.00 per instalment.
			amount =Float.parseFloat(customAgeGroup.ctotal)+ Float.parseFloat(strAmount);
			float fInstalment = amount/3;
			// The click handler reparses these rounded strings, so the amount sent matches the
			// two-decimal figure the user saw.
			final String strGrandTotal = String.format("%.2f", amount);
			final String strInstaTotal = String.format("%.2f", fInstalment);
			holder.txt_total.setText("£" + String.format("%.2f", amount));
			holder.txt_full_cost.setText("£" + strGrandTotal);
			holder.txt_installment_cost.setText("£" + strInstaTotal);


			// Checkout is offered only when the cart total itself is above zero; the membership
			// fee alone does not enable it.
			if (Float.parseFloat(customAgeGroup.ctotal) > 0) {

				holder.txt_Checkout.setVisibility(View.VISIBLE);
				holder.txt_Checkout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Full payment sends the grand total; any other button state sends the
						// one-third instalment figure.
						if (holder.rbtfullpayment.isChecked()) {
							amount = Float.parseFloat(strGrandTotal);
						} else {
							amount = Float.parseFloat(strInstaTotal);
						}

						// The instalment screen also receives the stored concatenated invoice ids
						// and a register flag of true; the other screen gets only the list and the
						// amount.
						if (holder.rbtinstallmentpayment.isChecked()) {

							Intent reg = new Intent(context, GoCardlessInstallment.class);
							System.out.println("sam the final go card less have "+(SharedPre.getConcatInvoiceId(context)));
							System.out.println("sam the final go card amount less have "+(amount));
							reg.putExtra("invoice_id", SharedPre.getConcatInvoiceId(context));
							reg.putExtra("data", custom_ageGroups);
							reg.putExtra("amount", amount);
							reg.putExtra("register", true);
							context.startActivity(reg);
						} else {
							Intent reg = new Intent(context, PaymentTrainingActivity.class);
							reg.putExtra("data", custom_ageGroups);
							reg.putExtra("amount", amount);
							context.startActivity(reg);
						}

					}
				});

			} else {
				holder.txt_Checkout.setVisibility(View.GONE);
			}
		}

		// These listeners are set on every bind; each checks its own button and unchecks the
		// other, so only one payment mode is selected at a time.
		holder.rbtinstallmentpayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.rbtinstallmentpayment.setChecked(true);
				holder.rbtfullpayment.setChecked(false);
			}
		});
		holder.rbtfullpayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.rbtfullpayment.setChecked(true);
				holder.rbtinstallmentpayment.setChecked(false);
			}
		});
		return convertView;
	}

	/**
	 * Caches the looked-up child views as the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {

		LinearLayout ll_header, ll_footer, ll_row, ll_header1, ll_memberfees_visible_layout;
		TextView txt_title, txt_cost;
		ImageView img_delete;
		TextView txt_Checkout, txt_total, txt_full_cost, txt_installment_cost, txt_Membership_Detail, txt_Membship_Amount1;
		RadioButton rbtfullpayment, rbtinstallmentpayment;
		RadioGroup rbtPaymentGroup;
	}

}
