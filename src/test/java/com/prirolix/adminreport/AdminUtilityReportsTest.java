/*
 * Checks which report dashboard tiles a superadmin and an admin see, then drives each superadmin
 * utility screen end to end against the back end. setUp creates a trainee and fetches its profile.
 * The profile's school index, district and taluka names feed the searches and pickers. Most tests
 * open the dashboard through reports(role), tap a tile to reach its screen, fill fields, press a
 * button and wait for the success dialog or toast. Some then check the change by asking the server
 * directly with a fresh login token. The last two tests log the same account in again partway
 * through, ending the app's session.
 */
package com.prirolix.adminreport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.evaluationreport.SendReportOnEmailActivity;
import com.prirolix.adminreport.utilityreport.BatchDetails;
import com.prirolix.adminreport.utilityreport.CoOrdinatorList;
import com.prirolix.adminreport.utilityreport.CreateCoOrdinatorActivity;
import com.prirolix.adminreport.utilityreport.CreateUserActivity;
import com.prirolix.adminreport.utilityreport.SearchParticipant;
import com.prirolix.adminreport.utilityreport.SearchUser;
import com.prirolix.adminreport.utilityreport.SendNotification;
import com.prirolix.adminreport.utilityreport.TransferCoOrdinator;
import com.prirolix.adminreport.utilityreport.TransferUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

