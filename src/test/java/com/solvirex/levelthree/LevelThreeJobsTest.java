/*
 * Robolectric tests that drive level three's screens the way a user would, against TestBackend. A
 * test moves a fresh user's progress forward with TestBackend.completeThrough, opens the screen
 * behind a drawer row through open or openOffline, then taps views and dialog buttons. It checks
 * two records: the SharedPreferences the app writes (NEXTSOURCE, the M<n>COMPSTATUS keys,
 * INIT_POPUP flags), and the server's own record, read through serverCurrent and start. The
 * dashboard field is shared: drawer sets it, and openOffline and the menu tests read what it
 * started. online toggles the connection between steps, so the order of online(false), a tap and
 * online(true) decides which request goes unanswered.
 */
package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestBackend.online;
import static com.solvirex.testing.LevelThreeScreens.answer;
import static com.solvirex.testing.LevelThreeScreens.answerAll;
import static com.solvirex.testing.LevelThreeScreens.answerRightUntil;
import static com.solvirex.testing.LevelThreeScreens.tapOption;
import static com.solvirex.testing.LevelThreeScreens.dialogButton;
import static com.solvirex.testing.LevelThreeScreens.levelThree;
import static com.solvirex.testing.LevelThreeScreens.pref;
import static com.solvirex.testing.LevelThreeScreens.replied;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belberex.common.utilities.VideoPlayer;
import com.google.gson.JsonObject;
import com.prirolix.testing.Screens;
import com.solvirex.R;
import com.solvirex.application.Constants;
import com.solvirex.levelthree.activities.L3FAQsActivity;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_4;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_5_2;
import com.solvirex.levelthree.activities.mod1.L3SubModule1_6;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_13_2;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_14;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15Unlock;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_15_1;
import com.solvirex.levelthree.activities.mod2.L3SubModule2_7_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_13_2;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_15;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16Unlock;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_16_4;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_3;
import com.solvirex.levelthree.activities.mod3.L3SubModule3_4_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13Unlock;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_4;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_3;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_6_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_17UnloackActivity;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_20;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_4;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_5;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.testing.LevelThreeScreens;
import com.welrevia.testing.LevelOneScreens;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import testing.TestBackend;

