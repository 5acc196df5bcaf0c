/*
 * Logs a plain new user in and opens level one's dashboard from the level dashboard. It then
 * checks that the coordinator card shows the coordinator created just before, and that the
 * master-trainer list has a row for the new trainer showing that trainer's mobile.
 */
package com.prirolix.leveldashboard;

import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestBackend;

import static com.prirolix.testing.Screens.level;
import static com.prirolix.testing.Screens.logIn;
import static com.prirolix.testing.Screens.row;
import static com.prirolix.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coordinator and master-trainer cards of a level's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class TrainerCardsTest {

    @Test
    public void levelDashboardShowsTheDistrictsCoordinatorAndMasterTrainers() {
        // Created only so the district has a coordinator; the card's values are read back from the
        // screen, not from this user.
        TestBackend.newUser("co_ordinator");
        TestBackend.User trainer = TestBackend.newUser("master_trainer");
        LevelDashboardActivity levels = logIn(TestBackend.newUser());
        Dashboard dashboard = level(levels, com.prirolix.R.id.cvLevelOne, Dashboard.class);

        TextView name = dashboard.findViewById(R.id.tvSCOName), mobile = dashboard.findViewById(R.id.tvSCOMobileNo);
        // The card fills in from a reply, so the test waits until the mobile field holds ten
        // characters before reading either field.
        assertTrue(waitFor(() -> mobile.length() == 10));
        // the district's first coordinator (TestBackend names each user after the mobile's last four digits)
        assertEquals("Test co_ordinator " + mobile.getText().toString().substring(6), name.getText().toString());
        // row scrolls the list until the trainer's name shows, then climbs from that text to the
        // row holding rowChild and reads its mobile.
        assertEquals(trainer.mobile, ((TextView) row(dashboard, R.id.rvMtList, trainer.name, R.id.tvSMobileNo)).getText().toString());
        dashboard.finish();
        levels.finish();
    }
}
