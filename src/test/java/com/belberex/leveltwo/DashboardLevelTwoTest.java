package com.belberex.leveltwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.belberex.R;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DashboardLevelTwoTest {

    private Context ctx;

    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        TestBackend.loginSession(ctx, TestBackend.newUser());
        // The level dashboard stores which level-two modules are open; the base module is.
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putBoolean("MODULE_0", true).commit();
    }

    @Test
    public void drawerOpensTheCurrentSubModuleOfTheBaseModule() {
        DashboardLevelTwo dashboard = Robolectric.buildActivity(DashboardLevelTwo.class).setup().get();
        assertFalse(dashboard.isFinishing());
        NavigationDrawerFragmentLevelTwo drawer = (NavigationDrawerFragmentLevelTwo)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ExpandableListView list = (ExpandableListView) drawer.getView();
        assertNotNull(list);

        // Flat position 0 is the header, 1 the course title, 2 the base module group.
        list.performItemClick(null, 2, 0);
        TestBackend.idleUntil(() -> !ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)
                .getString("SOURCE", "").isEmpty(), 5000);
        assertEquals("module 0.1", ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", ""));

        // Its first child (the intro videos) resumes the base module's first screen.
        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BaseModule0_2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSubModuleNotReachedYet_showsTheNoticeAndOpensNothing() {
        DashboardLevelTwo dashboard = Robolectric.buildActivity(DashboardLevelTwo.class).setup().get();
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)));
        assertTrue(TestBackend.idleUntil(() -> "module 0.1".equals(ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)
                .getString("SOURCE", "")), 10000));
        // Baseline test II (0.4) is two steps ahead.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void click(ExpandableListView list, int flatPos) {
        list.performItemClick(list.getAdapter().getView(flatPos, null, list), flatPos, list.getItemIdAtPosition(flatPos));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
