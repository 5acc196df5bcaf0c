package com.prirolix.leveldashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.AdminReportDashboardActivity;
import com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport;
import com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport;
import com.prirolix.adminreport.progressreport.DistrictWiseAggregateReportActivityPart1;
import com.prirolix.adminreport.utilityreport.SendNotification;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.login.LoginActivity;
import com.prirolix.notification.NotificationActivity;
import com.prirolix.notification.NotificationDetails;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.activities.ProfileViewEditActivity;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSNotificationMessages;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.welrevia.levelone.activities.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;
import testing.TestBackend;

import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.open;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static com.prirolix.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that start at the level dashboard: the levels, notifications, the admin reports, the profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class LevelDashboardActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** A logged-in user whose current level is the given one (earlier levels finished). */
    private static LevelDashboardActivity dashboardAt(int level, String... role) {
        TestBackend.User u = TestBackend.newUser(role);
        for (int done = 1; done < level; done++) {
            TestBackend.completeThrough(u, done, "module 7", true);
        }
        TestBackend.loginSession(RuntimeEnvironment.getApplication(), u);
        return open(LevelDashboardActivity.class);
    }

    @Test
    public void eachLevelOpensFromItsCard() {
        int[] cards = {R.id.cvLevelOne, R.id.cvLevelTwo, R.id.cvLevelThree};
        Class<?>[] dashboards = {Dashboard.class, DashboardLevelTwo.class, DashboardLevelThree.class};
        for (int level = 1; level <= 3; level++) {
            LevelDashboardActivity activity = dashboardAt(level);
            View card = activity.findViewById(cards[level - 1]);
            assertTrue("level " + level + " card is open", card.isEnabled());
            card.performClick();
            waitForStart(dashboards[level - 1]);
        }
    }

    @Test
    public void notificationsAreListedAndOneOpensInDetail() {
        MSNotificationMessages message = new MSNotificationMessages();
        message.setNotificationMsg("Module 2 opens on Monday");
        message.setDateTime("2020-06-01 10:00");
        message.setImage("");
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).notificationMessagesDao().insertNotificationList(message);

        LevelDashboardActivity activity = dashboardAt(1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_notification));
        Activity list = follow(waitForStart(NotificationActivity.class));
        RecyclerView rv = list.findViewById(R.id.rvNotification);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        withText(rv, "Module 2 opens on Monday");
        rv.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        Activity details = follow(waitForStart(NotificationDetails.class));
        assertEquals("Module 2 opens on Monday", ((TextView) details.findViewById(R.id.tvNotifyMessage)).getText().toString());
    }

    @Test
    public void adminReachesTheReportsAndSeesTheServersFigures() {
        TestBackend.User admin = TestBackend.newUser("admin");
        TestBackend.User trainee = TestBackend.newUser();
        String district = TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data").get("districtname").getAsString();
        TestBackend.loginSession(RuntimeEnvironment.getApplication(), admin);
        LevelDashboardActivity activity = open(LevelDashboardActivity.class);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_admin_report));
        Activity reports = follow(waitForStart(AdminReportDashboardActivity.class));
        reports.findViewById(R.id.rlDistrictWiseAggregateReport).performClick();
        Activity aggregate = follow(waitForStart(DistrictWiseAggregateReportActivityPart1.class));

        // The server's own figures for the trainee's district, which now holds at least that trainee.
        JsonObject request = new JsonObject();
        request.add("body", new JsonObject());
        request.getAsJsonObject("body").addProperty("district", "all");
        JsonObject expected = null;
        for (JsonElement row : TestBackend.post("l2api/adirep_nts/", request, admin.token).getAsJsonObject("data").getAsJsonArray("result")) {
            if (row.getAsJsonObject().get("district_name").getAsString().equals(district)) {
                expected = row.getAsJsonObject();
            }
        }
        assertTrue(expected.get("total").getAsInt() > 0 && expected.get("not_started").getAsInt() > 0);

        RecyclerView rv = aggregate.findViewById(R.id.rvMain);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        View row = (View) withText(rv, " " + district).getParent();
        while (row.findViewById(R.id.tvNotStartedCount) == null) {
            row = (View) row.getParent();
        }
        assertEquals(expected.get("not_started").getAsString(), ((TextView) row.findViewById(R.id.tvNotStartedCount)).getText().toString());
        assertEquals(expected.get("completed").getAsString(), ((TextView) row.findViewById(R.id.tvAllComplete)).getText().toString());
    }

    @Test
    public void adminSendsAPushNotification() {
        TestBackend.loginSession(RuntimeEnvironment.getApplication(), TestBackend.newUser("admin"));
        LevelDashboardActivity activity = open(LevelDashboardActivity.class);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_admin_report));
        Activity reports = follow(waitForStart(AdminReportDashboardActivity.class));
        reports.findViewById(R.id.rlSendNotification).performClick();
        Activity send = follow(waitForStart(SendNotification.class));
        ((EditText) send.findViewById(R.id.etMsgTitle)).setText("Level 3");
        ((EditText) send.findViewById(R.id.etMsgBody)).setText("Level 3 opens today");
        send.findViewById(R.id.btnSend).performClick();
        assertEquals(send.getString(R.string.msgFieldRequired), ((EditText) send.findViewById(R.id.etTopic)).getError().toString());
        ((EditText) send.findViewById(R.id.etTopic)).setText("trainee");
        send.findViewById(R.id.btnSend).performClick();
        assertTrue(waitFor(() -> ((EditText) send.findViewById(R.id.etMsgTitle)).getText().length() == 0));
        android.app.Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(send.getString(R.string.msgNotificationSent), ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void coordinatorSeesTheTalukaProgressOfTheDistrict() {
        TestBackend.newUser();
        LevelDashboardActivity activity = dashboardAt(1, "co_ordinator");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        Activity report = follow(waitForStart(CoordinatorReport.class));
        RecyclerView rv = report.findViewById(R.id.rvMain);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
    }

    @Test
    public void masterTrainersReportAsksForTheRoleChosen() {
        LevelDashboardActivity activity = dashboardAt(1, "master_trainer");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_trainee_report));
        Activity report = follow(waitForStart(TraineeReport.class));
        assertTrue(waitFor(() -> lastRoleAsked().equals("master_trainer")));
        ((Spinner) report.findViewById(R.id.spnSelectRole)).setSelection(1);
        assertTrue(waitFor(() -> lastRoleAsked().equals("trainee")));
    }

    private static String lastRoleAsked() {
        List<JsonObject> asked = StubServer.received("/l2api/l2talukawiseuserreport/");
        return asked.isEmpty() ? "" : asked.get(asked.size() - 1).getAsJsonObject("body").get("role").getAsString();
    }

    @Test
    public void profileIsEditedFromTheMenu() {
        LevelDashboardActivity activity = dashboardAt(2);
        // The level's dashboard stores the user's profile, which the profile screens show and edit.
        activity.findViewById(R.id.cvLevelTwo).performClick();
        follow(waitForStart(DashboardLevelTwo.class));
        String userId = activity.getSharedPreferences("REGISTRATION", 0).getString("USER_ID", "");
        assertTrue(waitFor(() -> AppDatabase.getAppDatabase(activity).profileDetailsDao().getCount(userId) == 1));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_userprofile));
        Activity hub = follow(waitForStart(EditUserProfileMenuActivity.class));
        hub.findViewById(R.id.rlPersonalDetails).performClick();
        Activity edit = follow(waitForStart(ProfileViewEditActivity.class));
        edit.findViewById(R.id.ibEditPersonalDetails).performClick();
        ((EditText) edit.findViewById(R.id.etAddress)).setText("12 School Road, Pune");
        ((EditText) edit.findViewById(R.id.etBanknmPrfDisp)).setText("State Bank");
        ((EditText) edit.findViewById(R.id.etBankIFSCPrfDisp)).setText("SBIN0001234");
        ((EditText) edit.findViewById(R.id.etAcntNoPrfDisp)).setText("12345678901");
        edit.findViewById(R.id.btnSavePersonalDetail).performClick();
        String token = activity.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        assertTrue(waitFor(() -> "12 School Road, Pune".equals(String.valueOf(
                TestBackend.post("api/profile/", new JsonObject(), token).getAsJsonObject("response").get("address")).replace("\"", ""))));
    }

    @Test
    public void backAsksAndLogsOut() {
        LevelDashboardActivity activity = dashboardAt(1);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(LoginActivity.class);
        assertNull(new SessionManager(activity).getUserDetails());
    }
}
