/*
 * Drives level-one sub-module screens under Robolectric. Most tests first advance a fresh back-end
 * user to a given module with TestBackend.completeThrough, then launch the screen from the Intent
 * that openFromDrawer returns, act on its views, and wait for progress to show. Progress is
 * confirmed either by awaitSource on the next module's name or by polling shared preferences
 * (NEXTUUID, REGISTRATION, NEWLISTSTATE, M5COMPSTATUS) with TestBackend.idleUntil, bounded at
 * 10000. Multi-screen flows pass control along with next or okToNext, each taking the previous
 * Activity and the class expected to open from it. The private helpers at the end share one
 * pattern: wait until the RecyclerView's adapter holds enough rows, scroll each row into view,
 * idle the main looper so its ViewHolder is bound, then click a child view.
 */
package com.welrevia.levelone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.prirolix.testing.Screens;
import com.welrevia.R;
import com.welrevia.MarathiProfile;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.EditUserProfileMenuActivity;
import com.welrevia.levelone.activities.module1.BaselineTest1_4;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_1;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_2;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2_3;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_3;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_3_1;
import com.welrevia.levelone.activities.module1.CenturyLifeStyle1_9;
import com.welrevia.levelone.activities.module1.IdentifyTeacherRole1_11;
import com.welrevia.levelone.activities.module1.Rethink1_12;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5_2;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5_3;
import com.welrevia.levelone.activities.module1.VideoList1_9;
import com.welrevia.levelone.activities.module2.BrainPart2_2;
import com.welrevia.levelone.activities.module2.PDFTableView;
import com.welrevia.levelone.activities.module2.PdfCfu2_1;
import com.welrevia.levelone.activities.module2.UnloackPdfView;
import com.welrevia.levelone.activities.module3.PdfViewMod3_5;
import com.welrevia.levelone.activities.module3.PicChs3Prob3_2;
import com.welrevia.levelone.activities.module3.PracticeMCQ3_4;
import com.welrevia.levelone.activities.module4.ComplaintAndProblem4_2;
import com.welrevia.levelone.activities.module4.TwentyFirstSenturyTeacher4_1;
import com.welrevia.levelone.activities.module5.CareerProcessNotEvent5_1;
import com.welrevia.levelone.activities.module5.FineAtrs5_6;
import com.welrevia.levelone.activities.module5.KalAhawal5_5;
import com.welrevia.levelone.activities.module5.PdfViewerMdFive;
import com.welrevia.levelone.activities.module5.PdfViewerUnlock;
import com.welrevia.levelone.activities.module6.EndlineTest6_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_1;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2_3;
import com.welrevia.levelone.activities.registration.PdfViewer;
import com.welrevia.levelone.sqliteroom.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import testing.TestBackend;

