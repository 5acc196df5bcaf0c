/*
 * Robolectric tests that drive the level-two module screens end to end against TestBackend and
 * StubServer. Each test calls reach with the user, module, label and index, asserts which activity
 * class the returned Intent names, and builds that activity from it. It then waits through
 * TestBackend.idleUntil for the screen's content, fills in answers and presses Next or Submit.
 * Finally it checks the next started activity, the label polled through source(), a
 * SharedPreferences flag, a received-request count or a downloaded file. The ctx and user fields
 * are replaced before every test, and every screen is given time to load before any answer is
 * entered.
 */
package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.source;
import static com.belberex.testing.LevelTwoScreens.reach;
import static com.belberex.testing.LevelTwoScreens.row;
import static com.belberex.testing.LevelTwoScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belberex.LevelFinishAnimationActivity;
import com.belberex.R;
import com.belberex.testing.LevelTwoScreens;
import com.belberex.application.Constants;
import com.belberex.leveltwo.activities.module3.UnloackPdfView3_14;
import com.belberex.leveltwo.activities.module4.UnloackPdfView4_5;
import com.belberex.leveltwo.activities.module5.UnloackPdfView5_7;
import com.belberex.leveltwo.activities.module1.SubModule1_2;
import com.belberex.leveltwo.activities.module5.SubModule5_6_1;
import com.belberex.leveltwo.activities.module5.SubModule5_6_2;
import com.belberex.leveltwo.activities.module5.SubModule5_7;
import com.belberex.leveltwo.activities.module6.BaseModule6_1;
import com.belberex.leveltwo.activities.module6.BaseModule6_2;
import com.belberex.leveltwo.activities.module6.BaseModule6_3;
import com.belberex.leveltwo.activities.module6.BaseModule6_4;
import com.belberex.leveltwo.activities.module6.SubModule6_5_1;
import com.belberex.leveltwo.activities.module6.SubModule6_5_2;
import com.belberex.leveltwo.activities.module6.SubModule6_5_3;
import com.belberex.leveltwo.activities.module6.SubModule6_5_4;
import com.belberex.leveltwo.activities.module7.PdfViewDownload7_1;
import com.belberex.leveltwo.activities.module7.SubModule7_1;
import com.belberex.leveltwo.activities.module7.SubModule7_2;
import com.belberex.leveltwo.activities.module7.SubModule7_3;
import com.belberex.leveltwo.activities.module7.SubModule7_3_1;
import com.prirolix.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;
import testing.TestBackend;

