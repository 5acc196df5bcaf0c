package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.source;
import static com.belberex.testing.LevelTwoScreens.reach;
import static com.belberex.testing.LevelTwoScreens.click;
import static com.belberex.testing.LevelTwoScreens.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module4.SubModule4_7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.TestBackend;

/** Level two's matching by drag and drop (4.7), opened from the drawer and run against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the screen's column of views is taller than the default 470dp; cut-off views have no size to drag
public class LevelTwoDragTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void eachTileDroppedOnItsStatementFinishesFourSeven() {
        Intent started = reach(user, 4, "module 4.7", 6);
        assertEquals(SubModule4_7.class.getName(), started.getComponent().getClassName());
        SubModule4_7 screen = Robolectric.buildActivity(SubModule4_7.class, started).setup().get();
        TextView first = screen.findViewById(R.id.tvStat1);
        // the start reply replaces the layout's placeholder statements
        assertTrue(TestBackend.idleUntil(() -> !"Stat 1".contentEquals(first.getText()), 10000));
        int[] tiles = {R.id.tvStep1, R.id.tvStep2, R.id.tvStep3, R.id.tvStep4, R.id.tvStep5};
        // the screen's key: tile n (label n) belongs on statement 3, 5, 2, 4, 1
        int[] stats = {R.id.tvStat3, R.id.tvStat5, R.id.tvStat2, R.id.tvStat4, R.id.tvStat1};
        for (int i = 0; i < tiles.length; i++) {
            TextView tile = screen.findViewById(tiles[i]);
            drag(tile, screen.findViewById(stats[i]));
            assertEquals(View.INVISIBLE, tile.getVisibility());
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.8.1.1"), 10000));
    }

    @Test
    public void finishedFourSeven_reviewedWithResetAndADrop_staysOpen() {
        Intent review = reach(user, 4, "module 4.8.1.1", 6);
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        SubModule4_7 screen = Robolectric.buildActivity(SubModule4_7.class, review).setup().get();
        // The review loads no statements; Reset and a drop leave the tiles as they are.
        screen.findViewById(R.id.btnReset).performClick();
        TextView tile = screen.findViewById(R.id.tvStep1);
        drag(tile, screen.findViewById(R.id.tvStat3));
        assertEquals(View.VISIBLE, tile.getVisibility());
    }
}
