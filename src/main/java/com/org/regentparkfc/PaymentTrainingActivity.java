package com.org.regentparkfc;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;

import models.Subscription;
import models.Subscriptionss;
import models.Subscriptions;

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
            // The club's card keys come with the child's fees.
            for (Subscriptions child : new Gson().fromJson("" + extras.get("data"), Subscription.class).subscriptions) {
                if (child.id.equals(children_id)) {
                    apiKeyPub = child.apiKeyPub;
                    apiKeySec = child.apiKeySec;
                }
            }
        }
        payment.setText("Pay £ " + super.amount);
    }
}
