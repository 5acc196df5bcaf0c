package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.basemodule.BaseModule0_2;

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
    public void aSubModuleNotReachedYet_showsTheNoticeAndOpensNothing() {
        // Baseline test II (0.4) is two steps ahead.
        assertNull(reach(TestBackend.newUser(), 0, "module 0.1", 2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView head = ShadowDialog.getLatestDialog().findViewById(R.id.tvHead);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msgSuchana), head.getText().toString());
    }
}
