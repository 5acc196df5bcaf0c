/*
 * Each test records level-one progress for a new user up to one sub-module with
 * TestBackend.completeThrough, opens that sub-module's screen from the dashboard drawer by module
 * number and zero-based row, drives it with clicks, typed text and dialogs, and then waits for the
 * source name of the following sub-module. Each test sets the recorded progress before it opens
 * its first screen. Multiple-choice screens are worked by answerRight, which tells a right answer
 * from the popup's button text. readPdfAndAnswerAssetCfu takes the right answer from the app's
 * bundled JSON instead, and projectUploaded picks and uploads files until level two becomes
 * current.
 */
package com.welrevia.levelone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirolix.testing.Screens;
import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_2;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_3;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_4;
import com.welrevia.levelone.activities.module1.RashtriyKruti1_8;
import com.welrevia.levelone.activities.module1.TeachersRole1_10;
import com.welrevia.levelone.activities.module2.ConfirmReview2_9;
import com.welrevia.levelone.activities.module2.PdfCfu2_1;
import com.welrevia.levelone.activities.module2.RethinkAnswer2_9;
import com.welrevia.levelone.activities.module2.WhatIsStress2_10;
import com.welrevia.levelone.activities.module3.CommuProblems3_1;
import com.welrevia.levelone.activities.module3.OnlyPdfActivity3_3;
import com.welrevia.levelone.activities.module4.ConvrtComplntToPrblm4_4;
import com.welrevia.levelone.activities.module4.ConvrtCompltToProblm4_5;
import com.welrevia.levelone.activities.module4.DiffComplaintAndProbTest4_3;
import com.welrevia.levelone.activities.module4.FindProblmSolution4_6;
import com.welrevia.levelone.activities.module4.ProblmToSol4_7;
import com.welrevia.levelone.activities.module4.ProgressCard4_8;
import com.welrevia.levelone.activities.module4.ProgressCard4_9;
import com.welrevia.levelone.activities.module5.AssignmentsCareer5_13;
import com.welrevia.levelone.activities.module5.AssignmentsColleges5_14;
import com.welrevia.levelone.activities.module5.CareerMagicFramework5_2;
import com.welrevia.levelone.activities.module5.WhatIsKalChachani5_3;
import com.welrevia.levelone.activities.module7.Prakalp7_3;
import com.welrevia.levelone.activities.module7.PrakalpPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testing.TestBackend;

