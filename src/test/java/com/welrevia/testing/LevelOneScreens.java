package com.welrevia.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirolix.leveldashboard.LevelDashboardActivity;
import com.prirolix.testing.Screens;
import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;
import testing.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level one's tests' steps: a sub-module opened from the dashboard's drawer, videos, PDFs, check questions, the step reached. */
public final class LevelOneScreens {

    private LevelOneScreens() {
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in on the login screen and opens level one. */
    public static Dashboard levelOne(TestBackend.User user) {
        return levelOne(Screens.logIn(user));
    }

    /** Taps the level-one card (which asks the back end which modules may open) and leaves the level dashboard. */
    private static Dashboard levelOne(LevelDashboardActivity levels) {
        Dashboard dashboard = Screens.level(levels, com.prirolix.R.id.cvLevelOne, Dashboard.class);
        levels.finish();
        return dashboard;
    }

    /** The user logs in, opens level one and taps the drawer's child of the module group. */
    public static Intent openFromDrawer(TestBackend.User user, int module, int child, String expectedSource) {
        return openFromDrawer(levelOne(user), module, child, expectedSource);
    }

    /** The logged-in user goes back to the level dashboard, opens level one again and taps the drawer's child. */
    public static Intent openFromDrawer(int module, int child, String expectedSource) {
        return openFromDrawer(levelOne(Screens.open(LevelDashboardActivity.class)), module, child, expectedSource);
    }

    /**
     * Opens the module group in the level's drawer, unless it is open (a group's first opening in a
     * drawer asks the back end where the user is), then taps the child.
     */
    public static Intent openFromDrawer(Dashboard dashboard, int module, int child, String expectedSource) {
        ExpandableListView list = drawer(dashboard);
        if (!list.isGroupExpanded(module)) clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(module)));
        // (the reply to the status request marks the group asked, MCSn in CALL, and stores the step)
        assertTrue("step " + expectedSource + " reached: " + source() + "; " + Screens.shown(), TestBackend.idleUntil(() ->
                ctx().getSharedPreferences("CALL", 0).getInt("MCS" + module, 0) == 1 && source().equals(expectedSource), 10000));
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(module, child)));
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertTrue("drawer child started a screen; " + Screens.shown(), started != null);
        return started;
    }

    public static ExpandableListView drawer(Dashboard dashboard) {
        return (ExpandableListView) dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    public static void clickFlat(ExpandableListView list, int flatPos) {
        list.performItemClick(list.getAdapter().getView(flatPos, null, list), flatPos, list.getItemIdAtPosition(flatPos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the given one has started (waiting for it; the login's permission request aside). */
    public static Activity next(Activity from, Class<? extends Activity> cls) {
        return start(cls, Screens.waitForStart(cls));
    }

    /** A view of the first row of the list, once the back end's reply has filled it. */
    public static View row(Activity screen, int list, int child) {
        RecyclerView rv = screen.findViewById(list);
        // (the forum screens ask for their lists a second after they open: Screens.waitFor runs the clock)
        assertTrue("list filled; " + Screens.shown(), Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && rv.findViewHolderForAdapterPosition(0) != null));
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(child);
    }

    /** The video stand-in's clips end after 3 s of looper time. */
    public static void playToEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the video to its end until its check question shows or the step moves on (playing it
     * again while the start reply that hands the video over is still on its way).
     */
    public static void playToItsEnd(Activity video, String nextSource) {
        for (int i = 0; i < 5; i++) {
            video.findViewById(R.id.ivPayPause).performClick();
            playToEnd();
            if (TestBackend.idleUntil(() -> cfuShown() != null || source().equals(nextSource), 3000)) return;
        }
    }

    /** Pages through the PDF with Next until its submit button shows. */
    public static void readToLastPage(Activity pdf) {
        View submit = pdf.findViewById(R.id.btnSubmitPdf);
        for (int i = 0; i < 20 && submit.getVisibility() != View.VISIBLE; i++) {
            TestBackend.idleUntil(() -> ((TextView) pdf.findViewById(R.id.tvPageNumTotal)).length() > 0, 10000);
            pdf.findViewById(R.id.btnNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the PDF's submit until its check question shows (before the start reply a tap shows nothing). */
    public static void submitForCheck(Activity pdf) {
        assertTrue("check question shown", TestBackend.idleUntil(() -> {
            if (cfuShown() == null) pdf.findViewById(R.id.btnSubmitPdf).performClick();
            return cfuShown() != null;
        }, 10000));
    }

    /** The check question's dialog, if one is showing. */
    public static Dialog cfuShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tvCfuQuestion) != null ? d : null;
    }

    /** Answers the check question (the latest dialog) right, from the stand-in's question bank. */
    public static void answerCfuRight() {
        assertTrue("check question shown", TestBackend.idleUntil(() -> cfuShown() != null, 10000));
        answerCfuRight(cfuShown());
    }

    public static void answerCfuRight(Dialog cfu) {
        String question = ((TextView) cfu.findViewById(R.id.tvCfuQuestion)).getText().toString();
        String right = rightOption(question);
        assertNotNull("question of the bank: " + question, right);
        clickOption(cfu, right);
    }

    /** Checks the option shown with that text in a check-question dialog and submits it. */
    public static void clickOption(Dialog cfu, String text) {
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton option = cfu.findViewById(id);
            if (option.getText().toString().equals(text)) option.performClick();
        }
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
    }

    /** The right option's text of a question of the stand-in's question bank. */
    public static String rightOption(String question) {
        JsonObject q = bankQuestion(question);
        if (q != null) {
            for (JsonElement o : q.getAsJsonArray("options"))
                if (o.getAsJsonObject().get("option").getAsString().equals(q.get("answer").getAsString()))
                    return o.getAsJsonObject().get("value").getAsString();
        }
        return null;
    }

    /** The question of that text in the stand-in's question bank (content.json), or null. */
    public static JsonObject bankQuestion(String question) {
        JsonObject content = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : content.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("question").getAsString().equals(question)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Waits for the step the app stores as current (NEXTSOURCE) to become the expected one. */
    public static void awaitSource(String expected) {
        TestBackend.idleUntil(() -> source().equals(expected), 10000);
        assertEquals(expected, source());
    }

    public static String source() {
        return ctx().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }
}
