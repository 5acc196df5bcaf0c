package com.belberex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.belberex.R;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.welrevia.application.RetroFitClient;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.TestBackend;

/** What the level-two tests share: the step the app stores as current, and reaching a sub-module from the drawer. */
public final class LevelTwoScreens {

    private LevelTwoScreens() {
    }

    public static String source() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }

    /** The user has reached a step of a module; the drawer's child for its sub-module is tapped. */
    public static Intent reach(TestBackend.User user, int module, String label, int child) {
        TestBackend.completeThrough(user, 2, label, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putBoolean("MODULE_" + module, true).commit();
        DashboardLevelTwo dashboard = Robolectric.buildActivity(DashboardLevelTwo.class).setup().get();
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(module + 1)));
        assertTrue(TestBackend.idleUntil(() -> source().equals(label), 10000));
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(module + 1, child)));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    public static void click(ExpandableListView list, int flatPos) {
        list.performItemClick(list.getAdapter().getView(flatPos, null, list), flatPos, list.getItemIdAtPosition(flatPos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether every level-two request has had its reply handed to the screen (and the screen has handled it). */
    public static boolean replied() {
        if (((OkHttpClient) RetroFitClient.getClientLevel2().callFactory()).dispatcher().runningCallsCount() > 0) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
