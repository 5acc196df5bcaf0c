package com.welrevia.levelone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module3.OnlyReading3_7;
import com.welrevia.levelone.activities.module3.WhatYouThink3_6;
import com.welrevia.levelone.sqliteroom.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestBackend;

import static com.welrevia.testing.LevelOneScreens.clickFlat;
import static com.welrevia.testing.LevelOneScreens.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Level one from its dashboard, against the back-end stand-in: the dashboard for a logged-in user,
 * a sub-module opened from the drawer that loads from the back end and whose end unlocks the next
 * module, log out and the FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    private String pref(String file, String key) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void dashboardOpensAndStoresTheProfile() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        String userId = pref("REGISTRATION", "USER_ID");
        AppDatabase db = AppDatabase.getAppDatabase(ctx);
        assertTrue("profile from profile/ stored in Room",
                TestBackend.idleUntil(() -> db.profileDetailsDao().getCount(userId) == 1, 10000));
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
    }

    @Test
    public void moduleThreeFromTheDrawer_answersSaved_readingUnlocksModuleFour() {
        TestBackend.completeThrough(user, 1, "module 3.6", false);
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putBoolean("MODULE_3", true).commit();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ExpandableListView list = drawer(dashboard);

        // Opening module 3 asks the back end where the user is.
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)));
        assertTrue(TestBackend.idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.6"), 10000));
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 5)));
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WhatYouThink3_6.class.getName(), started.getComponent().getClassName());

        // 3.6: the statements come from the back end; one option each, then submit.
        WhatYouThink3_6 think = Robolectric.buildActivity(WhatYouThink3_6.class, started).setup().get();
        RecyclerView rv = think.findViewById(R.id.rvStatementList);
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((RadioButton) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rbtMcqOpt1)).performClick();
        }
        think.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestBackend.idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.7"), 10000));

        // 3.7: reading the statements and submitting finishes module 3.
        Activity reading = Robolectric.buildActivity(OnlyReading3_7.class).setup().get();
        RecyclerView rv7 = reading.findViewById(R.id.rvStatementList);
        assertTrue(TestBackend.idleUntil(() -> rv7.getAdapter() != null && rv7.getAdapter().getItemCount() > 0, 10000));
        reading.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_4", false), 10000));
    }

    @Test
    public void logOutFromTheDrawer_clearsTheSessionAndOpensLogin() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ExpandableListView list = drawer(dashboard);
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(9)));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("CPD", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false), 10000));
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.prirolix.login.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void faqOpensFromTheDrawer() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ExpandableListView list = drawer(dashboard);
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(10)));
        Intent faq = shadowOf(dashboard).getNextStartedActivity();
        android.widget.TextView text = Robolectric.buildActivity(com.welrevia.levelone.activities.registration.FAQsActivity.class, faq)
                .setup().get().findViewById(R.id.tvFaqDetails);
        assertTrue(text.getText().length() > 0);
    }
}