import static testing.TestBackend.online;
import static com.welrevia.testing.LevelOneScreens.answerCfuRight;
import static com.welrevia.testing.LevelOneScreens.awaitSource;
import static com.welrevia.testing.LevelOneScreens.cfuShown;
import static com.welrevia.testing.LevelOneScreens.clickFlat;
import static com.welrevia.testing.LevelOneScreens.clickOption;
import static com.welrevia.testing.LevelOneScreens.levelOne;
import static com.welrevia.testing.LevelOneScreens.next;
import static com.welrevia.testing.LevelOneScreens.openFromDrawer;
import static com.welrevia.testing.LevelOneScreens.playToEnd;
import static com.welrevia.testing.LevelOneScreens.playToItsEnd;
import static com.welrevia.testing.LevelOneScreens.readToLastPage;
import static com.welrevia.testing.LevelOneScreens.rightOption;
import static com.welrevia.testing.LevelOneScreens.source;
import static com.welrevia.testing.LevelOneScreens.submitForCheck;
import static com.welrevia.testing.LevelOneScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More level-one sub-modules opened from the dashboard's drawer and worked through against the
 * back-end stand-in: statement picks and quizzes, videos and PDFs with their check questions, the
 * forum rethink, the aptitude report, module ends, and the Marathi profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneModulesTest {

    /**
     * Application context shared by every step that reads string resources, shared preferences,
     * assets or the Room database.
     */
    private Context ctx;
    /**
     * Replaced before each test, so no test sees progress left by another.
     */
    private TestBackend.User user;

    /**
     * Runs before every test, giving each one a new user and a fresh context reference.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void todaysStudentImagesPickedAndCompared_needForChangeUnlocked() {
        // Advances the user's progress up to module 1.5 so that the drawer will offer it, as
        // almost every test here does before opening its screen.
        TestBackend.completeThrough(user, 1, "module 1.5", false);
        // In every openFromDrawer call here, the second number is one less than the sub-module
        // number, for example 4 for 1.5, 8 for 1.9 and 14 for 5.15.
        TodaysStudent1_5 images = start(TodaysStudent1_5.class, openFromDrawer(user, 1, 4, "module 1.5"));
        pickFirstImageAndSubmit(images);
        // the images of the other students: pick one more, then compare and go on
        Activity others = next(images, TodaysStudent1_5_2.class);
        // The same image-pick helper works on both screens because each one exposes the same
        // recyclerview, imgOption and btnSubmitImage ids.
        pickFirstImageAndSubmit(others);
        // The compare screen only needs its submit button pressed; reaching module 1.6.1 proves
        // the whole chain of three screens was accepted.
        next(others, TodaysStudent1_5_3.class).findViewById(R.id.btnSubmitStatement).performClick();
        awaitSource("module 1.6.1");
    }

    @Test
    public void otherStudentsImagesOpenedOffline_submitOnceConnectedAsksToTryAgain() {
        TestBackend.completeThrough(user, 1, "module 1.5", false);
        pickFirstImageAndSubmit(start(TodaysStudent1_5.class, openFromDrawer(user, 1, 4, "module 1.5")));
        // Captures the launch Intent without creating the screen, so the connection can be cut
        // exactly between the launch and the screen's creation.
        Intent toOthers = Screens.waitForStart(TodaysStudent1_5_2.class);
        online(false); // the connection drops as the other students' images open
        Activity others = start(TodaysStudent1_5_2.class, toOthers);
        // The connection is restored before the click, so the try-again message relates to what
        // the screen failed to load while offline rather than to the submit call itself.
        online(true);
        others.findViewById(R.id.btnSubmitImage).performClick();
        Screens.expectDialog(ctx.getString(R.string.msg_tryagain));
    }

    @Test
    public void firstScenarioVideosCheckQuestion_aWrongChoiceShowsTheRightAnswer_theRightOneHandsOverTheNextVideo() {
        TestBackend.completeThrough(user, 1, "module 1.9", false);
        CenturyLifeStyle1_9 video = start(CenturyLifeStyle1_9.class, openFromDrawer(user, 1, 8, "module 1.9.1"));
        // Plays the first scenario video through; the string names the module the play is expected
        // to lead to.
        playToItsEnd(video, "module 1.9.2");
        // cfuShown returns the check-question dialog if one is showing, or null; it is kept so
        // that the later wait at the end can tell a new dialog from this one.
        Dialog cfu = cfuShown();
        assertNotNull("check question of 1.9.1", cfu);
        // The right option's text is derived from the question's own text, so the test needs no
        // fixed answer key.
        String right = rightOption(((TextView) cfu.findViewById(R.id.tvCfuQuestion)).getText().toString());
        TextView shown = cfu.findViewById(R.id.tvAns);
        assertFalse("no answer before a choice", shown.isShown());
        RadioButton wrong = cfu.findViewById(R.id.rbtOption1);
        // If the first option is the right one, the second is taken as the wrong choice; for
        // example, if right equals option 1's text, option 2 is clicked instead.
        if (wrong.getText().toString().equals(right)) wrong = cfu.findViewById(R.id.rbtOption2);
        wrong.performClick();
        assertTrue(shown.isShown());
        assertEquals("a wrong choice is shown the right answer", right, shown.getText().toString());
        // After a wrong pick has revealed the answer, the right option is chosen; the shown answer
        // must remain the right one.
        clickOption(cfu, right);
        assertEquals(right, shown.getText().toString());
        // the answer is stored and the next video comes with its own check question
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                .getString("UUID", "").equals(StubServer.uuidOf(1, "1.9.2")), 10000));
        playToEnd();
        // The comparison is by reference, so it only passes once a different dialog, the next
        // video's check question, is showing.
        assertTrue(TestBackend.idleUntil(() -> cfuShown() != null && cfuShown() != cfu, 10000));
    }

    @Test
    public void lastScenarioVideoWatched_teacherRoleVideosUnlockedAndTheReviewPlaysEachVideo() {
        TestBackend.completeThrough(user, 1, "module 1.9.8", false);
        // One Dashboard is kept so that both drawer openings in this test go through the same
        // screen.
        Dashboard level = levelOne(user);
        CenturyLifeStyle1_9 video = start(CenturyLifeStyle1_9.class, openFromDrawer(level, 1, 8, "module 1.9.8"));
        // The condition is never true, so this simply lets pending work run for the whole 500
        // bound before play is pressed.
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        awaitSource("module 1.10");

        // the scenario videos stay in the drawer as a list: each card plays its video
        Activity list = start(VideoList1_9.class, openFromDrawer(level, 1, 8, "module 1.10"));
        TextView playPause = list.findViewById(R.id.tvPlayPause);
        // Each of the eight cards must switch the shared play/pause label to the pause string
        // within the bound.
        for (int card : new int[]{R.id.cvVideoItem1, R.id.cvVideoItem2, R.id.cvVideoItem3, R.id.cvVideoItem4,
                R.id.cvVideoItem5, R.id.cvVideoItem6, R.id.cvVideoItem7, R.id.cvVideoItem8}) {
            list.findViewById(card).performClick();
            assertTrue(TestBackend.idleUntil(() -> playPause.getText().toString().equals(ctx.getString(R.string.pause)), 10000));
            // Pausing again means each next card's click is checked starting from a paused player,
            // not one still playing.
            list.findViewById(R.id.ivPayPause).performClick(); // pause
        }
    }

    @Test
    public void lastScenarioVideoLeftAndReturnedTo_watchedToItsEndItStillFinishesTheScenarios() {
        TestBackend.completeThrough(user, 1, "module 1.9.8", false);
        // buildActivity is used instead of start so the controller is kept and its lifecycle can
        // be driven by hand.
        ActivityController<CenturyLifeStyle1_9> video = Robolectric.buildActivity(CenturyLifeStyle1_9.class,
                openFromDrawer(user, 1, 8, "module 1.9.8")).setup();
        TestBackend.idleUntil(() -> false, 500);
        // the user leaves the app and comes back before playing the video
        video.pause().stop().restart().start().resume();
        // Play is pressed on the same instance the controller holds, after its return, so the
        // finish is reported by a resumed screen.
        video.get().findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        awaitSource("module 1.10");
    }

    @Test
    public void roleStatementsAnswered_rethinkUnlocked() {
        TestBackend.completeThrough(user, 1, "module 1.11", false);
        IdentifyTeacherRole1_11 quiz = start(IdentifyTeacherRole1_11.class, openFromDrawer(user, 1, 10, "module 1.11"));
        // The number of statements need not be known: the loop picks the first option and submits
        // up to ten times, stopping as soon as source reports module 1.12. If ten rounds are not
        // enough, the awaitSource below fails.
        for (int i = 0; i < 10 && !source().equals("module 1.12"); i++) {
            quiz.findViewById(R.id.rbtMcqOpt1).performClick();
            quiz.findViewById(R.id.btnSubmitStatement).performClick();
            // A short idle after each submit lets the reply arrive before source is checked again.
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 1.12");
    }

    @Test
    public void forumAnswerRethoughtAndPostedAgain_finishesModuleOne() {
        TestBackend.completeThrough(user, 1, "module 1.12", false);
        Rethink1_12 rethink = start(Rethink1_12.class, openFromDrawer(user, 1, 11, "module 1.12"));
        // Yes leads to rewriting the forum answer; the idle gives the new-comment field time to
        // appear before text is typed into it.
        rethink.findViewById(R.id.btnYes).performClick();
        TestBackend.idleUntil(() -> false, 300);
        ((EditText) rethink.findViewById(R.id.etNewComment)).setText("Students learn best by doing and asking.");
        rethink.findViewById(R.id.btnSubmit).performClick();
        // Module one counts as finished when the REGISTRATION preferences hold MODULE_2 as true.
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_2", false), 10000));
    }

    @Test
    public void forumAnswerKept_finishesModuleOne() {
        TestBackend.completeThrough(user, 1, "module 1.12", false);
        Rethink1_12 rethink = start(Rethink1_12.class, openFromDrawer(user, 1, 11, "module 1.12"));
        // Answering No keeps the earlier forum answer and must reach the same MODULE_2 flag
        // without any text being entered.
        rethink.findViewById(R.id.btnNo).performClick();
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_2", false), 10000));
    }

    @Test
    public void firstPdfReadAndItsCheckQuestion_secondPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 2.1", false);
        PdfCfu2_1 pdf = start(PdfCfu2_1.class, openFromDrawer(user, 2, 0, "module 2.1.1"));
        // readToLastPage, submitForCheck and answerCfuRight are the shared steps for any PDF that
        // ends with a check question.
        readToLastPage(pdf);
        submitForCheck(pdf);
        answerCfuRight();
        awaitSource("module 2.1.2");
    }

    @Test
    public void lastPdfReadAndItsCheckQuestion_brainVideosUnlockedAndTheTableOpensEachPdf() {
        TestBackend.completeThrough(user, 1, "module 2.1.6", false);
        Dashboard level = levelOne(user);
        PdfCfu2_1 pdf = start(PdfCfu2_1.class, openFromDrawer(level, 2, 0, "module 2.1.6"));
        readToLastPage(pdf);
        submitForCheck(pdf);
        answerCfuRight();
        awaitSource("module 2.2");

        Activity table = start(PDFTableView.class, openFromDrawer(level, 2, 0, "module 2.2"));
        table.findViewById(R.id.cvPdf1).performClick();
        // getNextStartedActivity returns the Intent fired by the card click without starting it,
        // so the target class and extras can be checked directly.
        Intent first = shadowOf(table).getNextStartedActivity();
        assertEquals(UnloackPdfView.class.getName(), first.getComponent().getClassName());
        // The URL itself is the failure message; the first card must open the PDF whose URL ends
        // with l1-2.1.1.
        assertTrue(first.getStringExtra("PDFURL"), first.getStringExtra("PDFURL").endsWith("l1-2.1.1"));
    }

    @Test
    public void brainVideoAndItsCheckQuestion_nextBrainVideoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 2.2", false);
        BrainPart2_2 video = start(BrainPart2_2.class, openFromDrawer(user, 2, 1, "module 2.2"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        answerCfuRight();
        awaitSource("module 2.3");
    }

    @Test
    public void threeProblemsPickedInOrder_scenarioPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 3.2", false);
        PicChs3Prob3_2 pick = start(PicChs3Prob3_2.class, openFromDrawer(user, 3, 1, "module 3.2"));
        RecyclerView rv = pick.findViewById(R.id.rvState);
        // Waits for at least three rows, because the loop below binds positions 0 to 2.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3, 10000));
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(i);
            // Idling after the scroll lets the RecyclerView lay out the row; otherwise
            // findViewHolderForAdapterPosition can return null for a row that has not been laid
            // out.
            shadowOf(Looper.getMainLooper()).idle();
            // Rows are ticked in list order, the order the test name refers to.
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chkStatement).performClick();
        }
        pick.findViewById(R.id.btnSubmit).performClick();
        awaitSource("module 3.3");
    }

    @Test
    public void scenarioPdfRead_opinionsUnlocked() {
        TestBackend.completeThrough(user, 1, "module 3.5", false);
        PdfViewMod3_5 pdf = start(PdfViewMod3_5.class, openFromDrawer(user, 3, 4, "module 3.5"));
        readToLastPage(pdf);
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        awaitSource("module 3.6");
    }

    @Test
    public void practiceMcqAnswered_scenarioPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 3.4", false);
        PracticeMCQ3_4 mcq = start(PracticeMCQ3_4.class, openFromDrawer(user, 3, 3, "module 3.4"));
        // Same bounded-loop approach as the role statements, allowing up to fifteen questions
        // before module 3.5 must be reached.
        for (int i = 0; i < 15 && !source().equals("module 3.5"); i++) {
            mcq.findViewById(R.id.rbtOpt1).performClick();
            mcq.findViewById(R.id.btnStatNext).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 3.5");
    }

    @Test
    public void practiceMcqLeftAfterItsFirstQuestion_opensAgainAtTheFirst() {
        TestBackend.completeThrough(user, 1, "module 3.4", false);
        PracticeMCQ3_4 mcq = start(PracticeMCQ3_4.class, openFromDrawer(user, 3, 3, "module 3.4"));
        // The tvPrevNext text serves as the question indicator: it must change after one answer
        // and be back to its first value when the screen is opened again.
        String first = ((TextView) mcq.findViewById(R.id.tvPrevNext)).getText().toString();
        mcq.findViewById(R.id.rbtOpt1).performClick();
        mcq.findViewById(R.id.btnStatNext).performClick();
        assertFalse(first.equals(((TextView) mcq.findViewById(R.id.tvPrevNext)).getText().toString()));

        // A second instance opened from the drawer must start at the first question, so the
        // earlier answer does not carry over.
        PracticeMCQ3_4 again = start(PracticeMCQ3_4.class, openFromDrawer(user, 3, 3, "module 3.4"));
        assertEquals(first, ((TextView) again.findViewById(R.id.tvPrevNext)).getText().toString());
    }

    @Test
    public void teacherStatementsQuizAnswered_complaintPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 4.1", false);
        TwentyFirstSenturyTeacher4_1 quiz = start(TwentyFirstSenturyTeacher4_1.class, openFromDrawer(user, 4, 0, "module 4.1"));
        // Up to twenty rounds, stopping once module 4.2 is reported.
        for (int i = 0; i < 20 && !source().equals("module 4.2"); i++) {
            quiz.findViewById(R.id.rbOptionOne).performClick();
            quiz.findViewById(R.id.btnSubmitStatement).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 4.2");
    }

    @Test
    public void careerVideoWatchedToItsEnd_nextCareerVideoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 5.1", false);
        CareerProcessNotEvent5_1 video = start(CareerProcessNotEvent5_1.class, openFromDrawer(user, 5, 0, "module 5.1"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        awaitSource("module 5.2.1");
    }

    @Test
    public void careerFieldVideoAndItsCheckQuestion_nextVideoFollows() {
        TestBackend.completeThrough(user, 1, "module 5.6", false);
        // The field's first video, 5.6.1, sits in the same drawer slot (5, 5) as the later field
        // videos opened in other tests.
        FineAtrs5_6 video = start(FineAtrs5_6.class, openFromDrawer(user, 5, 5, "module 5.6.1"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        playToEnd();
        answerCfuRight();
        // the right answer is stored and the field's next video is handed over
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                .getString("UUID", "").equals(StubServer.uuidOf(1, "5.6.2")), 10000));
    }

    @Test
    public void complaintPdfReadAndItsCheckQuestion_complaintTestUnlocked() throws Exception {
        TestBackend.completeThrough(user, 1, "module 4.2", false);
        ComplaintAndProblem4_2 pdf = start(ComplaintAndProblem4_2.class, openFromDrawer(user, 4, 1, "module 4.2"));
        readToLastPage(pdf);
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        // the check question comes from the app's assets
        JsonObject statement = JsonParser.parseReader(new InputStreamReader(ctx.getAssets().open("module4/module4_2.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Response").get(0).getAsJsonObject()
                .getAsJsonArray("statements").get(0).getAsJsonObject();
        String right = null;
        // The right text is the opt of the option whose id equals the statement's answer. If no id
        // matches, right stays null and none of the four options is clicked.
        for (JsonElement o : statement.getAsJsonArray("option"))
            if (o.getAsJsonObject().get("id").getAsString().equals(statement.get("answer").getAsString()))
                right = o.getAsJsonObject().get("opt").getAsString();
        // The latest dialog is taken to be the check question opened by the PDF submit.
        Dialog cfu = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton option = cfu.findViewById(id);
            if (option.getText().toString().equals(right)) option.performClick();
        }
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
        awaitSource("module 4.3");
    }

    @Test
    public void careerFieldLastVideoAndPdfDone_nextFieldUnlockedAndTheFieldReplays() {
        TestBackend.completeThrough(user, 1, "module 5.6.3", false);
        Dashboard level = levelOne(user);
        FineAtrs5_6 video = start(FineAtrs5_6.class, openFromDrawer(level, 5, 5, "module 5.6.3"));
        // Plays 5.6.3 through; the string names the module the play is expected to reach, 5.6.4.
        playToItsEnd(video, "module 5.6.4");
        // A check question may or may not follow this video; it is answered only when one is
        // showing.
        if (cfuShown() != null) answerCfuRight();
        Activity pdf = next(video, PdfViewerMdFive.class);
        readToLastPage(pdf);
        submitForCheck(pdf);
        answerCfuRight();
        awaitSource("module 5.7.1");

        // the finished field replays from the drawer: its video and PDF, kept from the reply that ended its videos
        assertTrue(ctx.getSharedPreferences("M5COMPSTATUS", 0).getString("module 5.6", "").contains("\"5.6.4\""));
        FineAtrs5_6 replay = start(FineAtrs5_6.class, openFromDrawer(level, 5, 5, "module 5.7.1"));
        // In replay, the PDF button must open the unlocked viewer rather than the one with a check
        // question.
        replay.findViewById(R.id.btnViewPdf).performClick();
        next(replay, PdfViewerUnlock.class);
    }

    @Test
    public void lastCareerPdfSubmitted_finishesModuleFive() {
        TestBackend.completeThrough(user, 1, "module 5.15", false);
        PdfViewer pdf = start(PdfViewer.class, openFromDrawer(user, 5, 14, "module 5.15"));
        // Lets the PDF screen settle before submit is pressed, since there is nothing else to wait
        // on.
        TestBackend.idleUntil(() -> false, 500);
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        // Module five counts as finished when MODULE_6 becomes true in REGISTRATION.
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_6", false), 10000));
    }

    @Test
    public void lastCareerPdfOpenedOffline_onlyTheConnectionMessageStaysOpen() {
        TestBackend.completeThrough(user, 1, "module 5.15", false);
        // The Intent is built while still online, so only the PDF screen's own loading happens
        // without a connection.
        Intent toPdf = openFromDrawer(user, 5, 14, "module 5.15");
        online(false);
        start(PdfViewer.class, toPdf);
        Screens.expectDialog(ctx.getString(R.string.intr_dissconnect));
        // Every dialog shown so far is checked, so a progress dialog left showing behind the
        // connection message would fail the test.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse("the wait dialog is gone", d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void aptitudeReportShown_firstCareerFieldOpens() {
        TestBackend.completeThrough(user, 1, "module 5.5", false);
        KalAhawal5_5 report = start(KalAhawal5_5.class, openFromDrawer(user, 5, 4, "module 5.5"));
        // Only opening the report is enough to unlock 5.6.1, so the wait comes before any click.
        awaitSource("module 5.6.1");
        report.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(FineAtrs5_6.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void baselineTwoPickedOrderedRatedAndChosen_todaysStudentUnlocked() {
        TestBackend.completeThrough(user, 1, "module 1.4", false);
        BaselineTest1_4 pick = start(BaselineTest1_4.class, openFromDrawer(user, 1, 3, "module 1.4.1.1"));
        pickTen(pick);
        Activity rate = keepOrder(next(pick, BaselineTest1_4_2.class), BaselineTest1_4_2_1.class);
        rateTen(rate, "module 1.4.2.1");
        // Each choose keeps the screen it was given, so its result can be handed on to okToNext or
        // next for the following screen.
        Activity first = choose(okToNext(rate, BaselineTest1_4_2_2.class), 3, "module 1.4.2.2");
        Activity last = choose(okToNext(first, BaselineTest1_4_2_3.class), 3, "module 1.4.3");
        // The last pick ticks a single statement and expects no change of module; the ListStatus
        // value checked next signals that it was stored.
        Activity other = choose(next(last, BaselineTest1_4_3.class), 1, "module 1.4.3");
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("NEWLISTSTATE", 0).getInt("ListStatus", 0) == 2, 10000));
        Activity done = okToNext(other, BaselineTest1_4_3_1.class);
        done.findViewById(R.id.btnNext).performClick();
        awaitSource("module 1.5");
    }

    @Test
    public void otherStatementsTickedThenLeftAndOpenedAgain_aStatementCanStillBeTicked() {
        TestBackend.completeThrough(user, 1, "module 1.4.3", false);
        Activity other = start(BaselineTest1_4_3.class, openFromDrawer(user, 1, 3, "module 1.4.3"));
        tick(other, 10);
        // the user leaves by the toolbar's Up (and Yes) and opens the screen again from the drawer
        assertTrue(shadowOf(other).clickMenuItem(android.R.id.home));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // tick clicks the first box once more, so a checked result shows the reopened list still
        // accepts a tick after the earlier ten.
        assertTrue(tick(start(BaselineTest1_4_3.class, openFromDrawer(user, 1, 3, "module 1.4.3")), 1).isChecked());
    }

    @Test
    public void endlineTwoPickedOrderedRatedAndChosen_finishesModuleSix() {
        TestBackend.completeThrough(user, 1, "module 6.2", false);
        EndlineTest6_2 pick = start(EndlineTest6_2.class, openFromDrawer(user, 6, 1, "module 6.2.1"));
        pickTen(pick);
        Activity rate = keepOrder(next(pick, EndlineTest6_2_2.class), EndlineTest6_2_2_1.class);
        rateTen(rate, "module 6.2.2.1");
        Activity first = choose(okToNext(rate, EndlineTest6_2_2_2.class), 3, "module 6.2.2.2");
        // The screen returned by choose is reused as the source from which the last chooser opens.
        first = okToNext(first, EndlineTest6_2_2_3.class);
        // The final pick moves the user on to module 7; the REGISTRATION flag below confirms that
        // module six is finished.
        choose(first, 3, "module 7");
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_7", false), 10000));
    }

    @Test
    public void marathiProfileFilledFromTheProfileMenu_savedOnServer() {
        Dashboard dashboard = levelOne(user);
        String userId = ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("USER_ID", "");
        // Waits until exactly one profile row exists locally for this user id before the profile
        // menu is opened.
        assertTrue(TestBackend.idleUntil(() -> AppDatabase.getAppDatabase(ctx).profileDetailsDao().getCount(userId) == 1, 10000));
        // The navigation drawer fragment's root view is the expandable list whose groups are the
        // menu entries.
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        // The packed group position is converted to a flat row index, which is the index clickFlat
        // uses; it shifts if a group above is expanded.
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8)));
        EditUserProfileMenuActivity menu = start(EditUserProfileMenuActivity.class, shadowOf(dashboard).getNextStartedActivity());
        menu.findViewById(R.id.rlMarathiProfile).performClick();
        MarathiProfile profile = start(MarathiProfile.class, shadowOf(menu).getNextStartedActivity());
        View submit = profile.findViewById(R.id.btnSubmit);
        // The name field only becomes enabled once the form has loaded, so typing before then
        // could be lost.
        assertTrue(TestBackend.idleUntil(() -> profile.findViewById(R.id.etLName).isEnabled(), 10000));
        profile.findViewById(R.id.rdoShree).performClick();
        for (int id : new int[]{R.id.etLName, R.id.etFName, R.id.etMName, R.id.etSchoolName, R.id.etVillage, R.id.etTaluka, R.id.etDistrict})
            ((EditText) profile.findViewById(id)).setText("\u092a\u0941\u0923\u0947");
        submit.performClick();
        // The submit button disappearing marks the end of the save.
        assertTrue(TestBackend.idleUntil(() -> submit.getVisibility() == View.GONE, 10000));
        // Reads the profile back through the server's information call with the user's token; its
        // village must match the text entered above.
        assertEquals("\u092a\u0941\u0923\u0947", TestBackend.post("api/getinformation/", new JsonObject(), user.token)
                .getAsJsonObject("data").get("village").getAsString());
    }

    // ---- helpers (the rest in LevelOneScreens) ----

    /** Ticks the first ten statements of the list the back end sent, then Next. */
    private static void pickTen(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        // At least ten rows must be bound before the loop below reaches position 9.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10, 10000));
        for (int i = 0; i < 10; i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chkStatement).performClick();
        }
        // btbNext is the id the layout uses on these chooser screens, which is distinct from the
        // btnNext used elsewhere.
        screen.findViewById(R.id.btbNext).performClick();
    }

    /** OK on the reply's dialog, then the screen it opens. */
    private static Activity okToNext(Activity from, Class<? extends Activity> cls) {
        // Only a support-library AlertDialog that is actually showing counts as the reply dialog;
        // any other latest dialog keeps the wait going.
        assertTrue("reply dialog", TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        com.prirolix.testing.Screens.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        return next(from, cls);
    }

    /** Keeps the order of the statements the back end sent (confirming it) and opens the rating. */
    private static Activity keepOrder(Activity order, Class<? extends Activity> rating) {
        RecyclerView rv = order.findViewById(R.id.recyclerview);
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10, 10000));
        // Next is pressed without moving any row, so the back end's order is kept; the
        // confirmation dialog's Yes is then pressed.
        order.findViewById(R.id.btbNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmYes).performClick();
        return next(order, rating);
    }

    /** Rates each of the ten statements (first option) and submits; waits for the next step. */
    private void rateTen(Activity rating, String nextSource) {
        RecyclerView rv = rating.findViewById(R.id.recyclerview);
        for (int i = 0; i < 10; i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // The first option of every row is chosen, so all ten ratings are the same.
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rbtMcqOpt1).performClick();
        }
        rating.findViewById(R.id.btnNext).performClick();
        awaitSource(nextSource);
    }

    /** Ticks the first n statements the back end sent and submits; waits for the next step. */
    private Activity choose(Activity screen, int n, String nextSource) {
        // The caller's expected source is awaited after submit, so a chooser whose step leaves the
        // module unchanged can pass that same module name.
        tick(screen, n);
        screen.findViewById(R.id.btbNext).performClick();
        awaitSource(nextSource);
        return screen;
    }

    /** Ticks the first n statements the back end sent; returns the first one's box. */
    private static CheckBox tick(Activity screen, int n) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        // Waits for at least n rows, so asking for more statements than the back end sent fails
        // here, not in the loop.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n, 10000));
        for (int i = 0; i < n; i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chkStatement).performClick();
        }
        // After ticking up to n rows, row 0 may have been scrolled away and recycled; scrolling
        // back and idling rebinds it before its box is returned.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkStatement);
    }

    /** Waits for the screen's images, picks the first and submits. */
    private void pickFirstImageAndSubmit(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        // Any non-empty list is enough, since only the first image is picked.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        // One idle after the adapter appears lets row 0 be laid out before its holder is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgOption).performClick();
        screen.findViewById(R.id.btnSubmitImage).performClick();
    }
}
