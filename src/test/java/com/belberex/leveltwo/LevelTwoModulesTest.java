/*
 * Drives level-two sub-module screens under Robolectric, one test per step. Each test gets a
 * step's intent from reach for a fresh user, builds that screen, then acts as the user would: it
 * taps, checks options, drags tiles and types answers. Progress is read through source() and
 * TestBackend.idleUntil polling, request counts from StubServer, shared preferences, dialogs and
 * toasts. The private helpers hold the shared patterns: judged questions with an answer dialog,
 * check questions retried with a set of option texts already submitted, and videos that end after
 * four seconds of idled main-looper time. ctx and user are set before each test and read by the
 * helpers and tests.
 */
package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.source;
import static com.belberex.testing.LevelTwoScreens.reach;
import static com.belberex.testing.LevelTwoScreens.row;
import static com.belberex.testing.LevelTwoScreens.click;
import static com.belberex.testing.LevelTwoScreens.replied;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.testing.LevelTwoScreens;
import com.belberex.leveltwo.activities.module1.SubModule1_10;
import com.belberex.leveltwo.activities.module1.SubModule1_1_1;
import com.belberex.leveltwo.activities.module1.SubModule1_1_2;
import com.belberex.leveltwo.activities.module1.SubModule1_11;
import com.belberex.leveltwo.activities.module1.SubModule1_12;
import com.belberex.leveltwo.activities.module3.SubModule3_1_2;
import com.belberex.leveltwo.activities.module3.SubModule3_4;
import com.belberex.leveltwo.activities.module4.DownloadImage4_8_2;
import com.belberex.leveltwo.activities.module4.SubModule4_1_2;
import com.belberex.leveltwo.activities.module4.SubModule4_2;
import com.belberex.leveltwo.activities.module4.SubModule4_3;
import com.belberex.leveltwo.activities.module4.SubModule4_15;
import com.belberex.leveltwo.activities.module4.SubModule4_9;
import com.belberex.leveltwo.activities.module5.SubModule5_1_2;
import com.belberex.leveltwo.activities.module1.SubModule1_13;
import com.belberex.leveltwo.activities.module1.SubModule1_4;
import com.belberex.leveltwo.activities.module1.SubModule1_5;
import com.belberex.leveltwo.activities.module1.SubModule1_6;
import com.belberex.leveltwo.activities.module1.SubModule1_7;
import com.belberex.leveltwo.activities.module2.DownloadPdf2_4_10_2;
import com.belberex.leveltwo.activities.module2.SubModule2_3;
import com.belberex.leveltwo.activities.module2.SubModule2_4Navigation;
import com.belberex.leveltwo.activities.module2.SubModule2_4_0;
import com.belberex.leveltwo.activities.module2.SubModule2_4_1;
import com.belberex.leveltwo.activities.module2.SubModule2_4_10_1;
import com.belberex.leveltwo.activities.module2.SubModule2_4_2;
import com.belberex.leveltwo.activities.module2.SubModule2_4_3;
import com.belberex.leveltwo.activities.module2.SubModule2_4_4;
import com.belberex.leveltwo.activities.module2.SubModule2_4_5;
import com.belberex.leveltwo.activities.module2.SubModule2_4_6;
import com.belberex.leveltwo.activities.module2.SubModule2_4_7;
import com.belberex.leveltwo.activities.module2.SubModule2_4_8;
import com.belberex.leveltwo.activities.module2.SubModule2_4_9;
import com.belberex.leveltwo.activities.module2.SubModule2_5_1;
import com.belberex.leveltwo.activities.module3.SubModule3_10_1;
import com.belberex.leveltwo.activities.module3.SubModule3_10_2;
import com.belberex.leveltwo.activities.module3.SubModule3_12;
import com.belberex.leveltwo.activities.module3.SubModule3_13;
import com.belberex.leveltwo.activities.module3.SubModule3_5_1;
import com.belberex.leveltwo.activities.module3.SubModule3_5_2;
import com.belberex.leveltwo.activities.module5.SubModule5_12;
import com.belberex.leveltwo.activities.module5.SubModule5_3;
import com.belberex.leveltwo.activities.module5.SubModule5_4;
import com.belberex.leveltwo.activities.module2.SubModule2_5_2;
import com.belberex.leveltwo.activities.module2.SubModule2_7;
import com.belberex.leveltwo.activities.module3.SubModule3_14;
import com.belberex.leveltwo.activities.module4.SubModule4_1_1;
import com.belberex.leveltwo.activities.module5.SubModule5_2;
import com.belberex.leveltwo.activities.module5.SubModule5_5_1;
import com.belberex.leveltwo.activities.module5.SubModule5_7;
import com.belberex.leveltwo.activities.basemodule.SubModule0_1UnloackActivity;
import com.belberex.common.utilities.VideoPlayer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;
import testing.TestBackend;

