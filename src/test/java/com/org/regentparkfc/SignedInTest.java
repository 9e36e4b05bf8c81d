/*
 * Drives the signed-in parent through the real screens: the registrations list, a child's home
 * with its drawer and tabs, switching child, the fees alerts, Join Now, logout and an expired
 * session. The helpers read the screens as text. texts walks a view tree and joins the text of
 * each visible TextView with '|'; rows does this for every row an adapter binds, and row finds one
 * row by substring. The waitFor helpers poll these through waitUntil until the server's answer
 * shows. Robolectric only records started activities, so tests take the next started intent and
 * build the next activity themselves. Some tests edit the server data through db() before signing
 * in, and the reset before each test restores it.
 */
package com.org.regentparkfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.org.regentparkfc.util.RegisterClubTypeFragment;
import com.org.regentparkfc.util.SubscriptionFees;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import clubserver.ClubServer;
import utils.SharedPre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in parent: registrations, a child's home with its drawer and tabs, logout and an expired session.
 */
public class SignedInTest extends ServerTest {

    /**
     * The application context stays usable for the SharedPre checks after an activity has
     * finished.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Searching from container_body limits the lookup to the page fragment shown there.
     */
    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(R.id.container_body).findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, as the adapter binds them. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getView with no view to reuse binds a fresh row for each position, so every row is read,
        // not only those laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with everything below it. A visible
        // but empty TextView still adds a '|', so an empty field shows as "||".
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, buttons included, adds its text. A view group's children are
        // visited depth-first in child order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
    }

    /** The bound row of the list that holds that text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The first row whose joined text contains the given text is returned. It is a fresh
            // bound view outside the list, but performClick on its views still runs their click
            // listeners.
            View view = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            texts(view, texts);
            if (texts.toString().contains(text)) return view;
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** A finger tap on that child of the drawer's list. */
    static void tapChild(HomeActivity home, int position) {
        RecyclerView list = drawer(home);
        // findViewByPosition returns null for a position that is not laid out, so the drawer must
        // already show that child.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the row's centre go through the RecyclerView's own
        // touch handling as a short finger tap. Calling performClick on the row would not do that.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void waitForText(final HomeActivity home, final int id, final String part) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // The page may have no such view while fragments are being swapped, so the null
                // check comes before reading the text.
                return home.findViewById(R.id.container_body).findViewById(id) != null && text(home, id).contains(part);
            }
        });
    }

    static void waitForRows(final HomeActivity home, final String part) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // list(home) can be null and its adapter unset until the page's answer arrives, so
                // both are checked before rows is called.
                return list(home) != null && list(home).getAdapter() != null && rows(list(home)).contains(part);
            }
        });
    }

    static void clickYes(AlertDialog alert) {
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, such as the dialog's dismissal and the
        // screen it starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void assertSignedOut(android.app.Activity activity) {
        // Signing out means the dashboard is started with CLEAR_TASK, the stored token is emptied
        // and is_login is false.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SharedPre.getToken(app()));
        assertFalse(SharedPre.getBoolen(app(), "is_login"));
    }

    @Test
    public void registrationsListTheChildrenAndOpenOneWithNothingToPay() throws Exception {
        WelcomeActivity welcome = registrations("anna@example.com", "anna123");
        assertEquals("Hi Anna Smith", ((TextView) welcome.findViewById(R.id.txt_parent)).getText().toString());
        ListView list = (ListView) welcome.findViewById(R.id.listview);
        assertEquals("Tom\u00a0Smith,\u00a0|Under 10|Mia\u00a0Smith,\u00a0|Under 12 Girls|Leo\u00a0Smith,\u00a0|Under 8|", rows(list));

        pick(welcome, 0);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The first child owes nothing, so picking it starts HomeActivity at once and stores its
        // id "11".
        assertEquals("11", SharedPre.getFromChildInfo(welcome, "id"));
    }

    @Test
    public void aChildOwingFeesShowsTheFeesAlertWhoseOkOpensTheFees() throws Exception {
        WelcomeActivity welcome = registrations("anna@example.com", "anna123");
        // The second child owes fees, so the pick shows an alert first. Its positive button starts
        // SubscriptionActivity.
        pick(welcome, 1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Hi Anna Smith,you have outstading subscription fees"));
        clickYes(alert);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheChildsTeamPageAndDrawer() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        assertEquals("Welcome Tom to your team page", text(home, R.id.txt));
        String page = rows(list(home));
        assertTrue(page, page.contains("Will you train on these days?|Sat 15 Mar|North Field|10:00|Accepted|Wed 19 Mar|Sports Hall|17:30|Reply|"));
        assertTrue(page, page.contains("Can you play in these matches?|North Field|Sat 15 Mar|Meadow United|10:00|11:30|Accepted|"
                + "Lakeside Ground|Sat 29 Mar|Lakeside Colts|14:00|15:30|Declined|"));
        assertTrue(page, page.contains("February Results|Junior League|Example Park FC|0|1|Oakwood Juniors|"));
        // The results section's footer is the last row of the home list.
        assertTrue(page, page.endsWith("View all Results|"));
        assertEquals(3, ((android.widget.GridView) home.findViewById(R.id.grid_team_members)).getAdapter().getCount());
        assertEquals(3, drawer(home).getAdapter().getItemCount());
        assertEquals("Under 10", HomeActivity.toolbar.getTitle().toString());
        assertEquals("Name: Gary Hill", ((TextView) home.findViewById(R.id.txt_coach_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.txtJoinNow).getVisibility());

        // Each section footer opens the full page for that section. The test waits for a later
        // month's results to show that the fixtures page replaced the home list.
        row(list(home), "View all Fixtures|").findViewById(R.id.ll_footer).performClick();
        waitForRows(home, "May Results|Junior League|Sat 03 May|");
        home.findViewById(R.id.txtHome).performClick();
        waitForText(home, R.id.txt, "Welcome Tom");
        row(list(home), "View all Results|").findViewById(R.id.ll_footer).performClick();
        waitForRows(home, "February Results|Junior League|Example Park FC|0|1|Oakwood Juniors|");
        assertEquals(ResultFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
    }

    @Test
    public void theDrawerItemsShowTheirPages() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        home.findViewById(R.id.txtFixtures).performClick();
        waitForRows(home, "Sat 29 Mar|");
        assertTrue(rows(list(home)).contains("April Results|Junior League|Sat 12 Apr||10:00|11:30|Reply|"));
        home.findViewById(R.id.txtResult).performClick();
        waitForRows(home, "Example Park FC|3|1|Riverside FC|");
        home.findViewById(R.id.txtMyStats).performClick();
        waitForText(home, R.id.txt_Matched_Attendance_rate_data, "67%");
        assertEquals("5", text(home, R.id.txt_Training_sessions_this_term_data));
        home.findViewById(R.id.txtHome).performClick();
        waitForText(home, R.id.txt, "Welcome Tom");

        // News, Our Club and Social Media load from the server behind a progress dialog; Contact Us and Add Child don't.
        int[] items = {R.id.txtNews, R.id.txtOurClub, R.id.txtSocial, R.id.txt_ContactUs, R.id.txtAddChild};
        Class<?>[] pages = {NewsFragment.class, ClubFragment.class, SocialMediaFragment.class, ContactUs.class, RegisterClubTypeFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The latest dialog before the click tells a dialog this click opened apart from an
            // older one.
            final Dialog before = ShadowDialog.getLatestDialog();
            home.findViewById(items[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // For the first three items the loop waits until a new dialog has appeared and then
            // closed, which marks the load as done. A dialog still equal to the old one means none
            // has appeared yet. The other two items switch page with no wait.
            while (i < 3 && (ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().isShowing())) {
                Thread.sleep(10);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(pages[i], home.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
            // Signed in, neither page shows the Enrol and Login links.
            if (i < 2) assertFalse(home.findViewById(R.id.txt_enroll).isShown() || home.findViewById(R.id.txt_login).isShown());
        }
        // Opening Add Child sets the stored register flag.
        assertTrue(SharedPre.getBoolen(home, "register"));
    }

    @Test
    public void leavingAPageBeforeItsAnswerArrives() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        // My Stats shows no dialog: the parent goes on to the fixtures before its answer.
        home.findViewById(R.id.txtMyStats).performClick();
        // The My Stats request is left running, so its late answer must not replace the fixtures
        // page checked next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.txtFixtures).performClick();
        waitForRows(home, "Sat 29 Mar|");
        // The home page's dialog is cancelled with Back as it shows, and the results opened.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.txtHome).performClick();
        ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // The main looper runs one task at a time so the dialog can be cancelled as soon as it
        // appears, before the home page's answer. The thread sleeps only while the looper is idle,
        // for at most 2000 rounds.
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == before; i++) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        // Cancelling the dialog as Back would must leave the app able to open and fill the results
        // page.
        ShadowDialog.getLatestDialog().cancel();
        home.findViewById(R.id.txtResult).performClick();
        waitForRows(home, "Example Park FC|3|1|Riverside FC|");
    }

    @Test
    public void fixtureRowsShowTimesInAnotherFormAndAnUninvitedMatchOpensNothing() throws Exception {
        // 605, Lakeside Colts: a start time without seconds and no end time yet.
        JsonObject lakeside = db().getAsJsonArray("fixtures").get(4).getAsJsonObject();
        // The edited fixture gets a start time without seconds and no end time. Its row shows the
        // time as given, with an empty end field.
        lakeside.addProperty("start_time", "14:00");
        lakeside.remove("end_time");
        HomeActivity home = home("anna@example.com", "anna123", 0);
        ListView page = list(home);
        assertTrue(rows(page), rows(page).contains("Lakeside Ground|Sat 29 Mar|Lakeside Colts|14:00||Declined|"));

        // Scrolling binds the uninvited 12 Apr match into the accepted 15 Mar match's row.
        View reused = row(page, "Meadow United|");
        // Binding the uninvited match into the accepted match's view imitates a list reusing a row
        // while scrolling. The view must then show Reply and take nothing from the row it held
        // before.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            texts(page.getAdapter().getView(i, null, page), texts);
            if (texts.toString().contains("Sat 12 Apr|")) page.getAdapter().getView(i, reused, page);
        }
        assertEquals("Reply", ((TextView) reused.findViewById(R.id.btn_Details)).getText().toString());
        reused.findViewById(R.id.btn_Details).performClick();
        // The uninvited match's button starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.txtFixtures).performClick();
        // The fixtures tab also shows the edited start time and the empty end time.
        waitForRows(home, "Sat 29 Mar||14:00||Decline|");
    }

    @Test
    public void switchingChildChangesWhatTheTabsShow() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        // A tap on the drawer's third child reloads the tab shown for that child: id "13", its
        // team title and its coach.
        tapChild(home, 2);
        waitForText(home, R.id.txt, "Welcome Leo");
        assertEquals("13", SharedPre.getFromChildInfo(home, "id"));
        assertEquals("Under 8", HomeActivity.toolbar.getTitle().toString());
        assertEquals("Name: Ivan Cole", ((TextView) home.findViewById(R.id.txt_coach_name)).getText().toString());
        home.findViewById(R.id.txtMyStats).performClick();
        waitForText(home, R.id.txt_Matches_this_term, "0");
        assertEquals("1", text(home, R.id.txt_Training_sessions_this_term_data));

        tapChild(home, 0);
        // Switching back while My Stats is shown reloads the stats for the first child.
        waitForText(home, R.id.txt_Matches_this_term, "7");
        assertEquals("11", SharedPre.getFromChildInfo(home, "id"));
    }

    @Test
    public void aChildOwingFeesInTheDrawerOpensTheFees() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        // Tapping a child who owes fees stores its id "12" and starts SubscriptionActivity instead
        // of reloading the home page.
        tapChild(home, 1);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("12", SharedPre.getFromChildInfo(home, "id"));
    }

    @Test
    public void joinNowMakesTheTrialistAMemberAndMovesOnToTheFees() throws Exception {
        final HomeActivity home = home("anna@example.com", "anna123", 2);
        // The third child is a trialist, so Join Now is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtJoinNow).getVisibility());
        home.findViewById(R.id.txtJoinNow).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                // peekNextStartedActivity leaves the intent in place, so the assertion below can
                // still take it.
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        assertEquals(SubscriptionFees.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromRegistrationsAndFromHomeReturnsToTheDashboard() throws Exception {
        WelcomeActivity welcome = registrations("anna@example.com", "anna123");
        // Logout asks first. Both screens sign out only after the positive button is tapped.
        shadowOf(welcome).clickMenuItem(R.id.action_logout);
        clickYes(ShadowAlertDialog.getLatestAlertDialog());
        assertSignedOut(welcome);

        HomeActivity home = home("anna@example.com", "anna123", 0);
        shadowOf(home).clickMenuItem(R.id.action_logout);
        clickYes(ShadowAlertDialog.getLatestAlertDialog());
        assertSignedOut(home);
    }

    @Test
    public void anExpiredSessionSignsOut() throws Exception {
        Intent started = shadowOf(signIn("anna@example.com", "anna123")).getNextStartedActivity();
        // Resetting between sign-in and building WelcomeActivity makes its first request use a
        // session the server no longer has.
        ClubServer.reset();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                // Any started screen ends the wait. assertSignedOut then checks that it is the
                // dashboard and that the stored login was cleared.
                return shadowOf(welcome).peekNextStartedActivity() != null;
            }
        });
        assertSignedOut(welcome);
    }
}
