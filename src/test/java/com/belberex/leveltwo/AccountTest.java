/*
 * Drives level two's navigation drawer in Robolectric against a TestBackend user. setUp makes a
 * new user and dashboard for every test and keeps the drawer's ExpandableListView. tapGroup clicks
 * a group by index and returns the Intent the dashboard started. Each test then builds that
 * activity from the Intent, works its views, and waits for replies with TestBackend.idleUntil. The
 * assertions show that groups 9, 10 and 11 lead to the profile, log out and FAQ.
 */
package com.belberex.leveltwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.utilities.LocalFirebaseMessagingService;
import com.belberex.common.utilities.NotificationActivity;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.activities.registration.FAQsActivity;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.testing.LevelTwoScreens;
import com.prirolix.testing.Screens;
import com.google.firebase.messaging.RemoteMessage;
import com.welrevia.application.RetroFitClient;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

/** Level two's drawer groups for the account (profile, password, log out, FAQ) and a stored push notification. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Context ctx;
    private TestBackend.User user;
    private DashboardLevelTwo dashboard;
    private ExpandableListView list;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
        dashboard = LevelTwoScreens.dashboard(user);
        // The drawer fragment's root view is cast directly, so a layout whose root is not an
        // ExpandableListView fails in setUp.
        list = (ExpandableListView) dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private Intent tapGroup(int group) {
        // A group index differs from its flat row once an earlier group is expanded, so the packed
        // group position is mapped to the flat row that getView and performItemClick expect.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getItemIdAtPosition(flat));
        // Runs the click's posted main-thread work first. Without this, the started activity may
        // not be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void profileFromTheDrawer_showsTheUser_andChangesThePassword() {
        // The profile screen reads the name once from Room, which the dashboard's profile reply fills: wait for it.
        String userId = ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("USER_ID", "");
        // The idleUntil result is asserted, so if the profile row never appears within the 10000
        // limit the test fails here rather than at the name check.
        assertTrue(TestBackend.idleUntil(() -> AppDatabase.getAppDatabase(ctx).profileDetailsDao().getCount(userId) > 0, 10000));
        Intent profile = tapGroup(9);
        assertEquals(EditUserProfileMenuActivity.class.getName(), profile.getComponent().getClassName());
        EditUserProfileMenuActivity hub = Robolectric.buildActivity(EditUserProfileMenuActivity.class, profile).setup().get();
        TextView name = hub.findViewById(R.id.tvUserName);
        // Only the first word of the name must show. For a name "Ab Cd", split(" ")[0] gives "Ab".
        assertTrue(TestBackend.idleUntil(() -> name.getText().toString().contains(user.name.split(" ")[0]), 10000));

        hub.findViewById(R.id.rlSettingsPassword).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etOldPassword)).setText(user.password);
        ((EditText) d.findViewById(R.id.etNewPassword)).setText("Newpass@123");
        ((EditText) d.findViewById(R.id.etNewConfPassword)).setText("Newpass@123");
        d.findViewById(R.id.btnSubmitChangePswd).performClick();
        // The change is confirmed at the backend: a login with the new password must answer with a
        // data field.
        assertTrue(TestBackend.idleUntil(() -> TestBackend.login(user.mobile, "Newpass@123").has("data"), 10000));
    }

    @Test
    public void photoPickedWhileTheProfileScreenIsRecreated_goesOnToTheCrop() {
        ActivityController<EditUserProfileMenuActivity> hub = Robolectric.buildActivity(EditUserProfileMenuActivity.class, tapGroup(9)).setup();
        // Waits for the picture request to settle before handing the activity to the shared
        // recreate scenario.
        assertTrue(TestBackend.idleUntil(AccountTest::pictureReplied, 10000));
        Screens.photoPickedWhileRecreated(hub);
    }

    @Test
    public void profileScreenTurnedBeforeItsPictureIsShown_staysOpen() throws InterruptedException {
        ActivityController<EditUserProfileMenuActivity> hub = Robolectric.buildActivity(EditUserProfileMenuActivity.class, tapGroup(9)).create().start().resume();
        // The phone is turned once the picture's reply has come, before it is shown.
        while (!pictureReplied()) {
            Thread.sleep(20);
        }
        hub.recreate();
        // A recreate during that gap must leave the new instance running rather than finishing it.
        assertFalse(hub.get().isFinishing());
    }

    /** Whether the profile picture's request (the only one of the screen) has had its reply. */
    private static boolean pictureReplied() {
        // Counts calls still executing on the client's OkHttp dispatcher. It is also 0 before any
        // call starts, so it only means "replied" once the screen has sent its request.
        return ((OkHttpClient) RetroFitClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    @Test
    public void logOutFromTheDrawer_clearsTheSessionAndOpensLogin() {
        // Group 10 asks for confirmation first, and the positive button confirms the log out.
        tapGroup(10);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("CPD", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false), 10000));
        // Compared as a class name string, so only the started component's name must match.
        assertEquals("com.prirolix.login.LoginActivity", shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqFromTheDrawer() {
        Intent faq = tapGroup(11);
        TextView text = Robolectric.buildActivity(FAQsActivity.class, faq).setup().get().findViewById(R.id.tvFaqDetails);
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void pushNotificationIsStoredAndListed() {
        Bundle fcm = new Bundle();
        fcm.putString("from", "cpd");
        // FCM data goes in the bundle, and data_message holds the payload as a JSON string.
        fcm.putString("data_message", "{\"title\":\"Level two\",\"message\":\"Module 3 opens on Monday\","
                + "\"image\":\"\",\"timestamp\":\"2026-12-15 10:00:00\",\"notifydata\":{}}");
        // onMessageReceived is called directly on a set-up service instance, with no delivery
        // through Firebase.
        Robolectric.setupService(LocalFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(fcm));

        NotificationActivity shown = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rv = shown.findViewById(R.id.rvNotification);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView lays out no rows, so getChildAt(0)
        // would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView row = (TextView) findText(rv.getChildAt(0), "Module 3 opens on Monday");
        assertTrue(row != null);
    }

    /**
     * Depth-first search that returns the first view in the tree, the root included, that is a
     * TextView with exactly this text. Returns null when none matches.
     */
    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
