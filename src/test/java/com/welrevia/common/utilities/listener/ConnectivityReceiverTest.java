/*
 * Checks that a connectivity broadcast handled by ConnectivityReceiver reaches the listener
 * registered on AppOne and ends with a dialog showing the disconnect text. The test builds one
 * BaseActivity and wraps it in ScreenListener so that the activity's own handler is the one
 * called. It then makes the shadowed ConnectivityManager report a disconnected Wi-Fi network and
 * calls onReceive directly.
 */
package com.welrevia.common.utilities.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.common.utilities.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen that registered with AppOne hears of a lost connection from the receiver and tells the
 * user in the disconnection dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Test
    public void lostConnectionReachesTheRegisteredScreen() {
        Context ctx = RuntimeEnvironment.getApplication();
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Registration has to come before the onReceive call below, since AppOne's listener is the
        // only route from the receiver to this screen.
        AppOne.getInstance().setConnectivityListener(new ScreenListener(screen));

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state DISCONNECTED, type Wi-Fi, subtype 0, available true and
        // state DISCONNECTED, so the active network exists but is not connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Confirms that the receiver's static check already sees the shadowed state before any
        // broadcast, so a missing dialog cannot come from the setup.
        assertFalse(ConnectivityReceiver.isConnected());

        // Calling onReceive directly on a new receiver runs the handling at once on the test
        // thread, with no broadcast to register or deliver.
        new ConnectivityReceiver().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // getLatestDialog returns the most recently shown dialog, and null means none was shown at
        // all.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("disconnection dialog shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(ctx.getString(R.string.intr_dissconnect), message.getText().toString());
    }

    /** The screen as the app registers it: its own onNetworkConnectionChanged. */
    private static class ScreenListener implements ConnectivityReceiver.ConnectivityReceiverListener {
        private final BaseActivity screen;

        ScreenListener(BaseActivity screen) {
            this.screen = screen;
        }

        @Override
        public void onNetworkConnectionChanged(boolean isConnected) {
            // Passes the flag on unchanged, so the screen's own onNetworkConnectionChanged decides
            // whether the dialog appears.
            screen.onNetworkConnectionChanged(isConnected);
        }
    }
}
