package com.solvirex.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirolix.leveldashboard.LevelDashboardActivity;
import com.prirolix.testing.Screens;
import com.solvirex.R;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.welrevia.application.RetroFitClient;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.TestBackend;

/** What the level-three tests share: entering level three after a login, its drawer's rows, the step the app and the server keep. */
public final class LevelThreeScreens {

    private LevelThreeScreens() {
    }

    /**
     * A user who has finished levels one and two, and in level three every step before the label (null: none),
     * logs in on the login screen and taps the level-three card; the level dashboard is left.
     */
    public static DashboardLevelThree levelThree(TestBackend.User user, String label) {
        TestBackend.completeThrough(user, 1, "module 7", true);
        TestBackend.completeThrough(user, 2, "module 7", true);
        if (label != null) TestBackend.completeThrough(user, 3, label, false);
        // Robolectric starts each test's clock anew but keeps the animation clock's last reading of the test before,
        // which would hold the drawer's scrolling until this test's clock passes it: a reading now takes this test's time.
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        return levelThree(Screens.logIn(user));
    }

    /** The logged-in user goes back to the level dashboard and taps the level-three card again. */
    public static DashboardLevelThree levelThree() {
        return levelThree(Screens.open(LevelDashboardActivity.class));
    }

    private static DashboardLevelThree levelThree(LevelDashboardActivity levels) {
        DashboardLevelThree dashboard = Screens.level(levels, com.prirolix.R.id.cvLevelThree, DashboardLevelThree.class);
        levels.finish();
        return dashboard;
    }

