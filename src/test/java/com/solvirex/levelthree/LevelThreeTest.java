package com.solvirex.levelthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solvirex.testing.LevelThreeScreens.*;

import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solvirex.R;
import com.solvirex.application.Constants;
import com.solvirex.levelthree.activities.Level3FinishAnimationActivity;
import com.solvirex.levelthree.activities.baseline.L3Baseline0_1;
import com.solvirex.levelthree.activities.mod5.L3SubModule5_24;
import com.solvirex.levelthree.navigation.DashboardLevelThree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LevelThreeTest {

    private TestBackend.User user;

    @Before
    public void setUp() {
        TestBackend.start();
        user = TestBackend.newUser();
    }

    /** The drawer's rows after a login: opening the start module fetches its status; its rows open by it. */
    private ExpandableListView openStartModule(DashboardLevelThree dashboard) {
        // Flat position 0 is the profile header, 1 the course title, 2 the start module, 3.. its rows.
        return group(dashboard, 1);
    }

    @Test
    public void drawerOpensTheCurrentSubModule() {
        DashboardLevelThree dashboard = levelThree(user, null);
        assertFalse(dashboard.isFinishing());
        ExpandableListView list = openStartModule(dashboard);
        assertEquals("module 0.1", source());

        // The first row (0.1) is current: its screen opens live, without the review extra.
        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(L3Baseline0_1.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("SubModule"));
    }

    @Test
    public void doneRowOpensInReviewAndLaterRowStaysLocked() {
        DashboardLevelThree dashboard = levelThree(user, "module 0.2");
        ExpandableListView list = openStartModule(dashboard);
        assertEquals("module 0.2", source());

        list.performItemClick(null, 3, 0);
        Intent review = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(L3Baseline0_1.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));

        // 0.4 is not reached yet: the not-accessible popup, no screen.
        list.performItemClick(null, 6, 0);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void lastSubModuleFinishesTheLevel() {
        L3SubModule5_24 screen = open(levelThree(user, "module 5.24"), 6, 23);
        String finished = pref("COMPLETEDMODULELIST", "IDLIST"); // as the level dashboard keeps it: the finished modules
        assertTrue(idleUntil(() -> !pref("M5COMPSTATUS", "module 5.24").isEmpty()));

        screen.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(idleUntil(() -> screen.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).getFloat("CURRENTMOD5", 0) == 24f));
        assertEquals(finished.replace("]", ",1]"), pref("COMPLETEDMODULELIST", "IDLIST"));

        // The reward pop-up follows; its Next runs the level's finish animation.
        dialogButton(R.id.btnNext);
        assertEquals(Level3FinishAnimationActivity.class, next(screen).getClass());
    }

    @Test
    public void lastSubModuleReviewedWithItsKeptPdfDamagedFetchesThePdfAgain() throws Exception {
        TestBackend.completeThrough(user, 3, "module 5.24", true);
        // The PDF kept from the user's first reading is damaged (its download was cut short).
        File kept = new File(Constants.MAACPD3_MODULE5_ENV, "module 5.24.pdf");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[4096]);

        L3SubModule5_24 screen = open(levelThree(user, null), 6, 23);
        assertEquals(screen.getString(R.string.gotodashboard), ((TextView) screen.findViewById(R.id.btnSubmitPdf)).getText().toString());
        String onePage = com.belberex.common.utilities.CommonUtility.convertNumbers("1"); // the stand-in's PDFs have one page
        TextView pages = screen.findViewById(R.id.tvPageNumTotal);
        assertTrue("the PDF shown: " + pages.getText(), TestBackend.idleUntil(() -> pages.getText().toString().equals(onePage), 10000));
    }
}
