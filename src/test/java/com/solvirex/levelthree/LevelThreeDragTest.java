package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvirex.testing.LevelThreeScreens.*;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.prirolix.testing.Screens;
import com.solvirex.R;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_11_1;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.testing.LevelThreeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import testing.TestBackend;

/** Level three's matching and sorting by drag and drop (1.8, 1.10, 3.12), opened from the drawer and run against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the screen's column of views is taller than the default 470dp; cut-off views have no size to drag
public class LevelThreeDragTest {

    private TestBackend.User user;

    @Before
    public void setUp() {
        TestBackend.start();
        user = TestBackend.newUser();
    }

    /** The user, who has reached the label, logs in, opens level three and runs the screen of the drawer row (group, child). */
    private Activity open(String label, int group, int child) {
        return LevelThreeScreens.open(levelThree(user, label), group, child);
    }

    /** The user drags a view onto a target: its touch listener starts the drag of a ClipData labelled and filled with its tag, the target's drag listener takes it. */
    private static void drag(View dragged, View target) {
        String tag = dragged.getTag().toString();
        assertTrue(dragged.getWidth() + "x" + dragged.getHeight(), dragged.getWidth() > 0 && dragged.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        shadowOf(dragged).getOnTouchListener().onTouch(dragged, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ClipData clip = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
        View.OnDragListener drop = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
            drop.onDrag(target, DragEventBuilder.newBuilder().setAction(action)
                    .setClipDescription(clip.getDescription()).setClipData(clip).build());
        }
    }

    /** Drags each view of the ids "from" onto the view of the ids "to" with its tag; each dropped one is then hidden as given. */
    private static void dragEach(Activity screen, int[] from, int[] to, int hidden) {
        for (int f : from) {
            View dragged = screen.findViewById(f), target = null;
            for (int t : to) if (dragged.getTag().equals(screen.findViewById(t).getTag())) target = screen.findViewById(t);
            assertNotNull("no view tagged " + dragged.getTag(), target);
            drag(dragged, target);
            assertEquals(hidden, dragged.getVisibility());
        }
    }

    private static final int[] STATS = {R.id.tvStat1, R.id.tvStat2, R.id.tvStat3, R.id.tvStat4};
    private static final int[] STEPS = {R.id.tvStep1, R.id.tvStep2, R.id.tvStep3, R.id.tvStep4};

    @Test
    public void eachStatementDroppedOnItsResponseFinishesThePart() {
        Activity screen = open("module 3.12", 4, 11);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG3_12")));
        dragEach(screen, STATS, STEPS, View.INVISIBLE);
        screen.findViewById(R.id.btnNext).performClick();
        awaitSource("module 3.12.2");
        assertEquals("l3-3.12.2", serverCurrent(user, "3"));
    }

    @Test
    public void eachResponseOf3_12ShowsTheStatementDroppedOnIt() {
        Activity screen = open("module 3.12", 4, 11);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG3_12")));
        for (int f : STATS) {
            android.widget.TextView dragged = screen.findViewById(f), target = null;
            for (int t : STEPS) if (dragged.getTag().equals(screen.findViewById(t).getTag())) target = screen.findViewById(t);
            String statement = dragged.getText().toString();
            drag(dragged, target);
            assertEquals(statement + "-" + dragged.getTag(), target.getText().toString());
        }
    }

    @Test
    public void eachOptionDroppedOnItsLetterStepFinishesTheFirstStepOf1_8() {
        Activity screen = open("module 1.8", 2, 7);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG1_8")));
        dragEach(screen, STATS, STEPS, View.GONE); // the layout tags step 1..4 "a".."d"
        screen.findViewById(R.id.btnNext).performClick();
        awaitSource("module 1.8.2");
        assertEquals("l3-1.8.2", serverCurrent(user, "1"));
    }

    @Test
    public void anOptionOf1_8OpenedOfflineIsTouchedWithoutACrash() {
        DashboardLevelThree dashboard = levelThree(user, "module 1.8");
        ExpandableListView list = group(dashboard, 2);
        TestBackend.online(false); // no start request: the options are not loaded
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 7)), 0);
        Activity screen = Screens.follow(shadowOf(dashboard).getNextStartedActivity());
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.tvStat1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachStepDroppedOnItsResponseInTheFivePartsOf1_10FinishesIt() {
        ShadowMediaPlayer.setMediaInfoProvider(audio -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the device plays each part's audio in 3 s
        Activity screen = open("module 1.10", 2, 9);
        allow(screen); // the first part's start reply asks for the microphone
        for (int part = 1; part <= 5; part++) {
            String current = "module 1.10." + part;
            // each part's audio plays first; at its end the question shows
            assertTrue(current + "; " + Screens.shown(), idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return source().equals(current) && screen.findViewById(R.id.cvMcq).isShown();
            }));
            dragEach(screen, STEPS, STATS, View.INVISIBLE);
            screen.findViewById(R.id.btnNext).performClick();
        }
        awaitSource("module 1.11.1");
        assertEquals("l3-1.11.1", serverCurrent(user, "1"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule1_11_1.class, next(screen).getClass());
    }

    @Test
    public void aRefusedMicrophoneStillShowsTheFirstPartOf1_10ToFinish() {
        Activity screen = open("module 1.10", 2, 9);
        assertTrue(idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null)); // the first part's start reply asks for the microphone
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED}); // the user refuses
        assertTrue(Screens.shown(), screen.findViewById(R.id.cvMcq).isShown());
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        dragEach(screen, STEPS, STATS, View.INVISIBLE);
        screen.findViewById(R.id.btnNext).performClick();
        awaitSource("module 1.10.2");
        assertEquals("l3-1.10.2", serverCurrent(user, "1"));
    }
}
