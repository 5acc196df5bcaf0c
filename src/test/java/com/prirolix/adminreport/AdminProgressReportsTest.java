/*
 * Follows three chains of admin progress reports from the dashboard tile down to a detail list,
 * checking that a freshly created trainee turns up where expected. setUp creates the trainee and
 * keeps its login data, whose district and taluka names select the rows to tap on each screen.
 * Each step clicks a row or button, catches the started intent with waitForStart and opens it with
 * follow. The aggregate test also asks the server for the same figures directly through figures,
 * using the admin token the app stored, and compares them with what the screens show.
 */
package com.prirolix.adminreport;

import android.app.Activity;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.progressreport.AllDistrictNotStartedCount;
import com.prirolix.adminreport.progressreport.AllDistrictNotStartedCountDetail;
import com.prirolix.adminreport.progressreport.AllParticipantsModuleStatusActivity2;
import com.prirolix.adminreport.progressreport.AllParticipentModuleStatusCount;
import com.prirolix.adminreport.progressreport.AllParticipentModuleStatusDetailCount;
import com.prirolix.adminreport.progressreport.DistrictWiseAggregateDistrictDetailsModuleActivityPart2;
import com.prirolix.adminreport.progressreport.DistrictWiseAggregateReportActivityPart1;
import com.prirolix.adminreport.progressreport.TalukaWiseAggregateModuleActivityPart1;
import com.prirolix.adminreport.progressreport.TalukaWiseDetailAggregateActivityReportPart2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestBackend;

import static com.prirolix.testing.Screens.follow;
import static com.prirolix.testing.Screens.reports;
import static com.prirolix.testing.Screens.row;
import static com.prirolix.testing.Screens.tap;
import static com.prirolix.testing.Screens.waitFor;
import static com.prirolix.testing.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The admin's progress reports, from a district's figures down to its users (or talukas). */
@RunWith(RobolectricTestRunner.class)
public class AdminProgressReportsTest {

    /**
     * A new trainee is made for each test, so every test starts from a user with known progress.
     */
    private TestBackend.User trainee;
    /**
     * The data object of the trainee's login reply; the tests read its districtname and
     * talukaname.
     */
    private JsonObject traineeData;

    @Before
    public void setUp() {
        // The back end must be running before newUser and login can reach it.
        TestBackend.start();
        trainee = TestBackend.newUser();
        traineeData = TestBackend.login(trainee.mobile, trainee.password).getAsJsonObject("data");
    }

    @Test
    public void notStartedUsersOfADistrictAreListed() {
        Activity counts = tap(reports("admin"), R.id.rlAllDistrictNotStarted, AllDistrictNotStartedCount.class);
        // The district row is matched by the trainee's district name, and its root card is clicked
        // to open the detail list.
        row(counts, R.id.rvMain, traineeData.get("districtname").getAsString(), R.id.cvRoot).performClick();
        // waitForStart yields the intent the click started, and follow turns it into the running
        // detail activity.
        Activity detail = follow(waitForStart(AllDistrictNotStartedCountDetail.class));
        // A trainee who has done nothing should be listed among the district's not-started users;
        // finding its row with a mobile-number view is the check.
        row(detail, R.id.rvMain, trainee.name, R.id.tvMobileNo);
    }

    @Test
    public void moduleStatusLeadsToTheParticipantsOfAModule() {
        // The trainee's level-one progress is moved to module 2 first, so that it appears under
        // Module 2 in the module status list.
        TestBackend.completeThrough(trainee, 1, "module 2", false);
        Activity counts = tap(reports("admin"), R.id.rlAllParticipantModuleStatus, AllParticipentModuleStatusCount.class);
        row(counts, R.id.rvMain, traineeData.get("districtname").getAsString(), R.id.cvRoot).performClick();
        Activity modules = follow(waitForStart(AllParticipantsModuleStatusActivity2.class));
        // The Module 2 row is matched by its label, and its view-details button opens that
        // module's participants.
        row(modules, R.id.rvAllParticipantsModuleStatusCount, "Module 2", R.id.btnViewDetails).performClick();
        Activity detail = follow(waitForStart(AllParticipentModuleStatusDetailCount.class));
        row(detail, R.id.rvMain, trainee.name, R.id.tvMobileNo);
    }

    @Test
    public void districtAggregateDrillsDownToATaluka() {
        Activity aggregate = tap(reports("admin"), R.id.rlDistrictWiseAggregateReport, DistrictWiseAggregateReportActivityPart1.class);
        // The admin session token the app saved under TOKEN in the CPD preferences; figures reuses
        // it to ask the server directly. It is empty if nothing was saved.
        String admin = aggregate.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        TextView notStarted = (TextView) row(aggregate, R.id.rvMain, traineeData.get("districtname").getAsString(), R.id.tvNotStartedCount);
        // With district all and no taluka, figures returns the server's row for the trainee's
        // district. Its not_started value must match the shown count as text.
        assertEquals(figures("adirep_nts", "all", null, admin).get("not_started").getAsString(), notStarted.getText().toString());
        row(aggregate, R.id.rvMain, traineeData.get("districtname").getAsString(), R.id.cvRoot).performClick();
        Activity district = follow(waitForStart(DistrictWiseAggregateDistrictDetailsModuleActivityPart2.class));
        Activity talukas = tap(district, R.id.btnViewDetails, TalukaWiseAggregateModuleActivityPart1.class);
        row(talukas, R.id.rvMain, traineeData.get("talukaname").getAsString(), R.id.cvRoot).performClick();
        Activity taluka = follow(waitForStart(TalukaWiseDetailAggregateActivityReportPart2.class));
        TextView total = taluka.findViewById(R.id.tvModuleCountTotal);
        // The taluka total is filled in only after a reply arrives, so the test waits for
        // non-empty text before comparing.
        assertTrue(waitFor(() -> total.getText().length() > 0));
        JsonObject expected = figures("atarep_nts", traineeData.get("districtname").getAsString(), traineeData.get("talukaname").getAsString(), admin);
        assertEquals(expected.get("total").getAsString(), total.getText().toString());
    }

    /** The server's own figures (a report route's row for the trainee's district or taluka). */
    private JsonObject figures(String route, String district, String taluka, String token) {
        JsonObject request = new JsonObject();
        request.add("body", new JsonObject());
        request.getAsJsonObject("body").addProperty("district", district);
        // The taluka is sent only when one is given. Its nullness also decides the match: null
        // compares district_name with the trainee's districtname, and otherwise taluka_name is
        // compared with talukaname.
        if (taluka != null) request.getAsJsonObject("body").addProperty("taluka", taluka);
        String name = traineeData.get(taluka == null ? "districtname" : "talukaname").getAsString();
        // Walks data.result of the reply and returns the first row whose name matches.
        for (com.google.gson.JsonElement row : TestBackend.post("l2api/" + route + "/", request, token).getAsJsonObject("data").getAsJsonArray("result")) {
            if (row.getAsJsonObject().get(taluka == null ? "district_name" : "taluka_name").getAsString().equals(name)) {
                return row.getAsJsonObject();
            }
        }
        // When no row matches, an AssertionError naming the missing district or taluka fails the
        // test.
        throw new AssertionError("no row for " + name);
    }
}