import static com.prirolix.testing.Screens.answer;
import static com.prirolix.testing.Screens.dialogSays;
import static com.prirolix.testing.Screens.expectDialog;
import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.pick;
import static com.prirolix.testing.Screens.reports;
import static com.prirolix.testing.Screens.row;
import static com.prirolix.testing.Screens.tap;
import static com.prirolix.testing.Screens.touch;
import static com.prirolix.testing.Screens.latestToast;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report dashboard's tiles, and the utility tiles that a superadmin (not an admin) sees: school users, coordinators,
 * one user's record, batches, reports by e-mail, a push notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminUtilityReportsTest {

    /**
     * A new trainee for each test; its mobile number and name are what the searches look for.
     */
    private TestBackend.User trainee;
    private JsonObject profile;

    @Before
    public void setUp() {
        TestBackend.start();
        trainee = TestBackend.newUser();
        // This token is used only to fetch the trainee's profile below.
        String token = TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data").get("token").getAsString();
        // The response object of the profile reply, read for schoolindex, taluka, districtName and
        // talukaName.
        profile = TestBackend.post("api/profile/", new JsonObject(), token).getAsJsonObject("response");
    }

    /**
     * Four report tiles plus five utility tiles make the nine that the superadmin test counts.
     */
    private static final int[] REPORT_TILES = {R.id.rlAllDistrictNotStarted, R.id.rlAllParticipantModuleStatus,
            R.id.rlDistrictWiseAggregateReport, R.id.rlSendReportOnMail};
    private static final int[] UTILITY_TILES = {R.id.rlSearchUser, R.id.rlBatchDetails, R.id.rlSearchParticipant,
            R.id.rlCoOrdinator, R.id.rlSendNotification};

    /** The word a tile shows, or null where the tile is not shown. */
    private static String word(Activity reports, int tile) {
        View v = reports.findViewById(tile);
        // The tile must be in the layout, and when shown it must be a group whose first child is
        // the text view holding its word. A hidden tile yields null.
        return v.isShown() ? ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void superadminSeesNineTilesEachWithItsOwnWord() {
        Activity reports = reports("superadmin");
        java.util.Set<String> words = new java.util.HashSet<>();
        // Set.add returns false for a word already seen, so two tiles sharing a word fail the
        // assertion, as do a hidden tile or an empty word.
        for (int[] tiles : new int[][]{REPORT_TILES, UTILITY_TILES}) {
            for (int tile : tiles) {
                String word = word(reports, tile);
                assertTrue(word != null && !word.isEmpty() && words.add(word));
            }
        }
    }

    @Test
    public void adminSeesTheReportTilesOnly() {
        Activity reports = reports("admin");
        // An admin must see every report tile and none of the utility tiles.
        for (int tile : REPORT_TILES) {
            assertNotNull(word(reports, tile));
        }
        for (int tile : UTILITY_TILES) {
            assertNull(word(reports, tile));
        }
    }

    /** Taps a row of a list at its middle (for lists that act on touches of their rows). */
    private static void touchRow(RecyclerView rv, View inRow) {
        // Climbs from the given view until its parent is the list, which leaves r as the row
        // itself. inRow must lie inside rv.
        View r = inRow;
        while (r.getParent() != rv) {
            r = (View) r.getParent();
        }
        // Touches the centre of the row in the list's coordinates. For example, a row with left 0,
        // width 1080, top 200 and height 100 is touched at (540, 250).
        touch(rv, r.getLeft() + r.getWidth() / 2f, r.getTop() + r.getHeight() / 2f);
    }

    private Activity schoolUsers() {
        // Searching by the trainee's own school index makes the trainee show up among the school's
        // active users.
        Activity search = tap(reports("superadmin"), R.id.rlSearchParticipant, SearchParticipant.class);
        ((EditText) search.findViewById(R.id.etSchoolIndexNo)).setText(profile.get("schoolindex").getAsString());
        search.findViewById(R.id.btnSearchParticipant).performClick();
        return search;
    }

    /** Confirms the block/unblock dialog with a remark. */
    private static void confirmWithRemark() {
        // All three views are looked up in the same latest dialog. Yes is pressed first, then the
        // remark is typed and submitted.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnYes).performClick();
        ((EditText) d.findViewById(R.id.etRemark)).setText("left the school");
        d.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void schoolUserIsBlockedAndUnblocked() {
        Activity search = schoolUsers();
        RecyclerView active = search.findViewById(R.id.rvActiveUsers);
        View block = row(search, R.id.rvActiveUsers, trainee.mobile, R.id.cvBlockUser);
        // The row is touched first, since this list acts on touches of its rows, and then its
        // block view is clicked.
        touchRow(active, block);
        block.performClick();
        confirmWithRemark();
        expectDialog("User Blocked successfully");

        RecyclerView blocked = search.findViewById(R.id.rvDeactiveUsers);
        View unblock = row(search, R.id.rvDeactiveUsers, trainee.mobile, R.id.cvUnblockUser);
        touchRow(blocked, unblock);
        unblock.performClick();
        confirmWithRemark();
        expectDialog("User Unblocked successfully");
        // After unblocking, the trainee is back among the active users with a block view.
        row(search, R.id.rvActiveUsers, trainee.mobile, R.id.cvBlockUser);
    }

    @Test
    public void newUserIsAddedToTheSchool() {
        Activity search = schoolUsers();
        // Finding the trainee's row first means the school's user list has loaded before a user is
        // added.
        row(search, R.id.rvActiveUsers, trainee.mobile, R.id.cvBlockUser);
        Activity create = tap(search, R.id.btnAddNewUser, CreateUserActivity.class);
        // A 10-digit mobile number made from the clock: nanoTime ending in 123456789 gives
        // 8123456789, and a remainder of 42 is zero-padded to 8000000042.
        String mobile = "8" + String.format(java.util.Locale.ROOT, "%09d", System.nanoTime() % 1000000000L);
        ((EditText) create.findViewById(R.id.etFullName)).setText("New Teacher");
        ((EditText) create.findViewById(R.id.etMobileNo)).setText(mobile);
        pick(create.findViewById(R.id.etGender), "Female");
        pick(create.findViewById(R.id.etPosition), "Teacher");
        // The district picker is enabled only after the app has filled it, so the test waits
        // before picking.
        assertTrue(waitFor(() -> create.findViewById(R.id.etSelectDistrict).isEnabled()));
        pick(create.findViewById(R.id.etSelectDistrict), profile.get("districtName").getAsString());
        pick(create.findViewById(R.id.etSelectTaluka), profile.get("talukaName").getAsString());
        ((EditText) create.findViewById(R.id.etremark)).setText("joined");
        create.findViewById(R.id.btnCreateUser).performClick();
        // This question appears only when the school already has two teachers; answering yes goes
        // on with the creation.
        if (dialogSays("Already 2 position full for teacher. Do you want to transfer user?")) {
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        expectDialog("User Created successfully");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting the success dialog finishes the create screen.
        assertTrue(create.isFinishing());
    }

    @Test
    public void schoolUserIsTransferredToAnotherSchool() {
        // An admin account is needed only to list the schools of the trainee's taluka.
        TestBackend.User admin = TestBackend.newUser("admin");
        String token = TestBackend.login(admin.mobile, admin.password).getAsJsonObject("data").get("token").getAsString();
        String other = null;
        // other ends up as the last school index in the taluka list that differs from the
        // trainee's own school.
        for (JsonElement s : TestBackend.post("api/talukawiseschoolindexname/" + profile.get("taluka").getAsString() + "/", new JsonObject(), token).getAsJsonArray("results")) {
            if (!s.getAsJsonObject().get("index").getAsString().equals(profile.get("schoolindex").getAsString())) {
                other = s.getAsJsonObject().get("index").getAsString();
            }
        }
        Activity search = schoolUsers();
        row(search, R.id.rvActiveUsers, trainee.mobile, R.id.cvTransferUser).performClick();
        Activity transfer = follow(waitForStart(TransferUser.class));
        ((EditText) transfer.findViewById(R.id.etSchoolIndex)).setText(other);
        ((EditText) transfer.findViewById(R.id.etRemark)).setText("moved");
        transfer.findViewById(R.id.btnTransfer).performClick();
        expectDialog("User Transfer successfully");
        // A fresh login gives a valid token. The trainee's profile must now carry the new school
        // index.
        String now = TestBackend.post("api/profile/", new JsonObject(),
                TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data").get("token").getAsString()).getAsJsonObject("response").get("schoolindex").getAsString();
        assertEquals(other, now);
    }

    @Test
    public void coordinatorIsCreatedListedAndTransferred() {
        Activity list = tap(reports("superadmin"), R.id.rlCoOrdinator, CoOrdinatorList.class);
        // A coordinator is added from the list screen's options menu item.
        shadowOf(list).clickMenuItem(R.id.menu_adduser);
        Activity create = follow(waitForStart(CreateCoOrdinatorActivity.class));
        String mobile = "7" + String.format(java.util.Locale.ROOT, "%09d", System.nanoTime() % 1000000000L);
        ((EditText) create.findViewById(R.id.etFullName)).setText("New Coordinator");
        ((EditText) create.findViewById(R.id.etMobileNo)).setText(mobile);
        pick(create.findViewById(R.id.etGender), null);
        // Touching the date-of-birth field opens a dialog, which the positive answer below
        // accepts.
        touch(create.findViewById(R.id.etDob), 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> create.findViewById(R.id.etSelectDistrict).isEnabled()));
        pick(create.findViewById(R.id.etSelectDistrict), profile.get("districtName").getAsString());
        pick(create.findViewById(R.id.etSelectTaluka), profile.get("talukaName").getAsString());
        create.findViewById(R.id.btnCreateUser).performClick();
        expectDialog("Co-Ordinator Added successfully");
        answer(DialogInterface.BUTTON_POSITIVE);

        // Accepting the success dialog leads to a new coordinator list, in which the new
        // coordinator is found by mobile number.
        Activity again = follow(waitForStart(CoOrdinatorList.class));
        row(again, R.id.rvCoOrdinatorList, mobile, R.id.tvTransferUser).performClick();
        Activity transfer = follow(waitForStart(TransferCoOrdinator.class));
        Spinner districts = transfer.findViewById(R.id.spDistrict);
        // The district spinner is filled from a reply; more than one entry means real districts
        // are present besides the first item.
        assertTrue(waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 1));
        // Selects the last district that is neither the coordinator's current one nor the Select
        // District prompt. With entries [Select District, own, B, C], C is chosen.
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            String name = districts.getAdapter().getItem(i).toString();
            if (!name.equals(profile.get("districtName").getAsString()) && !name.equals("Select District")) {
                districts.setSelection(i);
            }
        }
        ((EditText) transfer.findViewById(R.id.etRemark)).setText("needed there");
        transfer.findViewById(R.id.btnTransfer).performClick();
        // The positive answer confirms the transfer, and only then does the success dialog appear.
        answer(DialogInterface.BUTTON_POSITIVE);
        expectDialog("Co-Ordinator Transfer successfully");
    }

    @Test
    public void oneUserIsLookedUpByMobile() {
        Activity search = tap(reports("superadmin"), R.id.rlSearchUser, SearchUser.class);
        ((EditText) search.findViewById(R.id.etMobileAbharNo)).setText(trainee.mobile);
        TextView name = search.findViewById(R.id.tvSFullName);
        assertFalse(name.isShown()); // no user's details before a search
        search.findViewById(R.id.btnSearch).performClick();
        // The name view is filled from the reply, so the test polls until it holds the trainee's
        // name.
        assertTrue(waitFor(() -> trainee.name.equals(name.getText().toString())));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlUserInfo).getVisibility());
    }

    @Test
    public void batchDetailsCountTheDistrictsUsers() {
        Activity batches = tap(reports("superadmin"), R.id.rlBatchDetails, BatchDetails.class);
        View total = row(batches, R.id.rvBatchDetails, profile.get("districtName").getAsString(), R.id.tvTotalUser);
        // The trainee belongs to this district, so its total user count is at least one.
        assertTrue(Integer.parseInt(((TextView) total).getText().toString()) >= 1);
    }

    @Test
    public void reportIsRequestedByMail() {
        Activity mail = tap(reports("superadmin"), R.id.rlSendReportOnMail, SendReportOnEmailActivity.class);
        pick(mail.findViewById(R.id.etSelectDistrict), profile.get("districtName").getAsString());
        pick(mail.findViewById(R.id.etSelectTaluka), profile.get("talukaName").getAsString());
        pick(mail.findViewById(R.id.etSelectReport), "District progress");
        mail.findViewById(R.id.btnSendReportOnMail).performClick();
        // The screen finishes after the request succeeds; only then is the latest toast compared
        // with the success message.
        assertTrue(waitFor(mail::isFinishing));
        assertEquals(mail.getString(R.string.msgReportSendSuccessfully), latestToast());
    }

    @Test
    public void pushNotificationIsSentToATopic() {
        Activity send = tap(reports("superadmin"), R.id.rlSendNotification, SendNotification.class);
        ((EditText) send.findViewById(R.id.etMsgTitle)).setText("Level 3");
        ((EditText) send.findViewById(R.id.etMsgBody)).setText("Level 3 opens today");
        send.findViewById(R.id.btnSend).performClick();
        // With the topic empty, pressing send sets a required-field error on the topic field
        // instead of sending.
        assertEquals(send.getString(R.string.msgFieldRequired), ((EditText) send.findViewById(R.id.etTopic)).getError().toString());
        ((EditText) send.findViewById(R.id.etTopic)).setText("trainee");
        send.findViewById(R.id.btnSend).performClick();
        expectDialog(send.getString(R.string.msgNotificationSent));
        // After a successful send, the title field is cleared.
        assertEquals(0, ((EditText) send.findViewById(R.id.etMsgTitle)).getText().length());
    }

    @Test
    public void mailReportScreenOpensAfterTheSessionEndedElsewhere() {
        TestBackend.User admin = TestBackend.newUser("superadmin");
        Activity dashboard = com.prirolix.testing.Screens.logIn(admin);
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.menu_admin_report));
        Activity reports = follow(waitForStart(AdminReportDashboardActivity.class));
        // Waiting until the district list is stored under DISTLIST ensures the dashboard has
        // finished its own request before the session ends.
        assertTrue(waitFor(() -> !reports.getSharedPreferences("DISTRICTLISTREPORT", 0).getString("DISTLIST", "").isEmpty()));
        // The same account logs in on another device, which ends this session.
        TestBackend.login(admin.mobile, admin.password);
        Activity mail = tap(reports, R.id.rlSendReportOnMail, SendReportOnEmailActivity.class);
        // The mail screen's request carries the ended session's token, so the app shows its
        // generic error dialog.
        expectDialog(mail.getString(R.string.msgSomethingWentWrong));
    }

    @Test
    public void reportDashboardOpensAfterTheSessionEndedElsewhere() {
        TestBackend.User admin = TestBackend.newUser("superadmin");
        assertTrue(shadowOf(com.prirolix.testing.Screens.logIn(admin)).clickMenuItem(R.id.menu_admin_report));
        // The intent is caught but the activity is not built yet, so the second login below comes
        // before the dashboard's district request.
        Intent opened = waitForStart(AdminReportDashboardActivity.class);
        // The same account logs in on another device as the reports open, so the district request is refused.
        TestBackend.login(admin.mobile, admin.password);
        // follow builds the dashboard only now. Its district request is refused, and it shows the
        // exception message dialog.
        expectDialog(follow(opened).getString(R.string.msg_exception_msg));
    }
}
