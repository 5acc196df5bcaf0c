package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvirex.R;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.levelthree.navigation.NavigationDrawerFragmentLevelThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import testing.TestBackend;

/** Level three's matching by drag and drop (1.8, 3.12), opened from the drawer and run against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the screen's column of views is taller than the default 470dp; cut-off views have no size to drag
public class LevelThreeDragTest {

    private Context ctx;
    private TestBackend.User user;
    private DashboardLevelThree dashboard;

    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    private String pref(String file, String key) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    private boolean idleUntil(java.util.function.BooleanSupplier c) {
        return TestBackend.idleUntil(c, 5000);
    }

    /** Opens the drawer row (group, child) of a freshly set-up dashboard and runs the screen it starts. */
    private Activity open(int group, int child) {
        dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        NavigationDrawerFragmentLevelThree f = (NavigationDrawerFragmentLevelThree)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ExpandableListView list = (ExpandableListView) f.getView();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("CALL", 0).getInt("MCS" + (group - 1), 0) == 1));
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull(intent);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private String serverCurrent(String module) {
        JsonObject body = new JsonObject();
        body.addProperty("module", module);
        JsonObject req = new JsonObject();
        req.add("body", body);
        return TestBackend.post("l3api/l3currentstatus/", req, user.token).getAsJsonObject("data").get("nextuuid").getAsString();
    }

    @Test
    public void eachStatementDroppedOnItsResponseFinishesThePart() {
        TestBackend.completeThrough(user, 3, "module 3.12", false);
        Activity screen = open(4, 11);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG3_12", 0) == 1));
        int[] stats = {R.id.tvStat1, R.id.tvStat2, R.id.tvStat3, R.id.tvStat4};
        int[] steps = {R.id.tvStep1, R.id.tvStep2, R.id.tvStep3, R.id.tvStep4};
        for (int s : stats) {
            TextView stat = screen.findViewById(s);
            String tag = stat.getTag().toString();
            assertTrue(stat.getWidth() + "x" + stat.getHeight(), stat.getWidth() > 0 && stat.getHeight() > 0);
            long now = SystemClock.uptimeMillis();
            shadowOf(stat).getOnTouchListener().onTouch(stat, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // the screen's onTouch drags a ClipData labelled and filled with the statement's tag
            ClipData clip = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
            View target = null;
            for (int t : steps) if (tag.equals(screen.findViewById(t).getTag())) target = screen.findViewById(t);
            assertNotNull(target);
            View.OnDragListener drop = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
            for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
                drop.onDrag(target, DragEventBuilder.newBuilder().setAction(action)
                        .setClipDescription(clip.getDescription()).setClipData(clip).build());
            }
            assertEquals(View.INVISIBLE, stat.getVisibility());
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.12.2")));
        assertEquals("l3-3.12.2", serverCurrent("3"));
    }

    @Test
    public void eachOptionDroppedOnItsLetterStepFinishesTheFirstStepOf1_8() {
        TestBackend.completeThrough(user, 3, "module 1.8", false);
        Activity screen = open(2, 7);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG1_8", 0) == 1));
        int[] stats = {R.id.tvStat1, R.id.tvStat2, R.id.tvStat3, R.id.tvStat4};
        int[] steps = {R.id.tvStep1, R.id.tvStep2, R.id.tvStep3, R.id.tvStep4}; // the screen takes "a".."d" on step 1..4
        for (int s : stats) {
            TextView stat = screen.findViewById(s);
            String tag = stat.getTag().toString();
            assertTrue(stat.getWidth() + "x" + stat.getHeight(), stat.getWidth() > 0 && stat.getHeight() > 0);
            long now = SystemClock.uptimeMillis();
            shadowOf(stat).getOnTouchListener().onTouch(stat, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            ClipData clip = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
            View target = screen.findViewById(steps["abcd".indexOf(tag)]);
            View.OnDragListener drop = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
            for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
                drop.onDrag(target, DragEventBuilder.newBuilder().setAction(action)
                        .setClipDescription(clip.getDescription()).setClipData(clip).build());
            }
            assertEquals(View.GONE, stat.getVisibility());
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 1.8.2")));
        assertEquals("l3-1.8.2", serverCurrent("1"));
    }
}
