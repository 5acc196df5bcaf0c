/*
 * Walks the base module screens of level two in Robolectric. Each test uses LevelTwoScreens.reach
 * to open one screen for a new user, then drives its views. It then checks two outcomes: the next
 * module name saved under SOURCE in NEXTSOURCE, which source() reads, and the requests StubServer
 * has received on the test's path. Counts taken before a screen starts sending make the request
 * checks relative.
 */
package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.testing.LevelTwoScreens;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_2;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_3;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_4_1;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_4_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;
import testing.TestBackend;

/** The base module from the level-two drawer: the intro video to its end, then baseline test I. */
@RunWith(RobolectricTestRunner.class)
public class BaseModuleTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    /**
     * Each test compares this value with the module the finished screen should unlock next.
     */
    private String source() {
        return ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }

    @Test
    public void introVideoWatchedToItsEnd_unlocksBaselineTest() {
        Intent started = reach(user, 0, "module 0.2", 0);
        assertEquals(BaseModule0_2.class.getName(), started.getComponent().getClassName());

        BaseModule0_2 video = Robolectric.buildActivity(BaseModule0_2.class, started).setup().get();
        // Opened from the drawer the video is cued; the user presses play.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE)
                .getString("module 0.2", "").isEmpty(), 10000));
        video.findViewById(R.id.ivPayPause).performClick();
        // Advances the main looper's clock by four seconds and runs the callbacks due in that
        // span. The test relies on this to carry playback to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 0.3"), 10000));
        // The saved next UUID must equal the one StubServer.uuidOf pairs with module 0.3.
        assertEquals(StubServer.uuidOf(2, "module 0.3"),
                ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", ""));
    }

    @Test
    public void baselineTestOne_everyAnswerSaved_thenBaselineTestTwo() {
        Intent started = reach(user, 0, "module 0.3", 1);
        assertEquals(BaseModule0_3.class.getName(), started.getComponent().getClassName());

        int before = StubServer.received("/l2api/baselinetest/").size();
        BaseModule0_3 test = Robolectric.buildActivity(BaseModule0_3.class, started).setup().get();
        RadioButton first = test.findViewById(R.id.rbtnOpt1);
        TextView question = test.findViewById(R.id.tvQuestion);
        // The question text starts as the placeholder Question, and a change shows the questions
        // have loaded.
        assertTrue(TestBackend.idleUntil(() -> !"Question".contentEquals(question.getText()), 10000));
        test.findViewById(R.id.btnStart).performClick();
        // Gives at most five answers and stops early once the screen has unlocked module 0.4.1.
        for (int i = 1; i <= 5 && !source().equals("module 0.4.1"); i++) {
            first.setChecked(true);
            test.findViewById(R.id.btnNext).performClick();
            int sent = i;
            // Waits until one more request has arrived and the radio button is cleared for the
            // next question. The result is not asserted, so a timeout only shows in the counts
            // below.
            TestBackend.idleUntil(() -> StubServer.received("/l2api/baselinetest/").size() > before + sent
                    && !first.isChecked(), 5000);
        }
        // One request more than the five answers is expected. With before at 3, the count must
        // reach 9.
        assertEquals(before + 6, StubServer.received("/l2api/baselinetest/").size());
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 0.4.1"), 5000));
    }

    @Test
    public void baselineTestTwo_answersSentOnFinish_thenPartTwo() {
        Intent started = reach(user, 0, "module 0.4.1", 2);
        assertEquals(BaseModule0_4_1.class.getName(), started.getComponent().getClassName());

        BaseModule0_4_1 test = Robolectric.buildActivity(BaseModule0_4_1.class, started).setup().get();
        RadioButton first = test.findViewById(R.id.rbtnOpt1);
        Button next = test.findViewById(R.id.btnNext);
        // Opt 1 is the placeholder label, and its change means the options are loaded.
        assertTrue(TestBackend.idleUntil(() -> !"Opt 1".contentEquals(first.getText()), 10000));
        int before = StubServer.received("/l2api/baseline2sectionone/").size();
        String finish = test.getString(R.string.msgFinishExam);
        // Clicks Next until its label turns into the finish message, bounded at ten clicks.
        for (int q = 1; q <= 10 && !finish.contentEquals(next.getText()); q++) {
            first.setChecked(true);
            next.performClick();
        }
        // Nothing is sent until the last question: then all answers go at once.
        assertEquals(before, StubServer.received("/l2api/baseline2sectionone/").size());
        first.setChecked(true);
        // The click on the finish label sends all the answers and unlocks module 0.4.2.
        next.performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 0.4.2"), 10000));
        // The OK button on the result dialog starts part two.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(BaseModule0_4_2.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baselineTestTwoPartTwo_fiveOptionsEach_thenPartThree() {
        Intent started = reach(user, 0, "module 0.4.2", 2);
        assertEquals(BaseModule0_4_2.class.getName(), started.getComponent().getClassName());
        BaseModule0_4_2 test = Robolectric.buildActivity(BaseModule0_4_2.class, started).setup().get();
        RadioButton fifth = test.findViewById(R.id.rbtnOpt5);
        // Part two offers a fifth option, and its label appearing shows the questions are in.
        assertTrue(TestBackend.idleUntil(() -> "None of these".contentEquals(fifth.getText()), 10000));
        // answerEach is given the fifth option and module 0.4.3, the source this part should
        // unlock.
        LevelTwoScreens.answerEach(test, R.id.rbtnOpt5, "module 0.4.3");
    }

    @Test
    public void finishedBaselineTestTwo_reviewedAndNextPressed_asksToTryAgain() {
        // With the user already at module 1.1.1, the same child opens baseline test II again for
        // review, marked by SubModule UNLOCK.
        Intent review = reach(user, 0, "module 1.1.1", 2);
        assertEquals(BaseModule0_4_1.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        BaseModule0_4_1 test = Robolectric.buildActivity(BaseModule0_4_1.class, review).setup().get();
        ((RadioButton) test.findViewById(R.id.rbtnOpt1)).setChecked(true);
        test.findViewById(R.id.btnNext).performClick();
        // In review, answering and pressing Next shows the try-again alert instead of moving on.
        assertEquals(test.getString(R.string.msg_tryagain),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
