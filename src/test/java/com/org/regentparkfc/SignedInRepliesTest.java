/*
 * Tests replying to a match or a training session from a child's lists. Each test signs in, opens
 * a child's home, taps a row's reply button to reach MapActivity, answers with Accept or Decline,
 * then goes back to a freshly built home and checks the row's new status. The helpers must run in
 * the order open, answer, back. answer treats a new toast as the sign that the server replied.
 * back waits until the rebuilt list shows the expected row, so each status checked is the one the
 * server now holds.
 */
package com.org.regentparkfc;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;

import static com.org.regentparkfc.SignedInTest.assertSignedOut;
import static com.org.regentparkfc.SignedInTest.home;
import static com.org.regentparkfc.SignedInTest.list;
import static com.org.regentparkfc.SignedInTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replies to matches and training sessions on MapActivity, opened from the child's lists.
 */
public class SignedInRepliesTest extends ServerTest {

    /** Taps the reply button of the row in the shown list that holds that text, and opens MapActivity from it. */
    static MapActivity open(HomeActivity home, String row) {
        // row throws an AssertionError that lists every row when none contains the text, so a
        // wrong status string fails here. Robolectric only records the started intent, so
        // MapActivity is built from it by hand.
        SignedInTest.row(list(home), row).findViewById(R.id.btn_Details).performClick();
        return Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static String reply(MapActivity map) {
        return ((TextView) map.findViewById(R.id.txt)).getText().toString();
    }

    /** Taps Accept or Decline and waits for the server's answer. */
    static void answer(final MapActivity map, int button) throws Exception {
        // Clearing the toasts first means a toast from an earlier answer cannot satisfy the wait.
        // Only a toast shown after this click ends it, and waitUntil fails after 2000 rounds.
        ShadowToast.reset();
        map.findViewById(button).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** Back from MapActivity opens the child's home again, with the lists as the server now has them. */
    static HomeActivity back(MapActivity map, String row) throws Exception {
        // Back must start HomeActivity rather than only finish. The rebuilt home is then polled
        // until its list contains the row text.
        map.onBackPressed();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitForRows(home, row);
        return home;
    }

    @Test
    public void acceptingAndDecliningAMatchChangesTheReply() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        // The row text is every visible TextView of the row joined by '|', so this string names
        // those views in order, with the reply status last.
        MapActivity map = open(home, "Lakeside Colts|14:00|15:30|Declined|");
        assertEquals("County Cup  versus Lakeside Colts", ((TextView) map.findViewById(R.id.txt_venue)).getText().toString());
        assertEquals("You have already declined this Match.", reply(map));
        answer(map, R.id.btn_Accept);
        assertEquals("Tom will be there", ShadowToast.getTextOfLatestToast());
        assertEquals("You have already accepted this Match.", reply(map));
        // A second Accept on an accepted match does not change the reply; the server answers it
        // with an already-accepted toast.
        answer(map, R.id.btn_Accept);
        assertEquals("You have already accepted this Session.", ShadowToast.getTextOfLatestToast());

        // Reopening MapActivity from the rebuilt row shows that the reply is kept by the server,
        // not only on MapActivity's screen.
        home = back(map, "Lakeside Colts|14:00|15:30|Accepted|");
        map = open(home, "Lakeside Colts|14:00|15:30|Accepted|");
        answer(map, R.id.btn_Decline);
        assertEquals("You have already declined this Match.", reply(map));
        back(map, "Lakeside Colts|14:00|15:30|Declined|");
    }

    @Test
    public void acceptingAndDecliningATrainingSessionChangesTheReply() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        MapActivity map = open(home, "Wed 19 Mar|Sports Hall|17:30|Reply|");
        // A row still showing Reply has no answer yet, and MapActivity asks the question instead
        // of stating a reply.
        assertEquals("Will you attend this Session?", reply(map));
        answer(map, R.id.btn_Accept);
        assertEquals("You have already accepted this Session.", reply(map));

        home = back(map, "Wed 19 Mar|Sports Hall|17:30|Accepted|");
        map = open(home, "Wed 19 Mar|Sports Hall|17:30|Accepted|");
        answer(map, R.id.btn_Decline);
        assertEquals("Tom will not be there", ShadowToast.getTextOfLatestToast());
        assertEquals("You have already declined this Session.", reply(map));
        back(map, "Wed 19 Mar|Sports Hall|17:30|Declined|");
    }

    @Test
    public void aRefusedReplyKeepsTheOldOneAndAnExpiredSessionSignsOut() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        // The fixtures tab lists matches that the home page does not, so the test waits for that
        // row before opening it.
        home.findViewById(R.id.txtFixtures).performClick();
        waitForRows(home, "Sat 12 Apr");
        // Tom is not picked for this match: the server refuses the reply.
        MapActivity map = open(home, "Sat 12 Apr||10:00|11:30|Reply|");
        answer(map, R.id.btn_Accept);
        assertEquals("Tom is not selected for this match", ShadowToast.getTextOfLatestToast());
        assertEquals("Will you attend this Match?", reply(map));
        // A refused reply shows only the toast: the reply text stays as it was and no screen is
        // started.
        assertTrue(shadowOf(map).getNextStartedActivity() == null);

        // Resetting the server data mid-test drops the session made at sign-in. The next reply is
        // therefore answered as an expired session, and the app signs out.
        ClubServer.reset();
        answer(map, R.id.btn_Decline);
        assertSignedOut(map);
    }
}
