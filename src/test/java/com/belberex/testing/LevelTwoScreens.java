package com.belberex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.belberex.R;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.prirolix.testing.Screens;
import com.welrevia.application.RetroFitClient;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import testing.TestBackend;

/** What the level-two tests share: the step the app stores as current, and reaching a sub-module from the drawer. */
public final class LevelTwoScreens {

    private LevelTwoScreens() {
    }

    public static String source() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }

    /** The user, with level one finished on the server, logs in on the login screen and taps the level-two card. */
    public static DashboardLevelTwo dashboard(TestBackend.User user) {
        TestBackend.completeThrough(user, 1, "module 7", true);
        return Screens.level(Screens.logIn(user), com.prirolix.R.id.cvLevelTwo, DashboardLevelTwo.class);
    }

    /** The user has reached a step (label), logs in and opens level two; the drawer's group of the module and the child of a sub-module are tapped. */
    public static Intent reach(TestBackend.User user, int module, String label, int child) {
        TestBackend.completeThrough(user, 2, label, false);
        DashboardLevelTwo dashboard = dashboard(user);
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(module + 1)));
        // The module's status is in; in the module the user is at, it stores the label as the step to resume.
        assertTrue("the stored step is " + source(), TestBackend.idleUntil(() -> replied()
                && (!label.startsWith("module " + module + ".") || source().equals(label)), 10000));
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens started before the tap (the dashboard's permission request)
        }
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(module + 1, child)));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Answers each question of a list screen with the same option and Next, until the next step is set. */
    public static void answerEach(Activity screen, int option, String next) {
        RadioButton pick = screen.findViewById(option);
        for (int q = 1; q <= 6 && !source().equals(next); q++) {
            assertTrue("question " + q, TestBackend.idleUntil(() -> replied() && !pick.isChecked(), 10000));
            pick.setChecked(true);
            screen.findViewById(R.id.btnNext).performClick();
            TestBackend.idleUntil(() -> !pick.isChecked() || source().equals(next), 10000);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** A list's row at a position, scrolled into view. */
    public static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** A tile touched and dropped on a target: the screen's onTouch drags a ClipData labelled and filled with the tile's tag. */
    public static void drag(View tile, View target) {
        assertTrue(tile.getWidth() + "x" + tile.getHeight(), tile.getWidth() > 0 && tile.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        shadowOf(tile).getOnTouchListener().onTouch(tile, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        String tag = tile.getTag().toString();
        ClipData clip = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
        View.OnDragListener drop = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
            drop.onDrag(target, DragEventBuilder.newBuilder().setAction(action)
                    .setClipDescription(clip.getDescription()).setClipData(clip).build());
        }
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
