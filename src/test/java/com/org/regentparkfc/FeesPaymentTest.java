/*
 * Drives the child fees flow end to end under Robolectric, using the server and helpers that
 * ServerTest provides: sign in, choose a child on the welcome list, open the fees screen, pick
 * prices, review the payment summary and pay on the card screen. Static helpers build each screen
 * from the intent the screen before it started, so every test follows that chain in order. Server
 * data arrives asynchronously, so the helpers wait with waitUntil before reading views. Dialog
 * buttons are pressed through click, which idles the main looper so that posted handlers run
 * before the next step. The tests then check screen text, toasts, shared preferences and the fees
 * shown after paying.
 */
package com.org.regentparkfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import models.CustomAgeGroup;
import models.DetailCustom;
import models.TrainingSessions;
import utils.SharedPre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: Anna pays Mia's outstanding training, league and other fees by card.
 */
public class FeesPaymentTest extends ServerTest {
    /** Signs in as Anna, picks Mia on the welcome screen and follows the fees alert to the fees screen. */
    static SubscriptionActivity openMiasFees() throws Exception {
        // signIn returns the activity that starts the welcome screen, and the welcome screen is
        // built from that started intent so it gets the same extras.
        Intent welcome = shadowOf(signIn("anna@example.com", "anna123")).getNextStartedActivity();
        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        final ListView children = (ListView) activity.findViewById(R.id.listview);
        // The child list gets its adapter only after the server answers, so no row can be touched
        // until this wait ends.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return children.getAdapter() != null;
            }
        });
        // A Robolectric ListView has no child views until populateItems runs, so without it
        // getChildCount would be zero and Mia would never be found.
        shadowOf(children).populateItems();
        for (int k = 0; k < children.getChildCount(); k++) {
            View row = children.getChildAt(k);
            // Rows are matched by the start of the child's name. The tap goes on the child's
            // image, and the alert it raises is confirmed on the next line.
            if (text(row, R.id.txt_childName).startsWith("Mia")) row.findViewById(R.id.child_image).performClick();
        }
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The fees screen is built from the intent the welcome screen started once the alert's
        // positive button was pressed.
        return openFees(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Works with any intent, including an empty one. It returns only once tv_name is filled, which
     * the tests take as the sign that the server's items are bound.
     */
    static SubscriptionActivity openFees(Intent intent) throws Exception {
        final SubscriptionActivity fees = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !text(fees, R.id.tv_name).isEmpty();
            }
        });
        return fees;
    }

    /** Taps each price and confirms its dialog. */
    static void pick(Object screen, int... prices) {
        // A price tap only opens a confirmation dialog. The pick counts after the positive button
        // is pressed, and click runs that press through the looper.
        for (int price : prices) {
            find(screen, price).performClick();
            click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Opens the payment summary with Pay Now. */
    static AlertDialog summary(Activity screen) {
        // The summary is read as the latest dialog, so no other dialog may open between Pay Now
        // and the read.
        screen.findViewById(R.id.btn_paynow).performClick();
        return latestDialog();
    }

    /** Picks the prices on Mia's fees screen and pays from the summary: the card screen. */
    static PaymentActivity cardScreenFor(int... prices) throws Exception {
        SubscriptionActivity fees = openMiasFees();
        pick(fees, prices);
        click(summary(fees).findViewById(R.id.btn_pay));
        // The card screen is built from the intent that the fees screen started after Pay was
        // clicked in the summary.
        return Robolectric.buildActivity(PaymentActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
    }

    static void enterCard(PaymentActivity payment, String number, String month, String year, String cvc) {
        ((EditText) payment.findViewById(R.id.ed_cardnumber)).setText(number);
        ((EditText) payment.findViewById(R.id.ed_month)).setText(month);
        ((EditText) payment.findViewById(R.id.ed_year)).setText(year);
        ((EditText) payment.findViewById(R.id.ed_cvc)).setText(cvc);
        // Tapping the pay text submits all four fields at once. Callers then either read the
        // resulting dialog or wait for the screen to finish.
        payment.findViewById(R.id.txt_payment).performClick();
    }

    /** Clicks, then runs what the click posted (dialog buttons answer through the main looper). */
    static void click(View view) {
        view.performClick();
        // Without idling, the handlers a dialog button posts would not run before the caller's
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        // Only the most recent dialog is returned, so each helper must read it before another
        // dialog opens.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    static View find(Object parent, int id) {
        // Lets the same helpers read from a whole screen or from a single list row view.
        return parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
    }

    static String text(Object parent, int id) {
        return ((TextView) find(parent, id)).getText().toString();
    }

    @Test
    public void feesScreenShowsTheChildsItemsFromTheServer() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        // The totals follow from the items: full prices 210 + 25 + 30 = 265 and concession prices
        // 146 + 15 + 30 = 191.
        assertEquals("Hi Anna Smith", text(fees, R.id.tv_parentName));
        assertEquals("Mia Smith,U12 Girls", text(fees, R.id.tv_name));
        assertEquals("£210.0 £146.0 £25.0 £15.0 £30.0 £30.0 £265.0 £191.0", text(fees, R.id.tvtrainingfullvalue) + " "
                + text(fees, R.id.tvtrainingconsisvalue) + " " + text(fees, R.id.tvleaguefullvalue) + " " + text(fees, R.id.tvleagueconsisvalue)
                + " " + text(fees, R.id.tvotherfullvalue) + " " + text(fees, R.id.tvotherconsisvalue) + " "
                + text(fees, R.id.tvtoatlfullvalue) + " " + text(fees, R.id.tvtoatlconsisvalue));
        // With nothing picked, the pay bar stays hidden.
        assertEquals(View.GONE, fees.findViewById(R.id.ll_pay).getVisibility());
    }

    @Test
    public void pickedAmountsGiveTheCountInTheSummaryAndTheTotalToPay() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        pick(fees, R.id.tvtrainingconsisvalue, R.id.tvleaguefullvalue);
        // Training is already picked at the concession price, so a tap on its full price is
        // refused with a toast instead of being added twice.
        fees.findViewById(R.id.tvtrainingfullvalue).performClick();
        assertEquals("This amount is already added.", ShadowToast.getTextOfLatestToast());
        // Six items are the five training sessions behind the training price plus the one league
        // registration, as the summary rows below list them.
        assertEquals("You have 6 items to pay", text(fees, R.id.txt_count));

        AlertDialog summary = summary(fees);
        ListView list = (ListView) summary.findViewById(R.id.listview);
        StringBuilder rows = new StringBuilder();
        View row = null;
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            // Each entry is bound into the view of the one before, as a scrolled list hands views back.
            row = list.getAdapter().getView(k, row, list);
            SignedInTest.texts(row, rows);
        }
        assertEquals("Payment Summary|Training|Wednesday training|28|Saturday skills|30|Wednesday training|28|Summer camp|35|Sunday goalkeeping|25|"
                + "League|Girls League registration|25|", rows.toString());

        click(summary.findViewById(R.id.btn_pay));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
        // The amount is the concession training of 146 plus the full league fee of 25, which makes
        // 171.
        assertEquals("Pay £ 171.0", text(payment, R.id.txt_payment));
    }

    @Test
    public void reselectClearsTheChoice() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        pick(fees, R.id.tvotherfullvalue);
        // Reselect in the summary drops every pick: the pay bar hides, and the later concession
        // pick is counted alone.
        click(summary(fees).findViewById(R.id.btn_reselect));
        assertEquals(View.GONE, fees.findViewById(R.id.ll_pay).getVisibility());
        pick(fees, R.id.tvotherconsisvalue);
        assertEquals("You have 1 items to pay", text(fees, R.id.txt_count));
    }

    @Test
    public void detailsPicksItemByItemAndItsResultRefreshesTheFees() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        pick(fees, R.id.tvtrainingfullvalue);
        // The details screen is opened while full training is already picked on the fees screen.
        fees.findViewById(R.id.btn_detail).performClick();
        Intent detailsIntent = shadowOf(fees).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, detailsIntent).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_details);
        shadowOf(list).populateItems();
        for (int k = 0; k < list.getChildCount(); k++) {
            if (text(list.getChildAt(k), R.id.txt_des).equals("Girls League registration")) pick(list.getChildAt(k), R.id.txt_concession);
        }
        // The count starts from the five training items picked on the fees screen and adds the
        // league row picked here.
        assertEquals("You have 6 items to pay", text(details, R.id.txt_count));
        click(summary(details).findViewById(R.id.btn_pay));
        Intent pay = shadowOf(details).getNextStartedActivity();
        // Full training at 210 plus the league concession at 15 gives 225, and paying also
        // finishes the details screen.
        assertEquals("Pay £ 225.0", text(Robolectric.buildActivity(PaymentActivity.class, pay).setup().get(), R.id.txt_payment));
        assertTrue(details.isFinishing());

        // Back from the details screen answers RESULT_OK, and the fees screen reloads with nothing chosen.
        details = Robolectric.buildActivity(DetailsActivity.class, detailsIntent).setup().get();
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The fees screen gets the result through receiveResult, given the same intent it used to
        // start the details screen.
        shadowOf(fees).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, fees.findViewById(R.id.ll_pay).getVisibility());
        pick(fees, R.id.tvtrainingconsisvalue);
        // Five, not six: the reload cleared the earlier picks, so only the five concession
        // training sessions count.
        assertEquals("You have 5 items to pay", text(fees, R.id.txt_count));
    }

    /** Position in the details list of the fee row with that description. */
    static int position(ListView list, String description) {
        // The loop has no end test, so the description must be in the list. Entries whose row is
        // null are passed over.
        for (int k = 0; ; k++) {
            DetailCustom entry = (DetailCustom) list.getAdapter().getItem(k);
            if (entry.row != null && entry.row.description.equals(description)) return k;
        }
    }

    static boolean chosen(View row, int price) {
        // Drawables loaded from one resource share a ConstantState, so equal states mean the price
        // wears the selected background.
        return find(row, price).getBackground().getConstantState()
                == RuntimeEnvironment.getApplication().getDrawable(R.drawable.layout_select).getConstantState();
    }

    @Test
    public void detailsRestartAfterReselectAndRecycledRowsShowOnlyTheirOwnChoice() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        fees.findViewById(R.id.btn_detail).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_details);
        // Each getView call with a null view builds a fresh row bound to that position, so the row
        // need not be on screen.
        pick(list.getAdapter().getView(position(list, "Summer camp"), null, list), R.id.txt_full);
        click(summary(details).findViewById(R.id.btn_reselect));
        pick(list.getAdapter().getView(position(list, "Summer camp"), null, list), R.id.txt_full);
        // The only item is taken off in the summary: nothing is left to pay, and Ok starts the screen again.
        AlertDialog summary = summary(details);
        ListView rows = (ListView) summary.findViewById(R.id.listview);
        // Position 2 in the summary list holds the single picked item, below the title and section
        // rows.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.img_delete).performClick();
        click(summary.findViewById(R.id.btn_pay));
        // With nothing left to pay, Pay raises an alert whose positive button starts the details
        // screen again.
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        list = (ListView) details.findViewById(R.id.lv_details);
        int camp = position(list, "Summer camp");
        pick(list.getAdapter().getView(camp, null, list), R.id.txt_full);
        // The chosen row's view handed back for each other fee row (training, league, other) shows no choice.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (k != camp && ((DetailCustom) list.getAdapter().getItem(k)).row != null) {
                // The camp row's own view is passed in as the view to reuse, so the adapter must
                // reset both price backgrounds for the row it binds.
                View row = list.getAdapter().getView(k, list.getAdapter().getView(camp, null, list), list);
                assertFalse(chosen(row, R.id.txt_full) || chosen(row, R.id.txt_concession));
            }
        }
        // A fresh view of the camp row still shows its full price as chosen.
        assertTrue(chosen(list.getAdapter().getView(camp, null, list), R.id.txt_full));
    }

    @Test
    public void feesScreenOfAParentWithNoChildLeftShowsTheAnswer() throws Exception {
        signIn("anna@example.com", "anna123");
        // Anna's children are gone from the server: child_subscription answers status 1 with an empty list.
        db().add("children", new JsonArray());
        // Built with no intent, the screen loads the signed-in parent's children, and the test
        // passes once the "Subscription fees" toast appears.
        Robolectric.buildActivity(SubscriptionActivity.class).setup();
        waitUntil(new Condition() {
            public boolean holds() {
                return "Subscription fees".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void cartKeepsTheMembershipFeeOnceWhenASessionIsRemoved() throws Exception {
        // The membership type goes into shared preferences before the cart is built.
        SharedPre.setMembershipType(RuntimeEnvironment.getApplication(), "full_member");
        ArrayList<CustomAgeGroup> picked = new ArrayList<>();
        // Two session groups for child 5, priced at 30 and 15 through famount with full set.
        for (String price : new String[] {"30", "15"}) {
            CustomAgeGroup group = new CustomAgeGroup();
            group.flag = 2;
            group.id = "5";
            group.trainingSessions = new TrainingSessions();
            group.trainingSessions.title = "Session £" + price;
            group.trainingSessions.famount = price;
            group.trainingSessions.full = true;
            picked.add(group);
        }
        Intent intent = new Intent().putExtra("data", picked).putExtra("id", "5")
                .putExtra("strMemberFees", "45").putExtra("strMembershipDesc", "Club membership");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.lv_details);
        // Before removal, row 3 shows the instalment of (30 + 15 + 45) / 3 = 30.
        assertEquals("£30.00", text(list.getAdapter().getView(3, null, list), R.id.txt_installment_cost));
        // Row 2 is the £15 session. Once it is gone the total is 45 + 30 = 75 and the instalment
        // is 75 / 3 = 25, with the membership still counted once.
        list.getAdapter().getView(2, null, list).findViewById(R.id.img_delete).performClick();
        View footer = list.getAdapter().getView(3, null, list);
        assertEquals("Club membership £45 £75.00 £25.00", text(footer, R.id.txt_membership_detail) + " " + text(footer, R.id.txt_membership_amount1)
                + " " + text(footer, R.id.txt_total) + " " + text(footer, R.id.txt_installment_cost));
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_memberVisiblityLayout).getVisibility());
    }

    @Test
    public void declinedCardShowsTheMessageAndNothingIsPaid() throws Exception {
        PaymentActivity payment = cardScreenFor(R.id.tvotherfullvalue);
        enterCard(payment, "4242 4242 4242 4242", "12", "2099", "123");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialog() != null && shadowOf(latestDialog()).getMessage() != null;
            }
        });
        assertEquals("Your card was declined.", message());
        // A declined card starts no screen.
        assertNull(shadowOf(payment).getNextStartedActivity());
        // An empty intent is enough to reload the fees, and the other fee still shows £30.0 owed.
        assertEquals("£30.0", text(openFees(new Intent()), R.id.tvotherfullvalue));
    }

    @Test
    public void paidCardGoesBackToTheFeesWhileSomeRemain() throws Exception {
        // This test and the two after it call payWithTokens before reaching the card screen; the
        // declined test above does not.
        payWithTokens();
        final PaymentActivity payment = cardScreenFor(R.id.tvleaguefullvalue);
        enterCard(payment, "4242424242424242", "12", "2099", "123");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return payment.isFinishing();
            }
        });
        Intent next = shadowOf(payment).getNextStartedActivity();
        // Fees remain, so the next screen is the fees screen, where the league fee now shows £0.0
        // and training still shows £210.0.
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionActivity fees = openFees(next);
        assertEquals("£0.0 £210.0", text(fees, R.id.tvleaguefullvalue) + " " + text(fees, R.id.tvtrainingfullvalue));
    }

    @Test
    public void paidCardForEverythingGoesHome() throws Exception {
        payWithTokens();
        final PaymentActivity payment = cardScreenFor(R.id.tvtrainingfullvalue, R.id.tvleagueconsisvalue, R.id.tvotherfullvalue);
        // 210 + 15 + 30 = 255.
        assertEquals("Pay £ 255.0", text(payment, R.id.txt_payment));
        enterCard(payment, "4242424242424242", "12", "2099", "123");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return payment.isFinishing();
            }
        });
        assertEquals(HomeActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // Nothing remains, so the home screen is started and is_payment_remaining is stored as
        // "0".
        assertEquals("0", SharedPre.getFromChildInfo(payment, "is_payment_remaining"));
        // The card is charged with the club's secret key on the server; the device never holds it.
        assertEquals("", SharedPre.getFromChildInfo(payment, "apiKeySec"));
        assertEquals("£0.0", text(openFees(new Intent()), R.id.tvtoatlfullvalue));
    }

    @Test
    public void emptyFieldAndBadCardShowTheirMessages() throws Exception {
        PaymentActivity payment = cardScreenFor(R.id.tvotherfullvalue);
        enterCard(payment, "4242424242424242", "12", "2099", "");
        // A blank CVC raises a dialog that carries the fill-out text as its title, not as its
        // message.
        assertEquals("Please Fill-out  All details !!", shadowOf(latestDialog()).getTitle().toString());
        // Each later case changes one field of the valid set: the last card digit, a past expiry
        // date and a two-digit CVC.
        enterCard(payment, "4242424242424241", "12", "2099", "123");
        assertEquals("The card number that you entered is invalid", message());
        enterCard(payment, "4242424242424242", "1", "2020", "123");
        assertEquals("The expiration date that you entered is invalid", message());
        enterCard(payment, "4242424242424242", "12", "2099", "12");
        assertEquals("The CVC code that you entered is invalid", message());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        SubscriptionActivity fees = openMiasFees();
        // Logout asks for confirmation first. Confirming starts the dashboard and empties the
        // stored token.
        shadowOf(fees).clickMenuItem(R.id.action_logout);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DashboardActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPre.getToken(fees));
    }
}
