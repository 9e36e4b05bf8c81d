/*
 * Shows a list of optional fees as rows with a description and a pound amount, and lets the user
 * add a fee to the checkout through a confirm dialog. Tapping a row's amount opens the dialog.
 * Confirming flags the fee, which switches its amount to the selected drawable. It also adds the
 * fee to a static checkout total shared by all instances and to Helper's copy of it. It also adds
 * the fee to the running total, descriptions, invoice ids and amounts kept through SharedPre. The
 * second constructor recomputes the stored training-session total and appends the membership fee
 * to the caller's lists.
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
import android.widget.ListView;
import android.widget.TextView;

import com.org.regentparkfc.R;
import com.org.regentparkfc.SubscriptionOtherFees;

import java.util.ArrayList;

import models.CustomAgeGroup;
import models.SubOtherFeesList;

import utils.Helper;
import utils.SharedPre;

public class SubscriptionOtherFessAdapter extends BaseAdapter {

	Context context;
	ArrayList<SubOtherFeesList> subOtherFeesLists = new ArrayList<SubOtherFeesList>();
	/**
	 * Shared by every instance of the adapter. This class only ever adds to it, one fee amount per
	 * confirmed pick.
	 */
	public static float total_checkout_amount;

	String strConcateDesc = "", strConcateAmount = "";
	/**
	 * Counts fees confirmed through this instance. The first confirm trims the leading separator
	 * of the description and amount strings.
	 */
	int countAddItem = 0;
	String strConcatAmounts = null, strConcatIDs = null;
	String id = "";
	/**
	 * Running total as a double. The OK handler reloads it from SharedPre before adding, so picks
	 * stored elsewhere stay in the sum.
	 */
	double intGrandTotal = 0;
	String st_total_checkout_amount; 
	ListView listView;
	
	/**
	 * strGrandTotal collects one "£x.xx" entry per fee picked through this instance, separated by
	 * blank lines.
	 */
	String strGrandTotal = "",strMembershipFess = "0.00";
	String strLeagueDesc = "";	
	
	TextView txtTotalToPay;
	
	public SubscriptionOtherFessAdapter(Context context,
			ArrayList<SubOtherFeesList> subOtherFeesLists,TextView txtTotalPay) {
		this.context = context;
		this.subOtherFeesLists = subOtherFeesLists;
		
		this.txtTotalToPay = txtTotalPay;	
	}

	public SubscriptionOtherFessAdapter(Context context,ArrayList<String> alAmount,
		ArrayList<String> alDesc,ArrayList<String> alInvoiceId) {
		this.context = context;					
		
		// These seed this instance's comma-separated amount and id strings from what is already
		// stored.
		strConcatAmounts = SharedPre.getConcatAmount(context);
		strConcatIDs = SharedPre.getConcatInvoiceId(context);
			
	    // Starts from zero, so for membership "30" and stored training total "50" the result is 0
	    // - 30 + 50 = 20.0, saved as "20.0". A null stored value skips its step.
	    if (SharedPre.getMemberShipAmount(context) != null) 
				intGrandTotal = intGrandTotal - Double.parseDouble(SharedPre.getMemberShipAmount(context));
			
	    if (SharedPre.getTotalTrainigSessionAmount(context) != null) 
				intGrandTotal = intGrandTotal + Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
			
		SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
		
		ArrayList<String> arrCartAmount = new ArrayList<String>();
		ArrayList<String> arrCartDesc = new ArrayList<String>();
		
		// The membership fee goes onto the end of the caller's own lists, so the caller sees one
		// more entry in each.
		alDesc.add(SharedPre.getMemberShipDesc(context));
		alAmount.add(SharedPre.getMemberShipAmount(context));
		
			if (SharedPre.getArraylistAmountCart(context).size() > 0) {
				arrCartAmount = SharedPre.getArraylistAmountCart(context);
				arrCartDesc = SharedPre.getArraylistDescCart(context);	
			}
			
			System.out.println("jigar the other data is getting amount " + arrCartAmount.size());
			System.out.println("jigar the other data is getting desc " + arrCartDesc.size());

		SharedPre.setTotalTrainigSessionAmount(context, String.valueOf(intGrandTotal));
		notifyDataSetChanged();

		System.out.println("jigar the added data in  " + alAmount.size()
				+ " and " + alDesc.size());

		System.out.println("jigar the added are --- data in  " + alAmount
				+ " and " + alDesc);
	}
	

	@Override
	public int getCount() {
		return subOtherFeesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return subOtherFeesLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void resetData() {
	}
	
	/**
	 * Counts groups with flag 2 whose id equals the id field and whose training sessions have
	 * concession or full set. While id is still "", only groups with an empty id match.
	 */
	private int getCounts(ArrayList<CustomAgeGroup> subList) {
		int counts = 0;
		for (CustomAgeGroup child : subList) {
			if (child.flag == 2 && child.id.equals(id)) {
				if (child.trainingSessions.concession
						|| child.trainingSessions.full) {
					counts++;
				}
			}
		}
		return counts;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up once per new row. Recycled rows get the cached holder
		// back from the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_subcription_league_raw, parent, false);
			
			listView = (ListView) convertView
					.findViewById(R.id.listViewTraining);
			
			holder.listView = (ListView) convertView
					.findViewById(R.id.listViewTraining);
			
			holder.txtTitleDesc = (TextView) convertView
					.findViewById(R.id.txt_TitleDesc);
		
			holder.txtAmount = (TextView) convertView
					.findViewById(R.id.txt_fullAmount);
	
			holder.txtAmount.setTag("not_selected");
			holder.linearLayoutll_row = (LinearLayout) convertView
					.findViewById(R.id.ll_row);
			holder.txtCheckoutText = (TextView) convertView
					.findViewById(R.id.txtCheckoutText);

			holder.linearLayoutCheckoutHeader = (LinearLayout) convertView
					.findViewById(R.id.linearLayoutCheckOutHeader);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitleDesc.setText(subOtherFeesLists.get(position)
				.getDescription());

		holder.txtAmount.setText("£" + subOtherFeesLists.get(position)
								.getFamount());

		// The footer always shows the static total to two decimals, so 12.5f appears as "£12.50",
		// whatever row is being bound.
		st_total_checkout_amount = String.format("%.2f",total_checkout_amount);

		txtTotalToPay.setText("£" + st_total_checkout_amount);
		
		// Both branches set a drawable because a recycled view may still carry the previous row's
		// background.
		if (subOtherFeesLists.get(position).isFlag()) {
			holder.txtAmount.setBackgroundResource(R.drawable.layout_select);
		} else {
			holder.txtAmount.setBackgroundResource(R.drawable.layout_login);
		}
		
		notifyDataSetChanged();
		
		
		// A new listener is set on each bind, so a recycled view's click acts on the position it
		// was last bound to.
		holder.txtAmount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
		
				// ---------------Dialog Start--------------------
				final View mView = LayoutInflater.from(context).inflate(
						R.layout.custom_dialog, null, false);
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
				mBuilder.setView(mView);
				TextView tvDescription = (TextView) mView
						.findViewById(R.id.dialogcst_tvdescription);

				TextView tvFAmount = (TextView) mView
						.findViewById(R.id.dialogtv_famount);
						
				System.out.println("jigar the json holder have"
						+  holder.txtAmount.getBackground());

				tvDescription.setText(subOtherFeesLists.get(position)
						.getDescription());
				// A famount that is not a number makes parseFloat throw here, before the dialog is
				// shown. A famount of "5" shows as "£5.00".
				tvFAmount.setText("£"
						+ String.format("%.2f", Float.parseFloat(subOtherFeesLists.get(position)
								.getFamount())));
				
						
				mBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int arg1) {
								
								// A fee already selected is in every total once.
								if (subOtherFeesLists.get(position).isFlag())
									return;
								subOtherFeesLists.get(position).setFlag(true);
								
								// The sum goes on from the stored total, which holds the training
								// and league picks.
								if (SharedPre.getTotalTrainigSessionAmount(context) != null)
									intGrandTotal = Double.parseDouble(SharedPre.getTotalTrainigSessionAmount(context));
								// Example: a stored total of "20.0" and famount "5" give 25.0,
								// which is saved below as "25.0".
								intGrandTotal = intGrandTotal + Float.parseFloat(subOtherFeesLists.get(position).getFamount());
								
								SubscriptionOtherFees.AddCheckOutItems(
										subOtherFeesLists.get(position).getId(),
										subOtherFeesLists.get(position).getDescription(),
										subOtherFeesLists.get(position).getFamount(), position);

								// Unlike intGrandTotal, this float total is not reloaded from
								// SharedPre. It only grows by each confirmed fee.
								total_checkout_amount = total_checkout_amount
										+ Float.parseFloat(subOtherFeesLists
												.get(position).getFamount());
								
								Helper.total_checkout_amount1 = total_checkout_amount;
								
								countAddItem = countAddItem + 1;

										notifyDataSetChanged();
											
								strGrandTotal = strGrandTotal + "\n \n£"+ String.format("%.2f", Float.parseFloat(subOtherFeesLists
										.get(position).getFamount()));
								
								SharedPre.setTotalTrainigSessionAmount(context,String.valueOf(intGrandTotal));
								 
								strLeagueDesc = strLeagueDesc+" \n \n"+subOtherFeesLists.get(position).getDescription();
								// For a first description "Kit", the string " \n \nKit" is cut
								// after the '\n' at index 1, leaving " \nKit". One line break
								// stays before the first entry.
								if (countAddItem == 1)
									strLeagueDesc = strLeagueDesc.substring(strLeagueDesc.indexOf('\n') + 1);
								notifyDataSetChanged();
								
								SharedPre.setTrainigSessionDesc(context, strLeagueDesc);
								
								// the first fee drops everything up to the first new line
								if (countAddItem == 1)
									strGrandTotal = strGrandTotal.substring(strGrandTotal.indexOf('\n') + 1);
								// Only this instance's strGrandTotal is passed, so a first pick of
								// "5" is stored as " \n£5.00".
								SharedPre.setGrandTrainigSessionAmount(context,strGrandTotal);
								SharedPre.setTotalTrainigSessionAmount(context,String.valueOf(intGrandTotal));

								// strConcatIDs is this instance's own list. The stored invoice id
								// string is read again each time, so ids stored elsewhere are
								// kept. Both branches add the same id to it.
								if (strConcatIDs != null) {										
									strConcatIDs = strConcatIDs.concat(","+ subOtherFeesLists.get(position).getId());
								
									String strInvoiceId= SharedPre.getConcatInvoiceId(context);
								
								// A stored id string that is not empty gets the new id appended
								// after a comma. Otherwise it is replaced.
								// For example, stored "7,9" with new "5" becomes "7,9,5".
								if(strInvoiceId.length()>0)	
									strInvoiceId=strInvoiceId+","+subOtherFeesLists.get(position).getId();
								else
									strInvoiceId=subOtherFeesLists.get(position).getId();
									
									SharedPre.setConcatInvoiceId(context, strInvoiceId);
								} else {
									strConcatIDs = subOtherFeesLists.get(position).getId();
									String strInvoiceId= SharedPre.getConcatInvoiceId(context);
									
								if(strInvoiceId.length()>0)	
										strInvoiceId=strInvoiceId+","+strConcatIDs;
									else
										strInvoiceId=strConcatIDs;
										SharedPre.setConcatInvoiceId(context, strInvoiceId);
								} 
							
								// Amounts form a comma-separated list, after the stored ones, whose
								// first entry has no leading comma. For example, "10.00" then "5"
								// gives "10.00,5".
								strConcatAmounts = SharedPre.getConcatAmount(context);
								// A null stored value means no amount is saved yet, so this fee's
								// amount starts the list with no comma.
								if (strConcatAmounts != null) {
									  strConcatAmounts =strConcatAmounts.concat(","+subOtherFeesLists.get(position).getFamount()); 
									  SharedPre.setConcatAmount(context, strConcatAmounts); }
								else
								{
									
									strConcatAmounts = subOtherFeesLists.get(position).getFamount();
									SharedPre.setConcatAmount(context, strConcatAmounts); 
								}
								
							}
						});

				// -------------Dialog on cancel------------		
				mBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {												
				}
				});
				
				 // show returns at once. Totals change only when OK is pressed, and Cancel just
				 // closes the dialog.
				 mBuilder.show();

				// -----------------Dialog End----------------------------

				notifyDataSetChanged();

			}
		});

		return convertView;

	}

	/**
	 * Caches a row's views in the row's tag so that rebinding a recycled view skips findViewById.
	 */
	class ViewHolder {
		TextView txtTitleDesc, txtAmount, txtCheckoutText;
		ListView listView;
		LinearLayout linearLayoutCheckoutHeader, linearLayoutll_row;

	}
	
	
}
