package com.welrevia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

/**
 * One page of the registration/profile pager. Each step names itself (its tab label) and can check
 * the connection before it calls the server.
 */
public abstract class AbstractStep extends Fragment {

    public abstract String name();

    /**
     * True when the device has a network that is connected or connecting.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr == null ? null : conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