/** Further sub-modules of level two opened from the drawer and worked against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelTwoModulesTest {

    /**
     * The application context, used to read shared preferences and the string resources that shown
     * texts are compared with.
     */
    private Context ctx;
    /**
     * A back-end user made anew for each test, so every test reaches its step with its own
     * progress.
     */
    private TestBackend.User user;

    /**
     * JUnit runs this before each test method, so no test reuses another test's user.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    /**
     * Answers each question with its first option and the answer dialog's button, until the next step is reached. Where the
     * screen judges the answer, the first is right and the second wrong (the stand-in's first questions are answered "a",
     * then "b"), and their dialogs say so with the question's description (or its right option).
     */
    private void answerWithDialog(Activity screen, String next, boolean judged) {
        // The loop reads an unchecked first option, after a reply, as a new question ready to be
        // answered.
        RadioButton first = screen.findViewById(R.id.rbtnOpt1);
        // Expected dialog heads indexed by q - 1: the right-answer text for question 1 and the
        // wrong-answer text for question 2.
        String[] said = {ctx.getString(R.string.msgM4_1mAns), ctx.getString(R.string.msgM4_1mWrong)};
        // Texts one of which must end the answer dialog's message for questions 1 and 2. A message
        // may carry any prefix before them.
        String[] descriptions = {"Children learn best when they take part: they try, talk and do.",
                "Knowing why a student struggles shows what help is needed."}, rightOptions = {"Active participation", "Understand the cause"};
        // At most five questions are tried. The loop stops as soon as source() reports the next
        // step, so a three-question screen ends after q = 3. Any screen still short of the step
        // after five answers fails the final assert.
        for (int q = 1; q <= 5 && !source().equals(next); q++) {
            // Fails with the question number if no reply has come or the first option stays
            // checked within ten seconds.
            assertTrue("question " + q, TestBackend.idleUntil(() -> replied() && !first.isChecked(), 10000));
            first.setChecked(true);
            // Next again while the screen is not ready to judge yet, as a user would
            assertTrue("answer dialog " + q, TestBackend.idleUntil(() -> {
                // The condition both tests and acts, so each poll that finds no answer dialog
                // presses Next once more.
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a showing dialog that has an OK button counts, so other dialogs shown
                // meanwhile do not end the wait.
                if (d != null && d.isShowing() && d.findViewById(R.id.btnOk) != null) return true;
                // Returning false after the click makes idleUntil poll again, which repeats Next
                // until the screen accepts it.
                screen.findViewById(R.id.btnNext).performClick();
                return false;
            }, 10000));
            // The dialog the wait above stopped on.
            Dialog answered = ShadowDialog.getLatestDialog();
            // Heads and messages are compared only on judged screens and only for the first two
            // questions, the only ones with expected texts here.
            if (judged && q <= 2) {
                // For q = 1 the head must read msgM4_1mAns, and for q = 2 msgM4_1mWrong.
                assertEquals(said[q - 1], ((TextView) answered.findViewById(R.id.tvHead)).getText().toString());
                String message = ((TextView) answered.findViewById(R.id.tvlblMessage)).getText().toString();
                // The message is the assertion text, so a failure shows what the dialog said.
                assertTrue(message, message.endsWith(descriptions[q - 1]) || message.endsWith(rightOptions[q - 1]));
            }
            // OK closes the answer dialog so the screen can show its next question or finish the
            // step.
            answered.findViewById(R.id.btnOk).performClick();
            // The result is not asserted. If neither the cleared option nor the next step appears
            // in time, the next round's own wait or the final assert reports it.
            TestBackend.idleUntil(() -> !first.isChecked() || source().equals(next), 10000);
        }
        // After the loop the step must have been reached. This also covers a loop that ran out of
        // its five questions.
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** Picks an option not yet found wrong in the check question shown and submits it; a wrong answer's dialog is closed. */
    private void answerCheck(Set<String> wrong, String next) {
        // The caller must already have brought the check dialog up, since the latest dialog is
        // taken to be it, with four option buttons.
        Dialog cfu = ShadowDialog.getLatestDialog();
        // The options are scanned in order 1 to 4 and the first text not yet submitted is kept.
        // For example, with option 1's text already in wrong, option 2 is picked.
        RadioButton pick = null;
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton b = cfu.findViewById(id);
            if (pick == null && !wrong.contains(b.getText().toString())) pick = b;
        }
        pick.setChecked(true);
        // The pick is recorded before the reply is known. A right pick moves the step on and the
        // set is no longer used, and a wrong one is skipped on the next call.
        wrong.add(pick.getText().toString());
        // Submits the picked option. cfu is effectively final, so the lambda below can compare the
        // latest dialog with it.
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
        // The reply is in when the next step is set or the wrong-answer dialog (not the loading one) is up.
        assertTrue("no reply to the check answer at " + source() + "; " + com.prirolix.testing.Screens.shown(),
                TestBackend.idleUntil(() -> source().equals(next)
                || ShadowDialog.getLatestDialog() != cfu && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null, 10000));
        // When the step has not moved on, the latest dialog is the wrong-answer one with OK, and
        // closing it leaves the caller free to bring the question back.
        if (!source().equals(next)) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** The user submits the read PDF and answers its check question, reading again after a wrong answer. */
    private void submitPdfAndCheck(Activity pdf, String next) {
        // One set for the whole step, so options rejected in earlier tries stay excluded in later
        // ones.
        Set<String> wrong = new HashSet<>();
        // Up to four tries, one for each option, since each try submits a text not yet tried.
        for (int t = 0; t < 4 && !source().equals(next); t++) {
            // Pressing the PDF's submit button is what brings the check question up, again after a
            // wrong answer.
            pdf.findViewById(R.id.btnSubmitPdf).performClick();
            answerCheck(wrong, next);
        }
        // Fails if four tries did not move the step on.
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** The user plays the video; at its end (again after a wrong answer) the check question pops up and is answered; the next video of the sub-module, if any, plays on. */
    private void watchAndCheck(Activity video, String... steps) {
        // Only the first video needs a tap. checkAfterEach expects each later video to play on by
        // itself after a right answer.
        video.findViewById(R.id.ivPayPause).performClick();
        // steps lists, in order, the step expected after each video's check question.
        checkAfterEach(steps);
    }

    /** The playing videos of a sub-module end one by one; the check question after each is answered until the next step is set. */
    private void checkAfterEach(String... steps) {
        for (String next : steps) {
            // A new set for each video, since each video has its own question and options.
            Set<String> wrong = new HashSet<>();
            for (int t = 0; t < 4 && !source().equals(next); t++) {
                // Four seconds of main-looper time are idled so the playing video can reach its
                // end and bring up the check. This applies on each retry too, since a wrong answer
                // is followed by the video playing again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                // Picks and submits one untried option. The loop ends early once the step is set.
                answerCheck(wrong, next);
            }
            // Fails if this video's question was not answered right within four tries.
            assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
        }
    }

    /** A plain video sub-module step: opened cued, played to its end, the next step is unlocked. */
    private void watchToTheEnd(Activity video, String prefs, String key, String next) {
        // A non-empty value under key in the prefs file (for example "M1COMPSTATUS" / "module
        // 1.13") is the sign that the screen has its video cued.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "").isEmpty(), 10000));
        // The play tap is needed because the cued video waits for it.
        video.findViewById(R.id.ivPayPause).performClick();
        // Looper time lets the video play to its end and report it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The step after the video must be set within ten seconds.
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    /** The next video of a sub-module, loaded after the last one ended, plays at once; at its end the next step is unlocked. */
    private void playsToTheEnd(String prefs, String key, String urlPart, String next) {
        // The stored video string must come to contain urlPart, for example "2.3.2", which shows
        // the next video was loaded under the same key. No tap is made, since it starts by itself.
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE)
                .getString(key, "").contains(urlPart), 10000));
        // Four seconds of looper time play it to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The step after this video must then be reported.
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    @Test
    public void testOneSix_eachAnswerJudgedAndSaved_thenOneSeven() {
        // Reaches the 1.6 test for this test's user. The intent must start SubModule1_6.
        Intent started = reach(user, 1, "module 1.6", 5);
        assertEquals(SubModule1_6.class.getName(), started.getComponent().getClassName());
        // judged is true, so the first two answer dialogs must report right and then wrong with
        // the expected text.
        answerWithDialog(Robolectric.buildActivity(SubModule1_6.class, started).setup().get(), "module 1.7.1", true);
    }

    @Test
    public void pdfThreeFourteen_readAndSubmitted_thenThreeFifteen() {
        // The intent must open SubModule3_14.
        Intent started = reach(user, 3, "module 3.14", 13);
        assertEquals(SubModule3_14.class.getName(), started.getComponent().getClassName());
        SubModule3_14 pdf = Robolectric.buildActivity(SubModule3_14.class, started).setup().get();
        // The screen is ready once M3COMPSTATUS holds a value under "module 3.14", and only then
        // is the PDF submitted.
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE)
                .getString("module 3.14", "").isEmpty(), 10000));
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        // Submitting the read PDF must set 3.15.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3.15"), 10000));
    }

    @Test
    public void mindMapTwoSeven_submitted_finishesModuleTwo() {
        // The mind map of 2.7 is the last step of module two here.
        Intent started = reach(user, 2, "module 2.7", 6);
        assertEquals(SubModule2_7.class.getName(), started.getComponent().getClassName());
        SubModule2_7 map = Robolectric.buildActivity(SubModule2_7.class, started).setup().get();
        // Submit is tapped only after the screen's start request has had its reply.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        map.findViewById(R.id.btnSubmit).performClick();
        // Submitting must move progress to the next module, "module 3".
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3"), 10000));
        // The REGISTRATION flag MODULE_3 must also be stored as true.
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_3", false));
    }

    @Test
    public void mindMapTwoSeven_downloadTappedOffline_saysTryAgain() {
        // reach runs online. Only the screen built below runs with the back end offline.
        Intent started = reach(user, 2, "module 2.7", 6);
        TestBackend.online(false);
        // Built offline, the screen's own requests cannot get replies.
        SubModule2_7 map = Robolectric.buildActivity(SubModule2_7.class, started).setup().get();
        // Taps the download link.
        map.findViewById(R.id.tvDownLoad).performClick();
        // Waits up to ten seconds for any toast.
        assertTrue(TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        // The toast must show the msg_tryagain text.
        assertEquals(ctx.getString(R.string.msg_tryagain), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingVideoOneThirteen_watchedToItsEnd_finishesModuleOne() {
        // 1.13 is the closing video of module one.
        Intent started = reach(user, 1, "module 1.13", 12);
        assertEquals(SubModule1_13.class.getName(), started.getComponent().getClassName());
        // The video is cued when M1COMPSTATUS has "module 1.13"; at its end the step must become
        // "module 2".
        watchToTheEnd(Robolectric.buildActivity(SubModule1_13.class, started).setup().get(), "M1COMPSTATUS", "module 1.13", "module 2");
        // Finishing module one must also set the REGISTRATION flag MODULE_2.
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_2", false));
    }

    @Test
    public void pdfWithCheckTwoFive_checkAnsweredUntilRight_opensTwoSix() {
        // The count is taken before reach, so the wait below is met by any later request on the
        // check-start path.
        int before = StubServer.received("/l2api/moduletwocfustart/").size();
        Intent started = reach(user, 2, "module 2.5.2", 4);
        assertEquals(SubModule2_5_2.class.getName(), started.getComponent().getClassName());
        // The screen must open on the 2.5.2 PDF.
        SubModule2_5_2 pdf = Robolectric.buildActivity(SubModule2_5_2.class, started).setup().get();
        // Shows a check-start request went out after the count was taken.
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/moduletwocfustart/").size() > before, 10000));
        // Waits for that request's reply before the PDF is submitted.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // Submits and answers the check until 2.6.1 is set.
        submitPdfAndCheck(pdf, "module 2.6.1");
    }

    /** The screen a step opened, built, once its start request has had its reply. */
    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a later call on
        // the same activity sees the following start.
        Intent started = shadowOf(from).getNextStartedActivity();
        // The started intent must name exactly the expected screen class.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, started).setup().get();
        // The screen is handed back only after the back end has replied.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        return a;
    }

    /** The check question is answered with the option of this text; a wrong answer's dialog says so and is closed. */
    private void check(String option, boolean right, String next) {
        Dialog cfu = ShadowDialog.getLatestDialog();
        // Every option whose text equals the given one is checked. When none matches, nothing is
        // checked before submitting.
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            if (option.contentEquals(((RadioButton) cfu.findViewById(id)).getText())) ((RadioButton) cfu.findViewById(id)).setChecked(true);
        }
        // Sends whichever option is checked.
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
        // A right answer must set next within ten seconds; no dialog is looked at.
        if (right) {
            assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
            return;
        }
        // A wrong answer must bring up a new dialog with an OK button, distinct from the check
        // dialog itself.
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != cfu && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null, 10000));
        // Its head must be the wrong-answer text.
        assertEquals(ctx.getString(R.string.msgM4_1mWrong), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvHead)).getText().toString());
        // Closing it lets the caller idle the looper again until the question returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** Each question of a quiz screen: the options chosen, Next, the judging dialog's head checked and OK pressed. */
    private void quiz(Activity screen, String next, int[]... picks) {
        // pick[0] is the string id of the expected dialog head, and the rest are ids of buttons to
        // check. For example, {right, R.id.chkOpt1, R.id.chkOpt2} ticks two boxes and expects
        // msgM4_1mAns. A one-element pick checks nothing, as in 2.4.5, where tiles are dragged
        // instead.
        for (int[] pick : picks) {
            // The question counter's text identifies the question shown, and a change in it marks
            // the next one.
            String at = ((TextView) screen.findViewById(R.id.tvPrevNext)).getText().toString();
            // No layout placeholder option or statement text may still show. Otherwise the
            // question had not loaded, and the counter text names where.
            assertEquals(at, "", placeholders(screen.getWindow().getDecorView()));
            // The loop starts at 1 to skip the head id. CompoundButton covers both the radio
            // buttons and the check boxes.
            for (int i = 1; i < pick.length; i++) ((android.widget.CompoundButton) screen.findViewById(pick[i])).setChecked(true);
            screen.findViewById(R.id.btnNext).performClick();
            // The judging dialog is taken at once after Next, without a wait.
            Dialog judged = ShadowDialog.getLatestDialog();
            // Compares the head with the resource text, so a right or wrong judgement must match
            // what the pick expects.
            assertEquals(ctx.getString(pick[0]), ((TextView) judged.findViewById(R.id.tvHead)).getText().toString());
            judged.findViewById(R.id.btnOk).performClick();
            // Each question ends on a reply plus either the next step or a changed counter. The
            // failure message names the question.
            assertTrue(at, TestBackend.idleUntil(() -> replied() && (source().equals(next)
                    || !at.contentEquals(((TextView) screen.findViewById(R.id.tvPrevNext)).getText())), 10000));
        }
        // After the last pick, the step must be exactly next, which shows the screen had no more
        // questions.
        assertEquals(next, source());
    }

    /** The layout's placeholder option and statement texts still shown under a view. */
    private static String placeholders(View v) {
        // A text view counts only if its whole text is "Opt" or "Stat", a space and one digit.
        // "Opt 3" adds "Opt 3 ", while "Opt 12" adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText().toString().matches("(Opt|Stat) \\d") ? ((TextView) v).getText() + " " : "";
        // Views that are neither text views nor groups add nothing.
        String found = "";
        if (v instanceof android.view.ViewGroup) {
            // Children are searched depth first and their findings joined in layout order, so the
            // result names every placeholder still shown.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) found += placeholders(((android.view.ViewGroup) v).getChildAt(i));
        }
        // An empty result means every option and statement has its loaded text.
        return found;
    }

    @Test
    @Config(qualifiers = "h1000dp") // 2.4.5's stage tiles need a size to be dragged
    public void subModuleTwoFour_elevenStepsFromTheIndex_thenTwoFive() {
        // The 2.4.0 step is reached through the 2.4 index screen.
        Intent started = reach(user, 2, "module 2.4.0", 3);
        assertEquals(SubModule2_4Navigation.class.getName(), started.getComponent().getClassName());
        Activity index = Robolectric.buildActivity(SubModule2_4Navigation.class, started).setup().get();
        RecyclerView rv = index.findViewById(R.id.rvNavigation);
        // The index must list eleven rows, one for each step of 2.4.
        assertEquals(11, rv.getAdapter().getItemCount());
        // Tapping the first row's head opens 2.4.0.
        row(rv, 0).itemView.findViewById(R.id.tvHead).performClick();

        // 2.4.0: the cued video is played to its end; the short list of 2.4.1 is sent on.
        SubModule2_4_0 intro = opened(index, SubModule2_4_0.class);
        // The intro video is cued when M2COMPSTATUS holds "module 2.4.0", and its end must set
        // 2.4.1.
        watchToTheEnd(intro, "M2COMPSTATUS", "module 2.4.0", "module 2.4.1");
        // Proceed starts the short list, taken from the intro screen's started intents.
        intro.findViewById(R.id.btnProceed).performClick();
        SubModule2_4_1 shortList = opened(intro, SubModule2_4_1.class);
        shortList.findViewById(R.id.btnNext).performClick();
        // Next on the short list must set the first 2.4.2 video.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.4.2.1"), 10000));

        // 2.4.2: three videos, each with its check; the first answered wrong, then right.
        SubModule2_4_2 videos = opened(shortList, SubModule2_4_2.class);
        // Plays the first video, and four seconds of looper time bring its check up.
        videos.findViewById(R.id.ivPayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A wrong option first, which must show the wrong-answer dialog and leave the step at
        // 2.4.2.1.
        check("Late and general", false, "module 2.4.2.2");
        // Four more seconds bring the question back before it is answered again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The right option must set 2.4.2.2.
        check("Specific and timely", true, "module 2.4.2.2");
        // The last two videos, each with its own check, end on 2.4.3.1.
        checkAfterEach("module 2.4.2.3", "module 2.4.3.1");

        // 2.4.3: Next with nothing chosen asks for a choice; five two-option questions, judged on the screen.
        SubModule2_4_3 pictures = opened(videos, SubModule2_4_3.class);
        // Next with no option chosen.
        pictures.findViewById(R.id.btnNext).performClick();
        // Must raise an alert asking for at least one choice.
        assertEquals(ctx.getString(R.string.msgAtleastOneMsg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The alert is dismissed so the quiz starts with it closed.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The right and wrong heads as string ids, used as pick[0] below.
        int right = R.string.msgM4_1mAns, wrong = R.string.msgM4_1mWrong;
        // Five questions, of which only the second expects the wrong head.
        quiz(pictures, "module 2.4.4.1", new int[]{right, R.id.rbtnOpt1}, new int[]{wrong, R.id.rbtnOpt2},
                new int[]{right, R.id.rbtnOpt2}, new int[]{right, R.id.rbtnOpt1}, new int[]{right, R.id.rbtnOpt1});

        // 2.4.4: three videos with checks.
        SubModule2_4_4 second = opened(pictures, SubModule2_4_4.class);
        // The first video needs the play tap, and the three checks lead to 2.4.5.1.
        watchAndCheck(second, "module 2.4.4.2", "module 2.4.4.3", "module 2.4.5.1");

        // 2.4.5: in each of five questions the four stages are dragged onto their statements (the second in their own order).
        SubModule2_4_5 stages = opened(second, SubModule2_4_5.class);
        // Each question is answered by four drags followed by Next.
        for (int q = 1; q <= 5; q++) {
            // For every question but the second, tiles 3, 1, 4, 2 go onto statements 1 to 4. For q
            // = 1, tvStep3 lands on tvStat1. Question 2 drags the tiles in their own order and
            // expects the wrong head.
            int[] tiles = q == 2 ? new int[]{R.id.tvStep1, R.id.tvStep2, R.id.tvStep3, R.id.tvStep4} : new int[]{R.id.tvStep3, R.id.tvStep1, R.id.tvStep4, R.id.tvStep2};
            int[] stats = {R.id.tvStat1, R.id.tvStat2, R.id.tvStat3, R.id.tvStat4};
            // Each tile is dragged onto the statement at the same index.
            for (int i = 0; i < 4; i++) LevelTwoScreens.drag(stages.findViewById(tiles[i]), stages.findViewById(stats[i]));
            quiz(stages, q < 5 ? "module 2.4.5." + (q + 1) : "module 2.4.6.1", new int[]{q == 2 ? wrong : right});
        }

        // 2.4.6: three videos with checks.
        SubModule2_4_6 third = opened(stages, SubModule2_4_6.class);
        // Three videos with checks, ending on 2.4.7.
        watchAndCheck(third, "module 2.4.6.2", "module 2.4.6.3", "module 2.4.7");

        // 2.4.7: five two-option questions.
        SubModule2_4_7 twoWay = opened(third, SubModule2_4_7.class);
        // Two-option questions, of which the second expects the wrong head.
        quiz(twoWay, "module 2.4.8.1", new int[]{right, R.id.rbtnOpt1}, new int[]{wrong, R.id.rbtnOpt1},
                new int[]{right, R.id.rbtnOpt1}, new int[]{right, R.id.rbtnOpt2}, new int[]{right, R.id.rbtnOpt1});

        // 2.4.8: three videos with checks, then the last video plays to its end.
        SubModule2_4_8 fourth = opened(twoWay, SubModule2_4_8.class);
        watchAndCheck(fourth, "module 2.4.8.2", "module 2.4.8.3", "module 2.4.8.4");
        // Waits for that video's reply before its time runs.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // Four seconds of looper time let the last video end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Its end must set 2.4.9.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.4.9"), 10000));

        // 2.4.9: two of four options ticked in each of five questions.
        SubModule2_4_9 pairs = opened(fourth, SubModule2_4_9.class);
        // Two boxes ticked per question, and only the second question expects the wrong head.
        quiz(pairs, "module 2.4.10.1", new int[]{right, R.id.chkOpt1, R.id.chkOpt2}, new int[]{wrong, R.id.chkOpt1, R.id.chkOpt2},
                new int[]{right, R.id.chkOpt3, R.id.chkOpt4}, new int[]{right, R.id.chkOpt1, R.id.chkOpt2}, new int[]{right, R.id.chkOpt2, R.id.chkOpt3});

        // 2.4.10: the PDF with its check, then the last PDF; 2.5 is next.
        SubModule2_4_10_1 pdf = opened(pairs, SubModule2_4_10_1.class);
        // The first PDF with its check must lead to 2.4.10.2.
        submitPdfAndCheck(pdf, "module 2.4.10.2");
        DownloadPdf2_4_10_2 last = opened(pdf, DownloadPdf2_4_10_2.class);
        // Submitting the last PDF of 2.4.
        last.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.5.1"), 10000));
        // The dialog shown after the step is set needs its OK before the next screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Pressing OK must start 2.5.1.
        assertEquals(SubModule2_5_1.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosWithCheckOneFive_questionAtEachVideosEnd_rightAnswerPlaysTheNext_thenOneSix() {
        // The count is taken before reach, so any later check-start request meets the wait below.
        int before = StubServer.received("/l2api/moduleonecfustart/").size();
        Intent started = reach(user, 1, "module 1.5.1", 4);
        assertEquals(SubModule1_5.class.getName(), started.getComponent().getClassName());
        SubModule1_5 video = Robolectric.buildActivity(SubModule1_5.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/moduleonecfustart/").size() > before, 10000));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // The first video needs the play tap, and its right answer must set 1.5.2.
        watchAndCheck(video, "module 1.5.2");
        // 1.5.2's video and the image of its question come with the right answer
        assertTrue(ctx.getSharedPreferences("VIDEODATASUB1_5", Context.MODE_PRIVATE).getString("VIDEOONESUB1_5", "").endsWith("1.5.2-video"));
        // The later videos play on without a tap, and their checks lead to 1.5.3 and then 1.6.
        checkAfterEach("module 1.5.3", "module 1.6");
    }

    @Test
    public void pdfsWithCheckFiveSeven_eachChecked_opensFiveEight() {
        // Count of the module-five question requests before the step is reached.
        int before = StubServer.received("/l2api/modfivemcq/").size();
        Intent started = reach(user, 5, "module 5.7.1", 6);
        assertEquals(SubModule5_7.class.getName(), started.getComponent().getClassName());
        SubModule5_7 pdf = Robolectric.buildActivity(SubModule5_7.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modfivemcq/").size() > before, 10000));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // The first PDF's check must set 5.7.2.
        submitPdfAndCheck(pdf, "module 5.7.2");
        // The second PDF's data has to arrive before it is submitted.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // The same screen then shows the second PDF, whose check ends on 5.8.1.
        submitPdfAndCheck(pdf, "module 5.8.1");
    }

    @Test
    public void pdfChainOneTen_firstPdfSubmitted_opensTheSecond() {
        // Count of single-URL requests before reach.
        int before = StubServer.received("/l2api/singleurl/").size();
        Intent started = reach(user, 1, "module 1.10.1", 9);
        assertEquals(SubModule1_10.class.getName(), started.getComponent().getClassName());
        SubModule1_10 pdf = Robolectric.buildActivity(SubModule1_10.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/singleurl/").size() > before, 10000));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // Submits the first PDF of 1.10.
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.10.2"), 10000));
        // More than two requests beyond the earlier count must reach the single-URL path, showing
        // the second PDF was asked for.
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/singleurl/").size() > before + 2, 10000));
    }

    @Test
    public void videoWithCheckFiveTwo_rightAnswerOpensFiveThree() {
        // Count of check-start requests before the step is reached.
        int before = StubServer.received("/l2api/modulefivecfustart/").size();
        Intent started = reach(user, 5, "module 5.2", 1);
        assertEquals(SubModule5_2.class.getName(), started.getComponent().getClassName());
        SubModule5_2 video = Robolectric.buildActivity(SubModule5_2.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modulefivecfustart/").size() > before, 10000));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // One video, one check, and the right answer sets 5.3.
        watchAndCheck(video, "module 5.3");
    }


    @Test
    public void videoFourOne_watchedToItsEnd_opensTheQuestionnaire() {
        // The 4.1.1 video opens the module.
        Intent started = reach(user, 4, "module 4.1.1", 0);
        assertEquals(SubModule4_1_1.class.getName(), started.getComponent().getClassName());
        // The stored key is "module 4.1", not the step name, and the video's end must set 4.1.2.
        watchToTheEnd(Robolectric.buildActivity(SubModule4_1_1.class, started).setup().get(), "M4COMPSTATUS", "module 4.1", "module 4.1.2");
    }

    @Test
    public void videoFiveFive_watchedToItsEnd_opensTheSecondVideo() {
        Intent started = reach(user, 5, "module 5.5.1", 4);
        assertEquals(SubModule5_5_1.class.getName(), started.getComponent().getClassName());
        // The first video's end must set the second video's step, 5.5.2.
        watchToTheEnd(Robolectric.buildActivity(SubModule5_5_1.class, started).setup().get(), "M5COMPSTATUS", "module 5.5.1", "module 5.5.2");
    }

    @Test
    public void mcqCheckOneEleven_eachStepJudgedAndSent_thenOneTwelve() {
        Intent started = reach(user, 1, "module 1.11.1", 10);
        assertEquals(SubModule1_11.class.getName(), started.getComponent().getClassName());
        // judged is false, so only the steps reached are checked and the dialogs' texts are not.
        answerWithDialog(Robolectric.buildActivity(SubModule1_11.class, started).setup().get(), "module 1.12", false);
    }

    @Test
    public void imageMcqThreeOne_judgedByTheRightAnswer_thenThreeTwo() {
        Intent started = reach(user, 3, "module 3.1.2", 0);
        assertEquals(SubModule3_1_2.class.getName(), started.getComponent().getClassName());
        // The image questions of 3.1.2 are judged against the right answers above.
        answerWithDialog(Robolectric.buildActivity(SubModule3_1_2.class, started).setup().get(), "module 3.2.1", true);
    }

    @Test
    public void imageQuizThreeFour_eachAnswerJudged_lastEndsIt_opensThreeFiveOne() {
        Intent started = reach(user, 3, "module 3.4", 3);
        assertEquals(SubModule3_4.class.getName(), started.getComponent().getClassName());
        SubModule3_4 quiz = Robolectric.buildActivity(SubModule3_4.class, started).setup().get();
        // Answering until 3.5.1 is set.
        answerWithDialog(quiz, "module 3.5.1", true);
        // After the last answer a further dialog's OK starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // That screen must be 3.5.1.
        assertEquals(SubModule3_5_1.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mcqFiveOne_allAnswersSentOnFinish_thenFiveTwo() {
        Intent started = reach(user, 5, "module 5.1", 0);
        assertEquals(SubModule5_1_2.class.getName(), started.getComponent().getClassName());
        // The answers are only checked through the step reached, 5.2.
        answerWithDialog(Robolectric.buildActivity(SubModule5_1_2.class, started).setup().get(), "module 5.2", false);
    }

    @Test
    public void quizFourNine_allAnswersSentOnFinish_opensFourTen() {
        Intent started = reach(user, 4, "module 4.9", 8);
        assertEquals(SubModule4_9.class.getName(), started.getComponent().getClassName());
        // Answers to 4.9 must lead to 4.10.1.
        answerWithDialog(Robolectric.buildActivity(SubModule4_9.class, started).setup().get(), "module 4.10.1", true);
    }

    @Test
    public void yesNoFourOne_yesNeedsALevel_answersSent_thenFourTwo() {
        Intent started = reach(user, 4, "module 4.1.2", 0);
        assertEquals(SubModule4_1_2.class.getName(), started.getComponent().getClassName());
        SubModule4_1_2 quiz = Robolectric.buildActivity(SubModule4_1_2.class, started).setup().get();
        // Option 1 is yes and option 2 is no.
        RadioButton yes = quiz.findViewById(R.id.rbtnOpt1), no = quiz.findViewById(R.id.rbtnOpt2);
        TextView number = quiz.findViewById(R.id.tvPrevNext);
        // The counter's layout text "Previous next" is replaced once the first question has
        // loaded.
        assertTrue(TestBackend.idleUntil(() -> !"Previous next".contentEquals(number.getText()), 10000));
        // "Yes" needs one of its levels before the question is left.
        String shown = number.getText().toString();
        yes.setChecked(true);
        quiz.findViewById(R.id.btnNext).performClick();
        // Yes without a level must keep the same question.
        assertEquals(shown, number.getText().toString());
        ((RadioButton) quiz.findViewById(R.id.rbtnOptSub1)).setChecked(true);
        // Up to six Next presses. The first sends yes with its first level, and later ones send
        // no.
        for (int q = 1; q <= 6 && !source().equals("module 4.2"); q++) {
            quiz.findViewById(R.id.btnNext).performClick();
            // The result is ignored: either the step is reached or both options are cleared for a
            // new question, and the final assert catches the rest.
            TestBackend.idleUntil(() -> source().equals("module 4.2") || !no.isChecked() && !yes.isChecked(), 5000);
            // No needs no level, so it alone answers the remaining questions.
            no.setChecked(true);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.2"), 10000));
    }

    @Test
    public void writtenAnswersOneTwelve_sevenSent_thenOneThirteen() {
        Intent started = reach(user, 1, "module 1.12", 11);
        assertEquals(SubModule1_12.class.getName(), started.getComponent().getClassName());
        SubModule1_12 form = Robolectric.buildActivity(SubModule1_12.class, started).setup().get();
        TextView seventh = form.findViewById(R.id.tvQuestion7);
        // The seventh question's layout text is replaced once the questions have loaded.
        assertTrue(TestBackend.idleUntil(() -> !"Question 7".contentEquals(seventh.getText()), 10000));
        int[] fields = {R.id.etAns1, R.id.etAns2, R.id.etAns3, R.id.etAns4, R.id.etAns5, R.id.etAns6, R.id.etAns7};
        // Fills all seven answer fields with the same sentence.
        for (int id : fields) ((EditText) form.findViewById(id)).setText("Each child learns at an own pace in class.");
        ((EditText) form.findViewById(R.id.etAns7)).setText("Too short.");
        // With the seventh answer too short, Next must be refused.
        form.findViewById(R.id.btnNext).performClick();
        // The refusal shows as an error on the seventh field.
        assertTrue(((EditText) form.findViewById(R.id.etAns7)).getError() != null);
        ((EditText) form.findViewById(R.id.etAns7)).setText("Children remember what they try out themselves in class.");
        // After a longer seventh answer, Next must send all seven answers and set 1.13.
        form.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.13"), 10000));
    }

    @Test
    public void videosTwoThree_eachWatchedToItsEnd_thenTheStepActivity() {
        Intent started = reach(user, 2, "module 2.3.1", 2);
        assertEquals(SubModule2_3.class.getName(), started.getComponent().getClassName());
        // The first video is cued under M2COMPSTATUS "module 2.3" and tapped to play; its end sets
        // 2.3.2.
        watchToTheEnd(Robolectric.buildActivity(SubModule2_3.class, started).setup().get(), "M2COMPSTATUS", "module 2.3", "module 2.3.2");
        // The next videos of the sub-module follow on the same screen and play at once.
        playsToTheEnd("M2COMPSTATUS", "module 2.3", "2.3.2", "module 2.3.3");
        // The third video ends on 2.4.0.
        playsToTheEnd("M2COMPSTATUS", "module 2.3", "2.3.3", "module 2.4.0");
        // The NEXTUUID preference must hold the back end's id for step 2.4.0 of module 2.
        assertEquals(StubServer.uuidOf(2, "module 2.4.0"), ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", ""));
    }

    @Test
    public void imageQuestionsOneFour_eachSetAnswered_thenOneFive() {
        Intent started = reach(user, 1, "module 1.4.1", 3);
        assertEquals(SubModule1_4.class.getName(), started.getComponent().getClassName());
        SubModule1_4 mcq = Robolectric.buildActivity(SubModule1_4.class, started).setup().get();
        // The sub-question text. An empty text means the next sub-question has not arrived.
        TextView sub = mcq.findViewById(R.id.tvQue);
        // The step expected after each of the five sets, with the last leading into 1.5.1.
        String[] steps = {"module 1.4.2", "module 1.4.3", "module 1.4.4", "module 1.4.5", "module 1.5.1"};
        for (String next : steps) {
            // Each set's sub-questions are answered in turn; the last one's dialog sends the set.
            for (int q = 1; q <= 4 && !source().equals(next); q++) {
                // Up to four sub-questions a set, each awaited after a reply with a non-empty
                // question text.
                assertTrue(next + " question " + q, TestBackend.idleUntil(() -> replied() && sub.getText().length() > 0, 10000));
                ((RadioButton) mcq.findViewById(R.id.rbtnOpt1)).setChecked(true);
                // First option, Next, and OK on the answer dialog, which is taken at once.
                mcq.findViewById(R.id.btnNext).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            }
            // Fails naming the step that was not reached.
            assertTrue(next, TestBackend.idleUntil(() -> source().equals(next), 10000));
        }
    }

    @Test
    public void statementsThreeFiveTwo_chosenAndSent_thenThreeSix() {
        Intent started = reach(user, 3, "module 3.5.2", 4);
        assertEquals(SubModule3_5_2.class.getName(), started.getComponent().getClassName());
        SubModule3_5_2 choose = Robolectric.buildActivity(SubModule3_5_2.class, started).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recyclerview);
        // Waits until the list has an adapter with at least two statements.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2, 10000));
        // Ticks the first two statements.
        for (int i = 0; i < 2; i++) ((CheckBox) row(rv, i).itemView.findViewById(R.id.chkStatement)).setChecked(true);
        choose.findViewById(R.id.btnNext).performClick();
        // Next must send them and set 3.6.1.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3.6.1"), 10000));
    }

    @Test
    public void videoThreeFive_watchedToItsEnd_opensTheStatements() {
        Intent started = reach(user, 3, "module 3.5.1", 4);
        assertEquals(SubModule3_5_1.class.getName(), started.getComponent().getClassName());
        SubModule3_5_1 video = Robolectric.buildActivity(SubModule3_5_1.class, started).setup().get();
        // The video is cued under M3COMPSTATUS "module 3.5", and its end must set 3.5.2.
        watchToTheEnd(video, "M3COMPSTATUS", "module 3.5", "module 3.5.2");
        // The video screen must start the statements screen.
        assertEquals(SubModule3_5_2.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfsThreeThirteen_eachReadAndSubmittedInTurn_thenThreeFourteen() {
        Intent started = reach(user, 3, "module 3.13.1", 12);
        assertEquals(SubModule3_13.class.getName(), started.getComponent().getClassName());
        SubModule3_13 pdf = Robolectric.buildActivity(SubModule3_13.class, started).setup().get();
        // The three PDFs come in turn on the same screen.
        for (String part : new String[]{"module 3.13.1", "module 3.13.2", "module 3.13.3"}) {
            // The PDF file expected on disk for this part, in the module-three folder.
            File shown = new File(com.belberex.application.Constants.MAACPD2_MODULE3_ENV, part + ".pdf");
            // Each part is submitted only when it is the current step, its file is non-empty and
            // the back end has replied.
            assertTrue(part, TestBackend.idleUntil(() -> source().equals(part) && shown.length() > 0 && replied(), 10000));
            pdf.findViewById(R.id.btnSubmitPdf).performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3.14"), 10000));
        // The dialog shown on reaching 3.14 needs OK before the next screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // That screen must be 3.14.
        assertEquals(SubModule3_14.class.getName(), shadowOf(pdf).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoFiveFour_watchedToItsEnd_thenFiveFive() {
        Intent started = reach(user, 5, "module 5.4", 3);
        assertEquals(SubModule5_4.class.getName(), started.getComponent().getClassName());
        // The video's end must set 5.5.1.
        watchToTheEnd(Robolectric.buildActivity(SubModule5_4.class, started).setup().get(), "M5COMPSTATUS", "module 5.4", "module 5.5.1");
    }

    @Test
    public void testFiveThree_allAnswersSentOnFinish_thenFiveFour() {
        Intent started = reach(user, 5, "module 5.3", 2);
        assertEquals(SubModule5_3.class.getName(), started.getComponent().getClassName());
        SubModule5_3 test = Robolectric.buildActivity(SubModule5_3.class, started).setup().get();
        RadioButton first = test.findViewById(R.id.rbtnOpt1);
        // The first option's layout text "Opt 1" is replaced once the questions have loaded.
        assertTrue(TestBackend.idleUntil(() -> !"Opt 1".contentEquals(first.getText()), 10000));
        // Up to six questions, each answered with the first option.
        for (int q = 1; q <= 6 && !source().equals("module 5.4"); q++) {
            first.setChecked(true);
            test.findViewById(R.id.btnNext).performClick();
            // The result is ignored; either 5.4 is set or the option is cleared for the next
            // question.
            TestBackend.idleUntil(() -> source().equals("module 5.4") || !first.isChecked(), 5000);
        }
        // Every answer is sent on finishing, so 5.4 must be set.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.4"), 10000));
    }

    @Test
    public void videosWithCheckFourTwo_lastRightAnswerOpensTheForum() {
        // Count of module-four check-start requests before reach.
        int before = StubServer.received("/l2api/modulefourcfustart/").size();
        Intent started = reach(user, 4, "module 4.2.2.1", 1);
        assertEquals(SubModule4_2.class.getName(), started.getComponent().getClassName());
        SubModule4_2 video = Robolectric.buildActivity(SubModule4_2.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modulefourcfustart/").size() > before, 10000));
        // No play tap follows, because a video reached from the drawer is expected to play at
        // once.
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // Resumed from the drawer, the video plays at once.
        checkAfterEach("module 4.2.2.2", "module 4.2.2.3", "module 4.3");
        // The dialog after the last right answer needs OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // OK must start SubModule4_3.
        assertEquals(SubModule4_3.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoWithCheckThreeTen_lastOfTheFirstGroupOpensTheSecond() {
        int before = StubServer.received("/l2api/modulethreecfustart/").size();
        Intent started = reach(user, 3, "module 3.10.1.3", 9);
        assertEquals(SubModule3_10_1.class.getName(), started.getComponent().getClassName());
        SubModule3_10_1 video = Robolectric.buildActivity(SubModule3_10_1.class, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modulethreecfustart/").size() > before, 10000));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // Its right answer must set 3.10.2.1.
        watchAndCheck(video, "module 3.10.2.1");
        // The screen must then start the second group, SubModule3_10_2.
        assertEquals(SubModule3_10_2.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quizThreeTwelve_allAnswersSentOnFinish_opensThreeThirteen() {
        Intent started = reach(user, 3, "module 3.12", 11);
        assertEquals(SubModule3_12.class.getName(), started.getComponent().getClassName());
        SubModule3_12 quiz = Robolectric.buildActivity(SubModule3_12.class, started).setup().get();
        // Answering until 3.13.1 is set.
        answerWithDialog(quiz, "module 3.13.1", true);
        // After the last answer a further dialog's OK starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // That screen must be 3.13.
        assertEquals(SubModule3_13.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesAndVideosOneSeven_eachStepSeen_thenOneEight() {
        Intent started = reach(user, 1, "module 1.7.1", 6);
        assertEquals(SubModule1_7.class.getName(), started.getComponent().getClassName());
        SubModule1_7 chain = Robolectric.buildActivity(SubModule1_7.class, started).setup().get();
        // The Next button shows only on steps passed by tapping it.
        View next = chain.findViewById(R.id.btnNext);
        // Up to eight steps, ending once 1.8.1 is reported.
        for (int step = 1; step <= 8 && !source().equals("module 1.8.1"); step++) {
            // The step before this round, which the round must change.
            String at = source();
            assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
            // With Next visible, the step is passed by tapping it; otherwise it is handled as a
            // video.
            if (next.getVisibility() == View.VISIBLE) {
                next.performClick();
            } else {
                // A video plays to its end; the first one is cued and waits for play.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
                // An unchanged step after four seconds means the video was cued, not playing, so
                // it is played and idled again.
                if (source().equals(at)) {
                    chain.findViewById(R.id.ivPayPause).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                }
            }
            // Every round must change the step, and the failure names the step that stayed.
            assertTrue(at, TestBackend.idleUntil(() -> !source().equals(at), 10000));
        }
        // The loop must stop on 1.8.1, not on its eight-step limit.
        assertEquals("module 1.8.1", source());
    }

    @Test
    public void quizFourFifteen_allAnswersSent_finishesModuleFour() {
        Intent started = reach(user, 4, "module 4.15", 14);
        assertEquals(SubModule4_15.class.getName(), started.getComponent().getClassName());
        // Answering the last quiz of module four must report "module 5".
        answerWithDialog(Robolectric.buildActivity(SubModule4_15.class, started).setup().get(), "module 5", true);
        // The REGISTRATION flag MODULE_5 must also be stored as true.
        assertTrue(ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getBoolean("MODULE_5", false));
    }

    @Test
    public void videosAndImagesOneOne_imagesPickedBetweenTheVideos_thenOneOneTwo() {
        Intent started = reach(user, 1, "module 1.1.1", 0);
        assertEquals(SubModule1_1_1.class.getName(), started.getComponent().getClassName());
        SubModule1_1_1 video = Robolectric.buildActivity(SubModule1_1_1.class, started).setup().get();
        // The first video is cued once M1COMPSTATUS holds "module 1.1.1".
        assertTrue(TestBackend.idleUntil(() -> !ctx.getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE)
                .getString("module 1.1.1", "").isEmpty(), 10000));
        // Plays it, and four seconds end it.
        video.findViewById(R.id.ivPayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // At the first video's end the user picks images; then the second video plays.
        Dialog images = ShadowDialog.getLatestDialog();
        // The image list inside the dialog shown at the first video's end.
        RecyclerView rv = images.findViewById(R.id.rvImages);
        // RecyclerView binds rows only after a measure and layout pass. Without these two calls,
        // the holder for position 0 would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Picks the first image.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).performClick();
        // Submitting the pick lets the second video play, and four seconds end it.
        images.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.1.2.1"), 10000));
        // The video screen must then start SubModule1_1_2.
        assertEquals(SubModule1_1_2.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesFourEight_shownAndSubmitted_thenFourNine() {
        // Count of single-URL module-four requests before reach.
        int before = StubServer.received("/l2api/modulefoursingleurl/").size();
        Intent started = reach(user, 4, "module 4.8.2", 7);
        assertEquals(DownloadImage4_8_2.class.getName(), started.getComponent().getClassName());
        DownloadImage4_8_2 images = Robolectric.buildActivity(DownloadImage4_8_2.class, started).setup().get();
        // The images are submitted only after a new request on that path has had its reply.
        assertTrue(TestBackend.idleUntil(() -> StubServer.received("/l2api/modulefoursingleurl/").size() > before && replied(), 10000));
        images.findViewById(R.id.btnSubmitPdf).performClick();
        // Submitting must set 4.9.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.9"), 10000));
    }

    @Test
    public void writtenQuizFiveTwelve_eachAnswerStored_lastWithAChoice_thenFiveThirteen() {
        Intent started = reach(user, 5, "module 5.12", 11);
        assertEquals(SubModule5_12.class.getName(), started.getComponent().getClassName());
        SubModule5_12 quiz = Robolectric.buildActivity(SubModule5_12.class, started).setup().get();
        // The written answer field. A cleared field marks a new question.
        EditText answer = quiz.findViewById(R.id.etAns);
        TextView question = quiz.findViewById(R.id.tvQuestion);
        // The question's layout text "Question" is replaced once questions load.
        assertTrue(TestBackend.idleUntil(() -> !"Question".contentEquals(question.getText()), 10000));
        // Up to eight questions, each given the same written answer.
        for (int q = 1; q <= 8 && !source().equals("module 5.13"); q++) {
            // The last question is a choice with a written follow-up.
            if (answer.getVisibility() != View.VISIBLE) ((RadioButton) quiz.findViewById(R.id.rbtnOpt1)).setChecked(true);
            // Also filled on the last question, where a choice is ticked first.
            answer.setText("Children learn more when they explain their ideas to each other.");
            quiz.findViewById(R.id.btnNext).performClick();
            // The result is ignored; either 5.13 is set or the field is cleared for the next
            // question.
            TestBackend.idleUntil(() -> source().equals("module 5.13") || answer.getText().length() == 0, 10000);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.13"), 10000));
    }

    @Test
    public void reviewVideoOfBaseModule_closesWithBack() {
        // The base module, reached at "module 0.3", must open its review screen.
        Intent review = reach(user, 0, "module 0.3", 0);
        assertEquals(SubModule0_1UnloackActivity.class.getName(), review.getComponent().getClassName());
        SubModule0_1UnloackActivity shown = Robolectric.buildActivity(SubModule0_1UnloackActivity.class, review).setup().get();
        // Tapping the first video card starts the player.
        shown.findViewById(R.id.cvVideo1).performClick();
        VideoPlayer video = Robolectric.buildActivity(VideoPlayer.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        // Back must finish the player.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void picturesTwoFourThree_openedOffline_optionAndNextKeepTheScreen() {
        Intent started = reach(user, 2, "module 2.4.3.1", 3);
        // The index screen of 2.4 is built from the intent.
        Activity index = Robolectric.buildActivity(SubModule2_4Navigation.class, started).setup().get();
        // Row 3 of the index opens 2.4.3.
        row(index.findViewById(R.id.rvNavigation), 3).itemView.findViewById(R.id.tvHead).performClick();
        TestBackend.online(false); // no start request: no question is loaded
        SubModule2_4_3 quiz = opened(index, SubModule2_4_3.class);
        // Online again after the screen is built, so only its start request met the offline state.
        TestBackend.online(true);
        ((RadioButton) quiz.findViewById(R.id.rbtnOpt1)).setChecked(true);
        // Next after choosing an option on a screen with no question loaded.
        quiz.findViewById(R.id.btnNext).performClick();
        // The screen must not finish.
        org.junit.Assert.assertFalse(quiz.isFinishing());
    }

    @Test
    public void finishedQuizFourThirteen_reviewed_optionAndNextKeepTheScreen() {
        // Reaching past 4.13 returns the intent of the finished quiz's review.
        Intent review = reach(user, 4, "module 4.15", 12);
        assertEquals(com.belberex.leveltwo.activities.module4.SubModule4_13.class.getName(), review.getComponent().getClassName());
        Activity quiz = Robolectric.buildActivity(com.belberex.leveltwo.activities.module4.SubModule4_13.class, review).setup().get();
        // The review loads no questions; an option and Next leave the screen as it is.
        ((RadioButton) quiz.findViewById(R.id.rbtnOpt1)).setChecked(true);
        // Next with an option chosen on the review.
        quiz.findViewById(R.id.btnNext).performClick();
        // The review screen must not finish.
        org.junit.Assert.assertFalse(quiz.isFinishing());
    }

    @Test
    public void finishedVideoThreeFive_replayedAfterTheAppWasAway_staysAReview() {
        // Reaching 3.6.1 returns the review intent of 3.5.1.
        Intent review = reach(user, 3, "module 3.6.1", 4);
        // The "SubModule" extra "UNLOCK" marks the intent as a review.
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        // The controller is kept so the lifecycle can be driven again below.
        org.robolectric.android.controller.ActivityController<SubModule3_5_1> screen = Robolectric.buildActivity(SubModule3_5_1.class, review).setup();
        // The user leaves the app and comes back, then plays the video to its end.
        screen.pause().stop().restart().start().resume();
        // Play, and four seconds end the video.
        screen.get().findViewById(R.id.ivPayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestBackend.idleUntil(LevelTwoScreens::replied, 10000));
        // The step must stay at 3.6.1: replaying a finished video after a restart does not move
        // progress.
        assertEquals("module 3.6.1", source());
        // The review screen stays open after the video ends.
        org.junit.Assert.assertFalse(screen.get().isFinishing());
    }
}
