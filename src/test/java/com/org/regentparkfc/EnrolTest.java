package com.org.regentparkfc;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.org.regentparkfc.util.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import models.CheckOutItems;
import utils.SharedPre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnrolTest extends ServerTest {

    @Test
    public void enrolTabAsksForAMembershipType() throws Exception {
        DashboardActivity dashboard = dashboard();
        ((ViewGroup) dashboard.findViewById(R.id.tabs)).getChildAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Membership Type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        dashboard.findViewById(R.id.chkTrailList).performClick();
        dashboard.findViewById(R.id.btnSubmit).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("trail_member", SharedPre.getMembershipType(dashboard));
    }

    @Test
    public void registerFormRefusesABadFieldAndTakesAGoodOneWithAPhoto() throws Exception {
        SharedPre.setMembershipType(RuntimeEnvironment.getApplication(), "trail_member");
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillForm(form, "anna.example.com");
        form.findViewById(R.id.txtSubmit).performClick();
        assertEquals("please enter valid Email", ((EditText) form.findViewById(R.id.edEmail)).getError().toString());

        text(form, R.id.edEmail, "New.Parent+fc@Mail-2.example.com");
        text(form, R.id.editParentAddress2, "");
        form.findViewById(R.id.txtSubmit).performClick();
        assertEquals("please enter Profile", ShadowToast.getTextOfLatestToast());
        assertEquals("11", ((EditText) form.findViewById(R.id.edAge)).getText().toString());
        assertEquals("6", ((EditText) form.findViewById(R.id.edSchoolYear)).getText().toString());

        Intent next = submitWithPhoto(form, true);
        assertEquals(AvailableTrainingSessionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("data").contains("Trial: Saturday Lions"));
        assertTrue(new File(SharedPre.getFromChildInfo(form, "image_path")).length() > 0);
    }

    @Test
    public void trialMemberPicksASessionAndItsDatesLoad() throws Exception {
        AvailableTrainingSessionActivity screen = trialPicked(enrol("trail_member"));
        assertEquals("£10.00", ((TextView) screen.findViewById(R.id.total_check_fees)).getText().toString());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.trail_spinner)).getAdapter().getCount());
        assertEquals("4", SharedPre.getFromChildInfo(screen, "date_id"));
        assertEquals(",1", SharedPre.getFromChildInfo(screen, "coach_id"));

        // the trial member takes the session out of the checkout again
        ((ListView) screen.findViewById(R.id.listView_checkout)).getChildAt(0).findViewById(R.id.delete_checkout).performClick();
        assertEquals("£0.00", ((TextView) screen.findViewById(R.id.total_check_fees)).getText().toString());
    }

    @Test
    public void fullMemberSeesTheFeeAndPicksSessionsAcrossSeasons() throws Exception {
        ExampleAvailableTrainingSessionActivity sessions = fullPicked();
        assertEquals("£200.00", ((TextView) sessions.findViewById(R.id.total_check_fees)).getText().toString());
        assertEquals(3, ((ListView) sessions.findViewById(R.id.listView_checkout)).getAdapter().getCount());

        // Tapping a picked session's price again takes it out of the checkout and its total.
        row((ListView) sessions.findViewById(R.id.listSpringView), "Saturday training").findViewById(R.id.txt_full).performClick();
        assertEquals("£155.00", ((TextView) sessions.findViewById(R.id.total_check_fees)).getText().toString());
        assertEquals(2, ((ListView) sessions.findViewById(R.id.listView_checkout)).getAdapter().getCount());

        // A checkout row's delete takes it off this screen whatever membership type is stored.
        SharedPre.setMembershipType(sessions, "trail_member");
        SeasonFeesTest.remove(sessions, R.id.listView_checkout, 0);
        assertEquals("£110.00", ((TextView) sessions.findViewById(R.id.total_check_fees)).getText().toString());
        assertEquals(1, ((ListView) sessions.findViewById(R.id.listView_checkout)).getAdapter().getCount());
    }

    @Test
    public void aSessionOfAnotherAgeGroupTakesThePlaceOfTheErasedPicks() throws Exception {
        // Born 2015-06-01, the child is in Under 8 (£50 membership) too, so the seasons list both groups.
        db().getAsJsonArray("age_groups").get(0).getAsJsonObject().addProperty("from", "2015-01-01");
        ExampleAvailableTrainingSessionActivity sessions = seasons("£50");
        ListView spring = (ListView) sessions.findViewById(R.id.listSpringView);
        pick(spring, "Saturday training");
        pick(spring, "Sunday Cubs");
        assertEquals("£85.00", ((TextView) sessions.findViewById(R.id.total_check_fees)).getText().toString());
        ListView checkout = (ListView) sessions.findViewById(R.id.listView_checkout);
        assertEquals(1, checkout.getAdapter().getCount());
        assertEquals("Sunday Cubs", ((CheckOutItems) checkout.getAdapter().getItem(0)).getTrainig_title());
    }

    @Test
    public void addingAChildWhileSignedInAsksOnlyForTheChildAndEndsOnTheRegistrations() throws Exception {
        HomeActivity home = home("anna@example.com", "anna123", 0);
        home.findViewById(R.id.txtAddChild).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.chkTrailList).performClick();
        home.findViewById(R.id.btnSubmit).performClick();

        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.llhide).getVisibility());
        fillForm(form, null);
        Intent next = submitWithPhoto(form, false);
        assertEquals(AvailableTrainingSessionActivity.class.getName(), next.getComponent().getClassName());

        // By instalments: the sign-up goes on the plan, and Anna, still signed in, sees the child in her registrations.
        AvailableTrainingSessionActivity screen = trialPicked(next);
        screen.findViewById(R.id.submitTraining).performClick();
        SubscrioptionFinalPage page = Robolectric.buildActivity(SubscrioptionFinalPage.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.rbtInstallment).performClick();
        page.findViewById(R.id.btnFinalProceed).performClick();
        final GoCardlessInstallment plan = Robolectric.buildActivity(GoCardlessInstallment.class, shadowOf(page).getNextStartedActivity()).setup().get();
        plan.findViewById(R.id.txt_installment_pay).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return plan.isFinishing();
            }
        });
        assertEquals(WelcomeActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(",201 £10.0 cardless 1: training plan", lastSignUp());
        assertTrue(SignedInTest.rows((ListView) children().findViewById(R.id.listview)).contains("Pip"));
    }

    @Test
    public void paidSignUpLetsTheNewParentLogInAndListsTheChild() throws Exception {
        payWithTokens();
        ExampleAvailableTrainingSessionActivity sessions = fullPicked();
        // A session taken out of the checkout is neither charged nor booked.
        ((ListView) sessions.findViewById(R.id.listView_checkout)).getChildAt(2).findViewById(R.id.delete_checkout).performClick();
        final PaymentTrainingActivity payment = cardStep(sessions, R.id.submitTrainingFull, "£150.00");
        assertEquals("Pay £ 150.0", ((TextView) payment.findViewById(R.id.txt_payment)).getText().toString());
        payWithCard(payment);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return payment.isFinishing();
            }
        });
        assertEquals("Pip is registered. Log in with new.parent@example.com to see the sessions and fees.", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertEquals(",211,213 £150.0 cardless 0: training paid training paid membership paid", lastSignUp());

        signIn("new.parent@example.com", "secret1");
        WelcomeActivity welcome = children();
        assertTrue(((TextView) welcome.findViewById(R.id.txt_childName)).getText().toString().startsWith("Pip"));
        assertEquals("Under 10", ((TextView) welcome.findViewById(R.id.txt_age_group_name)).getText().toString());
        // Nothing is owed: the child opens on its home page.
        pick(welcome, 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /** The last sign-up the server booked: its sessions, amount and cardless part, and the new child's items. */
    static String lastSignUp() throws Exception {
        JsonObject db = db();
        JsonArray bookings = db.getAsJsonArray("bookings");
        JsonObject booking = bookings.get(bookings.size() - 1).getAsJsonObject();
        String out = booking.get("training_id").getAsString() + " £" + booking.get("amount").getAsDouble() + " cardless " + booking.get("cardless").getAsString() + ":";
        for (com.google.gson.JsonElement e : db.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("children_id").equals(booking.get("children_id"))) out += " " + item.get("kind").getAsString() + " " + item.get("status").getAsString();
        }
        return out;
    }

    @Test
    public void asShippedTheCardIsDeclined() throws Exception {
        PaymentTrainingActivity payment = cardStep(trialPicked(enrol("trail_member")), R.id.submitTraining, "£10.00");
        payWithCard(payment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Your card was declined.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(payment.isFinishing());
    }

    static void payWithCard(PaymentTrainingActivity payment) {
        text(payment, R.id.ed_cardnumber, "4242424242424242");
        text(payment, R.id.ed_month, "12");
        text(payment, R.id.ed_year, "2030");
        text(payment, R.id.ed_cvc, "123");
        payment.findViewById(R.id.txt_payment).performClick();
    }

    /** The trial session picked on the screen the form opened, its dates loaded and the first one chosen. */
    static AvailableTrainingSessionActivity trialPicked(Intent form) throws Exception {
        AvailableTrainingSessionActivity screen = Robolectric.buildActivity(AvailableTrainingSessionActivity.class, form).setup().get();
        pick((ListView) screen.findViewById(R.id.listView), "Trial: Saturday Lions");
        final Spinner dates = (Spinner) screen.findViewById(R.id.trail_spinner);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dates.getAdapter() != null;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /** A new full member past the membership fee (£60), with one session picked in each season (£45, £45, £50). */
    static ExampleAvailableTrainingSessionActivity fullPicked() throws Exception {
        ExampleAvailableTrainingSessionActivity sessions = seasons("£60");
        pick((ListView) sessions.findViewById(R.id.listSpringView), "Saturday training");
        pick((ListView) sessions.findViewById(R.id.listSummerView), "Summer Saturdays");
        pick((ListView) sessions.findViewById(R.id.listView), "Winter indoor");
        return sessions;
    }

    /** A new full member past the membership fee shown, on the seasons' sessions. */
    static ExampleAvailableTrainingSessionActivity seasons(String fee) throws Exception {
        MemberShipFeesActivity fees = Robolectric.buildActivity(MemberShipFeesActivity.class, enrol("full_member")).setup().get();
        assertEquals(fee, ((TextView) fees.findViewById(R.id.txtMemberFeesAmount)).getText().toString());
        assertEquals("Club membership 2024/25", ((TextView) fees.findViewById(R.id.txtMemberFeesDetail)).getText().toString());
        fees.findViewById(R.id.btnMemberShipFeesProceed).performClick();
        return Robolectric.buildActivity(ExampleAvailableTrainingSessionActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
    }

    /** Submits the picked sessions and pays the total in full: the card step. */
    static PaymentTrainingActivity cardStep(Activity sessions, int submit, String total) {
        sessions.findViewById(submit).performClick();
        SubscrioptionFinalPage page = Robolectric.buildActivity(SubscrioptionFinalPage.class, shadowOf(sessions).getNextStartedActivity()).setup().get();
        assertEquals(total, ((TextView) page.findViewById(R.id.txtTotalToPay)).getText().toString());
        page.findViewById(R.id.btnFinalProceed).performClick();
        return Robolectric.buildActivity(PaymentTrainingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The signed-in parent's list of children, once loaded. */
    static WelcomeActivity children() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return ((ListView) welcome.findViewById(R.id.listview)).getChildCount() > 0;
            }
        });
        return welcome;
    }

    /** Enrols a new parent's child born 2015-06-01 as this type of member; returns the screen the form opens. */
    static Intent enrol(String type) throws Exception {
        SharedPre.setMembershipType(RuntimeEnvironment.getApplication(), type);
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillForm(form, "new.parent@example.com");
        return submitWithPhoto(form, false);
    }

    /** Clicks the price of the session with this title and confirms it. */
    static void pick(ListView list, String title) {
        row(list, title).findViewById(R.id.txt_full).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of the session with this title. */
    static View row(ListView list, String title) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_Title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no session " + title);
    }

    /** Fills the form with good values (born 2015-06-01), except the given email; no email: only the child's part. */
    static void fillForm(RegisterActivity form, String email) {
        if (email != null) {
            fillParent(form, email);
        }
        text(form, R.id.edFirstName, "Pip");
        text(form, R.id.edLastName, "New");
        form.findViewById(R.id.edBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void fillParent(RegisterActivity form, String email) {
        text(form, R.id.edEmail, email);
        text(form, R.id.edPassword, "secret1");
        text(form, R.id.edParentFirstName, "Paula");
        text(form, R.id.edParentLastName, "New");
        text(form, R.id.parentPhoneNumber, "0123456789");
        text(form, R.id.editParentAddress1, "1 Park Road");
        text(form, R.id.editParentAddress2, "Flat 2");
        text(form, R.id.edParentcity, "London");
        text(form, R.id.edParentPinCode, "NW1 4NR");
    }

    static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Takes a photo with the camera, or picks one from the gallery, submits the form and returns the screen it opens. */
    static Intent submitWithPhoto(final RegisterActivity form, boolean camera) throws Exception {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(form).getNextStartedActivity() != null) {
            // screens the test has passed by
        }
        form.findViewById(camera ? R.id.txtCamera : R.id.txtImgExisting).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        Intent result = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, chooser.getAction());
            Uri output = chooser.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(Paths.get("stubs/upload/placeholder.png"), Paths.get(output.getPath()));
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
            result.setData(Uri.parse("content://media/external/images/1"));
            shadowOf(form.getContentResolver()).registerInputStream(result.getData(), new FileInputStream("stubs/upload/placeholder.png"));
        }
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, result);
        form.findViewById(R.id.txtSubmit).performClick();
        final ShadowActivity shadow = shadowOf(form);
        final Intent[] next = new Intent[1];
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                next[0] = shadow.getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
