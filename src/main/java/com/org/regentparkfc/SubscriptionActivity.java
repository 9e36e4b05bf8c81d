/*
 * Shows one child's subscription fees in three groups, training, league and other, each with a
 * full and a concession amount, and lets the parent pick which ones to pay. onCreate finds every
 * view, attaches the listeners and calls setData, which posts the parent id and token to the
 * server. A successful reply is stored as JSON under "subscription", and resetData parses it back,
 * chooses the child and fills in the fee cells. Each pick sets one of six SharedPre flags (TF, TC,
 * LF, LC, OF, OC), marks that group's rows, and calls refreshData to recount the rows to pay and
 * show or hide the pay bar. Pay now builds a flagged summary list for a dialog, whose pay button
 * passes that list to PaymentActivity only when getCount finds at least one marked row.
 */
package com.org.regentparkfc;

import adapter.PaymentSummaryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import models.Row;
import models.Subscription;
import models.Subscriptions;
import models.Subscriptionss;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * The Subscription parsed in resetData is the state shared by the fee listeners, refreshData, the
 * pay dialog and the details button. Each of them reads it through childIndex and assumes
 * resetData has already filled it.
 */
public class SubscriptionActivity extends AppCompatActivity {
    private ProgressDialog progress;
    TextView txtname;
    /**
     * The six fee cells also act as buttons: a tap opens the confirm dialog for that group and
     * type. tvtoatlfullvalue and tvtoatlconsisvalue only show sums, and txt_count shows the count
     * that refreshData writes.
     */
    TextView tvtrainingfullvalue,tvtrainingconsisvalue,tvleaguefullvalue,tvleagueconsisvalue,tvotherfullvalue,tvotherconsisvalue,tvtoatlfullvalue,tvtoatlconsisvalue,tv_parentName,txt_count;
    ImageView childimage;
    TableLayout tblsubscription;
    /**
     * A new adapter is built on each Pay now tap. btn_pay reads its data back to count the
     * selected rows and send them.
     */
    PaymentSummaryAdapter paymentSummaryAdapter;
    /**
     * The pay bar holds txt_count and paynow. refreshData shows it only when a chosen group has
     * rows, and Reselect hides it again.
     */
    LinearLayout linearLayoutpay;
    /**
     * Replaced by a fresh Gson parse on every resetData call, so any full or concession marks set
     * on the old Row objects are dropped.
     */
    Subscription subscription;
    Button details,paynow;
    /**
     * Point at the views of the fee dialog inflated most recently; each fee listener reassigns
     * them before setting their text.
     */
    TextView dialogcsttvdescription,dialogtvfamount;
    /**
     * Read from the stored child info in onCreate and sent as a form parameter by setData.
     */
    private  String parent_id="";
    private  String parent_name="";
    /**
     * Holds the pay summary dialog so that the Reselect button inside it can dismiss it.
     */
    AlertDialog dialog1;
    /**
     * The stored child id; resetData selects the list entry whose id equals it, then writes the
     * chosen child's id back.
     */
    private String id="";
    private String TAG = "SubscriptionActivity";
    /**
     * Animated and shown while the request runs; hidden again in onFinish.
     */
    private CircularProgressView progressView;
    /**
     * Index into subscription.subscriptions of the child on screen. It is kept across resetData
     * calls and stays the same when no id matches.
     */
    private int childIndex =0;
    /**
     * Runs setup in an order that matters: the flags are cleared and the views looked up before
     * setData starts the request. The reply handler calls resetData, which writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscriptionfees);
        getSupportActionBar().setTitle("Subscription Fees");
        // Clears the six selection flags so no choice from an earlier visit carries over. TF and
        // TC are set by the training full and concession dialogs, LF and LC by league, OF and OC
        // by other.
        SharedPre.saveBoolen(this, "TF",false);
        SharedPre.saveBoolen(this, "TC",false);
        SharedPre.saveBoolen(this, "LF",false);
        SharedPre.saveBoolen(this, "LC",false);
        SharedPre.saveBoolen(this, "OF",false);
        SharedPre.saveBoolen(this, "OC",false);
        progressView = (CircularProgressView)findViewById(R.id.progress_view);
        // Both values come from the stored child info; parent_name is used only in the greeting
        // below.
        parent_id = SharedPre.getFromChildInfo(SubscriptionActivity.this, "parent_id");
        parent_name = SharedPre.getFromChildInfo(SubscriptionActivity.this, "parent_name");
        tv_parentName= (TextView) findViewById(R.id.tv_parentName);
        tv_parentName.setText(Html.fromHtml("<b>Hi "+parent_name+"</b>"));
        details = (Button)findViewById(R.id.btn_detail);
        // Passes the whole parsed Subscription to DetailsActivity with request code 1.
        // onActivityResult reloads the screen only when that screen returns RESULT_OK.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionActivity.this,DetailsActivity.class);
                intent.putExtra("subscription",subscription);
                startActivityForResult(intent,1);
            }

        });
        // Every view that resetData and refreshData write to is looked up here, before the request
        // is sent.
        txtname=(TextView)findViewById(R.id.tv_name);
        tvtrainingfullvalue=(TextView)findViewById(R.id.tvtrainingfullvalue);
        tvtrainingconsisvalue=(TextView)findViewById(R.id.tvtrainingconsisvalue);
        tvleaguefullvalue=(TextView)findViewById(R.id.tvleaguefullvalue);
        tvleagueconsisvalue=(TextView)findViewById(R.id.tvleagueconsisvalue);
        tvotherfullvalue=(TextView)findViewById(R.id.tvotherfullvalue);
        tvotherconsisvalue=(TextView)findViewById(R.id.tvotherconsisvalue);
        tvtoatlfullvalue=(TextView)findViewById(R.id.tvtoatlfullvalue);
        tvtoatlconsisvalue=(TextView)findViewById(R.id.tvtoatlconsisvalue);
        childimage =(ImageView)findViewById(R.id.child_image);
        tblsubscription=(TableLayout) findViewById(R.id.tbl_subscription);
        linearLayoutpay=(LinearLayout)findViewById(R.id.ll_pay);
        txt_count = (TextView)findViewById(R.id.txt_count);
        // The pay bar starts hidden and Pay now starts disabled. Only refreshData turns them on,
        // once a chosen group has at least one row.
        linearLayoutpay.setVisibility(View.GONE);
        paynow=(Button)findViewById(R.id.btn_paynow);
        paynow.setEnabled(false);

        // With no connection no request is sent, so subscription stays null and the cells keep
        // their layout defaults.
        if(Utils.isInternetConnected(getApplicationContext())) {
            setData();
        }
        else {
            Toast.makeText(getApplicationContext(),"No Internet Connection!!",Toast.LENGTH_LONG).show();
        }
        // Builds a new summary dialog on every tap. Which groups it lists depends on the six
        // flags, not on the row marks. Its entries hold the same Row objects that the fee dialogs
        // marked, so getCount sees those marks.
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                View convertView = inflater.inflate(R.layout.payment_summary, null, false);
                alertDialog.setView(convertView);
                final ListView lv = (ListView) convertView.findViewById(R.id.listview);
                Button btn_pay = (Button)convertView.findViewById(R.id.btn_pay);
                Button btn_reselect = (Button)convertView.findViewById(R.id.btn_reselect);
                // Counts the marked rows in the adapter's list. With at least one, the list goes
                // to PaymentActivity; with none, an alert is shown and the screen restarts.
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is put into the Intent as a Serializable extra, which is why it
                        // is cast to ArrayList here.
                        ArrayList<Subscriptionss> data = (ArrayList<Subscriptionss>)paymentSummaryAdapter.getData();
                        if(getCount(data)>0) {
                            Intent intent =  new Intent(SubscriptionActivity.this,PaymentActivity.class);
                            intent.putExtra("data",data);
                            startActivity(intent);
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionActivity.this);
                            builder.setTitle("Please Added Amount!!");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Restarts this screen by finishing it and starting the same
                                    // Intent without animation. onCreate then runs again and
                                    // clears every flag.
                                    Intent intent = getIntent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    finish();
                                    startActivity(intent);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            // Not cancelable, so Ok and the restart that follows are the only way
                            // out.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                });
                // resetData clears the six flags and parses the stored reply again, which replaces
                // the marked rows and gives each non-zero cell its unselected background. The
                // dialog and pay bar are then closed here, since resetData touches neither.
                btn_reselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetData();
                        dialog1.dismiss();
                        linearLayoutpay.setVisibility(View.GONE);
                    }
                });
                // Flags tell the adapter what each entry is: 0 is a single leading entry, 1, 3 and
                // 5 start the training, league and other groups, and 2, 4 and 6 are the rows in
                // them. For example, training chosen with two rows and other chosen with one gives
                // flags 0, 1, 2, 2, 5, 6. A group is added only when one of its flags is set and
                // it has rows.
                if (subscription.subscriptions.size()>0){
                    List<Subscriptionss> data= new ArrayList<>();
                    Subscriptionss subscriptionss = new Subscriptionss();
                    subscriptionss.flag=0 ;
                    data.add(subscriptionss);
                    //Training Fees
                    if(SharedPre.getBoolen(SubscriptionActivity.this, "TF") || SharedPre.getBoolen(SubscriptionActivity.this, "TC")) {
                        if(subscription.subscriptions.get(childIndex).tranning_session.row.size()>0){
                            Subscriptionss subscriptionss1 = new Subscriptionss();
                            subscriptionss1.flag=1 ;
                            data.add(subscriptionss1);
                            for (Row row:subscription.subscriptions.get(childIndex).tranning_session.row) {
                                Subscriptionss subscriptionss2 = new Subscriptionss();
                                subscriptionss2.flag=2 ;
                                subscriptionss2.row=row ;
                                data.add(subscriptionss2);
                            }
                        }
                    }
                    //League Fees
                    if(SharedPre.getBoolen(SubscriptionActivity.this, "LF") || SharedPre.getBoolen(SubscriptionActivity.this, "LC")) {
                        if(subscription.subscriptions.get(childIndex).league.row.size()>0){
                            Subscriptionss subscriptionss1 = new Subscriptionss();
                            subscriptionss1.flag=3 ;
                            data.add(subscriptionss1);
                            for (Row row:subscription.subscriptions.get(childIndex).league.row) {
                                Subscriptionss subscriptionss2 = new Subscriptionss();
                                subscriptionss2.flag=4 ;
                                subscriptionss2.row=row ;
                                data.add(subscriptionss2);
                            }
                        }
                    }
                    //Other Fees
                    if(SharedPre.getBoolen(SubscriptionActivity.this, "OF") || SharedPre.getBoolen(SubscriptionActivity.this, "OC")) {
                        if(subscription.subscriptions.get(childIndex).other.row.size()>0){
                            Subscriptionss subscriptionss1 = new Subscriptionss();
                            subscriptionss1.flag=5 ;
                            data.add(subscriptionss1);
                            for (Row row:subscription.subscriptions.get(childIndex).other.row) {
                                Subscriptionss subscriptionss2 = new Subscriptionss();
                                subscriptionss2.flag=6 ;
                                subscriptionss2.row=row ;
                                data.add(subscriptionss2);
                            }
                        }
                    }
                    // Replaces any adapter from an earlier tap; btn_pay reads from this one.
                    paymentSummaryAdapter = new PaymentSummaryAdapter(SubscriptionActivity.this, data);
                    lv.setAdapter(paymentSummaryAdapter);
                }
                // Cancelable, so back or a tap outside closes the dialog without changing the
                // selection, unlike Reselect.
                dialog1 = alertDialog.create();
                dialog1.setCancelable(true);
                dialog1.show();
            }
        });
        // Full and concession in one group exclude each other. The dialog opens only while both
        // training flags are false; otherwise a toast says the amount is already added.
        tvtrainingfullvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "TC") && !SharedPre.getBoolen(SubscriptionActivity.this, "TF")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("Training Fees");
                    txt_f_c.setText("Full");
                    // Shows the amount being confirmed, the same value already printed on the
                    // cell.
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).tranning_session.famount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK records the choice in two places: the TF flag, which refreshData
                            // and the pay list read, and full on every training row, which
                            // getCount reads. The cell then gets the selected background and
                            // refreshData updates the count.
                            SharedPre.saveBoolen(getApplicationContext(), "TF", true);
                            if(subscription.subscriptions.get(childIndex).tranning_session.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).tranning_session.row) {
                                    row.full = true;
                                }
                            }
                            tvtrainingfullvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();
                        }
                    });

                    // Cancel changes nothing, so the cell can be tapped and chosen again later.
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same flow as the training full cell, but the amount shown is camount, and OK sets TC and
        // marks each training row as concession.
        tvtrainingconsisvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "TF") && !SharedPre.getBoolen(SubscriptionActivity.this, "TC")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("Training Fees");
                    txt_f_c.setText("Concession");
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).tranning_session.camount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Once TC is true, the training full cell's check fails too, so the
                            // other type can't be added on top.
                            SharedPre.saveBoolen(getApplicationContext(), "TC", true);
                            if(subscription.subscriptions.get(childIndex).tranning_session.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).tranning_session.row) {
                                    row.concession = true;
                                }
                            }
                            tvtrainingconsisvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else {
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same flow for the league group: it needs LF and LC both false, shows famount, and OK
        // sets LF and marks each league row full.
        tvleaguefullvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "LC") && !SharedPre.getBoolen(SubscriptionActivity.this, "LF")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("League Fees");
                    txt_f_c.setText("Full");
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).league.famount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPre.saveBoolen(getApplicationContext(), "LF", true);
                            if(subscription.subscriptions.get(childIndex).league.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).league.row) {
                                    row.full = true;
                                }
                            }
                            tvleaguefullvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();

                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }

        });
        // League concession: it needs both league flags false, shows camount, and OK sets LC and
        // marks each league row as concession.
        tvleagueconsisvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "LF") && !SharedPre.getBoolen(SubscriptionActivity.this, "LC")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("League Fees");
                    txt_f_c.setText("Concession");
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).league.camount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPre.saveBoolen(getApplicationContext(), "LC", true);
                            if(subscription.subscriptions.get(childIndex).league.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).league.row) {
                                    row.concession = true;
                                }
                            }
                            tvleagueconsisvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else {
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Other full: it needs OF and OC both false, shows the other group's famount, and OK sets
        // OF and marks its rows full.
        tvotherfullvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "OC") && !SharedPre.getBoolen(SubscriptionActivity.this, "OF")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("Other Fees");
                    txt_f_c.setText("Full");
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).other.famount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPre.saveBoolen(getApplicationContext(), "OF", true);
                            if(subscription.subscriptions.get(childIndex).other.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).other.row) {
                                    row.full = true;
                                }
                            }
                            tvotherfullvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();
                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Other concession: it needs both other flags false, shows camount, and OK sets OC and
        // marks each other row as concession.
        tvotherconsisvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SharedPre.getBoolen(SubscriptionActivity.this, "OF") && !SharedPre.getBoolen(SubscriptionActivity.this, "OC")){
                    LayoutInflater inflater = LayoutInflater.from(SubscriptionActivity.this);
                    View convertView = inflater.inflate(R.layout.dialog_custom, null, false);
                    dialogcsttvdescription=(TextView) convertView.findViewById(R.id.dialogcst_tvdescription);
                    dialogtvfamount=(TextView) convertView.findViewById(R.id.dialogtv_famount);
                    TextView txt_f_c=(TextView) convertView.findViewById(R.id.txt_type);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SubscriptionActivity.this);
                    alertDialog.setView(convertView);
                    dialogcsttvdescription.setText("Other Fees");
                    txt_f_c.setText("Concession");
                    dialogtvfamount.setText("£"+subscription.subscriptions.get(childIndex).other.camount);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPre.saveBoolen(getApplicationContext(), "OC", true);
                            if(subscription.subscriptions.get(childIndex).other.row.size()>0) {
                                for (Row row:subscription.subscriptions.get(childIndex).other.row) {
                                    row.concession = true;
                                }
                            }
                            tvotherconsisvalue.setBackgroundResource(R.drawable.layout_select);
                            refreshData();

                        }
                    });

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
                else {
                    Toast.makeText(getApplicationContext(),"This amount is already added.",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Rebuilds the screen from the reply stored under "subscription". It clears the six flags,
     * parses the JSON into a new Subscription, picks the child, and fills every fee cell, the
     * name, both totals and the photo. It runs after each successful request, after Reselect and
     * after DetailsActivity returns RESULT_OK. Since the parse creates new Row objects, all
     * earlier full and concession marks are gone.
     */
    private  void resetData() {
        SharedPre.saveBoolen(this, "TF",false);
        SharedPre.saveBoolen(this, "TC",false);
        SharedPre.saveBoolen(this, "LF",false);
        SharedPre.saveBoolen(this, "LC",false);
        SharedPre.saveBoolen(this, "OF",false);
        SharedPre.saveBoolen(this, "OC",false);
        String sub = SharedPre.getFromChildInfo(SubscriptionActivity.this, "subscription");
        subscription = new Gson().fromJson(""+sub, Subscription.class);
        // Read before the match loop; once a child is chosen, its id is written back under the
        // same key further down.
        id = SharedPre.getFromChildInfo(SubscriptionActivity.this, "id");
        // Selects the child whose id matches the one stored under "id". If several entries share
        // that id, the last one wins. If none matches, childIndex keeps its previous value, which starts at
        // 0, so the first child is shown.
        if (subscription.status == 1 && subscription.subscriptions.size() > 0){
            int index = -1;
            for (Subscriptions subscriptions:subscription.subscriptions) {
                index++;
                if(subscriptions.id.equals(id)){
                    childIndex = index;
                }
            }
            // A zero amount disables its cell, so taps on it don't open a dialog. A non-zero
            // amount enables the cell and gives it the unselected background and white text, which
            // also undoes a selected background left by an earlier pick.
            if (subscription.subscriptions.get(childIndex).tranning_session.famount==0){
                tvtrainingfullvalue.setEnabled(false);
            }
            else {
                tvtrainingfullvalue.setEnabled(true);
                tvtrainingfullvalue.setBackgroundResource(R.drawable.layout_accept);
                tvtrainingfullvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (subscription.subscriptions.get(childIndex).tranning_session.camount==0){
                tvtrainingconsisvalue.setEnabled(false);
            }
            else {
                tvtrainingconsisvalue.setEnabled(true);
                tvtrainingconsisvalue.setBackgroundResource(R.drawable.layout_accept);
                tvtrainingconsisvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (subscription.subscriptions.get(childIndex).league.famount==0){
                tvleaguefullvalue.setEnabled(false);
            }
            else {
                tvleaguefullvalue.setEnabled(true);
                tvleaguefullvalue.setBackgroundResource(R.drawable.layout_accept);
                tvleaguefullvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (subscription.subscriptions.get(childIndex).league.camount==0){
                tvleagueconsisvalue.setEnabled(false);
            }
            else {
                tvleagueconsisvalue.setEnabled(true);
                tvleagueconsisvalue.setBackgroundResource(R.drawable.layout_accept);
                tvleagueconsisvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (subscription.subscriptions.get(childIndex).other.famount==0){
                tvotherfullvalue.setEnabled(false);
            }
            else {
                tvotherfullvalue.setEnabled(true);
                tvotherfullvalue.setBackgroundResource(R.drawable.layout_accept);
                tvotherfullvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (subscription.subscriptions.get(childIndex).other.camount==0) {
                tvotherconsisvalue.setEnabled(false);
            }
            else {
                tvotherconsisvalue.setEnabled(true);
                tvotherconsisvalue.setBackgroundResource(R.drawable.layout_accept);
                tvotherconsisvalue.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            // Shows fname, a space, lname, a comma and name, so fname F, lname L and name N give
            // "F L,N".
            txtname.setText( subscription.subscriptions.get(childIndex).fname +" "+  subscription.subscriptions.get(childIndex).lname+","+  subscription.subscriptions.get(childIndex).name);
            tvtrainingfullvalue.setText("£"+subscription.subscriptions.get(childIndex).tranning_session.famount);
            tvtrainingconsisvalue.setText("£"+subscription.subscriptions.get(childIndex).tranning_session.camount);
            tvleaguefullvalue.setText("£"+ subscription.subscriptions.get(childIndex).league.famount);
            tvleagueconsisvalue.setText("£"+ subscription.subscriptions.get(childIndex).league.camount);
            tvotherfullvalue.setText("£"+subscription.subscriptions.get(childIndex).other.famount);
            tvotherconsisvalue.setText("£"+subscription.subscriptions.get(childIndex).other.camount);
            // Totals add the three groups' amounts into a float, which concatenation prints with a
            // decimal point. Full amounts of 30, 20 and 10 give 60.0, so the cell shows £60.0; the
            // concession total is built the same way from camount.
            float fullTotal=(subscription.subscriptions.get(childIndex).tranning_session.famount +subscription.subscriptions.get(childIndex).league.famount+subscription.subscriptions.get(childIndex).other.famount);
            tvtoatlfullvalue.setText("£"+fullTotal);
            float concessionTotal=(subscription.subscriptions.get(childIndex).tranning_session.camount +subscription.subscriptions.get(childIndex).league.camount+subscription.subscriptions.get(childIndex).other.camount);
            tvtoatlconsisvalue.setText("£"+concessionTotal);
            // Glide loads image_path into childimage asynchronously, cropped to fill the view.
            Glide.with(this)
                    .load(subscription.subscriptions.get(childIndex).image_path)
                    .centerCrop()
                    .into(childimage);
            // Writes back the shown child's id and publishable key, so later screens read the values
            // for this child. The id written here is also the one the next resetData matches.
            SharedPre.saveToChildInfo(SubscriptionActivity.this,"id",subscription.subscriptions.get(childIndex).id);
            SharedPre.saveToChildInfo(SubscriptionActivity.this,"apiKeyPub",subscription.subscriptions.get(childIndex).apiKeyPub);
        }else{
            // Any status other than 1, or no child in the list, shows only the message; none of the
            // fee fields are filled in.
            Toast.makeText(getApplicationContext(), subscription.msg,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts parent_id and the stored user token as form parameters; the handler below shows the
     * spinner while the call runs. A reply with status_code 100 clears all stored data and opens
     * DashboardActivity in a fresh task. Any other JSON reply replaces the stored subscription,
     * and resetData then redraws the screen from it.
     */
    private void setData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parent_id",parent_id);
        params.put("user_token",SharedPre.getToken(SubscriptionActivity.this));
        Log.e(TAG, "URL:https://www.club-portal.example/api/index.php/v1_test_2/child_subscription");
        client.post(this, "https://www.club-portal.example/api/index.php/v1_test_2/child_subscription", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress view is started and made visible before the reply can arrive.
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner is hidden either way.
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG,"onSuccess JSONObject received, status:"+statusCode);
                try {
                    // has() is checked first, so a reply without status_code takes the normal path
                    // instead of getInt throwing.
                    if(response.has("status_code") && response.getInt("status_code") == 100){
                        SharedPre.clearSharePreferances(SubscriptionActivity.this);
                        Intent intent = new Intent(SubscriptionActivity.this, DashboardActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes this screen and the rest of
                        // its task, so back can't return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else {
                        // The old value is removed and the reply's JSON text saved in its place;
                        // resetData reads it back from storage rather than using the response
                        // object.
                        SharedPre.clearKey(SubscriptionActivity.this,"subscription");
                        SharedPre.saveToChildInfo(SubscriptionActivity.this, "subscription", "" + response);
                        resetData();
                    }

                } catch (JSONException e) {
                    // A JSONException is only printed, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The failure is only logged; the user sees the spinner disappear and no message.
                Log.e(TAG, "" + throwable.getMessage());
            }
        });
    }

    /**
     * Counts the row entries (flags 2, 4 and 6) whose row is marked full or concession. Each row
     * adds at most one, because the else-if skips the second check. Flag 0 and the group starts 1,
     * 3 and 5 never count, and an empty list returns 0. For example, flags 0, 1, 2, 2, 3, 4 with
     * both training rows full and the league row unmarked give 2.
     */
    public  int getCount(ArrayList<Subscriptionss> data) {
        int count=0;
        if(data.size()>0) {
            for (Subscriptionss subscriptionss: data) {
                if(subscriptionss.flag!=1 && subscriptionss.flag!=3 && subscriptionss.flag!=5 ) {
                    if(subscriptionss.flag==2) {
                        if (subscriptionss.row.full)
                            count++;
                        else if (subscriptionss.row.concession)
                            count=count+1;
                    }
                    else if(subscriptionss.flag==4){
                        if (subscriptionss.row.full)
                            count++;
                        else if (subscriptionss.row.concession)
                            count=count+1;
                    }
                    else if(subscriptionss.flag==6){
                        if (subscriptionss.row.full)
                            count=count+1;
                        else if (subscriptionss.row.concession)
                            count=count+1;
                    }
                }
            }
        }
        return count;
    }
    /**
     * Counts the rows to pay from the six flags, not from the row marks. For each group with rows,
     * its row count is added once if either its full or its concession flag is set. For example,
     * training with 2 rows chosen as full, league with 3 rows chosen as concession and other not
     * chosen gives 5, so the bar reads "You have 5 items to pay".
     */
    public void refreshData() {
        int counting=0;
        if(subscription.subscriptions.get(childIndex).tranning_session.row.size()>0) {
            if (SharedPre.getBoolen(SubscriptionActivity.this, "TF"))
                counting += subscription.subscriptions.get(childIndex).tranning_session.row.size();
            else if (SharedPre.getBoolen(SubscriptionActivity.this, "TC"))
                counting += subscription.subscriptions.get(childIndex).tranning_session.row.size();
        }
        if(subscription.subscriptions.get(childIndex).league.row.size()>0){
            if (SharedPre.getBoolen(SubscriptionActivity.this, "LF"))
                counting += subscription.subscriptions.get(childIndex).league.row.size();
            else if (SharedPre.getBoolen(SubscriptionActivity.this, "LC"))
                counting += subscription.subscriptions.get(childIndex).league.row.size();
        }
        if(subscription.subscriptions.get(childIndex).other.row.size()>0){
            if (SharedPre.getBoolen(SubscriptionActivity.this, "OF"))
                counting += subscription.subscriptions.get(childIndex).other.row.size();
            else if (SharedPre.getBoolen(SubscriptionActivity.this, "OC"))
                counting += subscription.subscriptions.get(childIndex).other.row.size();
        }
        // A total of zero hides the bar and disables Pay now, so the summary dialog can only be
        // opened while a chosen group has rows.
        if (counting>0){
            txt_count.setText("You have "+counting+" items to pay");
            linearLayoutpay.setVisibility(View.VISIBLE);
            paynow.setEnabled(true);
        }
        else {
            linearLayoutpay.setVisibility(View.GONE);
            paynow.setEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_logout, the only item handled below.
        getMenuInflater().inflate(R.menu.menu_regent_park, menu);
        return true;
    }

    /**
     * Only the logout item does anything, and it asks for confirmation first. The method returns
     * true for every item, whether or not it acted.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            AlertDialog.Builder builder= new AlertDialog.Builder(SubscriptionActivity.this);
            builder.setMessage("Are you sure you want to logout?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes clears all stored data, as the status_code 100 reply does, and
                            // opens DashboardActivity as a new task that replaces this one.
                            SharedPre.clearSharePreferances(SubscriptionActivity.this);
                            Intent intent =  new Intent(SubscriptionActivity.this, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert= builder.create();
            alert.show();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the details button uses. resetData parses the stored reply
        // again and clears all six flags, so the refreshData that follows counts zero, hides the
        // pay bar and disables Pay now.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                resetData();
                refreshData();
            }
        }

    }

}
