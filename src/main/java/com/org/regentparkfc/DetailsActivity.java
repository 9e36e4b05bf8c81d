/*
 * Shows the fee options of one subscription entry for the stored child and hands the chosen items
 * on to payment. setData reads a Subscription from the intent extras, picks the entry whose id
 * matches the child id kept by SharedPre, and flattens its training, league and other rows into a
 * flagged DetailCustom list for SubscriptionAdpater. The adapter reports the user's choices back
 * through onMethodCallback, and refreshData sorts the chosen rows into three lists and shows the
 * pay bar. Pay now opens a summary dialog built from those lists. In that dialog, Pay starts
 * PaymentActivity and Reselect rebuilds the main list from stored data.
 */
package com.org.regentparkfc;

import adapter.PaymentSummaryAdapter;
import adapter.SubscriptionAdpater;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import models.DetailCustom;
import models.Row;
import models.Subscription;
import models.Subscriptions;
import models.Subscriptionss;

import utils.SharedPre;

/**
 * Implements the adapter callback so that selection changes in the list flow back into
 * refreshData.
 */
public class DetailsActivity extends AppCompatActivity implements SubscriptionAdpater.AdapterCallback
{
    /**
     * Parsed fee data, set first from the intent extra in setData and replaced in setRefreshData.
     */
    Subscription subscription;
    private ListView detail;
    private String TAG = "DetailsActivity";
    /**
     * Rows shown in the main list, in display order; flag values 1 to 10 mark which kind of row
     * each entry is, as laid out in setData.
     */
    List<DetailCustom> detail_customList = new ArrayList<>();
    /**
     * Latest list handed back by the adapter; it is empty until the first callback, and
     * refreshData counts selections from it.
     */
    List<DetailCustom> list = new ArrayList<>();
    LinearLayout linearLayoutpay;
    Button paynow;
    /**
     * Created anew each time Pay now is tapped, and null until the first tap; the Pay button
     * handler reads its data.
     */
    PaymentSummaryAdapter paymentSummaryAdapter;
    TextView txt_count;
    /**
     * Selected rows per section, filled by refreshData and read when the summary dialog is built.
     * setRefreshData does not clear these three lists; they change only when refreshData runs
     * again.
     */
    List<Row> rowTraining = new ArrayList<>();
    List<Row> rowLeague = new ArrayList<>();
    List<Row> rowOther = new ArrayList<>();
    /**
     * Summary dialog kept in a field so the Reselect handler, which is set up before the dialog is
     * created, can dismiss it.
     */
    AlertDialog dialog1;
    /**
     * Position of the chosen entry in subscription.subscriptions; it is a field, so setRefreshData
     * starts from the value setData found.
     */
    private int childIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().setTitle("Subscription Fees");
        // The views must be looked up before setData runs, because setData sets the adapter on
        // this list view.
        detail = (ListView) findViewById(R.id.lv_details);
        linearLayoutpay= (LinearLayout)findViewById(R.id.ll_pay);
        txt_count = (TextView)findViewById(R.id.txt_count);
        paynow = (Button)findViewById(R.id.btn_paynow);
        // The pay bar stays hidden and the button disabled until refreshData finds at least one
        // selected row.
        linearLayoutpay.setVisibility(View.GONE);
        paynow.setEnabled(false);
        // Needs the starting intent to carry a Subscription extra under the key subscription;
        // getExtras returns null when the intent has no extras, and setData reads from it
        // directly.
        setData();
        paynow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
                // The summary layout is inflated fresh on each tap, so each dialog gets new views
                // and a new adapter.
                View view = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.payment_summary,null,false);
                builder.setView(view);
                ListView m_listview = (ListView)view.findViewById(R.id.listview);
                Button m_button_pay = (Button)view.findViewById(R.id.btn_pay);
                Button m_button_reselect = (Button)view.findViewById(R.id.btn_reselect);
                m_button_pay.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads back the list held by the summary adapter, which is created
                        // further down from the three row lists before the dialog is shown.
                        ArrayList<models.Subscriptionss> list = (ArrayList<Subscriptionss>) paymentSummaryAdapter.getData();
                        // Example: one full training row and one concession league row give a
                        // count of 2, so PaymentActivity starts with the whole summary list,
                        // including its heading entries, as the data extra, and this screen
                        // closes.
                        if(getCount(list) > 0) {
                            Intent intent = new Intent(DetailsActivity.this, PaymentActivity.class);
                            intent.putExtra("data", list);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // With nothing counted, a dialog that cannot be cancelled leaves Ok as
                            // the only way out.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailsActivity.this);
                            builder.setTitle("Please Added Amount!!");
                            // Add the buttons
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    // Restarts this screen with the intent that first started it,
                                    // so setData runs again from the original subscription extra
                                    // in a new activity instance. finish comes before
                                    // startActivity, and the no-animation flag hides the swap.
                                    Intent mStartActivity = getIntent();
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    finish();
                                    startActivity(mStartActivity);
                                }
                            });

                            // Create the AlertDialog
                            AlertDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
                m_button_reselect.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Rebuilds the main list from stored data, then the summary dialog closes
                        // and the pay bar is hidden.
                        setRefreshData();
                        dialog1.dismiss();
                        linearLayoutpay.setVisibility(View.GONE);
                    }
                });
                // Builds the summary rows: flag 0 is a leading entry, then each non-empty section
                // adds a heading (1, 3 or 5) followed by one entry per selected row (2, 4 or 6).
                // Example: rowTraining holding A and rowLeague holding C give flags 0, 1, 2(A), 3,
                // 4(C).
                List<Subscriptionss> subscriptionss_listing = new ArrayList<>();
                Subscriptionss subscription1h = new Subscriptionss();
                subscription1h.flag = 0;
                subscriptionss_listing.add(subscription1h);
                if(rowTraining.size()>0)
                {
                    Subscriptionss subscription1 = new Subscriptionss();
                    subscription1.flag = 1;
                    subscriptionss_listing.add(subscription1);
                    for(Row row1 : rowTraining)
                    {
                        Subscriptionss subscriptiona = new Subscriptionss();
                        subscriptiona.flag = 2;
                        subscriptiona.row = row1;
                        subscriptionss_listing.add(subscriptiona);
                    }
                }
                if(rowLeague.size()>0)
                {
                    Subscriptionss subscription1 = new Subscriptionss();
                    subscription1.flag = 3;
                    subscriptionss_listing.add(subscription1);
                    for(Row row1 : rowLeague)
                    {
                        Subscriptionss subscriptiond = new Subscriptionss();
                        subscriptiond.flag = 4;
                        subscriptiond.row = row1;
                        subscriptionss_listing.add(subscriptiond);
                    }
                }
                if(rowOther.size()>0)
                {
                    Subscriptionss subscription1 = new Subscriptionss();
                    subscription1.flag = 5;
                    subscriptionss_listing.add(subscription1);
                    for(Row row1 : rowOther)
                    {
                        Subscriptionss subscriptiond = new Subscriptionss();
                        subscriptiond.flag = 6;
                        subscriptiond.row = row1;
                        subscriptionss_listing.add(subscriptiond);
                    }
                }
                paymentSummaryAdapter = new PaymentSummaryAdapter(DetailsActivity.this,subscriptionss_listing);
                m_listview.setAdapter(paymentSummaryAdapter);
                dialog1 = builder.create();
                // Cancelable, so the back key closes the dialog without changing the three
                // selection lists.
                dialog1.setCancelable(true);
                dialog1.show();
            }
        });
    }

    /**
     * Resets six stored boolean flags to false, then rebuilds the main list and a new
     * SubscriptionAdpater with the same flagged layout that setData produces.
     */
    private void setRefreshData()
    {
        SharedPre.saveBoolen(getApplicationContext(),"TF",false);
        SharedPre.saveBoolen(getApplicationContext(),"TC",false);
        SharedPre.saveBoolen(getApplicationContext(),"LF",false);
        SharedPre.saveBoolen(getApplicationContext(),"LC",false);
        SharedPre.saveBoolen(getApplicationContext(),"OF",false);
        SharedPre.saveBoolen(getApplicationContext(),"OC",false);
        // The field is replaced with a fresh copy parsed from the stored child info. The fresh copy
        // comes from SharedPre, not from the intent extra, which is left whole for a restart.
        detail_customList.clear();
        // Emptying the callback list means that a refreshData call made before the next adapter
        // callback would count nothing.
        list.clear();
        String key = SharedPre.getFromChildInfo(this, "subscription");
        subscription = new Gson().fromJson("" + key, Subscription.class);
        String chid_id = SharedPre.getFromChildInfo(this, "id");
        // childIndex ends up as the index of the last subscription whose id matches the stored
        // child id. If none match, childIndex keeps its previous value, which starts at 0.
        // get(childIndex) throws if the list is empty.
        int index = -1;
        for (Subscriptions subscriptions : subscription.subscriptions)
        {
            index = index + 1;
            if (subscriptions.id.equals(chid_id))
            {
                childIndex = index;
            }
        }
        // Builds the same flagged sequence as setData, so the flag numbers here match the item
        // flags 3, 6 and 9 that refreshData looks for.
        DetailCustom detail_customone = new DetailCustom();
        detail_customone.flag = 1;
        detail_customone.Desc = "The " + "<b>" + subscription.subscriptions.get(childIndex).name + "</b>" + " train on the following days.You can choose any number of training session for your child to attend.";
        detail_customList.add(detail_customone);
        if (subscription.subscriptions.get(childIndex).tranning_session.row.size() > 0)
        {
            DetailCustom List1 = new DetailCustom();
            List1.flag = 2;
            List1.Desc = "Concessionary rates are available for parents on full housing benifit and full council tax benifit";
            List1.Title = "Spring Training Session Fees";
            detail_customList.add(List1);
            for (Row row1 : subscription.subscriptions.get(childIndex).tranning_session.row)
            {
                DetailCustom List2 = new DetailCustom();
                List2.flag = 3;
                List2.row = row1;
                detail_customList.add(List2);
            }
            DetailCustom List3 = new DetailCustom();
            List3.flag = 4;
            List3.FullTotal = subscription.subscriptions.get(childIndex).tranning_session.famount;
            List3.concessionTotal = subscription.subscriptions.get(childIndex).tranning_session.camount;
            detail_customList.add(List3);
        }
        if (subscription.subscriptions.get(childIndex).league.row.size() > 0)
        {
            DetailCustom List4 = new DetailCustom();
            List4.flag = 5;
            List4.Desc = "<b>" + subscription.subscriptions.get(childIndex).name + "</b>" + " have teams in the following leagues.You will need to pay the subscription costs for any league you want your child to participate in";
            List4.Title = "League Fees";
            detail_customList.add(List4);
            for (Row row1 : subscription.subscriptions.get(childIndex).league.row)
            {
                DetailCustom List5 = new DetailCustom();
                List5.flag = 6;
                List5.row = row1;
                detail_customList.add(List5);
            }
            DetailCustom List6 = new DetailCustom();
            List6.flag = 7;
            List6.FullTotal = subscription.subscriptions.get(childIndex).league.famount;
            List6.concessionTotal = subscription.subscriptions.get(childIndex).league.camount;
            detail_customList.add(List6);
        }
        if (subscription.subscriptions.get(childIndex).other.row.size() > 0)
        {
            DetailCustom List7 = new DetailCustom();
            List7.flag = 8;
            List7.Title = "Other Fees";
            detail_customList.add(List7);
            for (Row row1 : subscription.subscriptions.get(childIndex).other.row)
            {
                DetailCustom List8 = new DetailCustom();
                List8.flag = 9;
                List8.row = row1;
                detail_customList.add(List8);
            }
            DetailCustom List9 = new DetailCustom();
            List9.flag = 10;
            List9.FullTotal = subscription.subscriptions.get(childIndex).other.famount;
            List9.concessionTotal = subscription.subscriptions.get(childIndex).other.camount;
            detail_customList.add(List9);
        }

        // A new adapter over the rebuilt list replaces the previous one on the list view.
        SubscriptionAdpater adapter = new SubscriptionAdpater(DetailsActivity.this, detail_customList);
        detail.setAdapter(adapter);
    }

    /**
     * Fills the main list from the subscription extra. The order is the intro text (flag 1), then,
     * for each section with rows, a heading, its item rows and a totals entry: training uses 2, 3,
     * 4, league uses 5, 6, 7 and other uses 8, 9, 10. Example: two training rows and no league or
     * other rows give flags 1, 2, 3, 3, 4.
     */
    private void setData()
    {
        Bundle extras = getIntent().getExtras();
        // The extra must be a Serializable Subscription; the cast throws ClassCastException if it
        // is another type.
        subscription = (Subscription)extras.getSerializable("subscription");
        Log.e(TAG, "response:" + subscription);
        String chid_id = SharedPre.getFromChildInfo(this, "id");
        // Same lookup as in setRefreshData: the last match wins, and with no match childIndex
        // stays 0 on first use.
        int index = -1;
        for (Subscriptions subscriptions : subscription.subscriptions)
        {
            index = index + 1;
            if (subscriptions.id.equals(chid_id))
            {
                childIndex = index;
            }
        }
        DetailCustom detail_customone = new DetailCustom();
        detail_customone.flag = 1;
        detail_customone.Desc = "The "+"<b>"+subscription.subscriptions.get(childIndex).name+"</b>" +" train on the following days.You can choose any number of training session for your child to attend.";
        detail_customList.add(detail_customone);
        // A section is skipped whole, heading and totals included, when it has no rows.
        if(subscription.subscriptions.get(childIndex).tranning_session.row.size()>0)
        {
            DetailCustom List1 = new DetailCustom();
            List1.flag =2;
            List1.Desc = "Concessionary rates are available for parents on full housing benifit and full council tax benifit";
            List1.Title = "Spring Training Session Fees";
            detail_customList.add(List1);
            for(Row row1 : subscription.subscriptions.get(childIndex).tranning_session.row)
            {
                DetailCustom List2 = new DetailCustom();
                List2.flag =3;
                List2.row = row1;
                detail_customList.add(List2);
            }
            DetailCustom List3 = new DetailCustom();
            List3.flag =4;
            // The totals entry copies the full and concession amounts stored on the section
            // itself; it does not add up the rows.
            List3.FullTotal = subscription.subscriptions.get(childIndex).tranning_session.famount;
            List3.concessionTotal = subscription.subscriptions.get(childIndex).tranning_session.camount;
            detail_customList.add(List3);
        }
        if(subscription.subscriptions.get(childIndex).league.row.size()>0)
        {
            DetailCustom List4 = new DetailCustom();
            List4.flag = 5;
            List4.Desc = "<b>"+subscription.subscriptions.get(childIndex).name+"</b>"+" have teams in the following leagues.You will need to pay the subscription costs for any league you want your child to participate in";
            List4.Title = "League Fees";
            detail_customList.add(List4);
            for(Row row1 : subscription.subscriptions.get(childIndex).league.row)
            {
                DetailCustom List5 = new DetailCustom();
                List5.flag =6;
                List5.row = row1;
                detail_customList.add(List5);
            }
            DetailCustom List6 = new DetailCustom();
            List6.flag =7;
            List6.FullTotal = subscription.subscriptions.get(childIndex).league.famount;
            List6.concessionTotal = subscription.subscriptions.get(childIndex).league.camount;
            detail_customList.add(List6);
        }
        if(subscription.subscriptions.get(childIndex).other.row.size()>0)
        {
            DetailCustom List7 = new DetailCustom();
            List7.flag = 8;
            // Unlike the training and league headings, the other-fees heading sets only a Title
            // and no Desc.
            List7.Title = "Other Fees";
            detail_customList.add(List7);
            for(Row row1 : subscription.subscriptions.get(childIndex).other.row)
            {
                DetailCustom List8 = new DetailCustom();
                List8.flag =9;
                List8.row = row1;
                detail_customList.add(List8);
            }
            DetailCustom List9 = new DetailCustom();
            List9.flag =10;
            List9.FullTotal = subscription.subscriptions.get(childIndex).other.famount;
            List9.concessionTotal = subscription.subscriptions.get(childIndex).other.camount;
            detail_customList.add(List9);
        }

        SubscriptionAdpater adapter = new SubscriptionAdpater(DetailsActivity.this, detail_customList);
        detail.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logout)
        {
            // Logout asks for confirmation first; the method returns true for every item, whether
            // it was handled or not.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set dialog message
            alertDialogBuilder
                    .setMessage("Are you sure you want to logout?")
                    .setCancelable(true)
                    .setPositiveButton("Yes",new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            // Clears all stored preferences, including the child info this screen
                            // reads, then starts the dashboard; CLEAR_TASK together with NEW_TASK
                            // removes this activity and the rest of the old task.
                            SharedPre.clearSharePreferances(DetailsActivity.this);
                            Intent intent = new Intent(DetailsActivity.this, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("No",new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }

        return true;
    }

    /**
     * Called by SubscriptionAdpater with its current list; the reference is kept rather than
     * copied, and the count is redone at once.
     */
    @Override
    public void onMethodCallback(List<DetailCustom> list)
    {
        this.list = list;
        refreshData();
    }

    /**
     * Counts the selected item rows in the callback list and sorts them by section. A row counts
     * once when full, concession or both are set. Example: training row A full, training row B
     * unselected and league row C concession give count 2, rowTraining holding A, rowLeague
     * holding C, and the text You have 2 items to pay.
     */
    public void refreshData()
    {
        int count = 0;
        // The three lists are cleared first so each call reflects only the current selection and
        // not earlier ones.
        rowTraining.clear();
        rowLeague.clear();
        rowOther.clear();
        for(DetailCustom detailCustom : list)
        {
            // Only item rows (flags 3, 6 and 9) carry a selectable row
            if((detailCustom.flag == 1 || detailCustom.flag ==2 || detailCustom.flag == 4|| detailCustom.flag == 5|| detailCustom.flag == 7 || detailCustom.flag == 8|| detailCustom.flag == 10 )== false)
            {
                if(detailCustom.row.full || detailCustom.row.concession)
                {
                    count = count + 1;
                }

                if(detailCustom.flag == 3)
                {
                    if(detailCustom.row.full || detailCustom.row.concession)
                    {
                        rowTraining.add(detailCustom.row);
                    }
                }
                else if(detailCustom.flag == 6)
                {
                    if(detailCustom.row.full || detailCustom.row.concession)
                    {
                        rowLeague.add(detailCustom.row);
                    }
                }
                else if(detailCustom.flag == 9)
                {
                    if(detailCustom.row.full || detailCustom.row.concession)
                    {

                        rowOther.add(detailCustom.row);
                    }
                }
            }
        }
        // Zero selections hide the bar and disable Pay now, so the summary dialog cannot be opened
        // from this button while nothing is selected.
        if(count > 0)
        {
            txt_count.setText("You have "+count+" items to pay");
            linearLayoutpay.setVisibility(View.VISIBLE);
            paynow.setEnabled(true);
        }
        else
        {
            linearLayoutpay.setVisibility(View.GONE);
            paynow.setEnabled(false);
        }
    }

    /**
     * Counts summary entries whose row is marked full or concession. Only flags 2, 4 and 6 are
     * checked; the headings 1, 3 and 5 fail the first test, and the leading flag 0 entry matches
     * no branch. The else-if means a row with both marks counts once. Example: flags 0, 1,
     * 2(full), 3, 4(neither) give 1, and an empty list gives 0.
     */
    public int getCount(ArrayList<Subscriptionss> list)
    {
        int count_flag = 0;
        if(list.size()>0)
        {
            for (Subscriptionss subscriptionss : list)
            {
                if (subscriptionss.flag != 1 && subscriptionss.flag != 3 && subscriptionss.flag != 5)
                {
                    if (subscriptionss.flag == 2)
                    {
                        if (subscriptionss.row.full)
                        {
                            count_flag = count_flag + 1;
                        }
                        else if (subscriptionss.row.concession)
                        {
                            count_flag = count_flag + 1;
                        }
                    }
                    else if (subscriptionss.flag == 4)
                    {
                        if (subscriptionss.row.full)
                        {
                            count_flag = count_flag + 1;
                        }
                        else if (subscriptionss.row.concession)
                        {
                            count_flag = count_flag + 1;
                        }
                    }
                    else if (subscriptionss.flag == 6)
                    {
                        if (subscriptionss.row.full)
                        {
                            count_flag = count_flag + 1;
                        }
                        else if (subscriptionss.row.concession)
                        {
                            count_flag = count_flag + 1;
                        }
                    }
                }
            }
        }
        return count_flag;
    }

    /**
     * RESULT_OK must be set before super.onBackPressed(), which
     * finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
