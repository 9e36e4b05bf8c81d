package com.org.regentparkfc;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import clubserver.ClubServer;
import utils.SharedPre;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app's screens against the club server stand-in (stubs/server), with the
 * seed data fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static {
        // Retrofit answers on the main thread only on Dalvik (BUILD.md section 5).
        System.setProperty("java.vm.name", "Dalvik");
        ClubServer.start();
    }

    // The card stand-in as shipped: it declines every card.
    private static final Stripe.Gateway DECLINING = Stripe.gateway;

    @Before
    public void resetServer() {
        ClubServer.reset();
        Stripe.gateway = DECLINING;
    }

    /**
     * Test code alone sets the card stand-in to paid: each card gets a token the server's do_payment takes.
     */
    public static void payWithTokens() {
        Stripe.gateway = new Stripe.Gateway() {
            @Override
            public Token createToken(Card card, String publishableKey) {
                return new Token("tok_" + publishableKey);
            }
        };
    }

    /**
     * Lets the answers to requests a test left running arrive while it runs, not in the next test.
     */
    @After
    public void settle() throws Exception {
        for (int round = 0; round < 5; round++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The stand-in's data, for a test to set up the input it needs after the reset. */
    static JsonObject db() throws Exception {
        Field db = ClubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(null);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper until the condition holds; network answers arrive in real time.
     */
    public static void waitUntil(Condition condition) throws Exception {
        for (int round = 0; round < 2000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the server's answer");
    }

    /**
     * Logs in on the login screen as a user would, and waits until the session is stored.
     */
    public static LoginActivity signIn(String email, String password) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.et_usr);
        // A user typing has the field focused; the login screen hides the keyboard of the focused view.
        shadowOf(activity).setCurrentFocus(user);
        user.setText(email);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.btnlogin).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !SharedPre.getFromChildInfo(activity, "parent_id").isEmpty();
            }
        });
        return activity;
    }

    /** The app as started, once the welcome tab's answer is in, so that no page is replaced before its answer arrives. */
    static DashboardActivity dashboard() throws Exception {
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final WebView content = (WebView) dash.findViewById(R.id.content);
        waitUntil(new Condition() {
            public boolean holds() {
                return shadowOf(content).getLastLoadDataWithBaseURL() != null;
            }
        });
        return dash;
    }

    /** Signs in and waits for the registrations list. */
    static WelcomeActivity registrations(String email, String password) throws Exception {
        Intent started = shadowOf(signIn(email, password)).getNextStartedActivity();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return ((ListView) welcome.findViewById(R.id.listview)).getAdapter() != null;
            }
        });
        return welcome;
    }

    /** Taps the photo of the child in that row of the registrations list. */
    static void pick(WelcomeActivity welcome, int row) {
        ListView list = (ListView) welcome.findViewById(R.id.listview);
        list.getAdapter().getView(row, null, list).findViewById(R.id.child_image).performClick();
    }

    /** Signs in, opens the child in that row of the registrations and waits for its drawer and home page. */
    static HomeActivity home(String email, String password, int row) throws Exception {
        WelcomeActivity welcome = registrations(email, password);
        pick(welcome, row);
        return waitForHome(Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get());
    }

    /** Waits for the home page's drawer and page as a user sees them. */
    static HomeActivity waitForHome(final HomeActivity home) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return drawer(home).getAdapter() != null && list(home).getAdapter() != null;
            }
        });
        return home;
    }

    static RecyclerView drawer(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.drawerList);
    }

    static ListView list(HomeActivity home) {
        return (ListView) home.findViewById(R.id.container_body).findViewById(R.id.listview);
    }
}
