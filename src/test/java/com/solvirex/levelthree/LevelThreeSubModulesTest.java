/*
 * Robolectric tests that drive level three's sub-module screens end to end, each starting from a
 * drawer row after a login that has already completed every step before a given label. Each test
 * taps views, waits with idleUntil and replied until the app has handled its server replies, and
 * then checks two things: the step the app keeps as SOURCE and the uuid the server reports as
 * current. A sub-module's end is usually checked by tapping OK on its finish dialog and comparing
 * the class of the next started activity. All waiting, dialog and drawer handling lives in
 * LevelThreeScreens.
 */
package com.solvirex.levelthree;

import static com.solvirex.testing.LevelThreeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirolix.testing.Screens;
import com.solvirex.R;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_4_1;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_10;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_12;
import com.solvirex.levelthree.activities.mod1.PDFTableView1_9;
import com.solvirex.levelthree.activities.mod1.UnloackPdfView1_9;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_16Pdf;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_17;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_12;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_14;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_19;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_22_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_23_4;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_24;
import com.solvirex.testing.LevelThreeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.TestBackend;

/** Level three's sub-modules run through, each from its drawer row, by a user who logs in having reached it. */
@RunWith(RobolectricTestRunner.class)
public class LevelThreeSubModulesTest {

    /**
     * Set again before every test, so each test works with the user from its own newUser call.
     */
    private TestBackend.User user;

    @Before
    public void setUp() {
        // The backend has to be started before newUser is called.
        TestBackend.start();
        user = TestBackend.newUser();
    }

    /** The user, who has reached the label, logs in, opens level three and runs the screen of the drawer row (group, child). */
    private <T extends Activity> T open(String label, int group, int child) {
        // Completes levels one and two and the level-three steps before the label, logs in, opens
        // the group, taps the child row and follows the started screen; the dashboard is finished.
        return LevelThreeScreens.open(levelThree(user, label), group, child);
    }

    @Test
    public void baselineTestOneAnsweredGoesOnToTestTwo() {
        // Group 1 is the start module, so row (1, 2) is opened with steps before 0.3 done.
        Activity screen = open("module 0.3", 1, 2);
        // The instruction popup must have set its INIT_POPUP flag before the questions are
        // answered.
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG0_3")));
        // The dialog argument is true: each answer's right- or wrong-answer dialog OK sends it.
        answerAll(screen, 20, true);
        awaitSource("module 0.4.1");
        // Module "0" on the server must now point at 0.4.1, matching the app's SOURCE.
        assertEquals("l3-0.4.1", serverCurrent(user, "0"));
        dialogButton(R.id.btnOk);
        assertEquals(L3Baseline0_4_1.class, next(screen).getClass());
    }

