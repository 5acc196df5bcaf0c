/*
 * Each test logs a new user into level one and checks one thing reached from the dashboard: the
 * profile stored in Room, the error dialog when the profile request is refused, finishing module
 * three into module four, and the drawer's log-out (group 9) and FAQ (group 10) entries. The state
 * checked lives in the REGISTRATION and CPD shared preferences and the Room database, all read
 * through the application context.
 */
package com.welrevia.levelone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirolix.testing.Screens;
import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module3.OnlyReading3_7;
import com.welrevia.levelone.activities.module3.WhatYouThink3_6;
import com.welrevia.levelone.activities.module4.TwentyFirstSenturyTeacher4_1;
import com.welrevia.levelone.activities.registration.FAQsActivity;
import com.welrevia.levelone.sqliteroom.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

import static com.welrevia.testing.LevelOneScreens.awaitSource;
import static com.welrevia.testing.LevelOneScreens.clickFlat;
import static com.welrevia.testing.LevelOneScreens.drawer;
import static com.welrevia.testing.LevelOneScreens.levelOne;
import static com.welrevia.testing.LevelOneScreens.next;
import static com.welrevia.testing.LevelOneScreens.openFromDrawer;
import static com.welrevia.testing.LevelOneScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Level one from its dashboard, reached by logging in on the login screen and tapping the level-one
 * card, against the back-end stand-in: the dashboard, a module's last screen unlocking the next
 * module, log out and the FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    /**
     * Reads a string preference, giving an empty string when the key is absent.
     */
    private String pref(String file, String key) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void dashboardOpensAndStoresTheProfile() {
        Dashboard dashboard = levelOne(user);
        // USER_ID is read after the login so the Room count can be keyed by it.
        String userId = pref("REGISTRATION", "USER_ID");
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        assertTrue("profile from profile/ stored in Room",
                TestBackend.idleUntil(() -> db.profileDetailsDao().getCount(userId) == 1, 10000));
        // The navigation drawer fragment must be attached.
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
    }

    @Test
    public void loggedInOnAnotherDevice_profileRefusedWithoutBody_dashboardShowsTheErrorDialog() {
        // Logs in and taps the level-one card, which starts the dashboard.
        Screens.logIn(user).findViewById(com.prirolix.R.id.cvLevelOne).performClick();
        Intent opened = Screens.waitForStart(Dashboard.class);
        // The same account logs in on another device as level one opens, so its profile request is refused.
        TestBackend.login(user.mobile, user.password);
        // The dashboard is built only after the second login, so its profile request comes after
        // it.
        Activity dashboard = Screens.follow(opened);
        // Expects the dialog carrying the app's exception message.
        Screens.expectDialog(dashboard.getString(R.string.msg_exception_msg));
    }

    @Test
    public void moduleThreeFromTheDrawer_answersSaved_readingUnlocksModuleFourWhoseRowOpens() {
        TestBackend.completeThrough(user, 1, "module 3.6", false);
        // Module 3, row 5.
        WhatYouThink3_6 think = start(WhatYouThink3_6.class, openFromDrawer(user, 3, 5, "module 3.6"));

        // 3.6: the statements come from the back end; one option each, then submit.
        RecyclerView rv = think.findViewById(R.id.rvStatementList);
        // Waits until the list has an adapter holding statements.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling and idling lay out the row, so findViewHolderForAdapterPosition returns
            // its holder rather than null.
            rv.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((RadioButton) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rbtMcqOpt1)).performClick();
        }
        think.findViewById(R.id.btnSubmit).performClick();
        awaitSource("module 3.7");

        // 3.7: reading the statements and submitting finishes module 3; Continue opens the level's dashboard,
        // where module 4's first row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // The dialog's Continue opens the reading screen from the 3.6 screen.
        Activity reading = next(think, OnlyReading3_7.class);
        RecyclerView rv7 = reading.findViewById(R.id.rvStatementList);
        assertTrue(TestBackend.idleUntil(() -> rv7.getAdapter() != null && rv7.getAdapter().getItemCount() > 0, 10000));
        reading.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes module 3, and the dialog with btn_dialog is awaited.
        assertTrue(Screens.shown(), TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        Dashboard dashboard = (Dashboard) next(reading, Dashboard.class);
        // Module 4's first row, index 0, now opens from the dashboard reached this way.
        start(TwentyFirstSenturyTeacher4_1.class, openFromDrawer(dashboard, 4, 0, "module 4.1"));
    }

    @Test
    public void logOutFromTheDrawer_clearsTheSessionAndOpensLogin() {
        Dashboard dashboard = levelOne(user);
        ExpandableListView list = drawer(dashboard);
        // Group 9 is log out, confirmed with the dialog's positive button.
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(9)));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The logged-in flag in CPD must turn false.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("CPD", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false), 10000));
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        // The login screen is named by string.
        assertEquals("com.prirolix.login.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void faqOpensFromTheDrawer_showingLevelOnesQuestions() {
        Dashboard dashboard = levelOne(user);
        ExpandableListView list = drawer(dashboard);
        // Group 10 opens the FAQ.
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(10)));
        TextView text = start(FAQsActivity.class, shadowOf(dashboard).getNextStartedActivity()).findViewById(R.id.tvFaqDetails);
        // The FAQ text must equal the string resource rendered as legacy HTML, compared as plain
        // strings.
        assertEquals(Html.fromHtml(ctx.getString(R.string.mdFAQs), Html.FROM_HTML_MODE_LEGACY).toString(), text.getText().toString());
    }
}
