package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvirex.R;
import com.solvirex.levelthree.activities.L3FAQsActivity;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_2;
import com.solvirex.levelthree.activities.mod4.L3SubModule4_13_2;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_21_1;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.solvirex.levelthree.navigation.NavigationDrawerFragmentLevelThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.TestBackend;

/** Level three's jobs, each opened from the dashboard's drawer and run against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LevelThreeJobsTest {

    private Context ctx;
    private TestBackend.User user;
    private DashboardLevelThree dashboard;

    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    private String pref(String file, String key) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    private boolean idleUntil(java.util.function.BooleanSupplier c) {
        return TestBackend.idleUntil(c, 5000);
    }

    /** The module's row group in the drawer: group 1 is the start module, 2..6 modules one to five. */
    private ExpandableListView drawer(int group) {
        dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        NavigationDrawerFragmentLevelThree f = (NavigationDrawerFragmentLevelThree)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ExpandableListView list = (ExpandableListView) f.getView();
        click(list, ExpandableListView.getPackedPositionForGroup(group));
        if (group >= 1 && group <= 6) {
            assertTrue(idleUntil(() -> ctx.getSharedPreferences("CALL", 0).getInt("MCS" + (group - 1), 0) == 1));
        }
        return list;
    }

    private void click(ExpandableListView list, long packed) {
        list.performItemClick(null, list.getFlatListPosition(packed), 0); // counts the header
    }

    /** Opens the drawer row (group, child) and runs the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int group, int child) {
        ExpandableListView list = drawer(group);
        click(list, ExpandableListView.getPackedPositionForChild(group, child));
        return (T) run(shadowOf(dashboard).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent) {
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the given button of the latest dialog. */
    private static void dialogButton(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // some screens post their dialog 500 ms later
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View b = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (b != null) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog with that button");
    }

    /** Taps an option of the shown question whose text is (same) or is not the given one: the screen shuffles them. */
    private static void tapOption(String text, boolean same) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing() || shown.get(i).findViewById(R.id.rbtOption1) == null) continue;
            for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
                TextView o = shown.get(i).findViewById(id);
                if (o.getText().toString().equals(text) == same) {
                    o.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no such option shown");
    }

    private String serverCurrent(String module) {
        JsonObject body = new JsonObject();
        body.addProperty("module", module);
        JsonObject req = new JsonObject();
        req.add("body", body);
        return TestBackend.post("l3api/l3currentstatus/", req, user.token).getAsJsonObject("data").get("nextuuid").getAsString();
    }

    /** A start request for a step, as the screens send it: the stored answers come back in its list. */
    private JsonObject start(String path, String uuid) {
        JsonObject body = new JsonObject();
        body.addProperty("submoduleid", uuid);
        body.addProperty("event", "start");
        JsonObject req = new JsonObject();
        req.add("body", body);
        return TestBackend.post("l3api/" + path, req, user.token).getAsJsonObject("data");
    }

    @Test
    public void baselineVideoPlayedToItsEndUnlocksTheNext() {
        Activity screen = open(1, 0);
        assertTrue(idleUntil(() -> !pref("M0COMPSTATUS", "module 0.1").isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 0.2")));
        assertEquals("l3-0.2", serverCurrent("0"));

        dialogButton(R.id.btnOk);
        assertEquals(L3Baseline0_2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baselineTestAnswerIsCheckedAndSaved() {
        TestBackend.completeThrough(user, 3, "module 0.3", false);
        Activity screen = open(1, 2);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> question.getText().length() > 0));
        String asked = question.getText().toString();

        screen.findViewById(R.id.rbtOpt2).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> !question.getText().toString().equals(asked)));

        boolean saved = false;
        for (com.google.gson.JsonElement q : start("baselineone/", "l3-0.3").getAsJsonArray("questionlist")) {
            saved |= q.getAsJsonObject().get("question").getAsString().equals(asked)
                    && q.getAsJsonObject().get("answer").getAsString().equals("b");
        }
        assertTrue(saved);
    }

    @Test
    public void pdfSubModuleFinishesAndReopensForReview() {
        TestBackend.completeThrough(user, 3, "module 5.20", false);
        Activity screen = open(6, 19);
        assertTrue(idleUntil(() -> !pref("M5COMPSTATUS", "module 5.20").isEmpty()));
        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.21.1")));
        assertEquals("l3-5.21.1", serverCurrent("5"));
        dialogButton(R.id.btnOk);
        assertEquals(L3SubModule5_21_1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Done: the row now opens the same screen in review, whose button only goes back.
        Activity review = open(6, 19);
        assertEquals("UNLOCK", review.getIntent().getStringExtra("SubModule"));
        Button back = review.findViewById(R.id.btnSubmitPdf);
        assertEquals(review.getString(R.string.gotodashboard), back.getText().toString());
        back.performClick();
        assertEquals(DashboardLevelThree.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqOpensFromTheDrawer() {
        drawer(9);
        Activity faq = run(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(L3FAQsActivity.class, faq.getClass());
        assertTrue(((TextView) faq.findViewById(R.id.tvFaqDetails)).getText().length() > 0);
    }

    @Test
    public void coordinatorMenuOpensReportAndNotifications() {
        user = TestBackend.loginSession(ctx, TestBackend.newUser("co_ordinator"));
        dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.menu_trainee_report);
        Activity report = run(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport", report.getClass().getName());

        shadowOf(dashboard).clickMenuItem(R.id.menu_notification);
        Activity notes = run(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.belberex.common.utilities.NotificationActivity", notes.getClass().getName());
        assertTrue(notes.findViewById(android.R.id.content) instanceof View);
    }

    @Test
    public void cfuAnswerIsCheckedAgainstTheDecodedRightAnswer() {
        TestBackend.completeThrough(user, 3, "module 1.1.2.1", false);
        ctx.getSharedPreferences("REGISTRATION", 0).edit()
                .putString("1_MODULE_obj", "{\"module\":\"1\",\"askme\":true,\"fifty_fifty\":true}").commit();
        JsonObject cfu = start("moduleonecfustart/", "l3-1.1.2.1");
        String right = new String(java.util.Base64.getDecoder().decode(cfu.get("rightanswer").getAsString())), rightText = null;
        for (com.google.gson.JsonElement o : cfu.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("option").getAsString().equals(right)) rightText = o.getAsJsonObject().get("value").getAsString();
        }

        open(2, 0);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG1_1_2", 0) == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tapOption(rightText, false);
        dialogButton(R.id.btnSumbitCfu);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSumbitCfu) == null));
        assertEquals("l3-1.1.2.1", serverCurrent("1"));

        // Its OK plays the video again; at its end the question comes back.
        dialogButton(R.id.btnOk);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tapOption(rightText, true);
        dialogButton(R.id.btnSumbitCfu);
        assertTrue(idleUntil(() -> !pref("NEXTUUID", "UUID").equals("l3-1.1.2.1")));
        assertEquals("module 1.1.2.2", pref("NEXTSOURCE", "SOURCE"));
        assertEquals("l3-1.1.2.2", pref("NEXTUUID", "UUID"));
    }

    @Test
    public void statementMcqShowsTheRightStatementsAndFinishes() {
        TestBackend.completeThrough(user, 3, "module 2.6", false);
        Activity screen = open(3, 5);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(com.belberex.R.id.chkStatement).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 2.7.1")));
        assertEquals("l3-2.7.1", serverCurrent("2"));
    }

    @Test
    public void forumPostFinishesTheStepAndIsListed() {
        TestBackend.completeThrough(user, 3, "module 5.22", false);
        Activity screen = open(6, 21);
        ((TextView) screen.findViewById(R.id.etAnsText)).setText("Pupils learn best by doing things together");
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5.23.1")));
        assertEquals("l3-5.23.1", serverCurrent("5"));

        dialogButton(R.id.btnOk);
        Activity posts = run(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list is asked for 1 s after opening
        android.support.v7.widget.RecyclerView list = posts.findViewById(R.id.rvPostList);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    @Test
    public void interviewOfAPersonIsSavedAndTheNextFormOpens() {
        TestBackend.completeThrough(user, 3, "module 5.21.2", false);
        Activity screen = open(6, 20);
        TextView name = screen.findViewById(R.id.etInterViewerName);
        assertTrue(idleUntil(() -> ((TextView) screen.findViewById(R.id.tvQuestion)).getText().length() > 0));
        name.setText("Asha");
        int[] fields = {R.id.etEdu, R.id.etWorktype, R.id.etAge, R.id.etAnsText, R.id.etAnsText2, R.id.etAnsText3};
        for (int id : fields) ((TextView) screen.findViewById(id)).setText("some words for this answer");
        screen.findViewById(R.id.btnQNext).performClick();
        assertTrue(idleUntil(() -> name.getText().length() == 0));
        assertEquals("Asha", start("modulefivepersonsinfo/", "l3-5.21.2").getAsJsonArray("questionlist")
                .get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void feedbackAnswerMovesToTheNextQuestion() {
        TestBackend.completeThrough(user, 3, "module 5.23.1", false);
        Activity screen = open(6, 22);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> question.getText().length() > 0));
        String asked = question.getText().toString();
        screen.findViewById(R.id.rbtOpt1).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        assertTrue(idleUntil(() -> !question.getText().toString().equals(asked)));
        assertTrue(ctx.getSharedPreferences("L3ANSHASHMAP", 0).getString("ANSHASHMAP5_23_1", "").contains("\"a\""));
    }

    @Test
    public void prevNextQuizKeepsTheAnswerOfThePreviousQuestion() {
        TestBackend.completeThrough(user, 3, "module 4.2", false);
        Activity screen = open(5, 1);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> question.getText().length() > 0));
        String first = question.getText().toString();
        screen.findViewById(R.id.rbtOpt2).performClick();
        screen.findViewById(R.id.btnQNext).performClick();
        assertTrue(idleUntil(() -> !question.getText().toString().equals(first)));

        screen.findViewById(R.id.btnPrev).performClick();
        assertTrue(idleUntil(() -> question.getText().toString().equals(first)));
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rbtOpt2)).isChecked());
    }

    @Test
    public void blankMindMapStepHandsOnToItsVideo() {
        TestBackend.completeThrough(user, 3, "module 4.13", false);
        Activity screen = open(5, 12);
        assertTrue(idleUntil(() -> !pref("M4COMPSTATUS", "module 4.13.1").isEmpty()));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 4.13.2")));
        assertEquals("l3-4.13.2", serverCurrent("4"));
        assertEquals(L3SubModule4_13_2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void masterTrainerMenuOpensTheTraineeReport() {
        user = TestBackend.loginSession(ctx, TestBackend.newUser("master_trainer"));
        dashboard = Robolectric.buildActivity(DashboardLevelThree.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.menu_trainee_report);
        Activity report = run(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport", report.getClass().getName());
    }

    @Test
    public void lastStepOfModuleFourFinishesItWithTheRewardPopup() {
        TestBackend.completeThrough(user, 3, "module 4.14", false);
        ctx.getSharedPreferences("COMPLETEDMODULELIST", 0).edit().putString("IDLIST", "[1,1,1]").commit();
        // As the level dashboard stores each module's status on the way in.
        ctx.getSharedPreferences("REGISTRATION", 0).edit().putString("4_MODULE_obj", "{\"module\":\"4\"}").commit();
        Activity screen = open(5, 13);
        assertTrue(idleUntil(() -> !pref("M4COMPSTATUS", "module 4.14").isEmpty()));
        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 5")));
        assertTrue(ctx.getSharedPreferences("REGISTRATION", 0).getBoolean("MODULE_5", false));
        assertEquals("[1,1,1,1]", pref("COMPLETEDMODULELIST", "IDLIST"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvRewardMessage)); // the reward pop-up
    }

    @Test
    public void ratingsOfTheStatementsAreStoredAndFinishTheStep() {
        TestBackend.completeThrough(user, 3, "module 4.8", false);
        Activity screen = open(5, 7);
        assertTrue(idleUntil(() -> ctx.getSharedPreferences("INIT_POPUP", 0).getInt("L3POPUP_FLAG4_8", 0) == 1));
        for (int id : new int[]{R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5}) {
            android.widget.SeekBar bar = screen.findViewById(id);
            bar.setProgress(7);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar); // the rating counts on release
        }
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 4.9.1")));
        assertEquals("l3-4.9.1", serverCurrent("4"));
        assertEquals("7", start("modulefourmcqrating/", "l3-4.8").getAsJsonArray("questionlist")
                .get(0).getAsJsonObject().get("answer").getAsString());
    }

    @Test
    public void rightAnswerOfASingleQuestionStepBringsTheNextQuestion() {
        TestBackend.completeThrough(user, 3, "module 3.5", false);
        Activity screen = open(4, 4);
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue(idleUntil(() -> question.getText().length() > 0));
        String right = start("modulethreemcq/", "l3-3.5.1").getAsJsonArray("questionlist").get(0).getAsJsonObject().get("rightanswer").getAsString();
        int[] radios = {R.id.rbtnOpt1, R.id.rbtnOpt2, R.id.rbtnOpt3, R.id.rbtnOpt4};
        screen.findViewById(radios[right.charAt(0) - 'a']).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        dialogButton(R.id.btnOk);
        assertTrue(idleUntil(() -> pref("NEXTSOURCE", "SOURCE").equals("module 3.5.2")));
        assertEquals("l3-3.5.2", serverCurrent("3"));
    }
}
