package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.solvirex.R;
import com.solvirex.levelthree.activities.Level3FinishAnimationActivity;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_24;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.levelthree.navigation.NavigationDrawerFragmentLevelThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LevelThreeTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    private String source() {
        return ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }

    /** The dashboard's drawer: opening the start module fetches its status; its rows open by it. */
    private ExpandableListView openStartModule(DashboardLevelThree dashboard) {
        NavigationDrawerFragmentLevelThree drawer = (NavigationDrawerFragmentLevelThree)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ExpandableListView list = (ExpandableListView) drawer.getView();
        assertNotNull(list);
        // Flat position 0 is the profile header, 1 the course title, 2 the start module.
        list.performItemClick(null, 2, 0);
        assertTrue(TestBackend.idleUntil(() -> !source().isEmpty(), 5000));
        return list;
    }

    @Test
    public void drawerOpensTheCurrentSubModule() {
        DashboardLevelThree dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        assertFalse(dashboard.isFinishing());
        ExpandableListView list = openStartModule(dashboard);
        assertEquals("module 0.1", source());

        // The first row (0.1) is current: its screen opens live, without the review extra.
        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(L3Baseline0_1.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("SubModule"));
    }

    @Test
    public void doneRowOpensInReviewAndLaterRowStaysLocked() {
        TestBackend.completeThrough(user, 3, "module 0.2", false);
        DashboardLevelThree dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        ExpandableListView list = openStartModule(dashboard);
        assertEquals("module 0.2", source());

        list.performItemClick(null, 3, 0);
        Intent review = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(L3Baseline0_1.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));

        // 0.4 is not reached yet: the not-accessible popup, no screen.
        list.performItemClick(null, 6, 0);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void lastSubModuleFinishesTheLevel() {
        TestBackend.completeThrough(user, 3, "module 5.24", false);
        JsonObject body = new JsonObject();
        body.addProperty("module", "5");
        JsonObject req = new JsonObject();
        req.add("body", body);
        String uuid = TestBackend.post("l3api/l3currentstatus/", req, user.token).getAsJsonObject("data").get("nextuuid").getAsString();
        ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit().putString("UUID", uuid).commit();
        ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit().putString("SOURCE", "module 5.24").commit();
        ctx.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit().putString("IDLIST", "[1,1,1,1]").commit();
        // As the level dashboard stores each module's status on the way in.
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putString("5_MODULE_obj", "{\"module\":\"5\"}").commit();

        L3SubModule5_24 screen = Robolectric.buildActivity(L3SubModule5_24.class).setup().get();
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE)
                .getString("module 5.24", "").isEmpty(), 5000));

        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE)
                .getFloat("CURRENTMOD5", 0) == 24f, 5000));
        assertEquals("[1,1,1,1,1]", ctx.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).getString("IDLIST", ""));

        // The reward pop-up follows; its Next runs the level's finish animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnNext) != null) d.findViewById(R.id.btnNext).performClick();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Level3FinishAnimationActivity.class.getName(), next.getComponent().getClassName());
    }
}