import static com.welrevia.testing.LevelOneScreens.answerCfuRight;
import static com.welrevia.testing.LevelOneScreens.awaitSource;
import static com.welrevia.testing.LevelOneScreens.cfuShown;
import static com.welrevia.testing.LevelOneScreens.clickOption;
import static com.welrevia.testing.LevelOneScreens.levelOne;
import static com.welrevia.testing.LevelOneScreens.next;
import static com.welrevia.testing.LevelOneScreens.openFromDrawer;
import static com.welrevia.testing.LevelOneScreens.playToItsEnd;
import static com.welrevia.testing.LevelOneScreens.readToLastPage;
import static com.welrevia.testing.LevelOneScreens.row;
import static com.welrevia.testing.LevelOneScreens.source;
import static com.welrevia.testing.LevelOneScreens.start;
import static com.welrevia.testing.LevelOneScreens.submitForCheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rest of level one's sub-modules, each opened from the dashboard's drawer by a new logged-in
 * user and worked through against the back-end stand-in: module four's tests, PDFs and progress
 * cards, and the remaining PDF and video sub-modules of modules one, two, three and five.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneMoreJobsTest {

    /**
     * Application context, used to read string resources, shared preferences and bundled assets.
     */
    private Context ctx;
    /**
     * A user created afresh in setUp for each test; every progress call and drawer opening in the
     * test acts on it.
     */
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void complaintOrProblemTestAnsweredRight_conversionPdfUnlocked() {
        // Records progress through module 4.3. The row argument of openFromDrawer is the
        // sub-module number minus one, so 4.3 opens row 2 of module 4.
        TestBackend.completeThrough(user, 1, "module 4.3", false);
        DiffComplaintAndProbTest4_3 test = start(DiffComplaintAndProbTest4_3.class, openFromDrawer(user, 4, 2, "module 4.3"));
        // At most ten statements are answered, and the loop stops as soon as source() names module
        // 4.4; awaitSource below is what checks that 4.4 was reached.
        for (int i = 0; i < 10 && !source().equals("module 4.4"); i++) {
            answerRight(test, R.id.rbtMcqOpt1, R.id.rbtMcqOpt2);
            // A condition that is never true turns idleUntil into a plain wait for its whole 100
            // limit, giving the answer's request time to come back before source() is read again.
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 4.4");
    }

    @Test
    public void complaintOrProblemTestFirstChoiceWrong_popupShowsTheFirstChoiceAsSelected() {
        TestBackend.completeThrough(user, 1, "module 4.3", false);
        DiffComplaintAndProbTest4_3 test = start(DiffComplaintAndProbTest4_3.class, openFromDrawer(user, 4, 2, "module 4.3"));
        RadioButton first = test.findViewById(R.id.rbtMcqOpt1);
        // Up to ten statements; the first one whose first option is wrong decides the test.
        for (int i = 0; i < 10; i++) {
            // The option's text is taken before the click so it can be compared with what the
            // popup reports as selected.
            String chosen = first.getText().toString();
            first.performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            // The popup's button carries the Continue string only after a right answer, so its
            // text tells right from wrong.
            boolean right = ((Button) popup.findViewById(R.id.btnReason)).getText().toString().equals(ctx.getString(R.string.msgContinue));
            if (!right) {
                // For a wrong first choice the popup must echo the chosen text, and the test ends
                // here.
                assertEquals(chosen, ((TextView) popup.findViewById(R.id.tvSelectedAns)).getText().toString());
                return;
            }
            // A right answer is closed with Continue and the main looper is idled, so the next
            // statement is on screen before the next pass.
            popup.findViewById(R.id.btnReason).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached only when all ten statements accepted their first option.
        throw new AssertionError("no statement whose first choice is wrong");
    }

    @Test
    public void conversionPracticeLastChoiceChangedAfterContinue_finishStillUnlocksProblemPdf() {
        TestBackend.completeThrough(user, 1, "module 4.5", false);
        ConvrtCompltToProblm4_5 test = start(ConvrtCompltToProblm4_5.class, openFromDrawer(user, 4, 4, "module 4.5"));
        Button submit = test.findViewById(R.id.btnSubmitStatement);
        // Every option id the screen may show; answerRight passes over the hidden and the already
        // checked ones.
        int[] options = {R.id.rbtMcqOpt1, R.id.rbtMcqOpt2, R.id.rbtMcqOpt3, R.id.rbtMcqOpt4};
        // Answers statements until the submit button carries the finish string, which marks the
        // last statement, with ten passes at most.
        for (int i = 0; i < 10 && !submit.getText().toString().equals(ctx.getString(R.string.msgFinishExam)); i++) answerRight(test, options);
        answerRight(test, options); // the last statement, closed with Continue
        // the user then picks another choice before tapping Finish
        for (int id : options) {
            RadioButton option = test.findViewById(id);
            if (!option.isChecked()) {
                option.performClick();
                break;
            }
        }
        // Finish is tapped with the changed choice still selected, and 4.6 must unlock all the
        // same.
        submit.performClick();
        awaitSource("module 4.6");
    }

    @Test
    public void conversionPracticeAnsweredRight_problemPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 4.5", false);
        ConvrtCompltToProblm4_5 test = start(ConvrtCompltToProblm4_5.class, openFromDrawer(user, 4, 4, "module 4.5"));
        Button submit = test.findViewById(R.id.btnSubmitStatement);
        // Each pass answers one statement and taps the button only once it reads the finish
        // string; the wait lets the reply arrive before source() is checked again.
        for (int i = 0; i < 10 && !source().equals("module 4.6"); i++) {
            answerRight(test, R.id.rbtMcqOpt1, R.id.rbtMcqOpt2, R.id.rbtMcqOpt3, R.id.rbtMcqOpt4);
            if (submit.getText().toString().equals(ctx.getString(R.string.msgFinishExam))) submit.performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 4.6");
    }

    @Test
    public void problemToSolutionPracticeAnswered_progressPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 4.7", false);
        ProblmToSol4_7 test = start(ProblmToSol4_7.class, openFromDrawer(user, 4, 6, "module 4.7"));
        for (int i = 0; i < 10 && !source().equals("module 4.8"); i++) {
            // The first option is picked whether or not it is right.
            test.findViewById(R.id.rbtMcqOpt1).performClick();
            Dialog reason = ShadowDialog.getLatestDialog();
            // getLatestDialog may return an earlier statement's popup or none at all, so Continue
            // is clicked only on a showing popup that has that button.
            if (reason != null && reason.isShowing() && reason.findViewById(R.id.btnReason) != null)
                reason.findViewById(R.id.btnReason).performClick();
            // Moves on to the next statement.
            test.findViewById(R.id.btnSubmitStatement).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 4.8");
    }

    @Test
    public void conversionAndProblemPdfsReadAndTheirCheckQuestions_practiceUnlocked() throws Exception {
        TestBackend.completeThrough(user, 1, "module 4.4", false);
        ConvrtComplntToPrblm4_4 conversion = start(ConvrtComplntToPrblm4_4.class, openFromDrawer(user, 4, 3, "module 4.4"));
        // Reads the PDF, submits it and answers its check question with the right option taken
        // from the matching asset file.
        readPdfAndAnswerAssetCfu(conversion, "module4/module4_4.json");
        awaitSource("module 4.5");

        // Progress is recorded again, now through 4.6, before the second screen is opened from the
        // drawer.
        TestBackend.completeThrough(user, 1, "module 4.6", false);
        FindProblmSolution4_6 problem = start(FindProblmSolution4_6.class, openFromDrawer(user, 4, 5, "module 4.6"));
        readPdfAndAnswerAssetCfu(problem, "module4/module4_6.json");
        awaitSource("module 4.7");
    }

    @Test
    public void progressPdfRead_progressCardsSubmitted_finishModuleFour() {
        TestBackend.completeThrough(user, 1, "module 4.8", false);
        // One dashboard serves both drawer openings, so 4.9 is reached from the same screen after
        // 4.8 is submitted.
        Dashboard level = levelOne(user);
        ProgressCard4_8 pdf = start(ProgressCard4_8.class, openFromDrawer(level, 4, 7, "module 4.8"));
        readToLastPage(pdf);
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        awaitSource("module 4.9");

        ProgressCard4_9 cards = start(ProgressCard4_9.class, openFromDrawer(level, 4, 8, "module 4.9"));
        // The progress cards are submitted without reading any pages.
        cards.findViewById(R.id.btnSubmitPdf).performClick();
        // Module five counts as unlocked once the MODULE_5 flag in the REGISTRATION preferences
        // turns true within the 10000 limit.
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", 0).getBoolean("MODULE_5", false), 10000));
    }

    @Test
    public void nationalFrameworkAndScenarioPdfsRead_nextStepsUnlocked() {
        TestBackend.completeThrough(user, 1, "module 1.8", false);
        RashtriyKruti1_8 framework = start(RashtriyKruti1_8.class, openFromDrawer(user, 1, 7, "module 1.8"));
        // Reading to the last page comes before the submit that unlocks 1.9.1.
        readToLastPage(framework);
        framework.findViewById(R.id.btnSubmitPdf).performClick();
        awaitSource("module 1.9.1");

        // Progress jumps ahead to 3.3 for the same user before the scenario screen is opened.
        TestBackend.completeThrough(user, 1, "module 3.3", false);
        OnlyPdfActivity3_3 scenario = start(OnlyPdfActivity3_3.class, openFromDrawer(user, 3, 2, "module 3.3"));
        // the start reply lists the scenario's PDFs; Next goes through them, the last one finishes
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M3COMPSTATUS", 0).getString("module 3.3", "").isEmpty(), 10000));
        // Next is tapped up to ten times, one PDF per tap, until the source names 3.4.
        for (int i = 0; i < 10 && !source().equals("module 3.4"); i++) {
            scenario.findViewById(R.id.btnSubmitPdf).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        awaitSource("module 3.4");
    }

    @Test
    public void lastVideosOfTeacherRoleStressAndCareerSubModules_finishThem() {
        // Each row gives the module number, the zero-based drawer row, the sub-module to complete
        // through and open, its screen class, and the source expected after its video. The first
        // row, for example, records progress through 1.10, opens row 9 of module 1 and expects
        // 1.11.
        Object[][] cases = {
                {1, 9, "module 1.10", TeachersRole1_10.class, "module 1.11"},
                {2, 9, "module 2.10", WhatIsStress2_10.class, "module 2.11"},
                {5, 1, "module 5.2.3", CareerMagicFramework5_2.class, "module 5.3.1"},
                {5, 2, "module 5.3.3", WhatIsKalChachani5_3.class, "module 5.4"},
        };
        for (Object[] c : cases) {
            // Progress for the same user is moved forward row by row.
            TestBackend.completeThrough(user, 1, (String) c[2], false);
            // The class comes out of an Object array, so the cast to Class<Activity> is unchecked.
            @SuppressWarnings("unchecked")
            Activity video = start((Class<Activity>) c[3], openFromDrawer(user, (int) c[0], (int) c[1], (String) c[2]));
            playToItsEnd(video, (String) c[4]);
            // A check question is answered only if one is showing after the video.
            if (cfuShown() != null) answerCfuRight(cfuShown());
            awaitSource((String) c[4]);
        }
    }

    @Test
    public void forumFromTheDrawer_postedThenCommentedAndReplied() {
        TestBackend.completeThrough(user, 1, "module 1.7", false);
        Activity forum = start(AssignmentForum1_7.class, openFromDrawer(user, 1, 6, "module 1.7"));
        ((EditText) forum.findViewById(R.id.etPost)).setText("Students learn best when they ask questions.");
        // Posting the typed text unlocks 1.8.
        forum.findViewById(R.id.btnSubmitPost).performClick();
        awaitSource("module 1.8");

        // OK opens the posts: comment on the first
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // next yields the posts screen started from the forum.
        Activity posts = next(forum, AssignmentForum1_7_2.class);
        // Taps the comment button in a row of the post list.
        row(posts, R.id.rvPostList, R.id.btnComment).performClick();
        Activity comments = next(posts, AssignmentForum1_7_3.class);
        ((EditText) comments.findViewById(R.id.etComment)).setText("I agree: their questions show their thinking.");
        // Submitting the comment leads back to the posts screen.
        comments.findViewById(R.id.btnSubmitComment).performClick();

        // back on the posts, the comment is listed under the post: reply to it
        posts = next(comments, AssignmentForum1_7_2.class);
        // View comments on the post row opens the comment list, and Reply on its row opens the
        // reply screen.
        row(posts, R.id.rvPostList, R.id.btnViewComment).performClick();
        comments = next(posts, AssignmentForum1_7_3.class);
        row(comments, R.id.rvCommentList, R.id.btnReply).performClick();
        Activity reply = next(comments, AssignmentForum1_7_4.class);
        ((EditText) reply.findViewById(R.id.etReply)).setText("Thank you, I will try it.");
        reply.findViewById(R.id.btnSubmitReply).performClick();
        // After the reply the posts screen must come up again.
        next(reply, AssignmentForum1_7_2.class);
    }

    @Test
    public void communicationStatementsAnsweredAndProblemsWritten_rankingUnlocked() {
        TestBackend.completeThrough(user, 1, "module 3.1", false);
        // Module 3's first row, index 0.
        CommuProblems3_1 test = start(CommuProblems3_1.class, openFromDrawer(user, 3, 0, "module 3.1"));
        TextView statement = test.findViewById(R.id.tvStatement);
        // The statements come from a reply, so nothing is clicked until the first one has replaced
        // the placeholder.
        assertTrue(TestBackend.idleUntil(() -> !statement.getText().toString().equals("Statement"), 10000)); // the layout's text until the reply
        // Twelve statements, each answered with the second option and followed by Next.
        for (int i = 0; i < 12; i++) {
            test.findViewById(R.id.rbtOpt2).performClick();
            test.findViewById(R.id.btnStatNext).performClick();
        }
        // none of the twelve is the user's problem: three problems are written instead
        ((EditText) test.findViewById(R.id.etState1)).setText("Students do not ask questions in class.");
        ((EditText) test.findViewById(R.id.etState2)).setText("Parents rarely talk with the teachers.");
        ((EditText) test.findViewById(R.id.etState3)).setText("Group work turns into noise.");
        // Submitting the three written problems unlocks 3.2.
        test.findViewById(R.id.btnSubmit).performClick();
        awaitSource("module 3.2");
    }

    @Test
    public void projectFileChosenAndUploaded_finishesLevelOneAndIsPreviewed() throws Exception {
        // Uploads one file named as a PDF and returns once level two has become current.
        Prakalp7_3 upload = projectUploaded("project.pdf");
        upload.findViewById(R.id.tvPreview).performClick();
        // (screens the finish itself started come first)
        assertTrue(TestBackend.idleUntil(() -> {
            // Each poll takes the next started activity off the queue, so screens started by the
            // finish are passed over until the preview one appears.
            Intent started = shadowOf(upload).getNextStartedActivity();
            return started != null && started.getComponent() != null && PrakalpPreview.class.getName().equals(started.getComponent().getClassName());
        }, 10000));
    }

    @Test
    public void projectDocxChosenThenAFileRefused_theDocxIsUploadedAndPreviewOpensItsAddress() throws Exception {
        // The txt file is chosen last but is refused, so the docx stays selected for the upload.
        Prakalp7_3 upload = projectUploaded("project.docx", "notes.txt");
        upload.findViewById(R.id.tvPreview).performClick();
        assertTrue(TestBackend.idleUntil(() -> {
            Intent started = shadowOf(upload).getNextStartedActivity();
            // The started intent carries the view intent under EXTRA_INTENT; its address must be
            // an http one ending in the docx name.
            Intent view = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT);
            return view != null && view.getData().toString().startsWith("http") && view.getData().toString().endsWith("/project.docx");
        }, 10000));
    }

    @Test
    public void earlierAnswersNotRethought_stressVideosUnlocked() {
        TestBackend.completeThrough(user, 1, "module 2.9", false);
        // Continue, without asking to rethink the answers, unlocks 2.10.
        ConfirmReview2_9 confirm = start(ConfirmReview2_9.class, openFromDrawer(user, 2, 8, "module 2.9"));
        confirm.findViewById(R.id.btnContinuee).performClick();
        awaitSource("module 2.10");
    }

    @Test
    public void firstPdfsQuestionAnsweredThenReviewed_theReviewAsksItFirst_stressVideosUnlocked() {
        TestBackend.completeThrough(user, 1, "module 2.1", false);
        // Progress is recorded through 2.1, but the screen is opened as 2.1.1, row 0 of module 2.
        PdfCfu2_1 pdf = start(PdfCfu2_1.class, openFromDrawer(user, 2, 0, "module 2.1.1"));
        readToLastPage(pdf);
        submitForCheck(pdf);
        // The check question's text is kept so it can be compared with the review's first
        // question.
        String asked = ((TextView) cfuShown().findViewById(R.id.tvCfuQuestion)).getText().toString();
        answerCfuRight();
        awaitSource("module 2.1.2");

        TestBackend.completeThrough(user, 1, "module 2.9", false);
        ConfirmReview2_9 confirm = start(ConfirmReview2_9.class, openFromDrawer(user, 2, 8, "module 2.9")); // logged in again
        // Yes leads to the rethink screen.
        confirm.findViewById(R.id.btnYess).performClick();
        Activity review = next(confirm, RethinkAnswer2_9.class);
        TextView first = review.findViewById(R.id.tvQue1);
        // The wait's result is not asserted; a late reply shows up as a mismatch in the
        // assertEquals below.
        TestBackend.idleUntil(() -> !first.getText().toString().equals("Question 1"), 10000); // the layout's text until the reply
        assertEquals(asked, first.getText().toString());
        // Submitting the rethought answers unlocks 2.10.
        review.findViewById(R.id.btnSubmitRethink).performClick();
        awaitSource("module 2.10");
    }

    @Test
    public void careerAndCollegeAssignmentsAnswered_lastPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 5.13", false);
        // One dashboard serves both assignments.
        Dashboard level = levelOne(user);
        AssignmentsCareer5_13 career = start(AssignmentsCareer5_13.class, openFromDrawer(level, 5, 12, "module 5.13"));
        TextView questionId = career.findViewById(R.id.tvInterestQuesId);
        // A first tap comes with no question shown; the loop then expects question ids 1 to 7 in
        // turn, each answered and submitted.
        career.findViewById(R.id.btnSubmitAssignment).performClick();
        for (int q = 1; q <= 7; q++) {
            String id = String.valueOf(q);
            // Screens.shown() goes into the failure message to show where the flow stopped.
            assertTrue("question " + id + "; " + Screens.shown(), TestBackend.idleUntil(() -> questionId.getText().toString().equals(id), 10000));
            ((EditText) career.findViewById(R.id.etQuestionAns)).setText("My answer to question " + id + ".");
            career.findViewById(R.id.btnSubmitAssignment).performClick();
        }
        awaitSource("module 5.14");

        AssignmentsColleges5_14 colleges = start(AssignmentsColleges5_14.class, openFromDrawer(level, 5, 13, "module 5.14"));
        // The colleges assignment takes a first tap, one typed answer and a second tap.
        colleges.findViewById(R.id.btnSubmitAssignment).performClick();
        ((EditText) colleges.findViewById(R.id.etQuestionAns)).setText("Two colleges near my school offer this course.");
        colleges.findViewById(R.id.btnSubmitAssignment).performClick();
        awaitSource("module 5.15");
    }

    // ---- helpers (the rest in LevelOneScreens) ----

    /** Opens 7.3, chooses the named files in turn and uploads, until level one is finished. */
    private Prakalp7_3 projectUploaded(String... names) throws Exception {
        // Module 7, row 2.
        TestBackend.completeThrough(user, 1, "module 7.3", false);
        Prakalp7_3 upload = start(Prakalp7_3.class, openFromDrawer(user, 7, 2, "module 7.3"));
        for (String name : names) {
            // Each name becomes a file in the app's files directory with the same small content
            // beginning with a PDF header, whatever its extension.
            File project = new File(ctx.getFilesDir(), name);
            Files.write(project.toPath(), "%PDF-1.4 my project".getBytes(StandardCharsets.UTF_8));
            // Tapping the file area starts a picker for a result.
            upload.findViewById(R.id.llSelectFile).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
            // The picker also appears among started activities; taking it off here keeps it out of
            // the preview tests' polling of getNextStartedActivity.
            shadowOf(upload).getNextStartedActivity(); // (the same picker, as a started activity)
            // Delivers the file's Uri as a successful pick; with several names the picks arrive in
            // the given order.
            shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(project)));
        }
        upload.findViewById(R.id.btnUploadFile).performClick();
        // Uploading first asks for confirmation: the box is ticked, then Continue is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.chkConfirm).performClick();
        confirm.findViewById(R.id.btnContinue).performClick();
        // Level one is finished once CURRENTLEVELL in REGISTRATION reads 2; the shown screens go
        // into the failure message.
        assertTrue(Screens.shown(), TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", 0).getString("CURRENTLEVELL", "").equals("2"), 10000));
        return upload;
    }

    /** Answers the shown statement right: tries the options in turn until the answer popup says Continue. */
    private void answerRight(Activity screen, int... options) {
        for (int id : options) {
            RadioButton option = screen.findViewById(id);
            // Checked options are not clicked again, and hidden ones are left alone, so a
            // statement with fewer visible options is handled too.
            if (option.isChecked() || !option.isShown()) continue;
            option.performClick();
            // Every click opens a popup whose button says Continue only for a right answer. For
            // options 1 to 4 with 2 right: 1 is clicked and its popup closed, then 2 is clicked
            // and the method returns.
            Dialog popup = ShadowDialog.getLatestDialog();
            Button reason = popup.findViewById(R.id.btnReason);
            boolean right = reason.getText().toString().equals(ctx.getString(R.string.msgContinue));
            reason.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // If no option is right, the method ends after the last one without failing.
            if (right) return;
        }
    }

    /** Reads the PDF to its end, submits it and answers its check question (from the app's assets) right. */
    private void readPdfAndAnswerAssetCfu(Activity pdf, String asset) throws Exception {
        readToLastPage(pdf);
        // Submitting opens the check-question dialog that clickOption answers below.
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        // Takes the first statement of the first Response entry in the asset.
        JsonObject statement = JsonParser.parseReader(new InputStreamReader(ctx.getAssets().open(asset), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("Response").get(0).getAsJsonObject()
                .getAsJsonArray("statements").get(0).getAsJsonObject();
        String right = null;
        // The right option is the one whose id equals the statement's answer, and its opt text is
        // what clickOption looks for; if several match the last wins, and if none does right stays
        // null.
        for (JsonElement o : statement.getAsJsonArray("option"))
            if (o.getAsJsonObject().get("id").getAsString().equals(statement.get("answer").getAsString()))
                right = o.getAsJsonObject().get("opt").getAsString();
        clickOption(ShadowDialog.getLatestDialog(), right);
    }
}
