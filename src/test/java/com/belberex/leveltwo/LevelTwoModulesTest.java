package com.belberex.leveltwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module1.SubModule1_10;
import com.belberex.leveltwo.activities.module1.SubModule1_13;
import com.belberex.leveltwo.activities.module1.SubModule1_5;
import com.belberex.leveltwo.activities.module1.SubModule1_6;
import com.belberex.leveltwo.activities.module2.SubModule2_5_2;
import com.belberex.leveltwo.activities.module2.SubModule2_7;
import com.belberex.leveltwo.activities.module3.SubModule3_14;
import com.belberex.leveltwo.activities.module4.SubModule4_1_1;
import com.belberex.leveltwo.activities.module5.SubModule5_2;
import com.belberex.leveltwo.activities.module5.SubModule5_5_1;
import com.belberex.leveltwo.activities.module5.SubModule5_7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;
import testing.TestBackend;

/** Further sub-modules of level two opened from the drawer and worked against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelTwoModulesTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    private String source() {
        return ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }

    /** The user has reached a step of a module; the drawer's child for its sub-module is tapped. */
    private Intent reach(int module, String label, int child) {
        TestBackend.completeThrough(user, 2, label, false);
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putBoolean("MODULE_" + module, true).commit();
        DashboardLevelTwo dashboard = Robolectric.buildActivity(DashboardLevelTwo.class).setup().get();
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(module + 1)));
        assertTrue(TestBackend.idleUntil(() -> source().equals(label), 10000));
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(module + 1, child)));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void click(ExpandableListView list, int flatPos) {
        list.performItemClick(list.getAdapter().getView(flatPos, null, list), flatPos, list.getItemIdAtPosition(flatPos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers each question with its first option and the answer dialog's button, until the next step is reached. */
    private void answerWithDialog(Activity screen, String next) {
        RadioButton first = screen.findViewById(R.id.rbtnOpt1);
        TextView question = screen.findViewById(R.id.tvQuestion);
        for (int q = 1; q <= 5 && !source().equals(next); q++) {
            assertTrue("question " + q, TestBackend.idleUntil(() -> (question == null || question.getText().length() > 0)
                    && first.getText().length() > 0 && !first.isChecked(), 10000));
            first.setChecked(true);
            screen.findViewById(R.id.btnNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            TestBackend.idleUntil(() -> !first.isChecked() || source().equals(next), 10000);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** Picks an option not yet found wrong in the check question shown and submits it; a wrong answer's dialog is closed. */
    private void answerCheck(Set<String> wrong, String next) {
        Dialog cfu = ShadowDialog.getLatestDialog();
        RadioButton pick = null;
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton b = cfu.findViewById(id);
            if (pick == null && !wrong.contains(b.getText().toString())) pick = b;
        }
        pick.setChecked(true);
        wrong.add(pick.getText().toString());
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
        // The reply is in when the next step is set or the wrong-answer dialog (not the loading one) is up.
        TestBackend.idleUntil(() -> source().equals(next)
                || ShadowDialog.getLatestDialog() != cfu && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null, 10000);
        if (!source().equals(next)) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** The user submits the read PDF and answers its check question, reading again after a wrong answer. */
    private void submitPdfAndCheck(Activity pdf, String next) {
        Set<String> wrong = new HashSet<>();
        for (int t = 0; t < 4 && !source().equals(next); t++) {
            pdf.findViewById(R.id.btnSubmitPdf).performClick();
            answerCheck(wrong, next);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** The user plays the video; at its end (again after a wrong answer) the check question pops up and is answered. */
    private void watchAndCheck(Activity video, String next) {
        video.findViewById(R.id.ivPayPause).performClick();
        Set<String> wrong = new HashSet<>();
        for (int t = 0; t < 4 && !source().equals(next); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            answerCheck(wrong, next);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** A plain video sub-module step: opened cued, played to its end, the next step is unlocked. */
    private void watchToTheEnd(Activity video, String prefs, String key, String next) {
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "").isEmpty(), 10000));
        video.findViewById(R.id.ivPayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    @Test
    public void testOneSix_eachAnswerJudgedAndSaved_thenOneSeven() {
        Intent started = reach(1, "module 1.6", 5);
        assertEquals(SubModule1_6.class.getName(), started.getComponent().getClassName());
        answerWithDialog(Robolectric.buildActivity(SubModule1_6.class, started).setup().get(), "module 1.7.1");
    }

    @Test
    public void pdfThreeFourteen_readAndSubmitted_thenThreeFifteen() {
        Intent started = reach(3, "module 3.14", 13);
        assertEquals(SubModule3_14.class.getName(), started.getComponent().getClassName());
        SubModule3_14 pdf = Robolectric.buildActivity(SubModule3_14.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE)
                .getString("module 3.14", "").isEmpty(), 10000));
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3.15"), 10000));
    }

    @Test
    public void mindMapTwoSeven_submitted_finishesModuleTwo() {
        // The level dashboard stores the ids of the modules already completed.
        ctx.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit().putString("IDLIST", "[0,1]").commit();
        Intent started = reach(2, "module 2.7", 6);
        assertEquals(SubModule2_7.class.getName(), started.getComponent().getClassName());
        SubModule2_7 map = Robolectric.buildActivity(SubModule2_7.class, started).setup().get();
        TestBackend.idleUntil(() -> false, 300);
        map.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3"), 10000));
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_3", false));
    }

    @Test
    public void closingVideoOneThirteen_watchedToItsEnd_finishesModuleOne() {
        ctx.getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit().putString("IDLIST", "[0]").commit();
        Intent started = reach(1, "module 1.13", 12);
        assertEquals(SubModule1_13.class.getName(), started.getComponent().getClassName());
        watchToTheEnd(Robolectric.buildActivity(SubModule1_13.class, started).setup().get(), "M1COMPSTATUS", "module 1.13", "module 2");
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_2", false));
    }

    @Test
    public void pdfWithCheckTwoFive_checkAnsweredUntilRight_opensTwoSix() {
        int before = StubServer.received("/l2api/moduletwocfustart/").size();
        Intent started = reach(2, "module 2.5.2", 4);
        assertEquals(SubModule2_5_2.class.getName(), started.getComponent().getClassName());
        SubModule2_5_2 pdf = Robolectric.buildActivity(SubModule2_5_2.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/moduletwocfustart/").size() > before, 10000));
        TestBackend.idleUntil(() -> false, 300);
        submitPdfAndCheck(pdf, "module 2.6.1");
    }

    @Test
    public void videoWithCheckOneFive_questionAtTheVideosEnd_rightAnswerOpensOneSix() {
        int before = StubServer.received("/l2api/moduleonecfustart/").size();
        Intent started = reach(1, "module 1.5.3", 4);
        assertEquals(SubModule1_5.class.getName(), started.getComponent().getClassName());
        SubModule1_5 video = Robolectric.buildActivity(SubModule1_5.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/moduleonecfustart/").size() > before, 10000));
        TestBackend.idleUntil(() -> false, 300);
        watchAndCheck(video, "module 1.6");
    }

    @Test
    public void pdfWithCheckFiveSeven_lastPdfChecked_opensFiveEight() {
        int before = StubServer.received("/l2api/modfivemcq/").size();
        Intent started = reach(5, "module 5.7.2", 6);
        assertEquals(SubModule5_7.class.getName(), started.getComponent().getClassName());
        SubModule5_7 pdf = Robolectric.buildActivity(SubModule5_7.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modfivemcq/").size() > before, 10000));
        TestBackend.idleUntil(() -> false, 300);
        submitPdfAndCheck(pdf, "module 5.8.1");
    }

    @Test
    public void pdfChainOneTen_firstPdfSubmitted_opensTheSecond() {
        int before = StubServer.received("/l2api/singleurl/").size();
        Intent started = reach(1, "module 1.10.1", 9);
        assertEquals(SubModule1_10.class.getName(), started.getComponent().getClassName());
        SubModule1_10 pdf = Robolectric.buildActivity(SubModule1_10.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/singleurl/").size() > before, 10000));
        TestBackend.idleUntil(() -> false, 300);
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.10.2"), 10000));
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/singleurl/").size() > before + 2, 10000));
    }

    @Test
    public void videoWithCheckFiveTwo_rightAnswerOpensFiveThree() {
        int before = StubServer.received("/l2api/modulefivecfustart/").size();
        Intent started = reach(5, "module 5.2", 1);
        assertEquals(SubModule5_2.class.getName(), started.getComponent().getClassName());
        SubModule5_2 video = Robolectric.buildActivity(SubModule5_2.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modulefivecfustart/").size() > before, 10000));
        TestBackend.idleUntil(() -> false, 300);
        watchAndCheck(video, "module 5.3");
    }


    @Test
    public void videoFourOne_watchedToItsEnd_opensTheQuestionnaire() {
        Intent started = reach(4, "module 4.1.1", 0);
        assertEquals(SubModule4_1_1.class.getName(), started.getComponent().getClassName());
        watchToTheEnd(Robolectric.buildActivity(SubModule4_1_1.class, started).setup().get(), "M4COMPSTATUS", "module 4.1", "module 4.1.2");
    }

    @Test
    public void videoFiveFive_watchedToItsEnd_opensTheSecondVideo() {
        Intent started = reach(5, "module 5.5.1", 4);
        assertEquals(SubModule5_5_1.class.getName(), started.getComponent().getClassName());
        watchToTheEnd(Robolectric.buildActivity(SubModule5_5_1.class, started).setup().get(), "M5COMPSTATUS", "module 5.5.1", "module 5.5.2");
    }
}
