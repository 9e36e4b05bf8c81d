package com.org.regentparkfc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family screens: the invited members list, inviting a member and removing one, signed in as Anna (seed:
 * Dan Smith active, Erin Smith invited).
 */
public class FamilyTest extends ServerTest {

    InviteFamilyActivity family;

    @Before
    public void openFamily() throws Exception {
        signIn("anna@example.com", "anna123");
        openList();
    }

    void openList() throws Exception {
        family = Robolectric.buildActivity(InviteFamilyActivity.class).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows().size() > 0;
            }
        });
        // the sign-in's own screen start is not this screen's
        shadowOf(family).clearNextStartedActivities();
    }

    /** The rows shown, as "name: state". */
    List<String> rows() {
        RecyclerView list = (RecyclerView) family.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtName)).getText() + ": " + ((TextView) row.findViewById(R.id.txtRole)).getText());
        }
        return rows;
    }

    void waitForRows(final List<String> expected) throws Exception {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows().equals(expected);
            }
        });
    }

    /** Hands the finished screen's result back to the family screen, as the system does. */
    void returnResult(Intent started, ShadowActivity finished) {
        shadowOf(family).receiveResult(started, finished.getResultCode(), finished.getResultIntent());
    }

    SendInviteToMemberActivity openInvite() {
        family.findViewById(R.id.txtInvite).performClick();
        Intent started = shadowOf(family).getNextStartedActivity();
        assertEquals(SendInviteToMemberActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SendInviteToMemberActivity.class, started).setup().get();
    }

    void fill(SendInviteToMemberActivity invite, String first, String last, String email) {
        ((EditText) invite.findViewById(R.id.edtName)).setText(first);
        ((EditText) invite.findViewById(R.id.edtlastName)).setText(last);
        ((EditText) invite.findViewById(R.id.edtEmail)).setText(email);
        invite.findViewById(R.id.txtSend).performClick();
    }

    @Test
    public void listsTheMembersTheServerHolds() throws Exception {
        assertEquals(Arrays.asList("Dan Smith: Active", "Erin Smith: Invite Sent"), rows());
        // a pending invite is not tappable
        ((RecyclerView) family.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        assertNull(shadowOf(family).getNextStartedActivity());
    }

    @Test
    public void invitingAddsThePendingMemberToTheList() throws Exception {
        final SendInviteToMemberActivity invite = openInvite();
        fill(invite, "Kim", "Lee", "Kim.Lee+fc@Kim-2.example.com");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return invite.isFinishing();
            }
        });
        assertEquals("Invitation sent to Kim.Lee+fc@Kim-2.example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(23, shadowOf(invite).getResultCode());
        assertEquals("3", shadowOf(invite).getResultIntent().getStringExtra("member_id"));

        returnResult(invite.getIntent(), shadowOf(invite));
        waitForRows(Arrays.asList("Dan Smith: Active", "Erin Smith: Invite Sent", "Kim Lee: Invite Sent"));
    }

    @Test
    public void aBadEmailOrAMissingNameShowsTheFieldsErrorAndSendsNothing() throws Exception {
        final SendInviteToMemberActivity invite = openInvite();
        Dialog before = ShadowDialog.getLatestDialog();
        // the server would take this address: only the screen's check stops it
        fill(invite, "Kim", "Lee", "kim@example");
        assertEquals("Please enter valid email", ((EditText) invite.findViewById(R.id.edtEmail)).getError().toString());
        fill(invite, "", "Lee", "kim@example.com");
        assertEquals("Please enter first name", ((EditText) invite.findViewById(R.id.edtName)).getError().toString());
        fill(invite, "Kim", " ", "kim@example.com");
        assertEquals("Please enter last name", ((EditText) invite.findViewById(R.id.edtlastName)).getError().toString());

        // a sent request would show its progress dialog and close the screen with result 23
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(invite.isFinishing());
        openList();
        assertEquals(Arrays.asList("Dan Smith: Active", "Erin Smith: Invite Sent"), rows());
    }

    @Test
    public void removingAMemberAfterConfirmingTakesThemOffTheList() throws Exception {
        RecyclerView list = (RecyclerView) family.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(family).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        final RemoveMemberActivity remove = Robolectric.buildActivity(RemoveMemberActivity.class, started.intent).setup().get();
        assertEquals("dan@example.com", ((TextView) remove.findViewById(R.id.txtEmail)).getText().toString());

        remove.findViewById(R.id.txtRemove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("You are about to remove\nDan Smith from your list\nof invited family members",
                ((TextView) confirm.findViewById(R.id.txtMessage)).getText().toString());
        confirm.findViewById(R.id.txt_remove).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return remove.isFinishing();
            }
        });
        assertEquals(24, shadowOf(remove).getResultCode());

        returnResult(started.intent, shadowOf(remove));
        waitForRows(Arrays.asList("Erin Smith: Invite Sent"));
    }
}