/** Level three's jobs, each opened from the dashboard's drawer and run against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LevelThreeJobsTest {

    /**
     * Application context, used to read SharedPreferences files such as INIT_POPUP and
     * REGISTRATION directly and to resolve the strings a toast or dialog is expected to show.
     */
    private Context ctx;
    /**
     * Created fresh in setUp; every helper that logs in or queries the server passes this user, so
     * one test's progress never reaches another.
     */
    private TestBackend.User user;
    /**
     * The level-three dashboard last opened by drawer or by a menu test; the started activity is
     * read from its shadow, so drawer or levelThree must run before that read.
     */
    private DashboardLevelThree dashboard;

    /**
     * The back end is started before newUser, which needs it to register the user and hand out the
     * token that the helpers use.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    /**
     * Delegates to LevelThreeScreens.idleUntil; the lambdas in this class pass conditions over
     * views and preferences, and the boolean result is what each assertTrue checks.
     */
    private boolean idleUntil(java.util.function.BooleanSupplier c) {
        return LevelThreeScreens.idleUntil(c);
    }

    /** The user logs in, opens level three and the drawer's group: 1 is the start module, 2..6 modules one to five. */
    private ExpandableListView drawer(int group) {
        // Logging in with no label leaves the user's progress as completeThrough set it; the
        // dashboard is kept in the field so callers can read the activity it starts.
        dashboard = levelThree(user, null);
        return LevelThreeScreens.group(dashboard, group);
    }

    /** The user opens 3.5, chooses its first question's right answer and taps Next. */
    private Activity rightAnswerOf3_5Sent() {
        // The 3 is the level; progress is taken through "module 3.5", so the screen of row (4, 4)
        // opens on step 3.5.1, whose uuid the start call below uses.
        TestBackend.completeThrough(user, 3, "module 3.5", false);
        Activity screen = open(4, 4);
        TextView question = screen.findViewById(R.id.tvQuestion);
        // Waits for the start reply and a non-empty question, so the options are filled before one
        // is tapped.
        assertTrue(idleUntil(() -> replied() && question.getText().length() > 0));
        // The right answer is taken from the server's start reply for l3-3.5.1, the first entry of
        // questionlist, as a single letter.
        String right = start("modulethreemcq/", "l3-3.5.1").getAsJsonArray("questionlist").get(0).getAsJsonObject().get("rightanswer").getAsString();
        int[] radios = {R.id.rbtnOpt1, R.id.rbtnOpt2, R.id.rbtnOpt3, R.id.rbtnOpt4};
        // The letter picks a radio by its offset from 'a': "c" gives 'c' - 'a' = 2, so rbtnOpt3 is
        // clicked.
        screen.findViewById(radios[right.charAt(0) - 'a']).performClick();
        // Next sends the answer; the result dialog is left open for the caller, which either taps
        // its OK or drops the connection first.
        screen.findViewById(R.id.btnNext).performClick();
        return screen;
    }

    /** As open, with the connection dropped as the user taps the row. */
    private Activity openOffline(int group, int child) {
        // The drawer is opened while online, so login and the dashboard work; only the row tap
        // comes after the drop, and the screen starts without its start reply.
        ExpandableListView list = drawer(group);
        online(false);
        // The (group, child) pair becomes a packed child position and then the flat position the
        // list view takes for item clicks.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // The intent the dashboard started is run as an activity, still offline, and returned.
        return Screens.follow(shadowOf(dashboard).getNextStartedActivity());
    }

    /** The user logs in, opens level three and runs the screen that the drawer row (group, child) starts. */
    private <T extends Activity> T open(int group, int child) {
        // Each call logs in and opens a new dashboard, so a test can open a second screen, as the
        // review checks do, without going back through the first.
        return LevelThreeScreens.open(levelThree(user, null), group, child);
    }

    /**
     * Returns the uuid the server holds as the user's current step in that module number, such as
     * "l3-0.2" for "0".
     */
    private String serverCurrent(String module) {
        return LevelThreeScreens.serverCurrent(user, module);
    }

    /**
     * Fetches the start reply of the step with this uuid from the given route, so a test can read
     * questions, right answers and saved answers as the server has them.
     */
    private JsonObject start(String path, String uuid) {
        return LevelThreeScreens.start(user, path, uuid);
    }

    /**
     * Row (1, 0) is the first baseline video; its end is checked on the device and on the server
     * before the finish dialog's OK is tapped.
     */
    @Test
    public void baselineVideoPlayedToItsEndUnlocksTheNext() {
        Activity screen = open(1, 0);
        // A non-empty M0COMPSTATUS entry under "module 0.1" shows the start reply has stored the
        // video, which playback needs.
        assertTrue(idleUntil(() -> !pref("M0COMPSTATUS", "module 0.1").isEmpty()));
        // Four seconds of main-looper time pass, in which the video reaches its end and its finish
        // is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 0.2")));
        assertEquals("l3-0.2", serverCurrent("0"));

        // The finish dialog's OK is what starts the next baseline screen, L3Baseline0_2.
        dialogButton(R.id.btnOk);
        assertEquals(L3Baseline0_2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedBaselineVideoReplayedAfterTheAppWasAway_sendsNoFinish() {
        // Progress is taken to 0.2, and playing 0.2 to its end moves it to 0.3; only a finished
        // step opens in review.
        TestBackend.completeThrough(user, 3, "module 0.2", false);
        LevelThreeScreens.playToEnd(open(1, 1), "module 0.3");

        // Done: the row opens the video in review. The user leaves the app, comes back and plays it to its end.
        ExpandableListView list = drawer(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        Intent review = shadowOf(dashboard).getNextStartedActivity();
        // SubModule "UNLOCK" is the extra that opens the screen as already done.
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        // The screen is built from the review intent so its lifecycle can be driven by hand; setup
        // creates, starts and resumes it.
        org.robolectric.android.controller.ActivityController<L3Baseline0_2> screen = org.robolectric.Robolectric.buildActivity(L3Baseline0_2.class, review).setup();
        // Pause, stop, restart, start and resume is the order Android follows when the user leaves
        // the app and comes back.
        screen.pause().stop().restart().start().resume();
        screen.get().findViewById(R.id.ivPayPause).performClick();
        // Four seconds let the replayed video reach its end again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Once the replies are in, SOURCE and the server must both still read 0.3: a second finish
        // of 0.2 would have moved them.
        assertTrue(idleUntil(LevelThreeScreens::replied));
        assertEquals("module 0.3", pref("NEXTSOURCE", "SOURCE"));
        assertEquals("l3-0.3", serverCurrent("0"));
        // The review screen stays open after its video ends.
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void baselineTestAnswerIsCheckedAndSaved() {
        // Progress through 0.3 makes row (1, 2) the baseline test.
        TestBackend.completeThrough(user, 3, "module 0.3", false);
        Activity screen = open(1, 2);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> replied() && question.getText().length() > 0));
        String asked = question.getText().toString();
        TextView number = screen.findViewById(R.id.tvQuesId); // the texts may repeat: the stand-in's 20 questions come from 15
        String askedNumber = number.getText().toString();

        // The second option is chosen; it is saved as "b", the value the search below looks for.
        screen.findViewById(R.id.rbtOpt2).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        // The dialog's OK brings the next question; waiting on its number rather than its text
        // copes with repeated texts.
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> !number.getText().toString().equals(askedNumber)));

        boolean saved = false;
        // Every saved question is scanned and the matches ORed, so the test passes if any entry
        // has the asked text with answer "b", since the text may occur twice.
        for (com.google.gson.JsonElement q : start("baselineone/", "l3-0.3").getAsJsonArray("questionlist")) {
            saved |= q.getAsJsonObject().get("question").getAsString().equals(asked)
                    && q.getAsJsonObject().get("answer").getAsString().equals("b");
        }
        assertTrue(saved);
    }

    @Test
    public void pdfSubModuleFinishesAndReopensForReview() {
        // Row (6, 19) is group 6, module five, child 19, step 5.20.
        TestBackend.completeThrough(user, 3, "module 5.20", false);
        Activity screen = open(6, 19);
        // The PDF's entry under "module 5.20" in M5COMPSTATUS must be set before btnSubmitPdf can
        // finish the step.
        assertTrue(idleUntil(() -> !pref("M5COMPSTATUS", "module 5.20").isEmpty()));
        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.21.1")));
        assertEquals("l3-5.21.1", serverCurrent("5"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule5_21_1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Done: the row now opens the same screen in review, whose button only goes back.
        Activity review = open(6, 19);
        // A new dashboard is opened, whose row now starts the screen with SubModule "UNLOCK".
        assertEquals("UNLOCK", review.getIntent().getStringExtra("SubModule"));
        Button back = review.findViewById(R.id.btnSubmitPdf);
        // In review the button reads gotodashboard, and its tap starts DashboardLevelThree instead
        // of sending a finish.
        assertEquals(review.getString(R.string.gotodashboard), back.getText().toString());
        back.performClick();
        assertEquals(DashboardLevelThree.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqOpensFromTheDrawer() {
        // Tapping group 9 starts the FAQ screen straight from the group row; Screens.follow runs
        // it.
        drawer(9);
        Activity faq = Screens.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(L3FAQsActivity.class, faq.getClass());
        assertTrue(((TextView) faq.findViewById(R.id.tvFaqDetails)).getText().length() > 0);
    }

    @Test
    public void coordinatorMenuOpensReportAndNotifications() {
        // A user made with the co_ordinator role; its trainee-report item must open the
        // coordinator report, checked by class name.
        dashboard = levelThree(TestBackend.newUser("co_ordinator"), null);
        shadowOf(dashboard).clickMenuItem(R.id.menu_trainee_report);
        Activity report = Screens.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport", report.getClass().getName());
        // The row whose text is the coordinator's taluka, as kept under REGISTRATION's
        // TALUKA_NAME, is found in rvMain and its tvTotal read.
        TextView total = (TextView) Screens.row(report, R.id.rvMain, pref("REGISTRATION", "TALUKA_NAME"), R.id.tvTotal); // the coordinator's taluka
        // The pattern asks for a count of one or more with no leading zero: "Total: 12" passes,
        // "Total: 0" fails.
        assertTrue(total.getText().toString(), total.getText().toString().matches("Total: [1-9][0-9]*"));
        // The report is closed before the second menu item is tried.
        report.finish();

        shadowOf(dashboard).clickMenuItem(R.id.menu_notification);
        Activity notes = Screens.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.belberex.common.utilities.NotificationActivity", notes.getClass().getName());
        // tvNoNotification is visible only while the list is empty, as it is for a new user.
        assertTrue(notes.findViewById(R.id.tvNoNotification).isShown()); // none received yet
    }

    @Test
    public void cfuAnswerIsCheckedAgainstTheDecodedRightAnswer() {
        TestBackend.completeThrough(user, 3, "module 1.1.2.1", false);
        open(2, 0);
        JsonObject cfu = start("moduleonecfustart/", "l3-1.1.2.1");
        // The CFU's rightanswer is Base64 text naming an option's key; the matching option's value
        // is the text the user sees. If no key matches, rightText stays null.
        String right = new String(java.util.Base64.getDecoder().decode(cfu.get("rightanswer").getAsString())), rightText = null;
        for (com.google.gson.JsonElement o : cfu.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("option").getAsString().equals(right)) rightText = o.getAsJsonObject().get("value").getAsString();
        }
        // The INIT_POPUP flag L3POPUP_FLAG1_1_2 becomes 1 once the instruction popup has been
        // shown, after which the question can be reached.
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG1_1_2", 0) == 1));
        // cfuQuestion waits for the question dialog before an option is tapped.
        LevelThreeScreens.cfuQuestion();
        // The first submission, made with false, draws the wrong-answer dialog; the second, with
        // true, is judged right and moves the step on.
        tapOption(rightText, false);
        dialogButton(R.id.btnSumbitCfu);
        // The wrong-answer dialog comes with the reply, over the instruction popup that is still open.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null));
        // A wrong answer leaves the server on l3-1.1.2.1.
        assertEquals("l3-1.1.2.1", serverCurrent("1"));

        // Its OK plays the video again; at its end the question comes back.
        dialogButton(R.id.btnOk);
        LevelThreeScreens.cfuQuestion();
        tapOption(rightText, true);
        dialogButton(R.id.btnSumbitCfu);
        assertTrue(idleUntil(() -> !pref("NEXTUUID", "UUID").equals("l3-1.1.2.1")));
        assertEquals("module 1.1.2.2", pref("NEXTSOURCE", "SOURCE"));
        assertEquals("l3-1.1.2.2", pref("NEXTUUID", "UUID"));
    }

    @Test
    public void statementMcqShowsTheRightStatementsAndFinishes() {
        // The statement MCQ of 2.6 is row (3, 5).
        TestBackend.completeThrough(user, 3, "module 2.6", false);
        Activity screen = open(3, 5);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // The rows appear only after the start reply fills the adapter.
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        // The first row's statement is checked; Next and the dialog's OK then send the choice and
        // finish the step.
        rows.getChildAt(0).findViewById(com.belberex.R.id.chkStatement).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 2.7.1")));
        assertEquals("l3-2.7.1", serverCurrent("2"));
    }

    @Test
    public void forumPostFinishesTheStepAndIsListed() {
        // The forum step 5.22 is row (6, 21).
        TestBackend.completeThrough(user, 3, "module 5.22", false);
        Activity screen = open(6, 21);
        ((TextView) screen.findViewById(R.id.etAnsText)).setText("Pupils learn best by doing things together");
        // Next sends the typed text as a post and finishes the step.
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.23.1")));
        assertEquals("l3-5.23.1", serverCurrent("5"));

        dialogButton(R.id.btnOk);
        // The dialog's OK starts the post list, run here through Screens.follow.
        Activity posts = Screens.follow(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list is asked for 1 s after opening
        android.support.v7.widget.RecyclerView list = posts.findViewById(R.id.rvPostList);
        // The adapter is set when the list reply arrives, and it must hold at least the post just
        // made.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    @Test
    public void forumListScrolledToItsEndAddsTheNextPageOfPosts() {
        TestBackend.completeThrough(user, 3, "module 5.22", false);
        Activity screen = open(6, 21);
        // Ten posts are made first, so with the user's own there are eleven, which the wait for
        // more than ten below needs.
        for (int i = 0; i < 10; i++) { // more posts than one page holds
            JsonObject post = new JsonObject();
            post.add("body", new JsonObject());
            post.getAsJsonObject("body").addProperty("post", "Group work idea " + i);
            // Each post goes straight to l3api/modulefivepost/ with the user's token and a body of
            // {"post": "Group work idea i"}.
            TestBackend.post("l3api/modulefivepost/", post, user.token);
        }
        ((TextView) screen.findViewById(R.id.etAnsText)).setText("Pupils learn best by doing things together");
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.23.1")));
        dialogButton(R.id.btnOk);
        Activity posts = Screens.follow(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list is asked for 1 s after opening
        android.support.v7.widget.RecyclerView list = posts.findViewById(R.id.rvPostList);
        // More than ten items means the first page is in; scrolling to its last item then asks for
        // the next page.
        assertTrue(idleUntil(() -> replied() && list.getAdapter() != null && list.getAdapter().getItemCount() > 10));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the next page is asked for 1 s after
        assertTrue(idleUntil(LevelThreeScreens::replied));
        // Post ids seen while walking the list; add returns false on a repeat, which fails the
        // assertion with that id.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out so its view holder exists; a holder with
            // no tvPostId is skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView id = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.belberex.R.id.tvPostId);
            assertTrue("post " + (id == null ? null : id.getText()) + " listed once", id == null || shown.add(id.getText().toString()));
        }
        // Over ten distinct ids shows posts past the first page were added, each only once.
        assertTrue("the next page's posts shown", shown.size() > 10);
    }

    @Test
    public void prevNextQuizKeepsTheAnswerOfThePreviousQuestionAndFinishesAfterItsTenth() {
        // Row (5, 1) is 4.2's ten-question quiz with Prev and Next.
        TestBackend.completeThrough(user, 3, "module 4.2", false);
        Activity screen = open(5, 1);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> replied() && question.getText().length() > 0));
        String first = question.getText().toString();
        // The second option is chosen on the first question and must still be checked when Prev
        // brings it back.
        screen.findViewById(R.id.rbtOpt2).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        assertTrue(idleUntil(() -> !question.getText().toString().equals(first)));

        screen.findViewById(R.id.btnPrev).performClick();
        assertTrue(idleUntil(() -> question.getText().toString().equals(first)));
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rbtOpt2)).isChecked());

        // Its ten questions: the tenth's Next reads Finish, which opens 4.3.
        answerAll(screen, 9, false);
        Button next = screen.findViewById(R.id.btnQNext);
        // The Next label is compared with msgFinishExam once the reply is in; the failure message
        // shows the label seen.
        assertTrue(next.getText().toString(), idleUntil(() -> replied() && next.getText().toString().equals(ctx.getString(R.string.msgFinishExam))));
        // The tenth is answered with the first option, and Next then finishes the quiz.
        screen.findViewById(R.id.rbtOpt1).performClick();
        next.performClick();
        // onTo waits for "module 4.3.1" and runs the started activity, which must be
        // L3SubModule4_3.
        assertEquals(L3SubModule4_3.class, LevelThreeScreens.onTo(screen, "module 4.3.1").getClass());
        assertEquals("l3-4.3.1", serverCurrent("4"));
    }

    @Test
    public void masterTrainerMenuOpensTheTraineeReport() {
        // A master_trainer user's report item opens TraineeReport rather than the coordinator's
        // report.
        dashboard = levelThree(TestBackend.newUser("master_trainer"), null);
        shadowOf(dashboard).clickMenuItem(R.id.menu_trainee_report);
        Activity report = Screens.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport", report.getClass().getName());
    }

    @Test
    public void lastStepOfAModuleFinishesItWithTheRewardPopup() {
        // the module's closing PDF, its drawer row, the module
        Object[][] rows = {{"module 1.12", 2, 11, 1}, {"module 4.14", 5, 13, 4}};
        // Both rows run in one test; completeThrough moves the same user further along for the
        // second.
        for (Object[] r : rows) {
            // r[3] builds the keys checked below: for module 1, "M1COMPSTATUS", the next SOURCE
            // "module 2" and REGISTRATION's "MODULE_2".
            int module = (Integer) r[3];
            TestBackend.completeThrough(user, 3, (String) r[0], false);
            Activity screen = open((Integer) r[1], (Integer) r[2]);
            // Read before the PDF is submitted, so the change made by the finish can be compared.
            String finished = pref("COMPLETEDMODULELIST", "IDLIST"); // as the level dashboard keeps them
            assertTrue(idleUntil(() -> !pref("M" + module + "COMPSTATUS", (String) r[0]).isEmpty()));
            screen.findViewById(R.id.btnSubmitPdf).performClick();
            assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module " + (module + 1))));
            assertTrue(ctx.getSharedPreferences("REGISTRATION", 0).getBoolean("MODULE_" + (module + 1), false)); // the next module may open
            // The finished list must gain ",1" before its closing bracket: "[0]" becomes "[0,1]".
            assertEquals(finished.replace("]", ",1]"), pref("COMPLETEDMODULELIST", "IDLIST"));
            dialogButton(R.id.btnNext); // the reward pop-up's Next goes back to the level's dashboard
            assertEquals(DashboardLevelThree.class, LevelThreeScreens.next(screen).getClass());
        }
    }

    @Test
    public void ratingsOfTheStatementsAreStoredAndFinishTheStep() {
        TestBackend.completeThrough(user, 3, "module 4.8", false);
        Activity screen = open(5, 7);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG4_8", 0) == 1));
        for (int id : new int[]{R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5}) {
            android.widget.SeekBar bar = screen.findViewById(id);
            // Each of the five bars is set to 7.
            bar.setProgress(7);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar); // the rating counts on release
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 4.9.1")));
        assertEquals("l3-4.9.1", serverCurrent("4"));
        // The start reply of l3-4.8 returns the first statement's stored rating as "7".
        assertEquals("7", start("modulefourmcqrating/", "l3-4.8").getAsJsonArray("questionlist")
                .get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void rightAnswerOfASingleQuestionStepBringsTheNextQuestion() {
        // The helper leaves the result dialog open; its OK moves the step on.
        Activity screen = rightAnswerOf3_5Sent();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.5.2")));
        assertEquals("l3-3.5.2", serverCurrent("3"));
    }

    @Test
    public void answerWhoseOkWasTappedOfflineIsSentByNextOnceConnected() {
        Activity screen = rightAnswerOf3_5Sent();
        online(false); // the connection drops before the user taps OK
        // With the connection down, the OK leaves the answer unsent; after reconnecting, Next and
        // the new dialog's OK send it and the step reaches 3.5.2.
        dialogButton(R.id.btnOk);
        online(true);
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.5.2")));
        assertEquals("l3-3.5.2", serverCurrent("3"));
    }

    @Test
    public void quizOpenedOfflineAsksToTryAgainWhenNextIsTappedOnceConnected() {
        // 3.11's quiz is row (4, 10), opened without its start reply.
        TestBackend.completeThrough(user, 3, "module 3.11", false);
        Activity screen = openOffline(4, 10);
        online(true);
        screen.findViewById(R.id.rbtnOpt1).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        // With no question fetched, Next shows the msg_tryagain toast.
        assertEquals(screen.getString(com.belberex.R.string.msg_tryagain), Screens.latestToast());
    }

    @Test
    public void statementsOf5_23_5OpenedOfflineStayOpenWhenNextIsTappedOnceConnected() {
        // Progress at 5.23.5 makes row (6, 22) open on its statements.
        TestBackend.completeThrough(user, 3, "module 5.23.5", false);
        Activity screen = openOffline(6, 22); // its statements cannot be fetched
        // expectDialog checks that the intr_dissconnect dialog is shown.
        Screens.expectDialog(ctx.getString(com.belberex.R.string.intr_dissconnect));

        online(true);
        screen.findViewById(R.id.btnNext).performClick();
        // Next after reconnecting must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void writtenAnswerOf5_23_6OpenedOfflineAsksToTryAgainWhenSentOnceConnected() {
        TestBackend.completeThrough(user, 3, "module 5.23.6.1", false);
        Activity screen = openOffline(6, 22); // its question cannot be fetched
        Screens.expectDialog(ctx.getString(com.belberex.R.string.intr_dissconnect));

        online(true);
        ((TextView) screen.findViewById(R.id.etInputAnswer)).setText("Children asked more questions in class");
        // This screen's Next has the common library's btnNext id, not the app's.
        screen.findViewById(com.belberex.R.id.btnNext).performClick();
        assertEquals(ctx.getString(com.belberex.R.string.msg_tryagain), Screens.latestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fiftyFiftyLeavesTheRightOptionAndOneOtherOncePerModule() {
        // The 3.10 CFU is row (4, 9); the right option's text comes from the server's start reply
        // for l3-3.10.1.
        TestBackend.completeThrough(user, 3, "module 3.10", false);
        open(4, 9);
        String right = LevelThreeScreens.rightOption(user, "modulethreecfustart/", "l3-3.10.1");
        LevelThreeScreens.cfuQuestion().findViewById(R.id.imageViewFiftFifty).performClick();
        // btnYes confirms using the fifty-fifty.
        dialogButton(R.id.btnYes);
        // Waits for the reply that hides options; the third option is the one checked as hidden.
        assertTrue(idleUntil(() -> replied() && !LevelThreeScreens.cfuQuestion().findViewById(R.id.rbtOption3).isShown()));
        Dialog question = LevelThreeScreens.cfuQuestion();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Collects the texts of the options still shown.
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            TextView o = question.findViewById(id);
            if (o.isShown()) shown.add(o.getText().toString());
        }
        // Exactly two options remain, and one of them is the right one.
        assertEquals(2, shown.size());
        assertTrue(shown.contains(right));

        // Used in module 3: the next question's fifty-fifty is refused.
        tapOption(right, true);
        dialogButton(R.id.btnSumbitCfu);
        assertTrue(idleUntil(() -> pref("NEXTUUID", "UUID").equals("l3-3.10.2")));
        LevelThreeScreens.cfuQuestion().findViewById(R.id.imageViewFiftFifty).performClick();
        // A second fifty-fifty in module three is refused with the msgAlreadyUsed toast.
        assertEquals(ctx.getString(R.string.msgAlreadyUsed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cfuSubModulesAnsweredRightHandOnToTheNext() {
        // sub-module, drawer row, its CFU route, the next SOURCE and screen; PDF screens ask on their button
        Object[][] rows = {
                {"module 1.3", 2, 2, "moduleonecfustart/", "module 1.4.1", L3SubModule1_4.class, false},
                {"module 1.5.2", 2, 4, "moduleonecfustart/", "module 1.6.1", L3SubModule1_6.class, false},
                {"module 2.13.2", 3, 12, "moduletwocfustart/", "module 2.14", L3SubModule2_14.class, false},
                {"module 3.2", 4, 1, "modulethreecfustart/", "module 3.3.1", L3SubModule3_3.class, false},
                {"module 3.14", 4, 13, "modulethreecfustart/", "module 3.15", L3SubModule3_15.class, true},
                {"module 5.3", 6, 2, "modulefivecfustart/", "module 5.4.1", L3SubModule5_4.class, true},
                {"module 5.4", 6, 3, "modulefivecfustart/", "module 5.5.1", L3SubModule5_5.class, true},
        };
        // Each row runs in turn with the same user, moved forward by completeThrough.
        for (Object[] r : rows) {
            TestBackend.completeThrough(user, 3, (String) r[0], false);
            // Characters 7 to 8 of a label are its module digit: "module 1.3" gives "1".
            String module = ((String) r[0]).substring(7, 8);
            Activity screen = open((Integer) r[1], (Integer) r[2]);
            // r[6] marks a PDF screen, where the CFU is reached through btnSubmitPdf once the PDF
            // is stored.
            if ((Boolean) r[6]) {
                assertTrue(idleUntil(() -> !pref("M" + module + "COMPSTATUS", (String) r[0]).isEmpty())); // the start reply keeps the PDF
                screen.findViewById(R.id.btnSubmitPdf).performClick();
            }
            // answerRightUntil answers the route's questions rightly until NEXTSOURCE reaches
            // r[4].
            answerRightUntil(user, (String) r[3], (String) r[4]);
            // The server's uuid is "l3-" plus the label past "module ": "module 1.4.1" gives
            // "l3-1.4.1".
            assertEquals("l3-" + ((String) r[4]).substring(7), serverCurrent(module));
            dialogButton(R.id.btnOk);
            // The finish dialog's OK starts r[5].
            assertEquals(((Class<?>) r[5]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void videoPartsPlayedToTheirEndOpenTheNextPart() {
        // step, drawer row, where its start reply keeps the video (file, key), the next SOURCE and screen
        Object[][] rows = {
                {"module 1.5", 2, 4, "M1COMPSTATUS", "module 1.5.1", "module 1.5.2.1", L3SubModule1_5_2.class},
                {"module 2.7", 3, 6, "M2COMPSTATUS", "module 2.7.1", "module 2.7.2", L3SubModule2_7_2.class},
                {"module 2.13", 3, 12, "M2COMPSTATUS", "module 2.13.1", "module 2.13.2.1", L3SubModule2_13_2.class},
                {"module 3.4", 4, 3, "M3COMPSTATUS", "module 3.4.1", "module 3.4.2.1", L3SubModule3_4_2.class},
                {"module 3.13", 4, 12, "M3COMPSTATUS", "module 3.13.1", "module 3.13.2.1", L3SubModule3_13_2.class},
                {"module 4.6", 5, 5, "M4COMPSTATUS", "module 4.6.1", "module 4.6.2.1", L3SubModule4_6_2.class},
                {"module 5.19", 6, 18, "M5COMPSTATUS", "module 5.19", "module 5.20", L3SubModule5_20.class},
        };
        for (Object[] r : rows) {
            TestBackend.completeThrough(user, 3, (String) r[0], false);
            Activity screen = open((Integer) r[1], (Integer) r[2]);
            // The start reply stores the video under (r[3], r[4]), such as "module 1.5.1" in
            // M1COMPSTATUS; its end can come only after that.
            assertTrue(idleUntil(() -> !pref((String) r[3], (String) r[4]).isEmpty()));
            // Four seconds of looper time let the part's video end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The failure message names the SOURCE expected.
            assertTrue((String) r[5], idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals(r[5])));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) { // a sub-module's end: its finish dialog opens the next
                dialogButton(R.id.btnOk);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Whichever way it was started, the next screen must be r[6].
            assertEquals(((Class<?>) r[6]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void freeTextAnswerIsStoredAndFinishesTheSubModule() {
        // 2.14 is row (3, 13).
        TestBackend.completeThrough(user, 3, "module 2.14", false);
        Activity screen = open(3, 13);
        // The INIT_POPUP flag marks the instruction popup shown, before the answer is typed.
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG2_14", 0) == 1));
        String answer = "Children learn more when they talk about their own work";
        ((TextView) screen.findViewById(R.id.etAnsText)).setText(answer);
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 2.15.1")));
        assertEquals("l3-2.15.1", serverCurrent("2"));
        // The l3freetext start reply returns the stored answer exactly as typed.
        assertEquals(answer, start("l3freetext/", "l3-2.14").getAsJsonArray("questionlist").get(0).getAsJsonObject().get("answer").getAsString());
        dialogButton(R.id.btnOk);
        // The dialog's OK starts 2.15.1's screen.
        assertEquals(L3SubModule2_15_1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeQuestionQuizSendsItsAnswersAfterTheThird() {
        // 5.7 is row (6, 6).
        TestBackend.completeThrough(user, 3, "module 5.7", false);
        Activity screen = open(6, 6);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG5_7", 0) == 1));
        // The questions come from the server so answer can pick a right or a wrong option for
        // each.
        com.google.gson.JsonArray questions = start("modulefivecmcq/", "l3-5.7").getAsJsonArray("questionlist");
        for (int q = 0; q < 3; q++) { // after the third the dialog's OK sends the answers
            // q != 1 answers the second question wrong and the others right; btnQNext and the four
            // radio ids are this screen's.
            answer(screen, questions, q != 1, R.id.btnQNext, R.id.rbtOpt1, R.id.rbtOpt2, R.id.rbtOpt3, R.id.rbtOpt4);
        }
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.8")));
        assertEquals("l3-5.8", serverCurrent("5"));
    }

    @Test
    public void prevNextQuizFinishesAfterItsLastQuestion() {
        // 3.7 is row (4, 6).
        TestBackend.completeThrough(user, 3, "module 3.7", false);
        Activity screen = open(4, 6);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG3_7", 0) == 1));
        com.google.gson.JsonArray questions = start("l3module3_ans_return_mcq/", "l3-3.7").getAsJsonArray("questionlist");
        for (int q = 0; q < 5; q++) { // the fifth Next reads Finish
            // The question shown before answering is kept, to wait for the next one.
            String asked = question.getText().toString();
            answer(screen, questions, q != 1, R.id.btnQNext, R.id.rbtOpt1, R.id.rbtOpt2, R.id.rbtOpt3, R.id.rbtOpt4);
            // Only the first four Nexts bring a new question; the fifth finishes the step.
            if (q < 4) assertTrue(idleUntil(() -> !question.getText().toString().equals(asked)));
        }
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.8.1")));
        assertEquals("l3-3.8.1", serverCurrent("3"));
    }

    @Test
    public void pdfThenVideoSubModuleFinishesAndListsBothForReview() {
        // 5.17 is row (6, 16), which opens on its PDF part.
        TestBackend.completeThrough(user, 3, "module 5.17", false);
        Activity pdf = open(6, 16);
        // The PDF is stored under "module 5.17.1" before its button can finish that part.
        assertTrue(idleUntil(() -> !pref("M5COMPSTATUS", "module 5.17.1").isEmpty()));
        pdf.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.17.2")));
        // Submitting the PDF starts the video part, run here.
        Activity video = Screens.follow(shadowOf(pdf).getNextStartedActivity());
        assertTrue(idleUntil(() -> !pref("M5COMPSTATUS", "module 5.17").isEmpty()));
        video.findViewById(R.id.ivPayPause).performClick(); // handed on paused: the user starts it
        // Four seconds after the tap let the video end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.18.1")));
        assertEquals("l3-5.18.1", serverCurrent("5"));

        // Done: its row opens the review list, whose video card plays that part's video.
        Activity review = open(6, 16);
        // Reopened, the row starts the review list L3SubModule5_17UnloackActivity.
        assertEquals(L3SubModule5_17UnloackActivity.class, review.getClass());
        review.findViewById(R.id.cvVideo2).performClick();
        Intent play = shadowOf(review).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // The video card's link is the url stored under "module 5.17.2".
        assertEquals(pref("M5COMPSTATUS", "module 5.17.2"), play.getExtras().getString("link"));
    }

    @Test
    public void mindMapsOfModulesThreeAndFourOpenAsReviewListsOnceDone() {
        // Each row: label, drawer row, review class and the class of the fourth part's PDF screen.
        Object[][] rows = {{"module 3.17", 4, 15, L3SubModule3_16Unlock.class, L3SubModule3_16_4.class},
                {"module 4.14", 5, 12, L3SubModule4_13Unlock.class, L3SubModule4_13_4.class}};
        for (Object[] r : rows) {
            TestBackend.completeThrough(user, 3, (String) r[0], false);
            Activity review = open((Integer) r[1], (Integer) r[2]); // the drawer keeps the parts' urls on the way
            // The row must open the review class.
            assertEquals(r[3], review.getClass());
            review.findViewById(R.id.ivVideo2).performClick();
            Intent play = shadowOf(review).getNextStartedActivity();
            assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
            // The video card's link must begin with "http".
            assertTrue(play.getExtras().getString("link").startsWith("http"));
            // ivPdf4 opens the fourth part's PDF screen with SubModule "UNLOCK".
            review.findViewById(R.id.ivPdf4).performClick();
            Intent pdf = shadowOf(review).getNextStartedActivity();
            assertEquals(((Class<?>) r[4]).getName(), pdf.getComponent().getClassName());
            assertEquals("UNLOCK", pdf.getStringExtra("SubModule"));
        }
    }

    @Test
    public void pdfOf2_15ReviewedAndShownIsDownloadedFromItsMenu() throws Exception {
        // Progress through 2.16 makes 2.15's row open in review.
        TestBackend.completeThrough(user, 3, "module 2.16", false);
        // The PDF kept from the user's first reading; a real one is over 1 KB, which the screen shows as kept.
        try (PDDocument kept = new PDDocument()) {
            // One page of the default letter size, written in Helvetica at 10 pt.
            PDPage page = new PDPage();
            kept.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(kept, page, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA, 10);
                // Text starts at 72 pt from the left and 720 pt up; each of the 40 lines moves 14
                // pt down, the last at 720 - 39 × 14 = 174 pt, still on the page.
                text.newLineAtOffset(72, 720);
                for (int line = 1; line <= 40; line++) {
                    text.showText("Line " + line + " of the mind map notes the user read before");
                    text.newLineAtOffset(0, -14);
                }
                text.endText();
            }
            // mkdirs creates the folder first, since saving into a folder that does not exist
            // fails.
            new File(Constants.MAACPD3_MODULE2_ENV).mkdirs();
            // Saved as "module 2.15.4.pdf" in Constants.MAACPD3_MODULE2_ENV, the file the review's
            // fourth part is expected to show.
            kept.save(new File(Constants.MAACPD3_MODULE2_ENV, "module 2.15.4.pdf"));
        }
        // 2.15's row is (3, 14), and in review it opens L3SubModule2_15Unlock.
        Activity review = open(3, 14);
        assertEquals(L3SubModule2_15Unlock.class, review.getClass());
        review.findViewById(R.id.ivPdf4).performClick();
        Activity pdf = Screens.follow(shadowOf(review).getNextStartedActivity());
        TextView pages = pdf.findViewById(R.id.tvPageNumTotal);
        // tvPageNumTotal gets text once the kept PDF is shown; the wait's bound is raised to
        // 10000.
        assertTrue("the kept PDF shown", TestBackend.idleUntil(() -> pages.length() > 0, 10000));
        // The download menu item must end with the file_download toast.
        shadowOf(pdf).clickMenuItem(R.id.mnu_download);
        assertTrue("downloaded; toast: " + Screens.latestToast(), TestBackend.idleUntil(() -> ctx.getString(com.belberex.R.string.file_download).equals(Screens.latestToast()), 10000));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the screen reads the answers of the rows laid out: all of them
    public void freeTextPartStoresItsTwoAnswersAndOpensTheNextPart() {
        // 3.3 is row (4, 2).
        TestBackend.completeThrough(user, 3, "module 3.3", false);
        Activity screen = open(4, 2);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Exactly two rows must be laid out, since the screen reads answers only from those.
        assertTrue(idleUntil(() -> rows.getChildCount() == 2));
        // Both rows' answer fields get the same text.
        for (int i = 0; i < 2; i++) ((TextView) rows.getChildAt(i).findViewById(R.id.etInputAnswer)).setText("Each pupil reads aloud to a friend");
        screen.findViewById(com.belberex.R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.3.2")));
        assertEquals("l3-3.3.2", serverCurrent("3"));
        // The next screen is L3SubModule3_3 again, for 3.3.2.
        assertEquals(L3SubModule3_3.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveFreeTextAnswersBesideTheEarlierOnesFinishTheSubModule() {
        // 3.17 is row (4, 16).
        TestBackend.completeThrough(user, 3, "module 3.17", false);
        Activity screen = open(4, 16);
        // The fifth question, index 4, of the start reply.
        String last = start("l3module3freetext/", "l3-3.17").getAsJsonArray("questionlist").get(4).getAsJsonObject().get("question").getAsString();
        // endsWith lets text stand before the question in tvQuestion5; once the fifth is shown,
        // all five are set.
        assertTrue(idleUntil(() -> ((TextView) screen.findViewById(R.id.tvQuestion5)).getText().toString().endsWith(last)));
        for (int id : new int[]{R.id.etAnsText, R.id.etAnsText2, R.id.etAnsText3, R.id.etAnsText4, R.id.etAnsText5}) {
            ((TextView) screen.findViewById(id)).setText("I would ask the pupil to explain it again");
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.18")));
        assertEquals("l3-3.18", serverCurrent("3"));
    }

    @Test
    public void statementSelectionOfModuleFiveFinishesTheStep() {
        TestBackend.completeThrough(user, 3, "module 5.11", false);
        Activity screen = open(6, 10);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(com.belberex.R.id.chkStatement).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.12")));
        assertEquals("l3-5.12", serverCurrent("5"));
    }

    @Test
    public void statementAnswersGoInBatchesOfFiveAndComeBackForReview() {
        // 4.1.2 is row (5, 0).
        TestBackend.completeThrough(user, 3, "module 4.1.2", false);
        Activity screen = open(5, 0);
        // The first statement of statementlist is what the screen must show first.
        String first = start("l3statement_with_mcq/", "l3-4.1.2").getAsJsonArray("statementlist").get(0).getAsJsonObject().get("statement").getAsString();
        assertTrue(idleUntil(() -> ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString().equals(first)));
        assertFalse(screen.findViewById(R.id.tvAnswer).isShown()); // no answer text beside the statement
        // At most 25 answers, stopping as soon as NEXTSOURCE reaches "module 4.2"; batches go out
        // at q = 5, 10, 15, 20 and 25.
        for (int q = 1; q <= 25 && !pref("NEXTSOURCE", "SOURCE").equals("module 4.2"); q++) {
            screen.findViewById(R.id.rbtOpt1).performClick();
            screen.findViewById(R.id.btnQNext).performClick();
            if (q % 5 == 0) { // the fifth answer sends the batch; its reply empties the kept one
                // Waits until the batch kept under L3ANSHASHMAP's ANSHASHMAP4_1_2 is empty or the
                // step has finished.
                assertTrue(idleUntil(() -> pref("L3ANSHASHMAP", "ANSHASHMAP4_1_2").isEmpty() || pref("NEXTSOURCE", "SOURCE").equals("module 4.2")));
            }
        }
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 4.2")));
        assertEquals("l3-4.2", serverCurrent("4"));

        // 4.12 reviews them: each statement comes back with the answer given, which Next keeps.
        TestBackend.completeThrough(user, 3, "module 4.12", false);
        // 4.12 is row (5, 11).
        Activity review = open(5, 11);
        TextView number = review.findViewById(R.id.tvQuesId);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG4_12", 0) == 1));
        // Every statement got the first option, so the first comes back with it checked.
        assertTrue(((android.widget.RadioButton) review.findViewById(R.id.rbtOpt1)).isChecked());
        // Up to 60 taps, stopping once NEXTSOURCE reaches "module 4.13.1".
        for (int n = 0; n < 60 && !pref("NEXTSOURCE", "SOURCE").equals("module 4.13.1"); n++) {
            String shown = number.getText().toString();
            review.findViewById(R.id.btnQNext).performClick(); // ignored while a batch is on its way
            // Waits up to 500 for a new number or the finish; the result is ignored, since a
            // skipped tap is simply repeated by the loop.
            TestBackend.idleUntil(() -> !number.getText().toString().equals(shown) || pref("NEXTSOURCE", "SOURCE").equals("module 4.13.1"), 500);
        }
        assertEquals("module 4.13.1", pref("NEXTSOURCE", "SOURCE"));
        assertEquals("l3-4.13.1", serverCurrent("4"));
    }

    @Test
    public void baselineTestTwoRunsItsThreeSectionsAndFinishesTheBaseline() {
        // 0.4 is row (1, 3).
        TestBackend.completeThrough(user, 3, "module 0.4", false);
        Activity screen = open(1, 3);
        // Questions per section: 11, 7 and 12, thirty in all.
        int[] questions = {11, 7, 12};
        for (int section = 1; section <= 3; section++) {
            // sec is a final copy of section for the lambdas.
            final int sec = section;
            // Each section has its own popup flag, such as L3POPUP_FLAG0_4_2 for the second.
            assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG0_4_" + sec, 0) == 1));
            answerAll(screen, questions[section - 1], false);
            if (section < 3) {
                // Sections 1 and 2 end by starting 0.4.2 and 0.4.3, whose screen replaces screen
                // for the next round.
                assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 0.4." + (sec + 1))));
                screen = Screens.follow(shadowOf(screen).getNextStartedActivity());
            }
        }
        // The third section ends the baseline: next is 1.1.1, MODULE_1 opens, and IDLIST reads
        // "[0]".
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 1.1.1")));
        assertTrue(ctx.getSharedPreferences("REGISTRATION", 0).getBoolean("MODULE_1", false));
        assertEquals("[0]", pref("COMPLETEDMODULELIST", "IDLIST"));
        assertEquals("l3-1.1.1", serverCurrent("1"));
    }

    @Test
    public void oneQuestionPerStepQuizzesExplainEachAnswerAndGoOnToTheNextSubModule() {
        // sub-module, drawer row, its steps, the next SOURCE once all are answered, its route, whether its dialogs end
        // with the question's explanation
        Object[][] rows = {
                {"module 1.2", 2, 1, 5, "module 1.3.1.1", "moduleonemcqone/", true},
                {"module 1.4", 2, 3, 12, "module 1.5.1", "moduleonemcqone/", true},
                {"module 1.6", 2, 5, 7, "module 1.7.1", "moduleonemcqone/", true},
                {"module 2.3", 3, 2, 5, "module 2.4.1", "l3moduletwomcq/", true},
                {"module 2.9", 3, 8, 7, "module 2.10.1", "mcqwithoption/", false},
                {"module 2.11", 3, 10, 5, "module 2.12.1", "mcqwithoption/", false},
                {"module 3.9", 4, 8, 5, "module 3.10.1", "modulethreemcq/", true},
                {"module 3.11", 4, 10, 5, "module 3.12.1", "modulethreemcq/", true},
                {"module 4.7", 5, 6, 5, "module 4.8", "modulefourmcq/", false},
        };
        // Each row runs in turn with the same user, moved forward by completeThrough.
        for (Object[] r : rows) {
            TestBackend.completeThrough(user, 3, (String) r[0], false);
            Activity screen = open((Integer) r[1], (Integer) r[2]);
            TextView question = screen.findViewById(R.id.tvQuestion);
            // Waits for the reply, a shown question and NEXTSOURCE on the first step, r[0] + ".1",
            // such as "module 1.2.1".
            assertTrue(idleUntil(() -> replied() && question.getText().length() > 0 && pref("NEXTSOURCE", "SOURCE").equals(r[0] + ".1")));
            for (int q = 0; q < (Integer) r[3]; q++) { // the second step answered wrong
                // The current step's label is read before answering, to build its uuid and to wait
                // for it to change.
                String step = pref("NEXTSOURCE", "SOURCE");
                // The uuid is "l3-" plus the label past "module ": "module 1.2.3" gives
                // "l3-1.2.3".
                com.google.gson.JsonArray items = start((String) r[5], "l3-" + step.substring(7)).getAsJsonArray("questionlist");
                // answer returns the text of the result dialog it meets.
                String said = answer(screen, items, q != 1, R.id.btnNext, R.id.rbtnOpt1, R.id.rbtnOpt2, R.id.rbtnOpt3, R.id.rbtnOpt4);
                String asked = items.get(0).getAsJsonObject().get("question").getAsString(); // the step's own question
                // Where r[6] holds, that text must end with the description the question bank
                // gives for the step's question.
                if ((Boolean) r[6]) assertTrue(step + ": " + said, said.endsWith(LevelOneScreens.bankQuestion(asked).get("description").getAsString()));
                // The step's reply moves NEXTSOURCE on before the next answer.
                assertTrue(step, idleUntil(() -> replied() && !pref("NEXTSOURCE", "SOURCE").equals(step)));
            }
            // After r[3] steps, SOURCE must be the next sub-module's first step.
            assertEquals(r[4], pref("NEXTSOURCE", "SOURCE"));
            // The module digit is taken as in the CFU test: "module 2.9" gives "2".
            assertEquals("l3-" + ((String) r[4]).substring(7), serverCurrent(((String) r[0]).substring(7, 8)));
        }
    }

    @Test
    public void answerLeftUnsentWhileOfflineIsSentOnceTheConnectionIsBack() {
        // 2.11 is row (3, 10).
        TestBackend.completeThrough(user, 3, "module 2.11", false);
        Activity screen = open(3, 10);
        TextView option = screen.findViewById(R.id.rbtnOpt1);
        // Waits for the reply, filled options and the first step, 2.11.1.
        assertTrue(idleUntil(() -> replied() && option.getText().length() > 0 && pref("NEXTSOURCE", "SOURCE").equals("module 2.11.1")));
        option.performClick();
        screen.findViewById(R.id.btnNext).performClick();
        online(false); // the connection drops while the right or wrong answer's dialog is open
        dialogButton(R.id.btnOk);
        // The OK tapped offline brings the intr_dissconnect dialog; its positive button closes it.
        Screens.expectDialog(ctx.getString(com.belberex.R.string.intr_dissconnect));
        Screens.answer(android.content.DialogInterface.BUTTON_POSITIVE);

        online(true);
        // Back online, the same option is sent again through Next and the dialog's OK.
        option.performClick();
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        // The step then reaches 2.11.2 on the device and on the server.
        assertTrue(idleUntil(() -> replied() && pref("NEXTSOURCE", "SOURCE").equals("module 2.11.2")));
        assertEquals("l3-2.11.2", serverCurrent("2"));
    }

    @Test
    public void quizOpenedOfflineAsksToTryAgainWhenAnsweredOnline() {
        // 2.3's quiz is row (3, 2).
        answeredOnlineAfterOpenedOffline("module 2.3", 3, 2);
    }

    @Test
    public void quizOf1_4OpenedOfflineAsksToTryAgainWhenAnsweredOnline() {
        // 1.4's quiz is row (2, 3).
        answeredOnlineAfterOpenedOffline("module 1.4", 2, 3);
    }

    /** The user at a quiz step opens it offline (its question cannot be fetched), then answers it online: try again. */
    private void answeredOnlineAfterOpenedOffline(String label, int group, int child) {
        // The user is moved to the step given by label, the one the row opens.
        TestBackend.completeThrough(user, 3, label, false);
        Activity screen = openOffline(group, child);
        Screens.expectDialog(ctx.getString(com.belberex.R.string.intr_dissconnect));

        online(true);
        screen.findViewById(R.id.rbtnOpt1).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        // The msg_tryagain toast is shown and the screen stays open.
        assertEquals(ctx.getString(com.belberex.R.string.msg_tryagain), Screens.latestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void statementMcqOpenedAgainNumbersItsRightStatementsFromOne() {
        // 2.6 is row (3, 5).
        TestBackend.completeThrough(user, 3, "module 2.6", false);
        Activity screen = open(3, 5);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> replied() && rows.getChildCount() > 0));

        // The user leaves by the toolbar's back arrow and opens the step again from the drawer.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // The positive button confirms leaving the step.
        Screens.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        // next(screen) is the dashboard the back arrow started; the same row opens from it.
        Activity again = LevelThreeScreens.open((DashboardLevelThree) LevelThreeScreens.next(screen), 3, 5);
        android.support.v7.widget.RecyclerView rows2 = again.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> replied() && rows2.getChildCount() > 0));
        // The first statement is checked on the second visit, and Next sends it.
        rows2.getChildAt(0).findViewById(com.belberex.R.id.chkStatement).performClick();
        again.findViewById(R.id.btnNext).performClick();
        // 600 ms of looper time let the result dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvlblMessage);
        String said = message.getText().toString();
        // The message must start with "1." in the digits convertNumbers gives for "1", so the
        // numbering restarts on the second visit.
        assertTrue(said, said.startsWith(com.welrevia.common.utilities.CommonUtility.convertNumbers("1") + "."));
    }

    /** The device's connection drops (false) or comes back (true). */

    @Test
    public void profileRowOpensTheProfileAndLogoutEndsTheSession() {
        // Group 7's row starts the profile screen.
        drawer(7);
        assertEquals("com.belberex.leveltwo.activities.EditUserProfileMenuActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Group 8 brings a confirmation dialog, whose positive button logs out.
        LevelThreeScreens.group(dashboard, 8);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> {
            // peek leaves the intent in place across polls, where getNext would consume it.
            Intent next = shadowOf(dashboard).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals("com.prirolix.login.LoginActivity");
        }));
        // Builds {"body": {"module": "0"}} for l3currentstatus with the old token; a reply with no
        // "data" means the server no longer accepts that token.
        JsonObject body = new JsonObject();
        body.addProperty("module", "0");
        JsonObject req = new JsonObject();
        req.add("body", body);
        assertTrue(!TestBackend.post("l3api/l3currentstatus/", req, user.token).has("data")); // the old token is gone
    }
}
