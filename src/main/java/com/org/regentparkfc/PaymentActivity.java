/*
 * Takes a card payment for the subscription items passed in by the calling screen and reports the
 * result to the club server. onCreate totals the qualifying items into comma-separated id and
 * paid-type lists plus an amount, then wires the pay button to check the form. payment() checks
 * the card locally and asks Stripe for a token using the publishable key from stored child info.
 * Its success callback stores the token id and calls callPayment(), which posts the lists, amount,
 * token and user token to the server and routes to the next screen based on the JSON reply. One
 * progress spinner is shown before tokenising and dismissed on a Stripe error or when the server
 * request ends.
 */
package com.org.regentparkfc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import models.Subscription;
import models.Subscriptionss;

import org.json.JSONObject;

import utils.AlertMessages;
import utils.SharedPre;
import utils.Utils;

public class PaymentActivity extends AppCompatActivity {
    EditText cardnumber, month, year, cvc;
    TextView payment;
    ProgressDialog progress;
    AlertMessages alertMessages;
    String TAG = "PaymentActivity";
    /**
     * Built in onCreate as parallel lists with a trailing comma each, so the nth id in
     * invoice_items pairs with the nth "f" or "c" code in invoice_items_paid.
     */
    String invoice_items = "", invoice_items_paid = "";
    /**
     * token stays empty until Stripe's success callback sets it to the token id, and callPayment
     * sends whatever value it holds at that moment.
     */
    String children_id = "", token = "";
    String apiKeyPub = "";
    String parent_id = "";
    Subscription subscription;
    /**
     * Running total in pounds summed from the items' string amounts; it also decides whether the
     * pay button may proceed.
     */
    float amount = 0;
    ArrayList<Subscriptionss> subscriptionssArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        alertMessages = new AlertMessages(this);
        cardnumber = (EditText) findViewById(R.id.ed_cardnumber);
        month = (EditText) findViewById(R.id.ed_month);
        year = (EditText) findViewById(R.id.ed_year);
        cvc = (EditText) findViewById(R.id.ed_cvc);
        payment = (TextView) findViewById(R.id.txt_payment);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(false);
        // These come from stored child info, so they must have been saved before this screen
        // opens; apiKeyPub is later used both for Stripe and as a request parameter.
        children_id = SharedPre.getFromChildInfo(this, "id");
        apiKeyPub = SharedPre.getFromChildInfo(this, "apiKeyPub");
        parent_id = SharedPre.getFromChildInfo(this, "parent_id");
        // Collect the selected invoice items ("f" = full, "c" = concession) and the total to pay
        subscriptionssArrayList = (ArrayList<Subscriptionss>) getIntent().getExtras().get("data");
        // The intent must carry a "data" extra holding the item list, or the cast and size call
        // fail before the screen is set up.
        if (subscriptionssArrayList.size() > 0) {
            for (Subscriptionss items : subscriptionssArrayList) {
                // Only flags 2, 4 and 6 add anything, since the three branches below handle just
                // those values; any other flag leaves the item out of the lists and the total.
                if (items.flag != 1) {
                    if (items.flag != 3) {
                        if (items.flag != 5) {
                            if (items.flag == 2) {
                                // Full takes priority over concession, and an item with neither
                                // set is skipped. Example: id 7 with flag 2, full, famount "20",
                                // and id 9 with flag 4, concession, camount "12.5", give "7,9,",
                                // "f,c," and a total of 32.5.
                                if (items.row.full) {
                                    invoice_items = invoice_items + items.row.id + ",";
                                    invoice_items_paid = invoice_items_paid + "f,";
                                    amount = amount + Float.parseFloat(items.row.famount);
                                } else {
                                    if (items.row.concession) {
                                        invoice_items = invoice_items + items.row.id + ",";
                                        invoice_items_paid = invoice_items_paid + "c,";
                                        amount = amount + Float.parseFloat(items.row.camount);
                                    }
                                }
                            } else if (items.flag == 4) {
                                // Same handling as flag 2: full first, then concession, otherwise
                                // nothing is added.
                                if (items.row.full) {
                                    invoice_items = invoice_items + items.row.id + ",";
                                    invoice_items_paid = invoice_items_paid + "f,";
                                    amount = amount + Float.parseFloat(items.row.famount);
                                } else {
                                    if (items.row.concession) {
                                        invoice_items = invoice_items + items.row.id + ",";
                                        invoice_items_paid = invoice_items_paid + "c,";
                                        amount = amount + Float.parseFloat(items.row.camount);
                                    }
                                }
                            } else if (items.flag == 6) {
                                // Same handling again for flag 6.
                                if (items.row.full) {
                                    invoice_items = invoice_items + items.row.id + ",";
                                    invoice_items_paid = invoice_items_paid + "f,";
                                    amount = amount + Float.parseFloat(items.row.famount);
                                } else {
                                    if (items.row.concession) {
                                        invoice_items = invoice_items + items.row.id + ",";
                                        invoice_items_paid = invoice_items_paid + "c,";
                                        amount = amount + Float.parseFloat(items.row.camount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The float is printed as it stands, so a total of 32.5 reads "Pay £ 32.5" and no
        // qualifying items read "Pay £ 0.0".
        payment.setText("Pay £ " + amount);
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card field must be non-empty before anything else is checked; month and
                // year are parsed as integers and only the card number is trimmed.
                if (!cardnumber.getText().toString().isEmpty() &&
                        !month.getText().toString().isEmpty() &&
                        !year.getText().toString().isEmpty() &&
                        !cvc.getText().toString().isEmpty()) {
                    // A zero total means no item qualified, so the dialog below closes the screen
                    // instead of charging.
                    if(amount>0.0) {
                        if (Utils.isInternetConnected(getApplicationContext())) {
                            payment(cardnumber.getText().toString().trim(),
                                    Integer.parseInt(month.getText().toString()),
                                    Integer.parseInt(year.getText().toString()),
                                    cvc.getText().toString());
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                        builder.setTitle("Amount Too less !!");

                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                } else {
                    // The Ok button here only dismisses the dialog, leaving the user on the form
                    // to complete it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                    builder.setTitle("Please Fill-out  All details !!");

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Validates locally before contacting Stripe, so the spinner appears only once the card
     * passes; each failure path shows a message and returns without a network call.
     */
    private void payment(String card_number, int exp_month, int exp_year, String cvc) {
        Card card = new Card(card_number, exp_month, exp_year, cvc);

        if (card.validateCard()) {
            progress.show();
            // The publishable key is passed with each token request rather than set on the Stripe
            // instance.
            Stripe stripe = new Stripe(PaymentActivity.this);
            stripe.createToken(
                    card,
                    apiKeyPub,
                    new TokenCallback() {
                        // Runs after Stripe returns a token; the token id must be stored in the
                        // field before callPayment because that method reads the field, not a
                        // parameter.
                        public void onSuccess(Token token) {
                            Log.e(TAG, "Token:" + token);
                            System.out.println("dev we are in success "+PaymentActivity.this.token);
                            // Send token to your server
                            PaymentActivity.this.token = token.getId();
                            callPayment();
                        }

                        // The spinner was shown before tokenising, so it is dismissed here because
                        // no server call will follow to close it.
                        public void onError(Exception error) {
                            alertMessages.showCustomMessage(error.getLocalizedMessage());
                            System.out.println("dev we are in error "+error.getLocalizedMessage());
                            progress.dismiss();
                        }
                    });
        } else if (!card.validateNumber()) {
            alertMessages.showCustomMessage("The card number that you entered is invalid");
            System.out.println("dev we are in invalid cvard mum,ber");
        } else if (!card.validateExpiryDate()) {
            alertMessages.showCustomMessage("The expiration date that you entered is invalid");
            System.out.println("dev we are in invalid date");
        } else if (!card.validateCVC()) {
            alertMessages.showCustomMessage("The CVC code that you entered is invalid");
            System.out.println("dev we are in invalid CVC");
        } else {
            alertMessages.showCustomMessage("The card details that you entered are invalid");
            System.out.println("dev we are in invalid card number");
        }
    }

    /**
     * Sends the values built in onCreate plus the Stripe token to the server; the spinner is still
     * showing from payment() and is closed by the handlers below.
     */
    void callPayment() {
        Log.e(TAG, "invoice_items:" + invoice_items);
        Log.e(TAG, "invoice_items_paid:" + invoice_items_paid);
        Log.e(TAG, "amount:" + amount);
        Log.e(TAG, "children_id:" + children_id);
        Log.e(TAG, "apiKeyPub:" + apiKeyPub);
        Log.e(TAG, "parent_id:" + parent_id);
        AsyncHttpClient client = new AsyncHttpClient();
        // A 50000 millisecond timeout leaves a slow payment request time to complete before it
        // fails.
        client.setTimeout(50000);
        RequestParams params = new RequestParams();
        params.put("invoice_items", invoice_items);
        params.put("invoice_items_paid", invoice_items_paid);
        params.put("amount", amount);
        params.put("children_id", children_id);
        params.put("token", token);
        params.put("apiKeyPub", apiKeyPub);
        // The session token stored at login goes with the request; a status_code of 100 in the
        // reply is how the server rejects it.
        params.put("user_token", SharedPre.getToken(this));
        System.out.println("dev the sub url is https://www.club.example/api/index.php/v1_test_2/do_payment");
        Log.e(TAG, "URL:https://www.club.example/api/index.php/v1_test_2/do_payment");
        client.post(PaymentActivity.this, "https://www.club.example/api/index.php/v1_test_2/do_payment", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // This runs after the success or failure callback, so the spinner is dismissed
                // whatever the outcome.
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
                    // A status of 1 means the payment was accepted; the message is shown and the
                    // next screen depends on whether more payment is due.
                    if (response.getInt("status") == 1) {
                        Toast.makeText(PaymentActivity.this, "" + response.getString("msg"), Toast.LENGTH_LONG).show();
                        if (response.getString("is_payment_remaining").equals("0")) {
                            // Only the "0" result is written back to child info, so later screens
                            // see that nothing remains to pay.
                            SharedPre.saveToChildInfo(PaymentActivity.this, "is_payment_remaining", response.getString("is_payment_remaining"));
                            Intent i = new Intent(PaymentActivity.this, HomeActivity.class);
                            // Clearing the task removes this screen and the earlier steps, so Back
                            // cannot return to the payment form.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PaymentActivity.this.startActivity(i);
                            finish();
                        } else if (response.getString("is_payment_remaining").equals("1")) {
                            Intent i = new Intent(PaymentActivity.this, SubscriptionActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PaymentActivity.this.startActivity(i);
                            finish();
                        }
                    } else {
                        // On a rejected payment the server's message is shown and the form stays
                        // open, unless the session check below signs the user out.
                        Toast.makeText(PaymentActivity.this, "" + response.getString("msg"), Toast.LENGTH_LONG).show();
                        if (response.has("status_code")) {
                            // 100: session expired, log the user out
                            if (response.getInt("status_code") == 100) {
                                // All stored preferences are wiped, which removes the user token,
                                // then the dashboard opens in a fresh task.
                                SharedPre.clearSharePreferances(PaymentActivity.this);
                                Intent i = new Intent(PaymentActivity.this, DashboardActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PaymentActivity.this.startActivity(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(TAG, "onFailure Throwable:" + throwable.getLocalizedMessage());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
}
