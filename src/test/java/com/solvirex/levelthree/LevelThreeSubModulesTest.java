package com.solvirex.levelthree;

import static com.solvirex.testing.LevelThreeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvirex.R;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_4_1;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_12;
import com.solvirex.testing.LevelThreeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestBackend;

/** Level three's sub-modules run through, each from its drawer row, by a user who logs in having reached it. */
@RunWith(RobolectricTestRunner.class)
public class LevelThreeSubModulesTest {

    private TestBackend.User user;

    @Before
    public void setUp() {
        TestBackend.start();
        user = TestBackend.newUser();
    }

    /** The user, who has reached the label, logs in, opens level three and runs the screen of the drawer row (group, child). */
    private <T extends Activity> T open(String label, int group, int child) {
        return LevelThreeScreens.open(levelThree(user, label), group, child);
    }

    @Test
    public void baselineTestOneAnsweredGoesOnToTestTwo() {
        Activity screen = open("module 0.3", 1, 2);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG0_3")));
        answerAll(screen, 20, true);
        awaitSource("module 0.4.1");
        assertEquals("l3-0.4.1", serverCurrent(user, "0"));
        dialogButton(R.id.btnOk);
        assertEquals(L3Baseline0_4_1.class, next(screen).getClass());
    }

    @Test
    public void twoOptionQuizOf4_11AnsweredGoesOnTo4_12() {
        Activity screen = open("module 4.11", 5, 10);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG4_11")));
        answerAll(screen, 5, true);
        awaitSource("module 4.12");
        assertEquals("l3-4.12", serverCurrent(user, "4"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule4_12.class, next(screen).getClass());
    }
}
