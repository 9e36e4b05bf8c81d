/*
 * Walks the season fees flow a signed-in parent starts from the home page: membership, training
 * sessions by term, league fees, other fees, the final page, and then a card payment or a
 * three-instalment plan. Each screen is built from the intent its predecessor started, found by
 * open, which passes over intents for other screens. Picks are read back through SharedPre as
 * joined invoice ids, joined amounts and a running total, and as flags in static lists on
 * SubscriptionTrainingSeason, so later screens can clear flags set on the training screen. Results
 * are checked on screen text and toasts, and on item and plan records read straight from
 * ClubServer through reflection.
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

import com.google.gson.JsonObject;
import com.org.regentparkfc.util.SubscriptionFees;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import clubserver.ClubServer;
import utils.SharedPre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The season fees a signed-in parent adds from the drawer: membership, training, league and other fees,
 * the final page, and paying by card or by three instalments.
 */
public class SeasonFeesTest extends ServerTest {

    /** Signs in, picks the child as the welcome list does, and opens the signed-in home. */
    static HomeActivity home(String email, String password, String child) throws Exception {
        signIn(email, password);
        // The welcome list is only waited for until it loads. The child is then chosen by writing
        // its id into the child info, not by tapping a row.
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return ((ListView) welcome.findViewById(R.id.listview)).getAdapter() != null;
            }
        });
        SharedPre.saveToChildInfo(welcome, "id", child);
        // Home is built with no intent, so it works from the stored child id.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits until the screen is started, passing over the screens started before it, and creates it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(final Activity from, final Class<T> screen) throws Exception {
        // The match is kept in a one-element array because the anonymous Condition cannot assign a
        // local variable.
        final Intent[] next = new Intent[1];
        waitUntil(new Condition() {
            public boolean holds() {
                // Each intent is taken off the queue as it is read, so a screen passed over here
                // cannot be opened later. The loop stops at the first match.
                for (Intent i; next[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
                }
                return next[0] != null;
            }
        });
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Taps a row's price and confirms it in the dialog. */
    static void pick(Activity screen, int list, int row) {
        ListView view = (ListView) screen.findViewById(list);
        // The tap goes to a view built fresh for that row with a null view, so the row need not be
        // laid out.
        view.getAdapter().getView(row, null, view).findViewById(R.id.txt_fullAmount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the pick is recorded before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a checkout row's delete icon. */
    static void remove(Activity screen, int list, int row) {
        ListView view = (ListView) screen.findViewById(list);
        // No confirmation follows, so the removal takes effect on the tap.
        view.getAdapter().getView(row, null, view).findViewById(R.id.delete_checkout).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list's rows as the price (or the add icon) and venue they show. */
    static String rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        String rows = "";
        for (int k = 0; k < view.getAdapter().getCount(); k++) {
            TextView price = (TextView) view.getAdapter().getView(k, null, view).findViewById(R.id.txt_fullAmount);
            TextView title = (TextView) view.getAdapter().getView(k, null, view).findViewById(R.id.txt_TitleDesc);
            // A hidden price means the row offers the add icon instead, written as "+", for
            // example "+ South Field;".
            rows += (price.getVisibility() == View.VISIBLE ? price.getText() : "+") + " " + title.getText() + ";";
        }
        return rows;
    }

    static JsonObject server(String table, String id) throws Exception {
        // ClubServer.find is private and static, so it is made accessible and invoked with a null
        // receiver.
        Method find = ClubServer.class.getDeclaredMethod("find", String.class, String.class);
        find.setAccessible(true);
        return (JsonObject) find.invoke(null, table, id);
    }

    static String status(String item) throws Exception {
        return server("items", item).get("status").getAsString();
    }

    static SubscrioptionFinalPage finalPage(Activity from) throws Exception {
        final SubscrioptionFinalPage page = open(from, SubscrioptionFinalPage.class);
        waitUntil(new Condition() {
            public boolean holds() {
                // The instalment cost is filled last, so a non-empty value means the page has its
                // totals.
                return text(page, R.id.txt_installment_cost).length() > 0;
            }
        });
        return page;
    }

    static PaymentTrainingActivity payByCard(Activity finalPage) throws Exception {
        // Proceeding without choosing instalments opens the card screen.
        finalPage.findViewById(R.id.btnFinalProceed).performClick();
        PaymentTrainingActivity payment = open(finalPage, PaymentTrainingActivity.class);
        ((EditText) payment.findViewById(R.id.ed_cardnumber)).setText("4242424242424242");
        ((EditText) payment.findViewById(R.id.ed_month)).setText("12");
        ((EditText) payment.findViewById(R.id.ed_year)).setText("2030");
        ((EditText) payment.findViewById(R.id.ed_cvc)).setText("123");
        payment.findViewById(R.id.txt_payment).performClick();
        // Idling runs the work the pay tap posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return payment;
    }

    @Test
    public void membershipFeeGoesOnToTheFinalPageAndIsPaidThere() throws Exception {
        payWithTokens();
        // Sam owes only the membership, which the fees screen doesn't list: he opens on his home page, which
        // shows Pay Fees, and so does a tap on him in the drawer.
        WelcomeActivity welcome = registrations("ben@example.com", "ben123");
        pick(welcome, 0);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Picking Sam stores child id 21 and starts the home screen.
        assertEquals(HomeActivity.class.getName() + " 21", next.getComponent().getClassName() + " " + SharedPre.getFromChildInfo(welcome, "id"));
        HomeActivity home = waitForHome(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
        View payFees = home.findViewById(R.id.txtAddAmount);
        assertEquals(View.VISIBLE, payFees.getVisibility());
        // A tap on the drawer's first entry leaves Pay Fees shown.
        drawer(home).getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(View.VISIBLE, payFees.getVisibility());
        payFees.performClick();
        final SubscriptionFees fees = open(home, SubscriptionFees.class);
        waitUntil(new Condition() {
            public boolean holds() {
                return text(fees, R.id.txtMemberShipAmount).length() > 0;
            }
        });
        assertEquals("Welcome Sam Jones to U10 Lions season Spring Fees", text(fees, R.id.txtHeading));
        assertEquals("£60.00", text(fees, R.id.txtGrandTotalMembershipPay));
        fees.findViewById(R.id.btnFirstMemberShipProceed).performClick();
        // No league and no other fees: those screens pass straight on.
        Activity league = open(fees, SubscriptionLeagueSessionFees.class);
        SubscrioptionFinalPage page = finalPage(open(league, SubscriptionOtherFees.class));
        // The instalment is 60 / 3 = 20.
        assertEquals("£60.00", text(page, R.id.txt__full_cost));
        assertEquals("£20.00", text(page, R.id.txt_installment_cost));
        open(payByCard(page), HomeActivity.class);
        // After the card payment, item 732 reads paid on the server.
        assertEquals("paid", status("732"));
    }

    @Test
    public void trainingSessionsByTermArePickedRemovedAndAddedBack() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", "12");
        home.findViewById(R.id.txtAddAmount).performClick();
        final SubscriptionTrainingSeason training = open(home, SubscriptionTrainingSeason.class);
        assertEquals("Spring Class Fees", text(training, R.id.txtMainTitle));
        // The current term has three rows: two priced and South Field, which shows only the add
        // icon.
        assertEquals("£40 East Pitch;£45 East Pitch;+ South Field;", rows(training, R.id.listViewTraining));
        assertEquals("£40 Sports Hall;", rows(training, R.id.lvSpringTraining));
        assertEquals("£50 North Field;", rows(training, R.id.lvWinterTraining));
        pick(training, R.id.listViewTraining, 0);
        pick(training, R.id.lvWinterTraining, 0);
        // 40 + 50 = 90.
        assertEquals("£90.00", text(training, R.id.txtTotalToPay));
        // Removing the first checkout row drops the £40 session, leaving 50 and only invoice id
        // 714.
        remove(training, R.id.listView_checkout, 0);
        assertEquals("£50.00", text(training, R.id.txtTotalToPay));
        assertEquals("714", SharedPre.getConcatInvoiceId(training));
        // The Sunday session the parent once removed goes back on the invoice.
        ListView spring = (ListView) training.findViewById(R.id.listViewTraining);
        spring.getAdapter().getView(2, null, spring).findViewById(R.id.imgAddd).performClick();
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                // The add icon acts through the server, so the test waits for item 715 to turn
                // unpaid.
                return status("715").equals("unpaid");
            }
        });
        // Adding amounts again starts with nothing picked.
        home.findViewById(R.id.txtAddAmount).performClick();
        open(home, SubscriptionTrainingSeason.class);
        // Opening training again wipes the stored picks: the invoice ids are empty, and the
        // amounts and total are null.
        assertEquals(" null null", SharedPre.getConcatInvoiceId(home) + " " + SharedPre.getConcatAmount(home) + " " + SharedPre.getTotalTrainigSessionAmount(home));
    }

    @Test
    public void leagueAndOtherFeesAddUpWithTheTrainingPicked() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", "12");
        // Item 711's id is changed to 7, and 7 is then expected first in the joined invoice ids.
        server("items", "711").addProperty("id", "7");
        home.findViewById(R.id.txtAddAmount).performClick();
        SubscriptionTrainingSeason training = open(home, SubscriptionTrainingSeason.class);
        // A price picked again is counted once.
        pick(training, R.id.listViewTraining, 0);
        pick(training, R.id.listViewTraining, 0);
        pick(training, R.id.lvSpringTraining, 0);
        // Picks so far are 40 in the current term, 40 in the previous term and 50 in the other
        // term, 130 in all.
        pick(training, R.id.lvWinterTraining, 0);
        training.findViewById(R.id.btnTrainingProceed).performClick();
        SubscriptionLeagueSessionFees league = open(training, SubscriptionLeagueSessionFees.class);
        assertEquals("£25 Girls League registration;", rows(league, R.id.listViewLeague));
        // Removing the previous term's session here un-flags its own row, not the current term's.
        remove(league, R.id.listView_traning_checkout, 1);
        assertEquals("true false true", picked());
        pick(league, R.id.listViewLeague, 0);
        pick(league, R.id.listViewLeague, 0);
        // 130 - 40 = 90, plus the league's 25, picked twice but counted once, gives 115.
        assertEquals("£115.00", text(league, R.id.txtTotalToPay));
        league.findViewById(R.id.btnLeagueProceed).performClick();
        SubscriptionOtherFees other = open(league, SubscriptionOtherFees.class);
        assertEquals("£30 Kit: shirt, shorts and socks;", rows(other, R.id.listViewLeague));
        pick(other, R.id.listViewLeague, 0);
        pick(other, R.id.listViewLeague, 0);
        // 115 + 30 = 145, the second tap again adding nothing.
        assertEquals("£145.00", text(other, R.id.txtTotalToPay));
        // Checkout row 1 on this screen is the other term's £50 session: 145 - 50 = 95, and that
        // term's flag clears.
        remove(other, R.id.listView_traning_checkout, 1);
        assertEquals("true false false", picked());
        assertEquals("£95.00", text(other, R.id.txtTotalToPay));
        // Ids and amounts line up in pick order: 7 (item 711) at 40, 716 at 25 and 717 at 30, for
        // a total of 95.0.
        assertEquals("7,716,717 40,25,30 95.0", SharedPre.getConcatInvoiceId(other) + " " + SharedPre.getConcatAmount(other) + " " + SharedPre.getTotalTrainigSessionAmount(other));
        other.findViewById(R.id.btnOtherProceed).performClick();
        SubscrioptionFinalPage page = finalPage(other);
        assertEquals("£95.00", text(page, R.id.txt__full_cost));
        // 95 / 3 = 31.666..., shown as £31.67.
        assertEquals("£31.67", text(page, R.id.txt_installment_cost));
    }

    /** Whether the first row of the current, previous and other term's training lists is picked. */
    static String picked() {
        // The lists are static on the training screen, which is why removals made on later screens
        // show up here.
        return SubscriptionTrainingSeason.subsciptionTrainingLists.get(0).isFlag() + " " + SubscriptionTrainingSeason.subsciptionTrainingListsPrevious.get(0).isFlag()
                + " " + SubscriptionTrainingSeason.subsciptionTrainingListsWinter.get(0).isFlag();
    }

    @Test
    public void backTakesTheScreensPicksOutSoPickingAgainPaysEachOnce() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", "12");
        home.findViewById(R.id.txtAddAmount).performClick();
        SubscriptionTrainingSeason training = open(home, SubscriptionTrainingSeason.class);
        pick(training, R.id.listViewTraining, 0);
        training.findViewById(R.id.btnTrainingProceed).performClick();
        SubscriptionLeagueSessionFees league = open(training, SubscriptionLeagueSessionFees.class);
        pick(league, R.id.listViewLeague, 0);
        // Going back from the league screen drops its pick, so the league fee picked again is
        // counted once.
        league.onBackPressed();
        training.findViewById(R.id.btnTrainingProceed).performClick();
        league = open(training, SubscriptionLeagueSessionFees.class);
        pick(league, R.id.listViewLeague, 0);
        league.findViewById(R.id.btnLeagueProceed).performClick();
        SubscriptionOtherFees other = open(league, SubscriptionOtherFees.class);
        pick(other, R.id.listViewLeague, 0);
        other.onBackPressed();
        // Going back from the other screen drops its pick of 717, while 711 and 716 stay.
        assertEquals("711,716", SharedPre.getConcatInvoiceId(other));
        league.findViewById(R.id.btnLeagueProceed).performClick();
        other = open(league, SubscriptionOtherFees.class);
        pick(other, R.id.listViewLeague, 0);
        other.findViewById(R.id.btnOtherProceed).performClick();
        SubscrioptionFinalPage page = finalPage(other);
        // 40 + 25 + 30 = 95, each item counted once despite the repeated visits.
        assertEquals("£95.00", text(page, R.id.txt__full_cost));
        page.findViewById(R.id.rbtInstallment).performClick();
        page.findViewById(R.id.btnFinalProceed).performClick();
        GoCardlessInstallment plan = open(page, GoCardlessInstallment.class);
        plan.findViewById(R.id.txt_installment_pay).performClick();
        open(plan, HomeActivity.class);
        // The instalment plan marks each of the three picked items with status plan.
        assertEquals("plan plan plan", status("711") + " " + status("716") + " " + status("717"));
    }

    @Test
    public void cardPaymentAsShippedIsDeclined() throws Exception {
        HomeActivity home = home("carla@example.com", "carla123", "31");
        home.findViewById(R.id.txtAddAmount).performClick();
        // open passes over any screen started on the way, so home leads to the league screen and
        // then the other fees screen.
        SubscriptionOtherFees other = open(open(home, SubscriptionLeagueSessionFees.class), SubscriptionOtherFees.class);
        pick(other, R.id.listViewLeague, 0);
        other.findViewById(R.id.btnOtherProceed).performClick();
        PaymentTrainingActivity payment = payByCard(finalPage(other));
        assertEquals("Pay £ 15.0", text(payment, R.id.txt_payment));
        assertEquals("Your card was declined.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Item 752 stays unpaid after the declined card.
        assertEquals("unpaid", status("752"));
    }

    @Test
    public void paidCardPaysThePickedItemsAndGoesHome() throws Exception {
        // payWithTokens comes first here; cardPaymentAsShippedIsDeclined does not call it, and its
        // card is declined.
        payWithTokens();
        HomeActivity home = home("ben@example.com", "ben123", "22");
        home.findViewById(R.id.txtAddAmount).performClick();
        SubscriptionTrainingSeason training = open(home, SubscriptionTrainingSeason.class);
        pick(training, R.id.listViewTraining, 0);
        training.findViewById(R.id.btnTrainingProceed).performClick();
        PaymentTrainingActivity payment = payByCard(finalPage(training));
        open(payment, HomeActivity.class);
        assertEquals("Thank you, your payment of £40.00 was received", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", status("741"));
    }

    @Test
    public void withoutTheFinalPageTheCardPaysTheRunningTotal() throws Exception {
        HomeActivity home = home("ben@example.com", "ben123", "22");
        // With cardless set to 0, proceeding from a fees screen opens the card screen straight
        // away instead of the final page.
        setCardless(0);
        home.findViewById(R.id.txtAddAmount).performClick();
        SubscriptionTrainingSeason training = open(home, SubscriptionTrainingSeason.class);
        pick(training, R.id.listViewTraining, 0);
        training.findViewById(R.id.btnTrainingProceed).performClick();
        PaymentTrainingActivity payment = open(training, PaymentTrainingActivity.class);
        // The running total is the £40 session picked above.
        assertEquals("Pay £ 40.0", text(payment, R.id.txt_payment));
        // Sam owes only the membership: the league and other screens pass straight on to the card.
        SharedPre.saveToChildInfo(home, "id", "21");
        SubscriptionFees fees = proceedFromFees(home, R.id.txtAddAmount);
        Activity other = open(open(fees, SubscriptionLeagueSessionFees.class), SubscriptionOtherFees.class);
        // Sam owes only the £60 membership, so the card screen asks for 60.
        assertEquals("Pay £ 60.0", text(open(other, PaymentTrainingActivity.class), R.id.txt_payment));
    }

    static void setCardless(int cardless) throws Exception {
        // Changes the club record that the server answers with.
        db().getAsJsonObject("club").addProperty("cardless", cardless);
    }

    /** Joins Leo up from his home page, on to the training sessions. */
    static SubscriptionTrainingSeason joinNow() throws Exception {
        // Join Now on Leo's home page (child 13) opens the membership fee screen, and proceeding
        // from it leads to training.
        return open(proceedFromFees(home("anna@example.com", "anna123", "13"), R.id.txtJoinNow), SubscriptionTrainingSeason.class);
    }

    /** Opens the membership fee screen with this home page button and proceeds once its fee is shown. */
    static SubscriptionFees proceedFromFees(HomeActivity home, int button) throws Exception {
        home.findViewById(button).performClick();
        final SubscriptionFees fees = open(home, SubscriptionFees.class);
        waitUntil(new Condition() {
            public boolean holds() {
                return text(fees, R.id.txtMemberShipAmount).length() > 0;
            }
        });
        fees.findViewById(R.id.btnFirstMemberShipProceed).performClick();
        return fees;
    }

    @Test
    public void joinNowThenThreeInstalmentsAreRecorded() throws Exception {
        SubscriptionTrainingSeason training = joinNow();
        pick(training, R.id.listViewTraining, 0);
        assertEquals("£85.00", text(training, R.id.txtTotalToPay));
        training.findViewById(R.id.btnTrainingProceed).performClick();
        SubscrioptionFinalPage page = finalPage(training);
        page.findViewById(R.id.rbtInstallment).performClick();
        page.findViewById(R.id.btnFinalProceed).performClick();
        GoCardlessInstallment plan = open(page, GoCardlessInstallment.class);
        // 85 / 3 = 28.333..., shown as £28.33.
        assertEquals("3rd instalment: £28.33", text(plan, R.id.txt_installment3));
        plan.findViewById(R.id.txt_installment_pay).performClick();
        open(plan, HomeActivity.class);
        assertEquals("Direct debit set up: 3 monthly payments of £28.33", ShadowToast.getTextOfLatestToast());
        // The plan is stored on the server under Leo's child id, 13.
        assertEquals("13", server("plans", "1").get("children_id").getAsString());
    }

    /** The final page's list once laid out, as the parent sees it. */
    static ListView laidOut(Activity page) {
        // Idling for 100 ms lets the list lay out its child views, which getChildAt reads below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ListView) page.findViewById(R.id.listViewLeague);
    }

    @Test
    public void finalPageCheckoutStaysAsLeftWhenTheScreenIsBuiltAgain() throws Exception {
        SubscriptionTrainingSeason training = joinNow();
        pick(training, R.id.listViewTraining, 0);
        training.findViewById(R.id.btnTrainingProceed).performClick();
        // Turning the phone builds the page again, its checkout rows from the stored cart.
        ActivityController<SubscrioptionFinalPage> screen = Robolectric.buildActivity(SubscrioptionFinalPage.class, finalPage(training).getIntent()).setup();
        pick(screen.get(), R.id.listViewLeague, 0);
        // recreate destroys and rebuilds the activity, so each pick lands on the newest instance.
        pick(screen.recreate().get(), R.id.listViewLeague, 0);
        SubscrioptionFinalPage page = screen.recreate().get();
        pick(page, R.id.listViewLeague, 0);
        pick(page, R.id.listViewLeague, 1);
        ListView list = laidOut(page);
        // A new checkout row shows its own line only, not the title and price of a row above it.
        assertEquals("", ((TextView) list.getChildAt(6).findViewById(R.id.txt_TitleDesc)).getText().toString());
        // Removes the checkout row laid out as child 3.
        list.getChildAt(3).findViewById(R.id.img_remove_del).performClick();
        // One of the four checkout rows removed: three rows to pick, the membership row, three checkout rows.
        assertEquals(7, laidOut(screen.recreate().get()).getCount());
        // The stored total is 185.0 after the picks made on the rebuilt pages.
        assertEquals("185.0", SharedPre.getTotalTrainigSessionAmount(page));
    }
}
