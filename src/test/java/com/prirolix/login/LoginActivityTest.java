/*
 * Drives the launcher's login screen under Robolectric against a fresh TestBackend. A correct
 * login reaches the level dashboard and stores the session, and a second login screen shows its
 * own loading dialog. A wrong password gets a toast and starts no dashboard, empty fields get
 * field errors, and two links open their screens. setUp starts the backend before opening the
 * launcher, so each test begins on a new login screen.
 */
package com.prirolix.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.leveldashboard.LevelDashboardActivity;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;
import com.welrevia.levelone.activities.registration.ForgotPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

import static com.prirolix.testing.Screens.latestToast;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static com.prirolix.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: log in (and its error answers), new registration and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        activity = openLogin();
    }

    /** The launcher, opened as the system opens it. */
    private static LoginActivity openLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the package's launcher entry, so the test fails if the manifest stops
        // naming LoginActivity as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return (LoginActivity) com.prirolix.testing.Screens.follow(launch);
    }

    /**
     * Fills both fields and presses the button found by its visible label; it runs no looper, so
     * any reply is handled by a later wait.
     */
    private void logIn(String user, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        withText(activity, R.string.login_button).performClick();
    }

    @Test
    public void logInReachesLevelDashboardAndKeepsTheSession() {
        TestBackend.User u = TestBackend.newUser();
        logIn(u.mobile, u.password);
        waitForStart(LevelDashboardActivity.class);
        // The session is read from the REGISTRATION preferences: the stored user id must equal the
        // mobile and the level must be "1".
        assertEquals(u.mobile, activity.getSharedPreferences("REGISTRATION", 0).getString("UserLId", ""));
        assertEquals("1", activity.getSharedPreferences("REGISTRATION", 0).getString("CURRENTLEVELL", ""));
    }

    @Test
    public void logInOnASecondLoginScreen_itsLoadingBarShowsOverIt() {
        TestBackend.User u = TestBackend.newUser();
        logIn(u.mobile, u.password);
        waitForStart(LevelDashboardActivity.class);
        // a new login screen, as after logging out, and the same user logs in on it
        activity = openLogin();
        logIn(u.mobile, u.password);
        // Checked right after the click, before any looper run, so the click itself must show the
        // dialog over the new screen.
        assertTrue("no loading bar over the login screen in use", loadingBarShownOver(activity));
        waitForStart(LevelDashboardActivity.class);
    }

    /** Whether the loading bar, with its message, is showing over that screen. */
    private static boolean loadingBarShownOver(Activity screen) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Unwraps the dialog's context until it reaches the screen or something that is not a
            // wrapper, so a dialog built on a themed wrapper of the screen still counts.
            while (c != screen && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            TextView message = d.findViewById(com.welrevia.R.id.tvMsg);
            // A match needs the same screen, a showing dialog and a tvMsg view whose text equals
            // progress_msg; a dialog without tvMsg is passed over.
            if (c == screen && d.isShowing() && message != null
                    && message.getText().toString().equals(screen.getString(R.string.progress_msg))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wrongPasswordIsToldAndStaysOnLogin() {
        TestBackend.User u = TestBackend.newUser();
        logIn(u.mobile, "not-" + u.password);
        String wrong = activity.getString(R.string.msgWrongPassword);
        assertTrue(waitFor(() -> wrong.equals(latestToast())));
        // Drains every activity the login screen started; none may be the level dashboard, and an
        // intent without a component compares as "null".
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(LevelDashboardActivity.class.getName(), String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }

    @Test
    public void emptyUserNameIsFlaggedWithoutACall() {
        // Asserted with no looper run after the click, so the field error must be set inside the
        // click handler.
        logIn("", "secret");
        assertEquals(activity.getString(R.string.ent_emailId), ((EditText) activity.findViewById(R.id.etUserName)).getError().toString());
        logIn("9000000001", "");
        assertEquals(activity.getString(R.string.ent_pwd), ((EditText) activity.findViewById(R.id.etPassword)).getError().toString());
    }

    @Test
    public void newRegistrationAndForgotPasswordOpenTheirScreens() {
        // Remote config's server turns the new-registration button on.
        withText(activity, R.string.new_reg).performClick();
        waitForStart(UserExistCheck.class);
        // UserExistCheck is only awaited, never opened, so the login screen still shows the
        // forgot-password link.
        withText(activity, R.string.Title_Forgot_Password).performClick();
        waitForStart(ForgotPassword.class);
    }
}
