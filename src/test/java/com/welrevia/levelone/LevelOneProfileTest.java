/*
 * Logs a new user into level one, waits for the profile to be stored in the Room database, and
 * opens the profile menu from the drawer's group at index 8 before each test works on it. userId
 * is filled in by that opening step and is then used to query the stored profile. Two tests turn
 * on timing: they wait until the OkHttp client behind the Retrofit client has no running calls,
 * which is taken as the profile picture's reply, and then recreate the menu screen.
 */
package com.welrevia.levelone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.EditUserProfileMenuActivity;
import com.welrevia.levelone.activities.ProfileViewEditActivity;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.welrevia.application.RetroFitClient;
import com.prirolix.testing.Screens;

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

import static com.welrevia.testing.LevelOneScreens.levelOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level one's profile from the dashboard's drawer: the profile menu, editing the profile, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class LevelOneProfileTest {

    private Context ctx;
    private TestBackend.User user;
    private AppDatabase db;
    /**
     * USER_ID from REGISTRATION, set by openProfileMenuScreen and empty until that runs.
     */
    private String userId;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
        // The app's Room database, read to check the stored profile.
        db = AppDatabase.getAppDatabase(ctx);
    }

    @Test
    public void personalDetailsEdited_savedOnServerAndLocally() {
        EditUserProfileMenuActivity menu = openProfileMenu();
        menu.findViewById(R.id.rlPersonalDetails).performClick();
        Intent edit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ProfileViewEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen is built from the very intent the menu started, so it gets the same
        // extras.
        ProfileViewEditActivity profile = Robolectric.buildActivity(ProfileViewEditActivity.class, edit).setup().get();
        // The edit button switches personal details into editing.
        profile.findViewById(R.id.ibEditPersonalDetails).performClick();
        ((EditText) profile.findViewById(R.id.etAddress)).setText("12 School Road, Pune");
        ((EditText) profile.findViewById(R.id.etBanknmPrfDisp)).setText("State Bank");
        ((EditText) profile.findViewById(R.id.etBankIFSCPrfDisp)).setText("SBIN0001234");
        ((EditText) profile.findViewById(R.id.etAcntNoPrfDisp)).setText("12345678901");
        profile.findViewById(R.id.btnSavePersonalDetail).performClick();
        // Polls the stored profile row for this user until its address is the new one.
        assertTrue(TestBackend.idleUntil(() -> "12 School Road, Pune".equals(
                db.profileDetailsDao().getProfileDetails(userId).get(0).getAddress()), 10000));
    }

    @Test
    public void personalEditedAgainAfterCancel_dateOfBirthOpensPicker() {
        EditUserProfileMenuActivity menu = openProfileMenu();
        menu.findViewById(R.id.rlPersonalDetails).performClick();
        ProfileViewEditActivity profile = Robolectric.buildActivity(ProfileViewEditActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.ibEditPersonalDetails).performClick();
        // Edit, then Cancel, then edit again: the picker must still open on the second editing
        // pass.
        profile.findViewById(R.id.btnCanclePersonalDetail).performClick();
        // Lets the cancel's posted work run before editing again.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.ibEditPersonalDetails).performClick();
        // An ACTION_UP touch at 0,0 is dispatched to the date field rather than a click.
        profile.findViewById(R.id.etDOB).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog && picker.isShowing());
    }

    @Test
    public void passwordChanged_newPasswordLogsIn() {
        EditUserProfileMenuActivity menu = openProfileMenu();
        menu.findViewById(R.id.rlSettingsPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etOldPassword)).setText(user.password);
        ((EditText) dialog.findViewById(R.id.etNewPassword)).setText("Newpass123");
        ((EditText) dialog.findViewById(R.id.etNewConfPassword)).setText("Newpass123");
        dialog.findViewById(R.id.btnSubmitChangePswd).performClick();
        // Waits up to the 10000 limit for the dialog to close after submitting.
        assertTrue(TestBackend.idleUntil(() -> !dialog.isShowing(), 10000));
        // A fresh login with the new password must return a data member.
        assertTrue(TestBackend.login(user.mobile, "Newpass123").has("data"));
    }

    @Test
    public void photoPickedWhileTheProfileScreenIsRecreated_goesOnToTheCrop() {
        ActivityController<EditUserProfileMenuActivity> menu = openProfileMenuScreen().setup();
        // The menu's only request must have finished before the pick is simulated.
        assertTrue(TestBackend.idleUntil(LevelOneProfileTest::pictureReplied, 10000));
        Screens.photoPickedWhileRecreated(menu);
    }

    @Test
    public void profileScreenTurnedBeforeItsPictureIsShown_staysOpen() throws InterruptedException {
        // Created, started and resumed without the postCreate and visible steps that setup adds.
        ActivityController<EditUserProfileMenuActivity> menu = openProfileMenuScreen().create().start().resume();
        // The phone is turned once the picture's reply has come, before it is shown.
        while (!pictureReplied()) {
            Thread.sleep(20);
        }
        // Recreating now must not finish the screen.
        menu.recreate();
        assertFalse(menu.get().isFinishing());
    }

    /** Whether the profile picture's request (the only one of the screen) has had its reply. */
    private static boolean pictureReplied() {
        // Zero running calls also holds before the request starts, so the tests check it only
        // after the screen has been created.
        return ((OkHttpClient) RetroFitClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    private EditUserProfileMenuActivity openProfileMenu() {
        return openProfileMenuScreen().setup().get();
    }

    /** Level one's dashboard after the login (which stores the profile from the back end), then the drawer's Profile group. */
    private ActivityController<EditUserProfileMenuActivity> openProfileMenuScreen() {
        // Logging in stores the profile; USER_ID is read right after so the count query can use
        // it.
        Dashboard dashboard = levelOne(user);
        userId = ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("USER_ID", "");
        assertTrue("profile stored", TestBackend.idleUntil(() -> db.profileDetailsDao().getCount(userId) == 1, 10000));
        // The drawer fragment's view is the ExpandableListView itself.
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        // Group 8 is turned into a flat position, and its row is clicked as the list would click
        // it.
        int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8));
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
        // Idles so the click's start of the menu screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EditUserProfileMenuActivity.class.getName(), intent.getComponent().getClassName());
        // Returned unbuilt, so each test chooses how far to take the menu's lifecycle.
        return Robolectric.buildActivity(EditUserProfileMenuActivity.class, intent);
    }
}
