/*
 * Shows session descriptions with their amounts from three parallel lists and lets the user
 * confirm one through a dialog. Each confirmation adds the amount to a running total. It also
 * appends the description, formatted amount, invoice id and raw amount to strings stored through
 * SharedPre, where the accumulated selection is kept. The running fields live in this adapter, so
 * they carry across confirmations only while this instance exists.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.org.regentparkfc.R;

import java.util.ArrayList;

import models.CustomAgeGroup;

import utils.SharedPre;

public class CheckoutTrainingSessionAdapter extends BaseAdapter {
	/**
	 * These lists are indexed in parallel with alDesc, which sets the row count; alAmount and
	 * alInvoiceId must hold at least as many entries, and each amount must parse as a float.
	 */
	ArrayList<String> alAmount = new ArrayList<>();
	ArrayList<String> alDesc = new ArrayList<>();
	ArrayList<String> alInvoiceId = new ArrayList<>();
	Context context;
	String strConcatAmounts = null;
	String strConcatIDs = null;
	String id = "";
	/**
	 * Sum of confirmed amounts, stored with String.valueOf, so 12.5 plus 7 is saved as "19.5"
	 * without two-decimal formatting.
	 */
	double intGrandTotal = 0;
	String strGrandTotal = "";
	String strMembershipFess = "0.00";
	String strLeagueDesc="";


	public CheckoutTrainingSessionAdapter(Context context, ArrayList<String> alAmount, ArrayList<String> alDesc, ArrayList<String> alInvoiceId) {
		this.context = context;
		this.alDesc = alDesc;
		this.alAmount = alAmount;
		this.alInvoiceId = alInvoiceId;
		// Both values are read once here; later confirmations extend these copies and write them
		// back.
		strConcatAmounts = SharedPre.getConcatAmount(context);
		strConcatIDs = SharedPre.getConcatInvoiceId(context);
	}

	@Override
	public int getCount() {
		return alDesc.size();
	}

	@Override
	public Object getItem(int position) {
		return alDesc.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.checkout_summary_raw, parent, false);

			holder.txtTitleDesc = (TextView) convertView.findViewById(R.id.txt_TitleDesc);
			holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_fullAmount);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitleDesc.setText(alDesc.get(position));
		holder.txtAmount.setText("£" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));


		holder.txtAmount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
				final TextView txtLeagueDescription, txtLeagueAmount;

				final View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null, false);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setView(dialogView);

				txtLeagueDescription = (TextView) dialogView.findViewById(R.id.dialogcst_tvdescription);
				txtLeagueAmount = (TextView) dialogView.findViewById(R.id.dialogtv_famount);

				txtLeagueDescription.setText(alDesc.get(position));
				txtLeagueAmount.setText("£" + String.format("%.2f", Float.parseFloat(alAmount.get(position))));

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						notifyDataSetChanged();
						System.out.println("sam the c total is " + alAmount.get(position));
						// Every OK adds this row again, so confirming the same row twice counts
						// its amount twice.
						intGrandTotal += Float.parseFloat(alAmount.get(position));

						// The toast shows the grand-total text as it stood before this
						// confirmation is appended.
						Toast.makeText(context, "hello amount is " + strGrandTotal, Toast.LENGTH_LONG).show();

						// concat total price to set on raw if member press yes button
						strGrandTotal = strGrandTotal + "\n \n" + "£" + String.format("%.2f", Float.parseFloat(alAmount.get(position)));

						// Each append starts with a newline separator, and the separator in front
						// of the first item is then dropped, so earlier items stay.
						strLeagueDesc = strLeagueDesc+" \n" +" \n" + alDesc.get(position);
						strLeagueDesc = strLeagueDesc.replaceFirst("^ \n \n", "");

						SharedPre.setTrainigSessionDesc(context, strLeagueDesc);
						// Example: confirming 12.5 first leaves just £12.50 once the leading
						// separator is stripped; confirming 7 next appends a blank line and £7.00.
						strGrandTotal = strGrandTotal.replaceFirst("^\n \n", "");
						SharedPre.setGrandTrainigSessionAmount(context, strGrandTotal);
						SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));


						// SharedPre.getConcatInvoiceId must not return null here, because its
						// length is read. A stored value of one character or less is replaced
						// rather than extended; a longer one gets this item's id.
						if (strConcatIDs != null) {
							// The field grows on each confirmation but is written back only when
							// the stored value is one character or shorter.
							strConcatIDs = strConcatIDs.concat("," + alInvoiceId.get(position));
							String strTemp;

							strTemp = SharedPre.getConcatInvoiceId(context);
							if (strTemp.length() > 1) {

								strTemp = strTemp + "," + alInvoiceId.get(position);
							} else {
								strTemp = strConcatIDs;
							}
							SharedPre.setConcatInvoiceId(context, strTemp);
						} else {
							// With no ids at construction, the field holds just this id and is
							// stored alone unless a longer value is already saved.
							strConcatIDs = alInvoiceId.get(position);
							String strTemp;
							strTemp = SharedPre.getConcatInvoiceId(context);
							if (strTemp.length() > 1) {
								strTemp = strTemp + "," + strConcatIDs;
							} else {
								strTemp = strConcatIDs;
							}
							SharedPre.setConcatInvoiceId(context, strTemp);
						}

						// Unlike the ids, amounts are built only from this adapter's copy and
						// written back whole, replacing whatever is stored.
						if (strConcatAmounts != null) {
							strConcatAmounts = strConcatAmounts.concat("," + alAmount.get(position));
							SharedPre.setConcatAmount(context, strConcatAmounts);
						} else {
							strConcatAmounts = alAmount.get(position);
							SharedPre.setConcatAmount(context, strConcatAmounts);
						}
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				// show returns at once without waiting for a button, so all accumulation happens
				// later in the OK handler.
				builder.show();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Counts footer rows (flag 2) whose id equals the id field and that have full or concession
	 * chosen.
	 */
	private int getCounts(ArrayList<CustomAgeGroup> data) {
		int count = 0;
		for (CustomAgeGroup customAgeGroup : data) {
			if (customAgeGroup.flag == 2) {
				if (customAgeGroup.id.equals(id)) {
					if (customAgeGroup.trainingSessions.concession || customAgeGroup.trainingSessions.full) {
						count++;
					}
				}
			}
		}
		return count;
	}

	private void resetData() {

	}

	/**
	 * Row view cache kept as the tag; only the title and amount views are bound.
	 */
	class ViewHolder {
		TextView txtTitleDesc, txtAmount, txtGrandMembershipTotal;
		LinearLayout linearLayoutMaster;
		TextView txtGrandLeagueTotal;
	}
}
