/*
 * Keeps the running Application in a static field, wraps every context it attaches in one fixed
 * locale, and hands a connectivity listener to ConnectivityReceiver through that class's static
 * field.
 */
package com.welrevia.application;

import android.app.Application;
import android.content.Context;

import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;

public class AppOne extends Application {

    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
    private static AppOne mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is replaced before attachment, so resources resolve in the "mr" locale
        // from the start.
        super.attachBaseContext(LocaleHelper.setLocale(base, "mr"));
    }

    public static synchronized AppOne getInstance() {
        if(null==mInstance){
            try {
                mInstance = new AppOne();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // A static slot holds one listener, so each call replaces the previous one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