    /** The drawer with a group opened: group 1 is the start module, 2..6 modules one to five (their first opening asks the server where the user is). */
    public static ExpandableListView group(DashboardLevelThree dashboard, int group) {
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0); // counts the header
        if (group >= 1 && group <= 6) {
            assertTrue(idleUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("CALL", 0).getInt("MCS" + (group - 1), 0) == 1));
        }
        return list;
    }

    /** Taps the drawer row (group, child) and runs the screen it starts; the level's dashboard is left. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(DashboardLevelThree dashboard, int group, int child) {
        ExpandableListView list = group(dashboard, group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        android.content.Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull("row " + group + "." + child + " opened a screen; " + Screens.shown(), started);
        dashboard.finish();
        return (T) Screens.follow(started);
    }

    /** The screen the given one has started (waiting for it). */
    public static Activity next(Activity from) {
        assertTrue("a screen started; " + Screens.shown(), idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        from.finish();
        return Screens.follow(shadowOf(from).getNextStartedActivity());
    }

    /** The screen that follows once the step has moved on to the given one: started at once, or by the sub-module's finish dialog. */
    public static Activity onTo(Activity screen, String source) {
        awaitSource(source);
        if (shadowOf(screen).peekNextStartedActivity() == null) dialogButton(R.id.btnOk);
        return next(screen);
    }

    /** The user allows what the screen's permission request asks for. */
    public static void allow(Activity screen) {
        assertTrue("the screen asks for a permission", idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        while (shadowOf(screen).peekNextStartedActivity() != null && shadowOf(screen).peekNextStartedActivity().getComponent() == null) {
            shadowOf(screen).getNextStartedActivity(); // the system's permission screen, as often as asked
        }
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // PackageManager.PERMISSION_GRANTED: 0
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The user scrolls through the list, tapping the view of that id in each row. */
    public static void tapInEachRow(android.support.v7.widget.RecyclerView list, int id) {
        assertTrue("list filled; " + Screens.shown(), idleUntil(() -> replied() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
        }
    }

    public static String pref(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The step the app keeps as current. */
    public static String source() {
        return pref("NEXTSOURCE", "SOURCE");
    }

    /** Whether the screen's instruction popup has been shown (its INIT_POPUP flag, e.g. "L3POPUP_FLAG4_8"). */
    public static boolean popupShown(String flag) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("INIT_POPUP", 0).getInt(flag, 0) == 1;
    }

    public static boolean idleUntil(java.util.function.BooleanSupplier c) {
        return TestBackend.idleUntil(c, 5000);
    }

    /** Waits for the step the app keeps as current to become the given one. */
    public static void awaitSource(String expected) {
        assertTrue("step " + expected + " reached: " + source() + "; " + Screens.shown(), idleUntil(() -> source().equals(expected)));
    }

    /** The uuid of the step the server keeps as current in a module ("0".."5"). */
    public static String serverCurrent(TestBackend.User user, String module) {
        JsonObject body = new JsonObject();
        body.addProperty("module", module);
        return post(user, "l3currentstatus/", body).getAsJsonObject("data").get("nextuuid").getAsString();
    }

    /** A start request for a step, as the screens send it: the stored answers come back in its list. */
    public static JsonObject start(TestBackend.User user, String path, String uuid) {
        JsonObject body = new JsonObject();
        body.addProperty("submoduleid", uuid);
        body.addProperty("event", "start");
        return post(user, path, body).getAsJsonObject("data");
    }

    private static JsonObject post(TestBackend.User user, String path, JsonObject body) {
        JsonObject req = new JsonObject();
        req.add("body", body);
        return TestBackend.post("l3api/" + path, req, user.token);
    }

    /**
     * Answers the open prev/next test's questions with its first option (the last Next reads Finish); with dialog,
     * the right- or wrong-answer dialog's OK sends each. The reply to each but the last moves the number on.
     */
    public static void answerAll(Activity screen, int questions, boolean dialog) {
        TextView number = screen.findViewById(R.id.tvQuesId);
        assertTrue("first question shown; " + Screens.shown(), idleUntil(() -> replied() && number.length() > 0));
        for (int q = 0; q < questions; q++) {
            String shown = number.getText().toString();
            screen.findViewById(R.id.rbtOpt1).performClick();
            screen.findViewById(R.id.btnQNext).performClick();
            if (dialog) dialogButton(R.id.btnOk);
            if (q < questions - 1) assertTrue("question " + (q + 2) + "; " + Screens.shown(), idleUntil(() -> !number.getText().toString().equals(shown)));
        }
    }

    /**
     * The user answers the shown question, one of the stand-in's items of the step (statements flagged right or not are
     * shown as the options): the screen shows its question and its options, all and no other; the user taps the right
     * option (or another one) and the button next, and the dialog judges it so, naming the right option after a wrong
     * one; its OK sends the answer. Returns what the dialog said.
     */
    public static String answer(Activity screen, com.google.gson.JsonArray items, boolean right, int next, int... options) {
        TextView question = screen.findViewById(R.id.tvQuestion);
        assertTrue("question shown; " + Screens.shown(), idleUntil(() -> replied() && question.getText().length() > 0));
        java.util.List<String> values = new java.util.ArrayList<>();
        String rightText = null;
        for (com.google.gson.JsonElement e : items) {
            JsonObject q = e.getAsJsonObject();
            com.google.gson.JsonPrimitive r = q.getAsJsonPrimitive("rightanswer");
            if (r.isBoolean()) { // a statement
                values.add(q.get("statement").getAsString());
                if (r.getAsBoolean()) rightText = q.get("statement").getAsString();
            } else if (question.getText().toString().endsWith(q.get("question").getAsString())) {
                String key = r.getAsString().length() == 1 ? r.getAsString() : new String(java.util.Base64.getDecoder().decode(r.getAsString()));
                for (com.google.gson.JsonElement o : q.getAsJsonArray("options")) {
                    if (!o.getAsJsonObject().get("value").getAsString().isEmpty()) values.add(o.getAsJsonObject().get("value").getAsString()); // blank: none
                    if (o.getAsJsonObject().get("option").getAsString().equals(key)) rightText = o.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        assertNotNull("the step's question shown: " + question.getText(), rightText);
        java.util.List<String> shown = new java.util.ArrayList<>();
        TextView tap = null;
        for (int id : options) {
            TextView o = screen.findViewById(id);
            if (o == null || !o.isShown()) continue;
            shown.add(o.getText().toString());
            if (tap == null && o.getText().toString().equals(rightText) == right) tap = o;
        }
        java.util.Collections.sort(values);
        java.util.Collections.sort(shown);
        assertEquals(values, shown);
        tap.performClick();
        screen.findViewById(next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView message = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tvlblMessage) != null) message = d.findViewById(R.id.tvlblMessage);
        String said = message.getText().toString(), wrong = screen.getString(R.string.msgRightAnswer);
        assertTrue(said, right ? !said.startsWith(wrong) && !said.contains("null") : said.startsWith(wrong + rightText) && !said.contains("null"));
        assertTrue("no stray button", !message.getRootView().findViewById(R.id.btnOkk).isShown());
        dialogButton(R.id.btnOk);
        return said;
    }

    /** Whether every level-three request has had its reply handed to its screen (and the screen has handled it, asking nothing more). */
    public static boolean replied() {
        okhttp3.Dispatcher calls = ((OkHttpClient) RetroFitClient.getClientLevel3().callFactory()).dispatcher();
        if (calls.runningCallsCount() > 0) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return calls.runningCallsCount() == 0; // a reply's handling may have asked again
    }

    /**
     * The user plays the open video screen to its end, until the step moves on to the given one: a video handed on
     * paused (PAUSE_PLAY) is started with its button (again, if its start reply had not cued it yet).
     */
    public static void playToEnd(Activity video, String nextSource) {
        for (int i = 0; i < 3 && !source().equals(nextSource); i++) {
            assertTrue(idleUntil(LevelThreeScreens::replied));
            if ("PAUSE".equals(video.getIntent().getStringExtra("PAUSE_PLAY"))) video.findViewById(R.id.ivPayPause).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the stand-in's clips last 3 s
            idleUntil(() -> replied() && source().equals(nextSource));
        }
        awaitSource(nextSource);
    }

    /** Taps an option of the shown question whose text is (same) or is not the given one: the screen shuffles them. */
    public static void tapOption(String text, boolean same) {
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
        throw new AssertionError("no such option shown; " + Screens.shown());
    }

    /** The text of the right option of a CFU step, decoded from the server's Base64 right answer. */
    public static String rightOption(TestBackend.User user, String path, String uuid) {
        JsonObject cfu = start(user, path, uuid);
        String right = new String(java.util.Base64.getDecoder().decode(cfu.get("rightanswer").getAsString()));
        for (com.google.gson.JsonElement o : cfu.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("option").getAsString().equals(right)) return o.getAsJsonObject().get("value").getAsString();
        }
        throw new AssertionError("no right option");
    }

    /** The CFU question's dialog, once it comes at the end of the video its reply started. */
    public static Dialog cfuQuestion() {
        Dialog[] shown = new Dialog[1];
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.rbtOption1) != null) shown[0] = d;
            return shown[0] != null;
        }));
        return shown[0];
    }

    /** Plays the open CFU screen's videos, answering each question rightly, until SOURCE is the given one. */
    public static void answerRightUntil(TestBackend.User user, String path, String source) {
        for (int i = 0; i < 8 && !source().equals(source); i++) {
            String uuid = pref("NEXTUUID", "UUID");
            String right = rightOption(user, path, uuid);
            cfuQuestion();
            tapOption(right, true);
            dialogButton(R.id.btnSumbitCfu);
            assertTrue(idleUntil(() -> !pref("NEXTUUID", "UUID").equals(uuid)));
        }
        assertEquals(source, source());
    }

    /** Taps the view of that id in the latest shown dialog that has one. */
    public static void dialogButton(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // some screens post their dialog 500 ms later
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View b = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (b != null) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog with that button; " + Screens.shown());
    }
}
