/*
 * Robolectric tests of the level-two dashboard's drawer and its error dialog. Each test uses a new
 * TestBackend user, and the drawer tests open an entry with reach.
 */
package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_2;
import com.prirolix.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DashboardLevelTwoTest {

    @Test
    public void newUser_drawerOpensTheCurrentSubModuleOfTheBaseModule() {
        // The base module's first child (the intro videos) resumes its first screen.
        assertEquals(BaseModule0_2.class.getName(), reach(TestBackend.newUser(), 0, "module 0.1", 0).getComponent().getClassName());
    }

    @Test
    public void loggedInOnAnotherDevice_profileRefusedWithoutBody_dashboardShowsTheErrorDialog() {
        TestBackend.User user = TestBackend.newUser();
        TestBackend.completeThrough(user, 1, "module 7", true);
        Screens.logIn(user).findViewById(com.prirolix.R.id.cvLevelTwo).performClick();
        Intent opened = Screens.waitForStart(DashboardLevelTwo.class);
        // The same account logs in on another device as level two opens, so its profile request is refused.
        TestBackend.login(user.mobile, user.password);
        Activity dashboard = Screens.follow(opened);
        // The refusal has no body, and the dashboard must still show its general error message.
        Screens.expectDialog(dashboard.getString(R.string.msg_exception_msg));
    }

    @Test
    public void aSubModuleNotReachedYet_showsTheNoticeAndOpensNothing() {
        // Baseline test II (0.4) is two steps ahead.
        assertNull(reach(TestBackend.newUser(), 0, "module 0.1", 2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView head = ShadowDialog.getLatestDialog().findViewById(R.id.tvHead);
        // The notice's heading is the msgSuchana string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msgSuchana), head.getText().toString());
    }
}
