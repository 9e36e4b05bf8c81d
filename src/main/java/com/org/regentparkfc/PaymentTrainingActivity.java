package com.org.regentparkfc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.org.regentparkfc.util.APIClient;
import com.org.regentparkfc.util.APIInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import models.CheckOutItems;
import models.Subscription;
import models.Subscriptionss;
import models.Subscriptions;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.SharedPre;

/**
 * Card payment of the fee screens (payment_from 0: a signed-in child's season fees) and of the sign-up
 * (payment_from 1). The card form, its checks, the Stripe token and do_payment with its answer are
 * PaymentActivity's; this screen gives it the items and the amount to pay instead of PaymentActivity's
 * list of picked fees.
 */
public class PaymentTrainingActivity extends PaymentActivity {
    /**
     * Total to pay, set by the fee and sign-up screens just before they start this one. An "amount"
     * extra, when given, is used instead.
     */
    public static float amount;
    /**
     * 0 = a signed-in child's fees (set by FragmentDrawer), 1 = enrolling (set by the sign-up screens).
     */
    public static int payment_from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // "data" is the fee screens' child_subscription text (or the sign-up's list), not the list of
        // picked fees PaymentActivity reads: it gets an empty one, and the items are set below.
        getIntent().putExtra("data", new ArrayList<Subscriptionss>());
        super.onCreate(savedInstanceState);
        // PaymentActivity's own amount (an instance field, hidden here by the static one) is what it pays.
        super.amount = extras.get("amount") != null ? (Float) extras.get("amount") : amount;
        if (payment_from == 0) {
            // The picked invoice items of the child in child info "id", each at the full price; the
            // membership fee has no item and is paid with them as part of the amount.
            for (String id : SharedPre.getConcatInvoiceId(this).split(",")) {
                if (!id.isEmpty()) {
                    invoice_items = invoice_items + id + ",";
                    invoice_items_paid = invoice_items_paid + "f,";
                }
            }
            // The club's publishable card key comes with the child's fees.
            for (Subscriptions child : new Gson().fromJson("" + extras.get("data"), Subscription.class).subscriptions) {
                if (child.id.equals(children_id)) {
                    apiKeyPub = child.apiKeyPub;
                }
            }
        }
        payment.setText("Pay £ " + super.amount);
    }

    /**
     * With the card's token: the fees are paid (do_payment), or, when enrolling, the sign-up is sent.
     */
    @Override
    void callPayment() {
        if (payment_from == 1) {
            signUp(this, progress, "0", super.amount);
        } else {
            super.callPayment();
        }
    }

    /**
     * signup_payment_android: the child, and the new parent (none when a signed-in parent adds a child), as
     * RegisterActivity and the session screens stored them, the picked sessions, the amount and the photo.
     * cardless says how it is paid: "0" from this card screen, once the card's token came back; "1" from
     * GoCardlessInstallment, on the direct-debit plan. The server's message is shown; after a sign-up a new
     * parent can log in on the dashboard, and a signed-in parent who added the child ("register") sees the
     * registrations.
     */
    static void signUp(final Activity screen, final ProgressDialog progress, String cardless, float amount) {
        boolean trial = !"full_member".equals(SharedPre.getMembershipType(screen));
        String trainingIds = "";
        for (CheckOutItems item : trial ? AvailableTrainingSessionActivity.checkOutItemses : ExampleAvailableTrainingSessionActivity.checkOutItemses) {
            trainingIds = trainingIds + "," + item.getSession_id();
        }
        HashMap<String, String> childs = new HashMap<>();
        for (String key : new String[]{"fname", "lname", "bdate", "sex", "age", "schoolyear", "parentfname", "parentlname", "parentaddress1",
                "parentaddress2", "parentcity", "parentpincode", "parentsex", "member_type", "team_id", "coach_id", "date_id", "parent_id"}) {
            childs.put(key, SharedPre.getFromChildInfo(screen, key));
        }
        final boolean adding = SharedPre.getBoolen(screen, "register");
        File photo = new File(SharedPre.getFromChildInfo(screen, "image_path"));
        MediaType text = MediaType.parse("text/plain");
        APIClient.getClient().create(APIInterface.class).signUpPayment(
                RequestBody.create(text, trial ? "1" : "0"),
                RequestBody.create(text, trainingIds),
                RequestBody.create(text, new Gson().toJson(childs)),
                RequestBody.create(text, "" + amount),
                RequestBody.create(text, adding ? "" : SharedPre.getFromChildInfo(screen, "email")),
                RequestBody.create(text, adding ? "" : SharedPre.getFromChildInfo(screen, "password")),
                RequestBody.create(text, cardless),
                MultipartBody.Part.createFormData("image", photo.getName(), RequestBody.create(MediaType.parse("image/jpeg"), photo))
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progress.dismiss();
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    Toast.makeText(screen, answer.getString("msg"), Toast.LENGTH_LONG).show();
                    if (answer.getInt("status") == 1) {
                        Intent i = new Intent(screen, adding ? WelcomeActivity.class : DashboardActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        screen.startActivity(i);
                        screen.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(screen, "" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
