/*
 * Shows the last checkout step: cart amounts and descriptions stored in SharedPre are copied into
 * lists that feed a SubscriptionFinalSessionAdapter, and the net total taken from
 * Helper.total_checkout_amount1 is shown both as the full cost and as one third for instalments. A
 * repeating Timer rewrites the three total labels on the UI thread, and onDestroy cancels it. The
 * proceed button sends the user to PaymentTrainingActivity for full payment or to
 * GoCardlessInstallment otherwise, passing the "data" response along. Helper's total must be set
 * before this screen opens, since it is read only once, in onCreate.
 */
package com.org.regentparkfc;

import adapter.SubscriptionFinalSessionAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Handler;

import models.NonScrollListView;

import utils.Helper;
import utils.SharedPre;

public class SubscrioptionFinalPage extends AppCompatActivity {
    ArrayAdapter<String> adapter;
    ArrayList<String> listItems;
    Button btnFinalProceed;
    NonScrollListView listView, listView2;
    TextView txtTotalToPay,txtFullCost,txtInstallmentCost;
    double aDoubleTotal;
    Button btnLeagueProceed;
    Boolean bolLeagueCheck = false;
    LinearLayout linearLayoutMembership;
    String strMembershipAmount = null, strAmountToSend, strDescToSend,response,register,strNetTotal;
    final ArrayList<String> listDesc = new ArrayList<>();
    final ArrayList<String> listAmount = new ArrayList<>();
    ArrayList<String> tempListDesc = new ArrayList<>();
    ArrayList<String> tempAmount = new ArrayList<>();
    private Handler mHandler;
    RadioGroup rbtPaymentGroup;
    RadioButton rbtinstallmentpayment,rbtfullpayment;
    Timer t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscrioption_final_page);
        listItems = new ArrayList<>();

        tempAmount = SharedPre.getArraylistAmountCart(SubscrioptionFinalPage.this);
        tempListDesc = SharedPre.getArraylistDescCart(SubscrioptionFinalPage.this);
        // The launching Intent must carry extras. "register" may be absent, and is then null; the
        // league screen starts this page with "data" only.
        response = getIntent().getExtras().getString("data");
        register = getIntent().getExtras().getString("register");

        System.out.println("sam the final grand total is data is getting amount "+SharedPre.getTotalTrainigSessionAmount(this));
        // The total is captured once as text, so later changes to Helper.total_checkout_amount1
        // never reach the labels. Every display and both proceed amounts parse this string back,
        // e.g. 45.5 gives "45.5".
        strNetTotal= Helper.total_checkout_amount1+"";

        System.out.println("sam the final grand total is data is getting net amount "+SharedPre.getTotalTrainigSessionAmount(this));
        // A null list from SharedPre leaves the adapter lists empty instead of failing; the copies
        // give the adapter lists owned by this screen.
        if(tempAmount!=null){

            for(int i=0;i<tempAmount.size();i++){
                listAmount.add(tempAmount.get(i));

            }

        }

        if(tempListDesc!=null){
            for(int i=0;i<tempListDesc.size();i++){
                listDesc.add(tempListDesc.get(i));
            }
        }

        listView = (NonScrollListView) findViewById(R.id.listViewLeague);
        txtTotalToPay = (TextView) findViewById(R.id.txtTotalToPay);
        txtFullCost = (TextView) findViewById(R.id.txt__full_cost);
        txtInstallmentCost = (TextView) findViewById(R.id.txt_installment_cost);
        btnFinalProceed = (Button) findViewById(R.id.btnFinalProceed);
        rbtfullpayment = (RadioButton) findViewById(R.id.rbtPayFull);
        rbtinstallmentpayment = (RadioButton) findViewById(R.id.rbtInstallment);
        rbtPaymentGroup = (RadioGroup) findViewById(R.id.radioGroupPayment);
        System.out.println("sam the listview adapater have "+listAmount);
        SubscriptionFinalSessionAdapter subscriptionFinalSessionAdapter = new SubscriptionFinalSessionAdapter(this, listAmount, listDesc, listItems);
        listView.setAdapter(subscriptionFinalSessionAdapter);
        // Refreshes the displayed totals every 100 ms, until the screen is destroyed
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed again on every tick; "45.5" formats to "45.50" and shows as
                        // "£45.50".
                        String strTotal = String.format("%.2f", Float.parseFloat(strNetTotal));
                        txtTotalToPay.setText("£" + strTotal);
                        txtFullCost.setText("£" + String.format("%.2f", Float.parseFloat(strNetTotal)));
                        // The instalment is one third of the net total: 45.5 / 3 = 15.1666… shows
                        // as "£15.17".
                        txtInstallmentCost.setText("£"+String.format("%.2f",Float.parseFloat(strNetTotal)/3));
                    }
                });


            }
        }, 0L, 100);

        // Each option also unchecks the other, so after any click only the clicked option is
        // checked.
        rbtinstallmentpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbtinstallmentpayment.setChecked(true);
                rbtfullpayment.setChecked(false);
            }
        });
        rbtfullpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbtfullpayment.setChecked(true);
                rbtinstallmentpayment.setChecked(false);
            }
        });

        btnFinalProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Anything but full payment, including neither option checked, takes the instalment
               // route.
               if(rbtfullpayment.isChecked()){
                   Intent intent = new Intent(SubscrioptionFinalPage.this, PaymentTrainingActivity.class);
                   // The full amount goes as a float extra, "register" is forced to false, and
                   // this screen finishes.
                   intent.putExtra("amount", Float.parseFloat(strNetTotal));
                   intent.putExtra("data",response);
                   intent.putExtra("register",false);
                   startActivity(intent);
                   finish();
               }else{
                   Intent intent = new Intent(SubscrioptionFinalPage.this, GoCardlessInstallment.class);
                   // The instalment amount goes as a formatted string of one third, e.g. "15.17".
                   // This screen is not finished, so Back returns here.
                   intent.putExtra("amount",String.format("%.2f",Double.parseDouble(strNetTotal)/3));
                   intent.putExtra("data",response);
                   intent.putExtra("register",register);
                   startActivity(intent);
               }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no label updates are posted after the screen is gone.
        t.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back leads to DashboardActivity only when the stored "register" flag is false. Otherwise
        // the press is consumed and nothing happens, since super.onBackPressed is never called.
        if(!SharedPre.getBoolen(this,"register"))
        {
            Intent intent=new Intent(SubscrioptionFinalPage.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }


    }
}
