/*
 * Exercises jobs that start at the level dashboard with users built on the back end. Each test
 * creates a user, moves it through levels with completeThrough, logs in to reach
 * LevelDashboardActivity and follows cards or menu items to other screens. Several tests read the
 * request bodies the app sent through StubServer.received and send the latest one again with the
 * app's own token. That lets the screens' figures be compared with the server's. Screens fill in
 * from replies after they open, so checks poll with waitFor.
 */
package com.prirolix.leveldashboard;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport;
import com.prirolix.adminreport.adminreport.coordinatorreport.TraineeReportForCoordinator;
import com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.login.LoginActivity;
import com.prirolix.notification.NotificationActivity;
import com.prirolix.notification.NotificationDetails;
import com.belberex.common.utilities.LocalFirebaseMessagingService;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.activities.ProfileViewEditActivity;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.welrevia.levelone.activities.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

import stubserver.StubServer;
import testing.TestBackend;

import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.level;
import static com.prirolix.testing.Screens.logIn;
import static com.prirolix.testing.Screens.row;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static com.prirolix.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that start at the level dashboard: the levels, certificates, notifications, the trainers' and coordinators' reports, the profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class LevelDashboardActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** A user whose current level is the given one (earlier levels finished), logged in on the login screen. */
    private static LevelDashboardActivity dashboardAt(int level, String... role) {
        TestBackend.User u = TestBackend.newUser(role);
        // Levels below the target are finished through module 7. For level 1 the loop does not
        // run; for level 3 it finishes levels 1 and 2.
        for (int done = 1; done < level; done++) {
            TestBackend.completeThrough(u, done, "module 7", true);
        }
        return logIn(u);
    }

    @Test
    public void eachLevelOpensFromItsCard() {
        int[] cards = {R.id.cvLevelOne, R.id.cvLevelTwo, R.id.cvLevelThree};
        Class<?>[] dashboards = {Dashboard.class, DashboardLevelTwo.class, DashboardLevelThree.class};
        // A new user is made for each level, so each card is checked with exactly the earlier
        // levels finished.
        for (int level = 1; level <= 3; level++) {
            LevelDashboardActivity activity = dashboardAt(level);
            assertTrue("level " + level + " card is open", activity.findViewById(cards[level - 1]).isEnabled());
            // The profile item opens level two's profile, which level two's and three's dashboards store.
            assertEquals(level > 1, shadowOf(activity).getOptionsMenu().findItem(R.id.menu_userprofile).isVisible());
            // level opens the card's dashboard as the expected class, and finish closes it before
            // the next level's user.
            level(activity, cards[level - 1], dashboards[level - 1].asSubclass(Activity.class)).finish();
        }
    }

    /** Entering a level counts its finished steps per module file; level one's list of finished steps in that file stays a list. */
    @Test
    public void enteringLevelThreeKeepsLevelOnesStepListReadable() {
        TestBackend.User u = TestBackend.newUser();
        TestBackend.completeThrough(u, 1, "module 7", true);
        TestBackend.completeThrough(u, 2, "module 7", true);
        // Levels one and two are finished, and level three has progress up to module 1.1.
        TestBackend.completeThrough(u, 3, "module 1.1", true);
        LevelDashboardActivity activity = logIn(u);
        activity.findViewById(R.id.cvLevelThree).performClick();
        android.content.SharedPreferences module1 = activity.getSharedPreferences("module 1", 0);
        // Entering level three writes a finished-step count into the module 1 preferences, so the
        // test waits until it is positive.
        assertTrue(waitFor(() -> module1.getInt("SubSourceCount", 0) > 0));
        // What a level-one step does when it is finished (e.g. BaseLineTest1_3).
        com.welrevia.common.utilities.SharedPrefSingleton.setCompleteSubModuleList(activity, "module 1.3", "module 1");
        // The stored list must still be a JSON array holding only the new step, for example
        // ["module 1.3"], which shows the count written on entry did not replace it.
        assertEquals("[\"module 1.3\"]", module1.getString("SubSource", ""));
    }

    @Test
    public void notificationsAreListedAndOneOpensInDetail() {
        LevelDashboardActivity activity = dashboardAt(1);
        // A push message as it reaches the app's messaging service (its data payload).
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/generallocalmsgtest")
                .putExtra("data_message", "{\"title\":\"CPD\",\"message\":\"Module 2 opens on Monday\",\"image\":\"\","
                        + "\"timestamp\":\"2020-06-01 10:00\",\"notifydata\":{}}");
        // The service is created and sent the push intent, as if the message had arrived, before
        // the notification list is opened.
        Robolectric.buildService(LocalFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_notification));
        Activity list = follow(waitForStart(NotificationActivity.class));
        RecyclerView rv = list.findViewById(R.id.rvNotification);
        // Rows appear only after the list loads, so the test waits for at least one child.
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        withText(rv, "Module 2 opens on Monday");
        // The first row's foreground view is clicked to open that notification's details.
        rv.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        Activity details = follow(waitForStart(NotificationDetails.class));
        assertEquals("Module 2 opens on Monday", ((TextView) details.findViewById(R.id.tvNotifyMessage)).getText().toString());
    }

    @Test
    public void coordinatorSeesTheTalukaProgressAndItsTrainees() {
        TestBackend.User trainee = TestBackend.newUser();
        // A second user with level one finished is added. The total of at least two below expects
        // both users in the trainee's taluka.
        TestBackend.completeThrough(TestBackend.newUser(), 1, "module 7", true);
        String taluka = TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data").get("talukaname").getAsString();
        LevelDashboardActivity activity = dashboardAt(1, "co_ordinator");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        Activity report = follow(waitForStart(CoordinatorReport.class));
        // A row's button looks its taluka up in the list the taluka reply stores.
        assertTrue(waitFor(() -> !report.getSharedPreferences("TALUKALISTREPORT", 0).getString("TALLISTREPORT", "").isEmpty()));
        TextView total = (TextView) row(report, R.id.rvMain, taluka, R.id.tvTotal);
        JsonObject figures = null;
        // StubServer keeps the bodies the app sent to this path; the last one is what the report
        // screen asked for.
        List<JsonObject> asked = StubServer.received("/l2api/taluka_allparticipant/");
        String token = report.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        // The screen's own last request is sent again with its token, and the row for the
        // trainee's taluka is kept as figures.
        for (JsonElement r : TestBackend.post("l2api/taluka_allparticipant/", asked.get(asked.size() - 1), token).getAsJsonObject("data").getAsJsonArray("result")) {
            if (r.getAsJsonObject().get("Taluka").getAsString().equals(taluka)) figures = r.getAsJsonObject();
        }
        assertTrue(figures.get("Total").getAsInt() >= 2);
        assertEquals("Total: " + figures.get("Total").getAsInt(), total.getText().toString());
        View inRow = total;
        while (inRow.findViewById(R.id.tvCompletedStatus) == null) inRow = (View) inRow.getParent();
        assertEquals("Completed: " + figures.get("Completed").getAsInt(), ((TextView) inRow.findViewById(R.id.tvCompletedStatus)).getText().toString());
        // The row's next button opens the trainees of that taluka, where the unstarted trainee
        // must be listed.
        row(report, R.id.rvMain, taluka, R.id.btnNext).performClick();
        Activity trainees = follow(waitForStart(TraineeReportForCoordinator.class));
        row(trainees, R.id.rvMain, trainee.name, R.id.tvMobileNo);
    }

    @Test
    public void masterTrainersReportListsTheRoleChosen() {
        TestBackend.User trainee = TestBackend.newUser();
        LevelDashboardActivity activity = dashboardAt(1, "master_trainer");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        Activity report = follow(waitForStart(TraineeReport.class));
        // The report first asks for master trainers. Spinner index 1 switches the request to
        // trainees, and the test waits for that request before looking for the trainee.
        assertTrue(waitFor(() -> lastRoleAsked().equals("master_trainer")));
        ((Spinner) report.findViewById(R.id.spnSelectRole)).setSelection(1);
        assertTrue(waitFor(() -> lastRoleAsked().equals("trainee")));
        row(report, R.id.rvMain, trainee.name, R.id.tvMobileNo);
    }

    private static String lastRoleAsked() {
        List<JsonObject> asked = StubServer.received("/l2api/l2talukawiseuserreport/");
        // Returns an empty string before any request has been recorded, so waitFor keeps polling
        // instead of failing.
        return asked.isEmpty() ? "" : asked.get(asked.size() - 1).getAsJsonObject("body").get("role").getAsString();
    }

    @Test
    public void profileIsEditedFromTheMenu() {
        // Level two's dashboard stores the user's profile, which the profile screens show and edit.
        DashboardLevelTwo levelTwo = level(dashboardAt(2), R.id.cvLevelTwo, DashboardLevelTwo.class);
        String userId = levelTwo.getSharedPreferences("REGISTRATION", 0).getString("USER_ID", "");
        // Waits until level two's dashboard has saved this user's profile to the local database
        // exactly once.
        assertTrue(waitFor(() -> AppDatabase.getAppDatabase(levelTwo).profileDetailsDao().getCount(userId) == 1));
        levelTwo.onBackPressed();
        // Going back from level two starts a new level dashboard, whose profile item must be
        // visible for a level-two user.
        LevelDashboardActivity activity = (LevelDashboardActivity) follow(waitForStart(LevelDashboardActivity.class));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_userprofile).isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_userprofile));
        Activity hub = follow(waitForStart(EditUserProfileMenuActivity.class));
        hub.findViewById(R.id.rlPersonalDetails).performClick();
        Activity edit = follow(waitForStart(ProfileViewEditActivity.class));
        // The edit button is pressed before typing, and the typed details are saved with the save
        // button.
        edit.findViewById(R.id.ibEditPersonalDetails).performClick();
        ((EditText) edit.findViewById(R.id.etAddress)).setText("12 School Road, Pune");
        ((EditText) edit.findViewById(R.id.etBanknmPrfDisp)).setText("State Bank");
        ((EditText) edit.findViewById(R.id.etBankIFSCPrfDisp)).setText("SBIN0001234");
        ((EditText) edit.findViewById(R.id.etAcntNoPrfDisp)).setText("12345678901");
        edit.findViewById(R.id.btnSavePersonalDetail).performClick();
        String token = activity.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        // Polls the server's profile until the new address arrives. String.valueOf prints the JSON
        // string with its quotes, so they are removed before comparing; a missing address prints
        // as null.
        assertTrue(waitFor(() -> "12 School Road, Pune".equals(String.valueOf(
                TestBackend.post("api/profile/", new JsonObject(), token).getAsJsonObject("response").get("address")).replace("\"", ""))));
    }

    @Test
    public void backAsksAndLogsOut() {
        LevelDashboardActivity activity = dashboardAt(1);
        // The list of finished steps a session keeps must not pass to the next user of the device.
        com.prirolix.common.utilities.SharedPrefSingleton.getCompleteModuleList(activity, "module 1.1");
        // Back asks for confirmation, and its positive button logs out and opens the login screen.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(LoginActivity.class);
        // After logout the session holds no user details, and the CMODULE list read earlier is
        // empty.
        assertNull(new SessionManager(activity).getUserDetails());
        assertEquals("", activity.getSharedPreferences("CMODULE", 0).getString("CSource", ""));
    }

    /** A certificate already on the device is opened, not fetched again (CertificateTest downloads one). */
    @Test
    public void aKeptCertificateIsNotFetchedAgain() throws Exception {
        // A level-two user has finished level one, so level one's certificate name is stored and
        // its icon is shown.
        LevelDashboardActivity activity = dashboardAt(2);
        View icon = activity.findViewById(R.id.ivLevelOneCertificate);
        String name = new com.google.gson.JsonParser().parse(activity.getSharedPreferences("REGISTRATION", 0).getString("e_certificate", ""))
                .getAsJsonObject().get("L1").getAsString();
        java.io.File kept = new java.io.File(com.welrevia.application.Constants.MAACPD_CERTIFICATE_ENV + "/" + name + ".pdf");
        // A 4096-byte file of zeros is placed where the certificate would be saved, under the
        // stored name.
        java.nio.file.Files.write(kept.toPath(), new byte[4096]);
        icon.performClick();
        assertEquals(activity.getString(R.string.e_cert_download),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The file is still 4096 bytes long, so tapping the icon opened the kept file rather than
        // downloading over it.
        assertEquals(4096, kept.length());
    }

    /** Role "all" again after another role and taluka "All": the report counts every role again. */
    @Test
    public void coordinatorsReportCountsAllRolesAgain() {
        TestBackend.User trainee = TestBackend.newUser();
        String taluka = TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data").get("talukaname").getAsString();
        LevelDashboardActivity activity = dashboardAt(1, "co_ordinator");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        Activity report = follow(waitForStart(CoordinatorReport.class));
        assertTrue(waitFor(() -> !report.getSharedPreferences("TALUKALISTREPORT", 0).getString("TALLISTREPORT", "").isEmpty()));
        row(report, R.id.rvMain, taluka, R.id.tvTotal);
        // The roles and talukas spinners are changed in turn, and after each change the test waits
        // for the matching request before making the next.
        Spinner roles = report.findViewById(R.id.spnSelectRole), talukas = report.findViewById(R.id.spnSelectTaluka);
        roles.setSelection(1);
        assertTrue(waitFor(() -> coordinatorAsked().get("role").getAsString().equals("master_trainer")));
        talukas.setSelection(1);
        // Taluka index 1 is a single taluka, so the request's taluka_name stops being all.
        assertTrue(waitFor(() -> !coordinatorAsked().get("taluka_name").getAsString().equals("all")));
        talukas.setSelection(0);
        assertTrue(waitFor(() -> coordinatorAsked().get("taluka_name").getAsString().equals("all")));
        roles.setSelection(0);
        assertTrue(waitFor(() -> coordinatorAsked().get("role").getAsString().equals("all")));
        // The last request, with role and taluka both all again, is sent once more to get the
        // server's total for the trainee's taluka.
        List<JsonObject> asked = StubServer.received("/l2api/taluka_allparticipant/");
        String token = report.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        int all = -1;
        for (JsonElement r : TestBackend.post("l2api/taluka_allparticipant/", asked.get(asked.size() - 1), token).getAsJsonObject("data").getAsJsonArray("result")) {
            if (r.getAsJsonObject().get("Taluka").getAsString().equals(taluka)) all = r.getAsJsonObject().get("Total").getAsInt();
        }
        String shown = "Total: " + all;
        // The row is looked up again on each poll, since the list is rebuilt when the reply
        // arrives.
        assertTrue(waitFor(() -> shown.equals(((TextView) row(report, R.id.rvMain, taluka, R.id.tvTotal)).getText().toString())));
    }

    /** The taluka list opened before the talukas arrive lists them once they do. */
    @Test
    public void coordinatorsTalukaListOpenedWhileLoadingListsTheTalukas() {
        LevelDashboardActivity activity = dashboardAt(1, "co_ordinator");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        // The screen is built from the caught intent and resumed, and its taluka spinner is opened
        // before the talukas have arrived.
        Activity report = Robolectric.buildActivity(CoordinatorReport.class, waitForStart(CoordinatorReport.class)).create().start().resume().get();
        report.findViewById(R.id.spnSelectTaluka).performClick();
        assertTrue(waitFor(() -> !report.getSharedPreferences("TALUKALISTREPORT", 0).getString("TALLISTREPORT", "").isEmpty()));
        // After the talukas are stored, the open popup must list more than one entry.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().getListView().getCount() > 1);
    }

    private static JsonObject coordinatorAsked() {
        List<JsonObject> asked = StubServer.received("/l2api/taluka_allparticipant/");
        // Returns the body of the latest taluka request. Callers use it only after the report has
        // loaded, when at least one request has been recorded.
        return asked.get(asked.size() - 1).getAsJsonObject("body");
    }
}
