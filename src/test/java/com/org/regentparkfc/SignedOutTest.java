/*
 * Drives the app's signed-out screens through Robolectric. Each test starts an activity, or hosts
 * a fragment in DashboardActivity, and taps its views. It then uses waitUntil to wait for the
 * lists, pages or toasts that fill in later, and asserts on views, started Intents, toast text or
 * stored preferences. The private helpers at the end share these steps: idling the main looper,
 * waiting for list rows, tapping a row by title, filling the login form and waiting for a toast. A
 * test that expects a second toast resets ShadowToast first, because the toast wait accepts any
 * toast already shown.
 */
package com.org.regentparkfc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.org.regentparkfc.util.RegisterClubTypeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import utils.SharedPre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-out jobs, started from DashboardActivity as the launcher does, against the club server stand-in.
 */
public class SignedOutTest extends ServerTest {

    /** The app as started: the welcome tab filled from get_welcomes. README runs this test to show the screen. */
    @Test
    public void welcomePage() throws Exception {
        DashboardActivity dash = dashboard();
        // The same WebView's shadow is used to fire the page-finished callback and to read the
        // html the page was given.
        WebView content = (WebView) dash.findViewById(R.id.content);
        // The page has rendered, as a browser engine would report it.
        shadowOf(content).getWebViewClient().onPageFinished(content, null);
        // Visibility is checked only after the simulated page finish, so it covers whatever the
        // client's onPageFinished changes.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.layout).getVisibility());
        // Holds the data of the last loadDataWithBaseURL call; if the page was never loaded that
        // way this is null and the next line throws.
        String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Welcome to Example Park FC"));

        // Joins the tab labels with " | " and no separator before the first, so three tabs A, B, C
        // print as "A | B | C".
        StringBuilder tabs = new StringBuilder();
        ViewGroup row = (ViewGroup) dash.findViewById(R.id.tabs);
        for (int i = 0; i < row.getChildCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        System.out.println("Tabs:   " + tabs);
        System.out.println("Link:   " + ((TextView) dash.findViewById(R.id.txt_enroll)).getText());
        // Html.fromHtml strips the markup; each blank line between paragraphs becomes a newline
        // plus eight spaces, the width of the "Page:   " label, so later paragraphs line up under
        // the first.
        System.out.println("Page:   " + Html.fromHtml(html).toString().trim().replace("\n\n", "\n        "));
    }

    @Test
    public void enrollLinkOpensEnrolTab() throws Exception {
        DashboardActivity dash = dashboard();
        dash.findViewById(R.id.txt_enroll).performClick();
        // Runs work posted to the main looper, such as a fragment transaction that was not
        // committed with commitNow, before shown() reads the container.
        shadowOf(dash.getMainLooper()).idle();
        assertTrue(shown(dash) instanceof RegisterClubTypeFragment);
    }

    @Test
    public void newsListAndPage() throws Exception {
        DashboardActivity dash = dashboard();
        ((ViewGroup) dash.findViewById(R.id.tabs)).getChildAt(1).performClick();
        Intent open = openRow(dash, R.id.lv_news, "Easter tournament");
        // The news page's Enrol and Login buttons have no listener, so they are not shown.
        assertFalse(dash.findViewById(R.id.txt_enroll).isShown());
        assertFalse(dash.findViewById(R.id.txt_login).isShown());
        // Tapping the row only records the Intent, so its target class is checked before anything
        // is built from it.
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());

        // Built with the recorded Intent so the detail page gets the row's extras; setup() takes
        // it through create, start and resume.
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.title);
        // The title is filled after the page loads its item, so the test polls until it has text.
        waitUntil(new Condition() {
            public boolean holds() {
                return title.length() > 0;
            }
        });
        assertEquals("Easter tournament", title.getText().toString());
        assertTrue(loaded(page).contains("Our Easter tournament takes place on 19 April"));
    }

    @Test
    public void clubListAndPage() throws Exception {
        DashboardActivity dash = dashboard();
        ((ViewGroup) dash.findViewById(R.id.tabs)).getChildAt(2).performClick();
        Intent open = openRow(dash, R.id.lv_ourclub, "Our coaches");
        assertEquals(ClubDetailActivity.class.getName(), open.getComponent().getClassName());

        ClubDetailActivity page = Robolectric.buildActivity(ClubDetailActivity.class, open).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.title);
        waitUntil(new Condition() {
            public boolean holds() {
                return title.length() > 0;
            }
        });
        assertEquals("Our coaches", title.getText().toString());
        assertTrue(loaded(page).contains("All our coaches hold a coaching badge"));
    }

    @Test
    public void clubLinksOpenLoginAndEnrol() throws Exception {
        DashboardActivity dash = dashboard();
        // Selects the club tab directly instead of tapping it; the links below are used only once
        // its list has rows.
        dash.setTab(2);
        loadedList(dash, R.id.lv_ourclub);
        dash.findViewById(R.id.txt_login).performClick();
        // getNextStartedActivity removes the Intent it returns, so the enrol check below starts
        // from an empty queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        dash.findViewById(R.id.txt_enroll).performClick();
        shadowOf(dash.getMainLooper()).idle();
        assertTrue(shown(dash) instanceof RegisterClubTypeFragment);
    }

    @Test
    public void loginOpensWelcomeAndStoresParent() throws Exception {
        LoginActivity login = signIn("anna@example.com", "anna123");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // signIn leaves the parent's details in the child-info preferences; is_family is stored as
        // the string "0", not a number.
        assertEquals("Anna Smith", SharedPre.getFromChildInfo(login, "parent_name"));
        assertEquals("0", SharedPre.getFromChildInfo(login, "is_family"));
        assertTrue(SharedPre.getBoolen(login, "is_login"));
        assertFalse(SharedPre.getToken(login).isEmpty());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "anna@example.com", "wrong");
        waitForToast();
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A failed login starts nothing and leaves parent_id as the empty string, not null.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPre.getFromChildInfo(login, "parent_id"));

        // The server fails with an error body: the user is told so.
        db().add("parents", new JsonPrimitive(""));
        // Without this reset, waitForToast would return at once on the previous toast and the
        // assertion would read the old text.
        ShadowToast.reset();
        typeLogin(login, "anna@example.com", "anna123");
        waitForToast();
        assertEquals("Login failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressWithPlusCapitalsDigitsAndHyphensResetsAndLogsIn() throws Exception {
        // Mixes a plus sign, capitals, a digit and a hyphen in one address, so both the reset and
        // the login have to accept all of them.
        String email = "anna+fc@Park-2.example.com";
        // Changes the first parent's stored email, so the reset and the login below look up this
        // address.
        db().getAsJsonArray("parents").get(0).getAsJsonObject().addProperty("email", email);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_email)).setText(email);
        forget.findViewById(R.id.btn_send).performClick();
        waitForToast();
        // The message repeats the address exactly as typed, capitals included.
        assertEquals("A password reset link has been sent to " + email, ShadowToast.getTextOfLatestToast());
        signIn(email, "anna123");
    }

    @Test
    public void loginChecksFieldsBeforeSending() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) login.findViewById(R.id.et_usr);
        EditText password = (EditText) login.findViewById(R.id.et_pwd);
        // The expected text ends in a space and must match exactly.
        typeLogin(login, "", "anna123");
        // No wait is needed: the field error is set during the click, before any request.
        assertEquals("please enter your EmailId ", user.getError().toString());
        typeLogin(login, "anna@example", "anna123");
        assertEquals("Invalid email address", user.getError().toString());
        typeLogin(login, "anna@example.com", "");
        assertEquals("Please Enter Password", password.getError().toString());
    }

    @Test
    public void forgottenPasswordKnownAndUnknownEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgetPassword).performClick();
        // The forgotten-password link only records its Intent, which is then used to build the
        // screen.
        Intent open = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
        EditText email = (EditText) forget.findViewById(R.id.et_email);

        email.setText("ben@example.com");
        forget.findViewById(R.id.btn_send).performClick();
        waitForToast();
        assertEquals("A password reset link has been sent to ben@example.com", ShadowToast.getTextOfLatestToast());

        // Cleared so the second toast is not confused with the first.
        ShadowToast.reset();
        email.setText("nobody@example.com");
        forget.findViewById(R.id.btn_send).performClick();
        waitForToast();
        assertEquals("No account found for nobody@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordChecksEmail() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        EditText email = (EditText) forget.findViewById(R.id.et_email);
        // Tapping with an empty field sets the error at once, with no toast and no wait.
        forget.findViewById(R.id.btn_send).performClick();
        assertEquals("please enter your EmailId ", email.getError().toString());
        // An address with no @ gives the second message.
        email.setText("ben.example.com");
        forget.findViewById(R.id.btn_send).performClick();
        assertEquals("Invalid email address", email.getError().toString());
    }

    @Test
    public void contactUsSendsMessage() throws Exception {
        // host() commits the fragment with commitNow, so its fields exist as soon as it returns.
        DashboardActivity dash = host(new ContactUs());
        ((EditText) dash.findViewById(R.id.et_name)).setText("Ben");
        ((EditText) dash.findViewById(R.id.et_email)).setText("Ben.Lee+fc@Mail-2.example.com");
        ((EditText) dash.findViewById(R.id.et_subject)).setText("Kit");
        ((EditText) dash.findViewById(R.id.et_body)).setText("When is kit collection?");
        dash.findViewById(R.id.txt_submit).performClick();
        waitForToast();
        assertEquals("Thank you, Ben. We will reply soon.", ShadowToast.getTextOfLatestToast());
        // A successful send empties the message body.
        assertEquals("", ((EditText) dash.findViewById(R.id.et_body)).getText().toString());
    }

    @Test
    public void socialMediaShowsWall() throws Exception {
        DashboardActivity dash = host(new SocialMediaFragment());
        final ShadowWebView wall = shadowOf((WebView) dash.findViewById(R.id.webView));
        waitUntil(new Condition() {
            public boolean holds() {
                // Waits for loadDataWithBaseURL to have been called; before that the shadow
                // returns null.
                return wall.getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(wall.getLastLoadDataWithBaseURL().data.contains("Kit collection is on Wednesday"));
    }

    private static Fragment shown(DashboardActivity dash) {
        // Returns null when no fragment sits in the container.
        return dash.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static DashboardActivity host(Fragment fragment) throws Exception {
        DashboardActivity dash = dashboard();
        // commitNow runs the transaction synchronously, so the fragment's views can be found right
        // after return.
        dash.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return dash;
    }

    /** Waits until the list shown holds rows beside its header. */
    private static ListView loadedList(DashboardActivity dash, int list) throws Exception {
        // Idles first so any pending fragment transaction has put the list on screen before
        // findViewById looks for it.
        shadowOf(dash.getMainLooper()).idle();
        final ListView lv = (ListView) dash.findViewById(list);
        waitUntil(new Condition() {
            public boolean holds() {
                // The adapter is null until the list is set up; a count above 1 means at least one
                // row besides the header at position 0.
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 1;
            }
        });
        return lv;
    }

    /** Waits for the list, taps the row with that title and returns the Intent it starts. */
    private static Intent openRow(DashboardActivity dash, int list, String title) throws Exception {
        ListView lv = loadedList(dash, list);
        // Position 0 is the header row.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            // Builds a fresh row view through the adapter instead of reading the ListView's
            // children, which needs no layout pass; the tap goes to its ll_news view, which
            // carries the row's click listener.
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.findViewById(R.id.ll_news).performClick();
                // Returns the recorded Intent so the caller can build the detail activity from it.
                return shadowOf(dash).getNextStartedActivity();
            }
        }
        // Fails the test when no row after the header has that exact title.
        throw new AssertionError("no row " + title);
    }

    private static String loaded(android.app.Activity page) {
        // Reads the html of the last loadDataWithBaseURL call on the page's content WebView; this
        // throws if none was made.
        return shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
    }

    private static void typeLogin(LoginActivity login, String email, String password) {
        EditText user = (EditText) login.findViewById(R.id.et_usr);
        // Gives the activity a focused view, as a tap on the email field would.
        shadowOf(login).setCurrentFocus(user);
        user.setText(email);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // Does not wait; callers either read field errors at once or wait for a toast.
        login.findViewById(R.id.btnlogin).performClick();
    }

    private static void waitForToast() throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // Any toast counts, including one shown before the call, so callers reset
                // ShadowToast when they expect a new one.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }
}