    @Test
    public void backDuringBaselineTestOneClosesIt() {
        Activity screen = open("module 0.3", 1, 2);
        TextView number = screen.findViewById(R.id.tvQuesId);
        // Back is pressed only after the start reply is handled, so the screen is fully loaded.
        assertTrue(idleUntil(() -> replied() && number.length() > 0)); // the first question shown
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the screen reads the answers of the rows laid out: all of them
    public void anAnswerCutBelowFiveWordsIsNotSentIn1_11() {
        Activity screen = open("module 1.11.2.1", 2, 10);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // The reply fills six answer rows; the tall screen lets all six become laid-out children.
        assertTrue(idleUntil(() -> rows.getChildCount() == 6));
        // Eight words, enough to pass; "Too short" and "Read aloud" have two words each and are
        // refused.
        String full = "The children read the story aloud in turn";
        for (int i = 0; i < 6; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.etInputAnswer)).setText(i < 5 ? full : "Too short");
        }
        screen.findViewById(com.belberex.R.id.btnNext).performClick(); // refused: the last answer is too short
        ((TextView) rows.getChildAt(5).findViewById(R.id.etInputAnswer)).setText(full);
        ((TextView) rows.getChildAt(0).findViewById(R.id.etInputAnswer)).setText("Read aloud");
        screen.findViewById(com.belberex.R.id.btnNext).performClick(); // now the first one is too short
        assertTrue(idleUntil(LevelThreeScreens::replied));
        assertEquals("module 1.11.2.1", source());
        assertEquals("l3-1.11.2.1", serverCurrent(user, "1"));
    }

    @Test
    public void bothPdfsOf1_9ReadFinishItAndComeBackForReview() {
        Activity screen = open("module 1.9", 2, 8);
        // The two PDFs are read in order, each a separate step of 1.9.
        for (String part : new String[]{"module 1.9.1", "module 1.9.2"}) {
            // M1COMPSTATUS gains an entry for the part only once its start reply is handled.
            assertTrue(part, idleUntil(() -> source().equals(part) && !pref("M1COMPSTATUS", part).isEmpty())); // its start reply keeps the PDF
            screen.findViewById(R.id.btnSubmitPdf).performClick(); // the one-page PDF shows it at once
        }
        awaitSource("module 1.10.1");
        assertEquals("l3-1.10.1", serverCurrent(user, "1"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule1_10.class, next(screen).getClass());

        // Done: the row lists both PDFs; the second opens in the viewer.
        Activity review = LevelThreeScreens.open(levelThree(), 2, 8);
        // With 1.9 finished, the same row (2, 8) now opens the table of both PDFs.
        assertEquals(PDFTableView1_9.class, review.getClass());
        review.findViewById(R.id.cvPdf2).performClick();
        assertEquals(UnloackPdfView1_9.class, next(review).getClass());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the screen reads the answers of the rows laid out: all of them
    public void videoThenTwoRoundsOfWrittenAnswersFinish1_11() {
        Activity video = open("module 1.11", 2, 10);
        assertTrue(idleUntil(() -> !pref("M1COMPSTATUS", "module 1.11").isEmpty())); // the start reply hands the video over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // played to its end
        // The video's end moves SOURCE on to the first round of written answers.
        awaitSource("module 1.11.2.1");
        Activity answers = next(video);
        // The first round has six questions and the second five.
        int[] questions = {6, 5};
        for (int round = 0; round < 2; round++) {
            RecyclerView rows = answers.findViewById(R.id.recyclerview);
            int n = questions[round];
            // The written answers are read from the laid-out rows, so the test waits until exactly
            // n are present.
            assertTrue(idleUntil(() -> rows.getChildCount() == n));
            for (int i = 0; i < n; i++) {
                ((TextView) rows.getChildAt(i).findViewById(R.id.etInputAnswer)).setText("The children read the story aloud in turn");
            }
            answers.findViewById(com.belberex.R.id.btnNext).performClick();
            if (round == 0) { // the second round is the same screen again
                awaitSource("module 1.11.2.2");
                // The second round is a new screen of the same kind, started by the first.
                answers = next(answers);
            }
        }
        // The second round's Next sends the answers and ends 1.11, which moves SOURCE to 1.12.
        awaitSource("module 1.12");
        assertEquals("l3-1.12", serverCurrent(user, "1"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule1_12.class, next(answers).getClass());
    }

    @Test
    public void mindMapSubModulesRunThroughTheirMapVideosAndQuestions() {
        // sub-module, drawer row, its questions' route, the next SOURCE and screen
        Object[][] rows = {
                {"module 2.15", 3, 14, "moduletwocfustart/", "module 2.16", L3SubModule2_16Pdf.class},
                {"module 3.16", 4, 15, "modulethreecfustart/", "module 3.17", L3SubModule3_17.class},
                {"module 4.13", 5, 12, "modulefourcfustart/", "module 4.14", L3SubModule4_14.class},
        };
        for (Object[] r : rows) {
            String sub = (String) r[0];
            Activity screen = open(sub, (Integer) r[1], (Integer) r[2]); // the blank mind map
            // The blank map is submitted only after its start reply is handled.
            assertTrue(idleUntil(LevelThreeScreens::replied));
            screen.findViewById(R.id.btnSubmit).performClick();
            // Suffixes of the five steps after the map; the empty last entry marks leaving the
            // sub-module.
            String[] parts = {".2", ".3", ".4.1", ".5", ".6", ""};
            for (int p = 0; p < 5; p++) {
                awaitSource(sub + parts[p]);
                screen = next(screen);
                // This is the SOURCE the step should lead to: for p = 2 it is sub + ".5", and for
                // p = 4 parts[5] is empty, so it is r[4], e.g. "module 2.16".
                String then = parts[p + 1].isEmpty() ? (String) r[4] : sub + parts[p + 1];
                if (parts[p].equals(".4.1")) { // the PDF, then its questions
                    assertTrue(idleUntil(LevelThreeScreens::replied));
                    screen.findViewById(R.id.btnSubmitPdf).performClick();
                    // Plays the CFU videos and answers each question with the right option read
                    // from the server, until SOURCE is the next step.
                    answerRightUntil(user, (String) r[3], then);
                } else {
                    // Every other step is a video, played until SOURCE becomes the next step.
                    playToEnd(screen, then);
                }
            }
            // substring(7) drops "module ", so "module 2.16" gives "l3-2.16", and sub.substring(7,
            // 8) gives the module digit, "2".
            assertEquals("l3-" + ((String) r[4]).substring(7), serverCurrent(user, sub.substring(7, 8)));
            dialogButton(R.id.btnOk);
            assertEquals(r[5], next(screen).getClass());
        }
    }

    @Test
    public void quizzesAndStatementsOf5_18RunThroughTo5_19() {
        Activity screen = open("module 5.18", 6, 17);
        // Quiz parts of 5.18 show no answer dialog, so dialog is false.
        answerAll(screen, 3, false);
        // onTo waits for SOURCE, taps the finish dialog's OK if no screen started directly, and
        // returns the next screen.
        screen = onTo(screen, "module 5.18.2");
        answerAll(screen, 16, false);
        screen = onTo(screen, "module 5.18.3");
        RecyclerView statements = screen.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> statements.getChildCount() > 0));
        // Only the first statement's option is tapped before Next.
        statements.getChildAt(0).findViewById(R.id.rbtnOpt1).performClick();
        screen.findViewById(com.belberex.R.id.btnNext).performClick();
        screen = onTo(screen, "module 5.18.4");
        answerAll(screen, 20, false);
        assertEquals(L3SubModule5_19.class, onTo(screen, "module 5.19").getClass());
        assertEquals("l3-5.19", serverCurrent(user, "5"));
    }

    @Test
    public void prevFromTheLastQuestionOf5_18_4TurnsFinishBackIntoNext() {
        // The row is the same as 5.18's, while the label decides which step the drawer opens.
        Activity screen = open("module 5.18.4", 6, 17);
        TextView number = screen.findViewById(R.id.tvQuesId), next = screen.findViewById(R.id.btnQNext);
        // Nineteen answers leave the last question shown; the fifth 5.18 step had twenty in the
        // run-through.
        answerAll(screen, 19, false);
        // On the last question, Next reads Finish instead of Next.
        assertTrue("the last question; " + Screens.shown(), idleUntil(() -> replied() && next.getText().toString().equals(screen.getString(R.string.msgFinishExam))));
        String last = number.getText().toString();
        screen.findViewById(R.id.rbtOpt1).performClick();
        screen.findViewById(R.id.btnPrev).performClick();
        // Prev must load a question with a different number before the button text is checked.
        assertTrue("the question before it; " + Screens.shown(), idleUntil(() -> replied() && !number.getText().toString().equals(last)));
        // Going back from the last question must restore Next's usual label.
        assertEquals(screen.getString(R.string.btn_nxt), next.getText().toString());
    }

    @Test
    public void interviewOfFivePersonsBetweenTwoPdfsFinishes5_21() {
        Activity screen = open("module 5.21", 6, 20);
        assertTrue(idleUntil(LevelThreeScreens::replied));
        // The first PDF is submitted only after its start reply is handled.
        screen.findViewById(R.id.btnSubmitPdf).performClick();
        screen = onTo(screen, "module 5.21.2");
        // Every person's form has these seven fields, all filled with the same sentence.
        int[] fields = {R.id.etInterViewerName, R.id.etEdu, R.id.etWorktype, R.id.etAge, R.id.etAnsText, R.id.etAnsText2, R.id.etAnsText3};
        for (int person = 1; person <= 5; person++) { // the fifth one's Next reads Finish
            assertTrue(idleUntil(LevelThreeScreens::replied));
            for (int f : fields) ((TextView) screen.findViewById(f)).setText("Person " + person + " teaches the class every day");
            // The first four Next taps move to the next person, and the fifth taps Finish.
            screen.findViewById(R.id.btnQNext).performClick();
        }
        assertTrue(idleUntil(LevelThreeScreens::replied)); // the fifth person's reply asks to confirm
        dialogButton(R.id.btnOk);
        screen = onTo(screen, "module 5.21.3");
        allow(screen); // to keep the PDF
        // A start request for the interview step returns the kept answers, with the fifth person's
        // entry holding the text typed for person 5.
        assertEquals("Person 5 teaches the class every day", start(user, "modulefivepersonsinfo/", "l3-5.21.2").getAsJsonObject("person5").get("dGZNb4aY0o").getAsString());
        assertTrue(idleUntil(LevelThreeScreens::replied));
        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertEquals(L3SubModule5_22_1.class, onTo(screen, "module 5.22").getClass());
        assertEquals("l3-5.22", serverCurrent(user, "5"));
    }

    @Test
    public void feedbackOf5_23RunsThroughItsPartsTo5_24() {
        Activity screen = open("module 5.23", 6, 22);
        // eight questions; their last option opens no comment box on any of them
        for (int q = 0; q < 20 && idleUntil(LevelThreeScreens::replied) && source().equals("module 5.23.1"); q++) {
            screen.findViewById(R.id.rbtOpt4).performClick();
            screen.findViewById(R.id.btnQNext).performClick();
        }
        screen = onTo(screen, "module 5.23.2");
        // Taps the first option in every row, scrolling so each row's holder is laid out.
        tapInEachRow(screen.findViewById(R.id.rvQueList), R.id.rbtOpt1);
        screen.findViewById(R.id.btnSubmitAssignOne).performClick();
        screen = onTo(screen, "module 5.23.3");
        assertTrue(idleUntil(LevelThreeScreens::replied));
        screen.findViewById(R.id.rbtnOpt1).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        screen = onTo(screen, "module 5.23.4");
        assertTrue(idleUntil(LevelThreeScreens::replied));
        screen.findViewById(R.id.btnNext).performClick(); // the order as listed
        dialogButton(R.id.btnOk); // confirmed
        screen = onTo(screen, "module 5.23.5");
        // Every statement is checked before Next.
        tapInEachRow(screen.findViewById(R.id.recyclerview), com.belberex.R.id.chkStatement);
        screen.findViewById(R.id.btnNext).performClick();
        screen = onTo(screen, "module 5.23.6.1");
        // Both parts have one answer field and are handled the same way.
        for (String part : new String[]{"module 5.23.6.1", "module 5.23.6.2"}) {
            awaitSource(part);
            assertTrue(idleUntil(LevelThreeScreens::replied));
            ((TextView) screen.findViewById(R.id.etInputAnswer)).setText("Children asked more questions in class");
            screen.findViewById(com.belberex.R.id.btnNext).performClick();
        }
        awaitSource("module 5.23.6.3");
        assertTrue(idleUntil(LevelThreeScreens::replied));
        // The last part has three answer fields.
        for (int id : new int[]{R.id.etInputAnswer1, R.id.etInputAnswer2, R.id.etInputAnswer3}) ((TextView) screen.findViewById(id)).setText("More reading in groups");
        screen.findViewById(com.belberex.R.id.btnNext).performClick();
        assertEquals(L3SubModule5_24.class, onTo(screen, "module 5.24").getClass());
        assertEquals("l3-5.24", serverCurrent(user, "5"));
    }

    @Test
    public void ownWordsOf5_23_3AreAskedForAgainWhenTheSecondOptionIsChosenAgain() {
        Activity screen = open("module 5.23.3", 6, 22);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Waits until the list has items, so the last position is known.
        assertTrue(idleUntil(() -> replied() && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        screen.findViewById(R.id.rbtnOpt2).performClick();
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        // Runs the scroll so the last row's view holder exists before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(last).itemView.findViewById(com.belberex.R.id.chkStatement).performClick(); // the last statement asks for own words
        // Switching to the first option and back to the second must bring the own-words field
        // back.
        screen.findViewById(R.id.rbtnOpt1).performClick();
        screen.findViewById(R.id.rbtnOpt2).performClick(); // the user changes her mind back
        TextView ownWords = screen.findViewById(R.id.etOtherOne);
        assertTrue("the own-words field shown again", ownWords.isShown());
        ownWords.setText("Children ask more questions");
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(L3SubModule5_23_4.class, onTo(screen, "module 5.23.4").getClass());
    }

    @Test
    public void orderOf5_23_4SentGivesEveryStatementItsPriority() {
        Activity screen = open("module 5.23.4", 6, 22);
        assertTrue(idleUntil(LevelThreeScreens::replied));
        screen.findViewById(R.id.btnNext).performClick(); // the order as listed
        dialogButton(R.id.btnOk); // confirmed
        // The order is kept on the server before SOURCE moves to 5.23.5.
        awaitSource("module 5.23.5");
        // Start request for 5.23.4; statementlist comes back with each statement's stored
        // useranswer.
        com.google.gson.JsonArray statements = start(user, "modulefivecmcqselection/", "l3-5.23.4").getAsJsonArray("statementlist");
        for (int i = 0; i < statements.size(); i++) {
            // Statement i gets priority i + 1, so with the order as listed the third element holds
            // "3".
            assertEquals("priority of statement " + (i + 1), String.valueOf(i + 1), statements.get(i).getAsJsonObject().get("useranswer").getAsString());
        }
    }

    @Test
    public void twoOptionQuizOf4_11AnsweredGoesOnTo4_12() {
        Activity screen = open("module 4.11", 5, 10);
        assertTrue(idleUntil(() -> popupShown("L3POPUP_FLAG4_11")));
        // Five questions, each sent by the OK of its answer dialog.
        answerAll(screen, 5, true);
        awaitSource("module 4.12");
        assertEquals("l3-4.12", serverCurrent(user, "4"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule4_12.class, next(screen).getClass());
    }

    @Test
    public void prevOfQuiz4_11GoesBackToTheFirstQuestion() {
        Activity screen = open("module 4.11", 5, 10);
        TextView number = screen.findViewById(R.id.tvQuesId), question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> replied() && number.length() > 0));
        // The first question's number and text are kept to compare after Prev.
        String first = number.getText().toString(), firstQuestion = question.getText().toString();
        screen.findViewById(R.id.rbtOpt1).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        // The answer dialog's OK sends the answer and loads question 2.
        dialogButton(R.id.btnOk);
        assertTrue("question 2; " + Screens.shown(), idleUntil(() -> replied() && !number.getText().toString().equals(first)));
        View prev = screen.findViewById(R.id.btnPrev);
        // Prev must be visible from question 2 onwards.
        assertTrue("Prev offered on question 2", prev.isShown());
        prev.performClick();
        assertTrue("question 1 again; " + Screens.shown(), idleUntil(() -> replied() && number.getText().toString().equals(first)));
        assertEquals(firstQuestion, question.getText().toString());
        // Going back must not move the step on.
        assertEquals("module 4.11", source());
    }

    @Test
    public void quiz2_1_2LeftAfterTwoQuestionsStartsAtItsFirstWhenOpenedAgain() {
        String[] first = new String[2];
        for (int visit = 0; visit < 2; visit++) { // the user answers two questions, leaves and opens it again from the drawer
            // The second visit reuses the login and reaches the quiz again through the dashboard
            // and the drawer.
            Activity screen = visit == 0 ? open("module 2.1.2", 3, 0) : LevelThreeScreens.open(levelThree(), 3, 0);
            TextView number = screen.findViewById(R.id.tvQuesId), question = screen.findViewById(R.id.tvQuestion);
            assertTrue("a question shown; " + Screens.shown(), idleUntil(() -> replied() && number.length() > 0));
            // Number and question text together identify the question the screen opens on.
            first[visit] = number.getText() + " " + question.getText();
            for (int q = 0; q < 2; q++) {
                String shown = number.getText().toString();
                screen.findViewById(R.id.rbtOpt1).performClick();
                screen.findViewById(R.id.btnQNext).performClick();
                // Waits for each answer to load a new question number before the next tap.
                assertTrue("the next question; " + Screens.shown(), idleUntil(() -> !number.getText().toString().equals(shown)));
            }
            // Finishing the screen leaves the quiz after two answers.
            screen.finish();
        }
        // Both visits must open on the same first question.
        assertEquals(first[0], first[1]);
        assertEquals("module 2.1.2", source());
    }

    @Test
    public void rightStatementsOf5_13AreNumberedFromOneWhenItIsOpenedAgain() {
        String[] said = new String[2];
        for (int visit = 0; visit < 2; visit++) { // the user leaves it unanswered and opens it again from the drawer
            Activity screen = visit == 0 ? open("module 5.13", 6, 12) : LevelThreeScreens.open(levelThree(), 6, 12);
            tapInEachRow(screen.findViewById(R.id.recyclerview), com.belberex.R.id.chkStatement);
            screen.findViewById(R.id.btnNext).performClick();
            // Waits past the delay of dialogs that are posted later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The message is taken from a showing dialog with a message view; if several
                // match, the last one wins.
                if (d.isShowing() && d.findViewById(R.id.tvlblMessage) != null) said[visit] = ((TextView) d.findViewById(R.id.tvlblMessage)).getText().toString();
            }
            // The message must start with the right-answer prefix, i.e. list the right statements.
            assertTrue("the right answers shown; " + Screens.shown(), said[visit] != null && said[visit].startsWith(screen.getString(R.string.msgRightAnswer)));
            // Dismissed so the second visit reads only its own dialog, since only showing dialogs
            // are read.
            for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
            screen.finish();
        }
        // The right statements must read the same on both visits, numbered from one each time.
        assertEquals(said[0], said[1]);
    }
}
