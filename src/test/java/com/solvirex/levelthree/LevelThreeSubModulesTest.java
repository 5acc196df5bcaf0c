package com.solvirex.levelthree;

import static com.solvirex.testing.LevelThreeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solvirex.R;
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
    public void twoOptionQuizOf4_11AnsweredGoesOnTo4_12() {
        Activity screen = open("module 4.11", 5, 10);
        TextView number = screen.findViewById(R.id.tvQuesId);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG4_11")));
        for (int q = 0; q < 5; q++) {
            String shown = number.getText().toString();
            screen.findViewById(R.id.rbtOpt2).performClick();
            screen.findViewById(R.id.btnQNext).performClick();
            dialogButton(R.id.btnOk); // the right- or wrong-answer dialog's OK sends the answer
            if (q < 4) assertTrue(idleUntil(() -> !number.getText().toString().equals(shown)));
        }
        awaitSource("module 4.12");
        assertEquals("l3-4.12", serverCurrent(user, "4"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule4_12.class, next(screen).getClass());
    }
}
