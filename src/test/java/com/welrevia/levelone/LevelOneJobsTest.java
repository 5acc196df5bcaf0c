/*
 * Drives level-one sub-modules through their screens for a new user and checks that each one hands
 * over to the next. Each test marks progress up to one sub-module with
 * TestBackend.completeThrough, opens that sub-module's activity through openFromDrawer and start,
 * and clicks its views. It then polls TestBackend.idleUntil until source() names the next
 * sub-module or a shared preference changes. StubServer.received lists the request bodies sent to
 * a path, which the aptitude tests use to count finishes and the answers in the last one. The
 * private helpers at the end answer questions by matching each option's text against rightOption
 * of the question text.
 */
package com.welrevia.levelone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrevia.R;
import com.prirolix.testing.Screens;
import com.welrevia.application.RetroFitClient;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module1.BaseLineTest1_3;
import com.welrevia.levelone.activities.module1.GuidelineInstruction1_2;
import com.welrevia.levelone.activities.module1.ManyavarMsg1_1;
import com.welrevia.levelone.activities.module1.NeedForChange1_6;
import com.welrevia.levelone.activities.module2.BlankOnlineMindmap2_15;
import com.welrevia.levelone.activities.module5.KalAhawal5_5;
import com.welrevia.levelone.activities.module5.KalChachaniTest5_4;
import com.welrevia.levelone.activities.module6.EndlineTest6_1;
import com.welrevia.levelone.activities.module7.Abhipray7_1;
import com.welrevia.levelone.activities.module7.Prakalp7_2;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.kalchachani.MData;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalChachaniAnswer;
import com.welrevia.levelone.model.registration.MResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import stubserver.StubServer;
import testing.TestBackend;