/** Timed aptitude (5.6), endline test (6.1), feedback (6.2), final test and level finish (7.3), and a review screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleEndsTest {

    /**
     * Application context, used only to resolve string resources and to read the SharedPreferences
     * that the screens write.
     */
    private Context ctx;
    /**
     * A fresh backend user made before each test, whose progress is then set by reach or
     * completeThrough.
     */
    private TestBackend.User user;

    /**
     * Runs before every test, so no test sees the user of another.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void aptitudeFiveSix_textsThenEveryTimedSection_thenFiveSeven() {
        Intent started = reach(user, 5, "module 5.6.1", 5);
        assertEquals(SubModule5_6_1.class.getName(), started.getComponent().getClassName());
        SubModule5_6_1 texts = Robolectric.buildActivity(SubModule5_6_1.class, started).setup().get();
        TextView second = texts.findViewById(R.id.tvQuestion2);
        // The second question still shows the placeholder "Question 2" until the backend texts
        // arrive, so the answers are typed only after it changes.
        assertTrue(TestBackend.idleUntil(() -> !"Question 2".contentEquals(second.getText()), 10000));
        ((EditText) texts.findViewById(R.id.etAnsQ1)).setText("Reading stories with the class");
        ((EditText) texts.findViewById(R.id.etAnsQ2)).setText("Working out sums with objects");
        // Next on the texts screen should move the reported label to 5.6.2 before the first timed
        // section is opened.
        texts.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.6.2"), 10000));
        // Holds the screen that started the next one; each pass builds a SubModule5_6_2 from the
        // Intent its predecessor started, beginning with the texts screen.
        Activity apt = texts;
        // Each timed section is answered on its own screen; the last one's reply ends 5.6.
        for (String next : new String[]{"module 5.6.3", "module 5.6.4", "module 5.6.5", "module 5.7.1"}) {
            // The first pass takes the Intent started by the texts screen; later passes take the
            // one started by the previous section's screen.
            apt = Robolectric.buildActivity(SubModule5_6_2.class, shadowOf(apt).getNextStartedActivity()).setup().get();
            FrameLayout frame = apt.findViewById(R.id.flAptitude);
            // Five questions per section: wait for the question view to appear in the frame, pick
            // option A, press Next, then run the main looper so the click's posted work finishes
            // before the next wait.
            for (int q = 1; q <= 5; q++) {
                assertTrue(next + " question " + q, TestBackend.idleUntil(() -> frame.getChildCount() > 0, 10000));
                ((RadioButton) frame.findViewById(R.id.rdoOptA)).performClick();
                apt.findViewById(R.id.btnNext).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the fifth answer a dialog is shown, and its OK must move the label to this
            // pass's expected value: "module 5.6.3" on the first pass, "module 5.7.1" on the
            // fourth.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            assertTrue(next, TestBackend.idleUntil(() -> source().equals(next), 10000));
        }
        // One more dialog remains after the last section, and its OK is what starts SubModule5_7
        // from the final section screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(SubModule5_7.class.getName(), shadowOf(apt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endlineSixOne_answersSaved_thenPartTwo() {
        Intent started = reach(user, 6, "module 6.1.1", 0);
        assertEquals(BaseModule6_1.class.getName(), started.getComponent().getClassName());
        // answerEach is handed the built screen, the option to pick and the label expected once
        // the part is done.
        LevelTwoScreens.answerEach(Robolectric.buildActivity(BaseModule6_1.class, started).setup().get(), R.id.rbtnOpt1, "module 6.1.2");
    }

    @Test
    public void endlineSixOneThree_fiveOptionsEach_thenPartFour() {
        Intent started = reach(user, 6, "module 6.1.3", 0);
        assertEquals(BaseModule6_3.class.getName(), started.getComponent().getClassName());
        BaseModule6_3 test = Robolectric.buildActivity(BaseModule6_3.class, started).setup().get();
        RadioButton fifth = test.findViewById(R.id.rbtnOpt5);
        // The fifth option reads "None of these" only after the five-option questions have loaded,
        // so this wait comes before answering with that option.
        assertTrue(TestBackend.idleUntil(() -> "None of these".contentEquals(fifth.getText()), 10000));
        LevelTwoScreens.answerEach(test, R.id.rbtnOpt5, "module 6.1.4");
    }

    @Test
    public void endlineSixOne_openedOffline_answeredOnline_asksToTryAgain() {
        answeredOnlineAfterOpenedOffline("module 6.1.1", BaseModule6_1.class);
    }

    @Test
    public void endlineSixOneThree_openedOffline_answeredOnline_asksToTryAgain() {
        answeredOnlineAfterOpenedOffline("module 6.1.3", BaseModule6_3.class);
    }

    @Test
    public void endlineSixOneFour_openedOffline_answeredOnline_asksToTryAgain() {
        answeredOnlineAfterOpenedOffline("module 6.1.4", BaseModule6_4.class);
    }

    /** The user at an endline part opens it offline (its questions cannot be fetched): no Previous is offered; then picks an option and presses Next online: try again, and the part stays open. */
    private void answeredOnlineAfterOpenedOffline(String label, Class<? extends Activity> part) {
        // Each part is first reached normally so that the Intent and progress are those of a real
        // start.
        Intent started = reach(user, 6, label, 0);
        assertEquals(part.getName(), started.getComponent().getClassName());
        // Offline only while the activity is created, so its question fetch fails while the later
        // Next press runs online.
        TestBackend.online(false);
        Activity test = Robolectric.buildActivity(part, started).setup().get();
        TestBackend.online(true);
        // With no questions fetched, the Previous button is expected to be gone.
        assertEquals(View.GONE, test.findViewById(R.id.btnPrev).getVisibility());
        ((RadioButton) test.findViewById(R.id.rbtnOpt1)).setChecked(true);
        test.findViewById(R.id.btnNext).performClick();
        // Next online is expected to show the try-again toast and to leave the part open rather
        // than finishing it.
        assertEquals(ctx.getString(R.string.msg_tryagain), Screens.latestToast());
        assertFalse(test.isFinishing());
    }

    @Test
    public void feedbackSixTwo_firstScreenAnswered_opensTheSecond() {
        Intent started = reach(user, 6, "module 6.2.1", 1);
        // Index 1 at the 6.2.x feedback labels lands on the SubModule6_5_x classes, as the
        // assertion pins.
        assertEquals(SubModule6_5_1.class.getName(), started.getComponent().getClassName());
        SubModule6_5_1 feedback = Robolectric.buildActivity(SubModule6_5_1.class, started).setup().get();
        RecyclerView rv = feedback.findViewById(R.id.recyclerview);
        // The list is filled from the backend, so it must have an adapter with at least one row
        // before rows are answered.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        // row(rv, i) gives the holder for row i; every row gets its first radio option.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) ((RadioButton) row(rv, i).itemView.findViewById(R.id.rbtnOpt1)).setChecked(true);
        feedback.findViewById(R.id.btnNext).performClick();
        // Both the label change and the started SubModule6_5_2 are checked, so a reply without
        // navigation would fail.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 6.2.2"), 10000));
        assertEquals(SubModule6_5_2.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSixTwoTwo_everyQuestionAnswered_opensTheThird() {
        Intent started = reach(user, 6, "module 6.2.2", 1);
        assertEquals(SubModule6_5_2.class.getName(), started.getComponent().getClassName());
        SubModule6_5_2 feedback = Robolectric.buildActivity(SubModule6_5_2.class, started).setup().get();
        RecyclerView rv = feedback.findViewById(R.id.recyclerview);
        // Waits for the question rows to load before any of them is answered.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i).itemView;
            // A question takes one choice, or ticks where it lists boxes; a choice that asks for more opens a written follow-up.
            if (item.findViewById(R.id.llCheck).getVisibility() == View.VISIBLE) ((CheckBox) item.findViewById(R.id.chkOpt1)).setChecked(true);
            else {
                // A single-answer row shows its radio options only: no boxes to tick, no follow-up before a choice.
                assertTrue(item.findViewById(R.id.rbtnOpt1).isShown());
                // Box options, the follow-up question and its answer field must all be hidden on a
                // radio row before any choice is made.
                for (int id : new int[]{R.id.chkOpt1, R.id.chkOpt2, R.id.chkOpt3, R.id.chkOpt4, R.id.tvSubQuestion, R.id.etSubAnswer})
                    assertFalse(item.findViewById(id).isShown());
                ((RadioButton) item.findViewById(R.id.rbtnOpt1)).setChecked(true);
            }
            // The follow-up is checked after the choice, so it is filled only when the chosen
            // option made llSubQue visible.
            if (item.findViewById(R.id.llSubQue).getVisibility() == View.VISIBLE) ((EditText) item.findViewById(R.id.etSubAnswer)).setText("More group work");
        }
        feedback.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 6.2.3"), 10000));
        assertEquals(SubModule6_5_3.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSixTwoFour_answered_finishesModuleSix_opensModuleSeven() {
        Intent started = reach(user, 6, "module 6.2.4", 1);
        assertEquals(SubModule6_5_4.class.getName(), started.getComponent().getClassName());
        SubModule6_5_4 feedback = Robolectric.buildActivity(SubModule6_5_4.class, started).setup().get();
        TextView question = feedback.findViewById(R.id.tvQue);
        // Waits for both the backend reply and a non-empty question text before the option and the
        // written answer are entered.
        assertTrue(TestBackend.idleUntil(() -> LevelTwoScreens.replied() && question.getText().length() > 0, 10000));
        ((RadioButton) feedback.findViewById(R.id.rbtnOpt2)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.etQuestionAns)).setText("The group work sessions on reading");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 7.1.1"), 10000));
        // Submitting the last feedback screen must set the MODULE_7 flag in the REGISTRATION
        // preferences.
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_7", false));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The dialog's OK returns to the level-two dashboard rather than opening a 7.1 screen
        // directly.
        assertEquals(DashboardLevelTwo.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endlineSixOneTwo_threeStatementsChosen_thenPartThree() {
        Intent started = reach(user, 6, "module 6.1.2", 0);
        assertEquals(BaseModule6_2.class.getName(), started.getComponent().getClassName());
        BaseModule6_2 choose = Robolectric.buildActivity(BaseModule6_2.class, started).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recyclerview);
        // At least three statements must be listed, since exactly the first three are ticked.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3, 10000));
        for (int i = 0; i < 3; i++) ((CheckBox) row(rv, i).itemView.findViewById(R.id.chkStatement)).setChecked(true);
        // The button id is btbNext on this screen, not btnNext as elsewhere.
        choose.findViewById(R.id.btbNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 6.1.3"), 10000));
        // A dialog follows the reply, and only its OK starts BaseModule6_3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(BaseModule6_3.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finalTestSevenThree_finishesTheLevel() {
        Intent started = reach(user, 7, "module 7.3.1", 2);
        assertEquals(SubModule7_3.class.getName(), started.getComponent().getClassName());
        SubModule7_3 media = Robolectric.buildActivity(SubModule7_3.class, started).setup().get();
        // The media screen stores the final-test questions under MCQ7_3 in MCQLIST7_3; Next is
        // pressed only once that string is non-empty.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("MCQLIST7_3", Context.MODE_PRIVATE)
                .getString("MCQ7_3", "").isEmpty(), 10000));
        media.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(media).getNextStartedActivity();
        assertEquals(SubModule7_3_1.class.getName(), next.getComponent().getClassName());

        Activity test = Robolectric.buildActivity(SubModule7_3_1.class, next).setup().get();
        RadioButton first = test.findViewById(R.id.rbtnOpt1);
        // A one-slot array lets the lambda below record the started Intent, since a captured local
        // must be effectively final.
        Intent[] finish = new Intent[1];
        // Up to 15 questions are answered, stopping as soon as a finishing activity has been
        // started.
        for (int q = 1; q <= 15 && finish[0] == null; q++) {
            first.setChecked(true);
            test.findViewById(R.id.btnNext).performClick();
            // Waits until either an activity is started or the radio is cleared by the next
            // question loading; the boolean result is ignored and the limit is 3000.
            TestBackend.idleUntil(() -> (finish[0] = shadowOf(test).getNextStartedActivity()) != null || !first.isChecked(), 3000);
        }
        assertEquals(LevelFinishAnimationActivity.class.getName(), finish[0].getComponent().getClassName());
        // Finishing the final test must set the LEVELTHREE flag in REGISTRATION.
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("LEVELTHREE", false));
        // Building the finish screen from the captured Intent checks that it can be set up with
        // those extras.
        Robolectric.buildActivity(LevelFinishAnimationActivity.class, finish[0]).setup();
    }

    @Test
    public void finishedSubModuleOpensForReview() {
        // Counts the module-one MCQ requests already received, so only requests caused by this
        // review would change the number.
        int before = StubServer.received("/l2api/moduleonemcq/").size();
        Intent review = reach(user, 1, "module 1.3.1", 1);
        assertEquals(SubModule1_2.class.getName(), review.getComponent().getClassName());
        // A finished sub-module is started in review mode, marked by the "UNLOCK" extra.
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        Robolectric.buildActivity(SubModule1_2.class, review).setup();
        // The condition is never true, so this only lets 300 pass for any request the review
        // screen might send.
        TestBackend.idleUntil(() -> false, 300);
        // An equal count shows that opening for review fetched no questions.
        assertEquals(before, StubServer.received("/l2api/moduleonemcq/").size());
    }

    @Test
    public void finishedFinalTestSevenThree_reviewListsItsVideosAndPdfs() {
        // Marks everything up to and including 7.3.1 as done, so reach at "module 7" opens the
        // finished final test for review.
        TestBackend.completeThrough(user, 2, "module 7.3.1", true);
        Intent review = reach(user, 7, "module 7", 2);
        assertEquals(SubModule7_3.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        SubModule7_3 media = Robolectric.buildActivity(SubModule7_3.class, review).setup().get();
        media.findViewById(R.id.llVideo5).performClick();
        // The fifth video row starts an activity whose data string ends with the 7.3.1-video5
        // suffix.
        assertTrue(shadowOf(media).getNextStartedActivity().getDataString().endsWith("7.3.1-video5"));
        media.findViewById(R.id.ivPdfDownload11).performClick();
        // The eleventh download icon saves a file named after msg7_3Pdf10 under CPD_ENV; a
        // non-empty file shows the download finished.
        File shown = new File(Constants.CPD_ENV, ctx.getString(R.string.msg7_3Pdf10) + ".pdf");
        assertTrue(TestBackend.idleUntil(() -> shown.length() > 0, 10000));
    }

    @Test
    public void finishedPdfSubModules_reviewRowsShowTheirPdf() {
        TestBackend.completeThrough(user, 2, "module 5.8", false);
        // Each row holds the module, the row index passed to reach, the expected activity, the
        // download directory and the file label.
        Object[][] rows = {{3, 13, UnloackPdfView3_14.class, Constants.MAACPD2_MODULE3_ENV, "module 3.14"},
                {4, 4, UnloackPdfView4_5.class, Constants.MAACPD2_MODULE4_ENV, "module 4.5"},
                {5, 6, UnloackPdfView5_7.class, Constants.MAACPD2_MODULE5_ENV, "module 5.7"}};
        for (Object[] row : rows) {
            // Progress is completed through 5.8, so each earlier PDF row opens its finished-view
            // screen.
            Intent review = reach(user, (Integer) row[0], "module 5.8.1", (Integer) row[1]);
            assertEquals(((Class<?>) row[2]).getName(), review.getComponent().getClassName());
            Activity pdf = Robolectric.buildActivity((Class<? extends Activity>) row[2], review).setup().get();
            File shown = new File((String) row[3], row[4] + ".pdf");
            assertTrue((String) row[4], TestBackend.idleUntil(() -> shown.length() > 0, 10000));
            // The screen is finished before the next row so that screens do not pile up across
            // iterations.
            pdf.finish();
        }
    }

    @Test
    public void projectSevenOne_documentThenWrittenAnswers_thenSevenTwo() {
        Intent started = reach(user, 7, "module 7.1.1", 0);
        assertEquals(PdfViewDownload7_1.class.getName(), started.getComponent().getClassName());
        PdfViewDownload7_1 doc = Robolectric.buildActivity(PdfViewDownload7_1.class, started).setup().get();
        // The project document screen stores the written questions under PRAKALP before Submit is
        // pressed.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("PRAKALP_QUESTION", Context.MODE_PRIVATE)
                .getString("PRAKALP", "").isEmpty(), 10000));
        doc.findViewById(R.id.btnSubmitPdf).performClick();
        Intent next = shadowOf(doc).getNextStartedActivity();
        assertEquals(SubModule7_1.class.getName(), next.getComponent().getClassName());

        SubModule7_1 written = Robolectric.buildActivity(SubModule7_1.class, next).setup().get();
        EditText answer = written.findViewById(R.id.etAns);
        // Up to six written answers are entered, stopping once the label becomes 7.2.
        for (int q = 1; q <= 6 && !source().equals("module 7.2"); q++) {
            answer.setText("Pairs of children read the story aloud and ask each other questions.");
            written.findViewById(R.id.btnNext).performClick();
            // Either the label moves on or the answer field is cleared for the next question; the
            // result is ignored and the loop condition rechecks.
            TestBackend.idleUntil(() -> source().equals("module 7.2") || answer.getText().length() == 0, 10000);
        }
        // Fails if six answers did not reach 7.2 within the limit.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 7.2"), 10000));
    }

    @Test
    public void projectQuestionsSevenTwo_choicesThenAWrittenAnswer_thenSevenThree() {
        Intent started = reach(user, 7, "module 7.2", 1);
        assertEquals(SubModule7_2.class.getName(), started.getComponent().getClassName());
        SubModule7_2 quiz = Robolectric.buildActivity(SubModule7_2.class, started).setup().get();
        RadioButton first = quiz.findViewById(R.id.rbtnOpt1);
        EditText written = quiz.findViewById(R.id.etQues10th);
        TextView number = quiz.findViewById(R.id.tvPrevNext);
        // tvPrevNext shows the placeholder "Previous next" until the questions load, so answering
        // waits for it to change.
        assertTrue(TestBackend.idleUntil(() -> !"Previous next".contentEquals(number.getText()), 10000));
        // Up to eight presses, ending early once the label reaches 7.3.1.
        for (int q = 1; q <= 8 && !source().equals("module 7.3.1"); q++) {
            // The last question is answered in writing, the others by a choice.
            if (written.getVisibility() == View.VISIBLE) written.setText("A reading corner run by the children");
            else first.setChecked(true);
            quiz.findViewById(R.id.btnNext).performClick();
            // Waits for the label to change or for the radio to be cleared by the next question;
            // the limit is 5000.
            TestBackend.idleUntil(() -> source().equals("module 7.3.1") || !first.isChecked(), 5000);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 7.3.1"), 10000));
    }

    @Test
    public void aptitudeSection_countsDownItsTime() {
        Intent started = reach(user, 5, "module 5.6.2", 5);
        assertEquals(SubModule5_6_2.class.getName(), started.getComponent().getClassName());
        SubModule5_6_2 apt = Robolectric.buildActivity(SubModule5_6_2.class, started).setup().get();
        // Advances the main looper by five seconds so the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        String shown = ((TextView) apt.findViewById(R.id.tvTimer)).getText().toString();
        // String.format("%02d:%d", 0, 5) yields "00:5", so after five seconds the timer must read
        // something like "00:55".
        assertTrue(shown, shown.startsWith(String.format("%02d:%d", 0, 5)));
    }

    @Test
    public void finishedProjectQuestionsSevenTwo_reviewKeepsTheScreenOnNext() {
        // Index 1 at label 7.3.1 opens the finished 7.2 quiz in review mode.
        Intent review = reach(user, 7, "module 7.3.1", 1);
        assertEquals(SubModule7_2.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        SubModule7_2 quiz = Robolectric.buildActivity(SubModule7_2.class, review).setup().get();
        ((RadioButton) quiz.findViewById(R.id.rbtnOpt1)).setChecked(true);
        quiz.findViewById(R.id.btnNext).performClick();
        // In review, Next must leave the quiz screen open instead of finishing it.
        assertFalse(quiz.isFinishing());
    }
}
