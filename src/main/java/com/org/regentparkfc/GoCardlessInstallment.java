package com.org.regentparkfc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import utils.Helper;
import utils.SharedPre;

/**
 * Pays the chosen fees by Direct Debit in three monthly instalments: shows them and asks the club to
 * set up the plan (installment_payment) for the child in child info "id". When enrolling, the sign-up
 * itself is sent on the plan instead (PaymentTrainingActivity.signUp).
 */
public class GoCardlessInstallment extends AppCompatActivity {
    String TAG = "GoCardlessInstallment";
    String amount, invoice_id;
    boolean register;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_cardless_installment);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        Bundle extras = getIntent().getExtras();
        // One instalment: a String ("33.33", SubscrioptionFinalPage) or a float (CartAdapter).
        amount = String.format("%.2f", Float.parseFloat("" + extras.get("amount")));
        invoice_id = extras.get("invoice_id") != null ? "" + extras.get("invoice_id") : SharedPre.getConcatInvoiceId(this);
        // "true" or true when enrolling, null or false for a signed-in parent.
        register = Boolean.parseBoolean("" + extras.get("register"));
        ((TextView) findViewById(R.id.txt_installment1)).setText("1st instalment: £" + amount);
        ((TextView) findViewById(R.id.txt_installment2)).setText("2nd instalment: £" + amount);
        ((TextView) findViewById(R.id.txt_installment3)).setText("3rd instalment: £" + amount);
        findViewById(R.id.txt_installment_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (register) {
                    // Enrolling: the sign-up goes on the plan, for the final page's total in full.
                    progress.show();
                    PaymentTrainingActivity.signUp(GoCardlessInstallment.this, progress, "1", Helper.total_checkout_amount1);
                } else {
                    callInstallment();
                }
            }
        });
    }

    private void callInstallment() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(50000);
        RequestParams params = new RequestParams();
        params.put("children_id", SharedPre.getFromChildInfo(this, "id"));
        params.put("invoice_items", invoice_id);
        params.put("amount", amount);
        params.put("user_token", SharedPre.getToken(this));
        Log.e(TAG, "URL:https://www.club.example/api/index.php/v1_test_2/installment_payment");
        client.post(this, "https://www.club.example/api/index.php/v1_test_2/installment_payment", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progress.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess JSONObject:" + response);
                try {
                    Toast.makeText(GoCardlessInstallment.this, "" + response.getString("msg"), Toast.LENGTH_LONG).show();
                    // 1: the plan is set up; 100: session expired, log the user out.
                    boolean expired = response.has("status_code") && response.getInt("status_code") == 100;
                    if (expired) {
                        SharedPre.clearSharePreferances(GoCardlessInstallment.this);
                    }
                    if (response.getInt("status") == 1 || expired) {
                        Intent i = new Intent(GoCardlessInstallment.this, expired ? DashboardActivity.class : HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure Throwable:" + throwable.getLocalizedMessage());
            }
        });
    }
}