import static com.welrevia.testing.LevelOneScreens.levelOne;
import static com.welrevia.testing.LevelOneScreens.next;
import static com.welrevia.testing.LevelOneScreens.openFromDrawer;
import static com.welrevia.testing.LevelOneScreens.playToEnd;
import static com.welrevia.testing.LevelOneScreens.rightOption;
import static com.welrevia.testing.LevelOneScreens.source;
import static com.welrevia.testing.LevelOneScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Level-one sub-modules opened from the dashboard's drawer by a logged-in user and worked through
 * against the back-end stand-in: videos to their end, a PDF read to its last page, tests answered.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneJobsTest {

    /**
     * The application context, used to read string resources and shared preferences.
     */
    private Context ctx;
    private TestBackend.User user;

    /**
     * Runs before each test, so every test gets a user of its own and no progress carries over
     * between tests.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void newUserLogsInAndOpensTheWelcomeVideoFromTheDrawer_watchedToItsEndItOpensTheGuideline() {
        // The drawer takes the module number and a zero-based position inside it: 1.1 is position
        // 0, 5.4 is position 3 and 2.15 is position 14.
        ManyavarMsg1_1 video = start(ManyavarMsg1_1.class, openFromDrawer(user, 1, 0, "module 1.1"));
        // Waits until the screen's start has stored a value under "module 1.1" before play is
        // tapped; pref returns "" when the key is absent.
        assertTrue(TestBackend.idleUntil(() -> !pref("M1COMPSTATUS", "module 1.1").isEmpty(), 10000));
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.2"), 10000));
    }

    @Test
    public void guidelinePdfReadToItsLastPage_unlocksBaselineTest() {
        TestBackend.completeThrough(user, 1, "module 1.2", false);
        GuidelineInstruction1_2 pdf = start(GuidelineInstruction1_2.class, openFromDrawer(user, 1, 1, "module 1.2"));
        View submit = pdf.findViewById(R.id.btnSubmitPdf);
        // Each pass waits until the total page count is shown, turns one page and idles the main
        // looper. The loop stops once Submit is visible, or after 20 pages at the most.
        for (int i = 0; i < 20 && submit.getVisibility() != View.VISIBLE; i++) {
            TestBackend.idleUntil(() -> ((TextView) pdf.findViewById(R.id.tvPageNumTotal)).length() > 0, 10000);
            pdf.findViewById(R.id.btnNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        submit.performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.3"), 10000));
    }

    @Test
    public void baselineTestOneAnsweredRight_answersSavedAndBaselineTwoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 1.3", false);
        BaseLineTest1_3 test = start(BaseLineTest1_3.class, openFromDrawer(user, 1, 2, "module 1.3"));
        // The condition is never true, so the call uses up its full 500 and its false result is
        // ignored. This lets pending replies be handled before Start is tapped.
        TestBackend.idleUntil(() -> false, 500);
        test.findViewById(R.id.btnStart).performClick();
        answerAll(test);
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.4.1.1"), 10000));
        // At least one baseline result must have been sent, not just the next sub-module unlocked.
        assertTrue(StubServer.received("/api/baselinetestresultstore/").size() > 0);
    }

    @Test
    public void needForChangeVideoAndItsCheckQuestion_nextVideoFollows() {
        TestBackend.completeThrough(user, 1, "module 1.6", false);
        // Position 5 is 1.6, whose first video is listed as "module 1.6.1".
        NeedForChange1_6 video = start(NeedForChange1_6.class, openFromDrawer(user, 1, 5, "module 1.6.1"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        // After playback ends, the check question is the latest dialog. Its question text decides
        // which of the four radio buttons is tapped.
        Dialog cfu = ShadowDialog.getLatestDialog();
        String right = rightOption(((TextView) cfu.findViewById(R.id.tvCfuQuestion)).getText().toString());
        // Only the option whose text equals the right answer is clicked. If none matches, the
        // dialog is submitted with nothing chosen.
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton option = cfu.findViewById(id);
            if (option.getText().toString().equals(right)) option.performClick();
        }
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
        // the right answer is stored and the sub-module's next video is handed over
        assertTrue(TestBackend.idleUntil(() -> pref("NEXTUUID", "UUID").equals(StubServer.uuidOf(1, "1.6.2")), 10000));
    }

    @Test
    public void aptitudeTestAsksAllFifteenStatementsOnTheLikingScale_reportComputedFromThem() {
        TestBackend.completeThrough(user, 1, "module 5.4", false);
        // Position 3 of module 5 opens sub-module 5.4.
        KalChachaniTest5_4 test = start(KalChachaniTest5_4.class, openFromDrawer(user, 5, 3, "module 5.4"));
        // the start reply's first question replaces the layout's placeholder text
        assertTrue(TestBackend.idleUntil(() -> !((TextView) test.findViewById(R.id.tvQuestion)).getText().toString().equals("Question"), 10000));
        // the four choices, a (likes it most, as the report scores it) to d
        String[] scale = {"I like it very much", "I like it", "I like it a little", "I do not like it"};
        int[] choices = {R.id.rbtnOpt1, R.id.rbtnOpt2, R.id.rbtnOpt3, R.id.rbtnOpt4};
        // The four choices must carry the scale's texts in order, since option 1 is the one the
        // report scores highest.
        for (int i = 0; i < 4; i++) assertEquals(scale[i], ((TextView) test.findViewById(choices[i])).getText().toString());
        // statements 1 to 7 liked very much (3 marks each), 8 to 15 liked (2 marks each)
        int finishes = StubServer.received("/api/kalchachnianswer/").size();
        // Statements 1 to 7 get option 1 and 8 to 15 get option 2, which gives 7 × 3 + 8 × 2 = 37
        // marks in all.
        for (int n = 1; n <= 15; n++) answerStatement(test, n, n <= 7 ? R.id.rbtnOpt1 : R.id.rbtnOpt2);
        // The finish count was read before the first answer, so the count below checks that
        // exactly one new finish arrived during this run.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.5"), 10000));
        // one finish, sent on the click that answered the last statement, with the fifteen answers
        assertEquals(finishes + 1, StubServer.received("/api/kalchachnianswer/").size());
        // All fifteen statements must be in that finish's answer object.
        assertEquals(15, lastFinishAnswers());

        // 5.5's report, opened from the completion dialog: statements 1, 8 and 15 tell of arts (3 + 2 + 2), the
        // other streams have two statements each (3 + 2); in alphabetical order from agriculture
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // Tapping Continue in the completion dialog starts 5.5, which next picks up from 5.4's
        // started intent.
        KalAhawal5_5 report = (KalAhawal5_5) next(test, KalAhawal5_5.class);
        BarChart chart = report.findViewById(R.id.chart);
        // The chart gets its data only once the report's reply has been handled, so the test waits
        // for it.
        assertTrue(TestBackend.idleUntil(() -> chart.getData() != null, 10000));
        float[] marks = new float[7];
        // getVal reads the bar height of each of the seven entries, in the chart's order.
        for (int i = 0; i < 7; i++) marks[i] = chart.getData().getDataSet().getEntries().get(i).getVal();
        // Arts, second in alphabetical order, gets 3 + 2 + 2 = 7 from statements 1, 8 and 15. Each
        // other stream gets 3 + 2 = 5, and the total of 7 + 6 × 5 = 37 matches the marks given. A
        // delta of 0 demands exact values.
        assertArrayEquals(new float[]{5, 7, 5, 5, 5, 5, 5}, marks, 0);
    }

    @Test
    public void aptitudeFinishWithStatementsLeftOut_isKeptAndOnlyTheLeftOutOnesAreAskedAgain() throws Exception {
        TestBackend.completeThrough(user, 1, "module 5.4", false);
        // the user begins the test on this device (its answers are kept on the device until the finish)
        KalChachaniTest5_4 begun = start(KalChachaniTest5_4.class, openFromDrawer(user, 5, 3, "module 5.4"));
        // Two answers are given on this device before the partial finish below is sent.
        answerStatement(begun, 1, R.id.rbtnOpt3);
        answerStatement(begun, 2, R.id.rbtnOpt3);
        // the screen sends its finish only once every statement is answered; an install of the app with the slip
        // (a finish sent before the last statement) sends one that leaves statements out, here 7 and 15
        Response<MKalChachaniAnswer> reply = finishLeavingOut7And15();
        // A finish that leaves statements out must come back with an error status, not a success.
        assertFalse("a finish with statements left out does not end the test", reply.isSuccessful());
        // The error body is read with the same client's converter for MKalChachaniAnswer. The
        // empty annotation array is there because no annotations are needed to pick it.
        MKalChachaniAnswer error = RetroFitClient.getClient().<MKalChachaniAnswer>responseBodyConverter(MKalChachaniAnswer.class, new Annotation[0])
                .convert(reply.errorBody());
        // The message shows that the answers were stored but the test was not finished.
        assertEquals("answer stored kalchachani not finish", error.getMessage());

        // logged in again, the user opens 5.4, whose start (as the reply's dialog asks on OK) lists statements 7 and 15
        // open: only these are asked, the last with Finish
        KalChachaniTest5_4 test = start(KalChachaniTest5_4.class, openFromDrawer(user, 5, 3, "module 5.4"));
        // Only 7 and 15 are open, so 7 is the first statement shown.
        answerStatement(test, 7, R.id.rbtnOpt2);
        // Once 7 is answered, 15 is the only statement left, so the button already reads Finish.
        assertEquals(ctx.getString(R.string.msgFinishExam), ((Button) test.findViewById(R.id.btnQNext)).getText().toString());
        answerStatement(test, 15, R.id.rbtnOpt2);
        // The finish sent here holds the thirteen answers kept from before plus 7 and 15, which
        // makes the fifteen checked next.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.5"), 10000));
        // its finish carries the thirteen kept answers, which came back with the list, and the two new ones
        assertEquals(15, lastFinishAnswers());
    }

    @Test
    public void aptitudeResumedOnADeviceWithNoAnswersKept_leftOutStatementsAnsweredAndTestFinished() throws Exception {
        TestBackend.completeThrough(user, 1, "module 5.4", false);
        // The dashboard is kept so that 5.4 can be opened from it after the partial finish,
        // without logging in again.
        Dashboard dashboard = levelOne(user);
        // another install sent a finish that left statements 7 and 15 out; this device keeps no answers
        assertFalse(finishLeavingOut7And15().isSuccessful());

        // This device holds no answers, so the thirteen must come from the start reply for the
        // finish to carry fifteen.
        KalChachaniTest5_4 test = start(KalChachaniTest5_4.class, openFromDrawer(dashboard, 5, 3, "module 5.4"));
        answerStatement(test, 7, R.id.rbtnOpt2);
        answerStatement(test, 15, R.id.rbtnOpt2);
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.5"), 10000));
        // 13 answers from the earlier finish plus 7 and 15 make 15.
        assertEquals(15, lastFinishAnswers());
    }

    @Test
    public void endlineTestOneAnsweredRight_endlineTwoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 6.1", false);
        EndlineTest6_1 test = start(EndlineTest6_1.class, openFromDrawer(user, 6, 0, "module 6.1"));
        // A shorter pause of 300 before Start, used for the same reason as the 500 above.
        TestBackend.idleUntil(() -> false, 300);
        test.findViewById(R.id.btnStart).performClick();
        answerAll(test);
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 6.2.1"), 10000));
    }

    @Test
    public void endlineTestOneLeftAfterTwoQuestionsAndOpenedAgain_startsAgainFromTheFirstQuestion() {
        TestBackend.completeThrough(user, 1, "module 6.1", false);
        EndlineTest6_1 test = start(EndlineTest6_1.class, openFromDrawer(user, 6, 0, "module 6.1"));
        TestBackend.idleUntil(() -> false, 300);
        test.findViewById(R.id.btnStart).performClick();
        TextView question = test.findViewById(R.id.tvQuestion);
        TestBackend.idleUntil(() -> !question.getText().toString().equals("Question"), 5000);
        // The first question is read only after the placeholder "Question" has been replaced, so
        // it holds the reply's text.
        String first = question.getText().toString();
        answerOne(test);
        answerOne(test);
        // the user leaves by the toolbar's Up (and Yes), logs in again and opens the test from the drawer
        assertTrue(shadowOf(test).clickMenuItem(android.R.id.home));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // The screen must be closing after Yes, or the reopened screen below would not be a new
        // start.
        assertTrue(test.isFinishing());
        EndlineTest6_1 again = start(EndlineTest6_1.class, openFromDrawer(user, 6, 0, "module 6.1"));
        TestBackend.idleUntil(() -> false, 300);
        again.findViewById(R.id.btnStart).performClick();
        TextView shown = again.findViewById(R.id.tvQuestion);
        assertTrue(TestBackend.idleUntil(() -> !shown.getText().toString().equals("Question"), 5000));
        // The reopened test must show the same first question, not the third one.
        assertEquals(first, shown.getText().toString());
    }

    @Test
    public void feedbackLeftAfterTwoStatementsAndOpenedAgain_startsAgainFromTheFirstStatement() {
        TestBackend.completeThrough(user, 1, "module 7.1", false);
        Abhipray7_1 feedback = start(Abhipray7_1.class, openFromDrawer(user, 7, 0, "module 7.1"));
        // The first statement's text is kept so it can be compared after leaving and after
        // reopening.
        String first = ((TextView) feedback.findViewById(R.id.tvQue)).getText().toString();
        for (int i = 0; i < 2; i++) {
            feedback.findViewById(R.id.rbtOne).performClick();
            // The checkbox card appears only for some statements. When it does, one reason is
            // ticked so that Next can move on.
            if (feedback.findViewById(R.id.cvCheckBox).getVisibility() == View.VISIBLE) {
                feedback.findViewById(R.id.chkOne).performClick();
            }
            feedback.findViewById(R.id.btnNext).performClick();
        }
        // After two Next taps the statement shown must differ from the first, which shows the
        // answers were taken.
        assertFalse(first.equals(((TextView) feedback.findViewById(R.id.tvQue)).getText().toString()));
        // the user leaves by the toolbar's Up (and Yes), logs in again and opens the feedback from the drawer
        assertTrue(shadowOf(feedback).clickMenuItem(android.R.id.home));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(feedback.isFinishing());
        Abhipray7_1 again = start(Abhipray7_1.class, openFromDrawer(user, 7, 0, "module 7.1"));
        assertEquals(first, ((TextView) again.findViewById(R.id.tvQue)).getText().toString());
    }

    @Test
    public void feedbackGiven_projectQuestionsUnlocked() {
        TestBackend.completeThrough(user, 1, "module 7.1", false);
        Abhipray7_1 feedback = start(Abhipray7_1.class, openFromDrawer(user, 7, 0, "module 7.1"));
        Button next = feedback.findViewById(R.id.btnNext);
        // Fourteen statements are answered with Next. After the suggestion text is entered, the
        // next tap of Next sends the feedback.
        for (int i = 0; i < 14; i++) {
            feedback.findViewById(R.id.rbtOne).performClick();
            if (feedback.findViewById(R.id.cvCheckBox).getVisibility() == View.VISIBLE) {
                feedback.findViewById(R.id.chkOne).performClick(); // a reason, where the statement asks for one
            }
            next.performClick();
        }
        ((TextView) feedback.findViewById(R.id.etSuggession)).setText("More classroom examples, please.");
        next.performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 7.2"), 10000));
    }

    @Test
    public void projectQuestionsAnswered_projectUploadUnlocked() {
        TestBackend.completeThrough(user, 1, "module 7.2", false);
        Prakalp7_2 project = start(Prakalp7_2.class, openFromDrawer(user, 7, 1, "module 7.2"));
        RecyclerView rv = project.findViewById(R.id.rvQueList);
        // Each row is scrolled into view and the looper idled before its view holder is looked up.
        // For a row that is not bound, findViewHolderForAdapterPosition returns null.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rbtYes).performClick();
        }
        project.findViewById(R.id.btnSubmitAssignOne).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 7.3"), 10000));
    }

    @Test
    public void mindMapSubmitted_finishesModuleTwoAndUnlocksModuleThree() {
        TestBackend.completeThrough(user, 1, "module 2.15", false);
        BlankOnlineMindmap2_15 mindMap = start(BlankOnlineMindmap2_15.class, openFromDrawer(user, 2, 14, "module 2.15"));
        TestBackend.idleUntil(() -> false, 500);
        mindMap.findViewById(R.id.btnSubmit).performClick();
        // The test passes only when the REGISTRATION preferences hold true for MODULE_3; false is
        // the default when the key is absent.
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_3", false), 10000));
    }

    // ---- helpers (the rest in LevelOneScreens) ----

    /** Answers the baseline/endline questions one by one (the right one of the three options) up to and with Finish. */
    private void answerAll(Activity test) {
        // The same Next button is reused on every pass, and its text shows whether the current
        // question is the last one.
        Button next = test.findViewById(R.id.btnQNext);
        String finish = ctx.getString(R.string.msgFinishExam);
        // Twenty passes at the most. The method returns without failing if Finish never shows
        // within them.
        for (int i = 0; i < 20; i++) {
            TextView question = test.findViewById(R.id.tvQuestion);
            TestBackend.idleUntil(() -> !question.getText().toString().equals("Question"), 5000);
            // This is read before the click, because tapping Finish is what ends the test, and it
            // is needed again after the click.
            boolean last = next.getText().toString().equals(finish);
            String right = rightOption(question.getText().toString());
            boolean offered = false;
            for (int id : new int[]{R.id.rbtOpt1, R.id.rbtOpt2, R.id.rbtOpt3}) {
                RadioButton option = test.findViewById(id);
                if (!option.getText().toString().equals(right)) continue;
                option.performClick();
                offered = true;
            }
            // Fails with the question's text when none of the three options equals the right
            // answer.
            assertTrue("the right answer is offered: " + question.getText(), offered);
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Returns straight after the click on Finish, with the looper already idled, so the
            // caller can wait for the handover.
            if (last) return;
        }
    }

    /** Answers the baseline/endline question shown (the right one of the three options) with Next. */
    private void answerOne(Activity test) {
        TextView question = test.findViewById(R.id.tvQuestion);
        // Waits until the placeholder is replaced, so the right answer is looked up from the real
        // question text.
        TestBackend.idleUntil(() -> !question.getText().toString().equals("Question"), 5000);
        String right = rightOption(question.getText().toString());
        for (int id : new int[]{R.id.rbtOpt1, R.id.rbtOpt2, R.id.rbtOpt3}) {
            RadioButton option = test.findViewById(id);
            if (option.getText().toString().equals(right)) option.performClick();
        }
        // Next is tapped even if no option matched, so the caller always moves one question
        // forward.
        test.findViewById(R.id.btnQNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the aptitude test to show statement n, picks a choice and taps Next (or Finish). */
    private void answerStatement(Activity test, int n, int choice) {
        TextView shown = test.findViewById(R.id.tvQuesId);
        // tvQuesId shows the statement's number as text, so statement 7 is shown as "7". The
        // failure message gives the number actually shown after 10000.
        assertTrue("statement " + n + " shown: " + shown.getText(), TestBackend.idleUntil(() -> shown.getText().toString().equals(String.valueOf(n)), 10000));
        test.findViewById(choice).performClick();
        test.findViewById(R.id.btnQNext).performClick();
        // Idling after the click lets the tap's result be handled before the next statement is
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many answers the last finish of the aptitude test sent. */
    private static int lastFinishAnswers() {
        // With no finish received, sent.size() - 1 is -1 and get throws.
        List<JsonObject> sent = StubServer.received("/api/kalchachnianswer/");
        // The body's "answer" field is itself a JSON string, so it is parsed again, and the number
        // of its keys is the answer count. For example, keys "1" to "15" give 15.
        return JsonParser.parseString(sent.get(sent.size() - 1).getAsJsonObject("body").get("answer").getAsString()).getAsJsonObject().size();
    }

    private String pref(String file, String key) {
        // "" is returned when the key is absent, which is why callers test isEmpty or compare with
        // a full value.
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Sends, as another install of the app would, a finish of 5.4 that leaves statements 7 and 15 out. */
    private Response<MKalChachaniAnswer> finishLeavingOut7And15() throws Exception {
        HashMap<String, String> answers = new HashMap<>();
        // Keys "1" to "15" without "7" and "15" give 13 entries, each with choice "a".
        for (int n = 1; n <= 15; n++) if (n != 7 && n != 15) answers.put(String.valueOf(n), "a");
        MData finish = new MData();
        // The finish names 5.4 by the sub-module id that StubServer.uuidOf gives for level 1,
        // "5.4".
        finish.setSubmoduleid(StubServer.uuidOf(1, "5.4"));
        finish.setEvent("finish");
        // Gson turns the map into a JSON object string, the same shape lastFinishAnswers parses.
        finish.setAnswer(new Gson().toJson(answers));
        MResult body = new MResult();
        body.setBody(finish);
        // execute sends the request at once on the test thread and returns the response, with an
        // error status kept rather than thrown.
        return RetroFitClient.getClient().create(Module5API.class).kalChachaniAnswer(user.token, "APP", body).execute();
    }
}
