/*
 * getInstance() builds the one instance on its first call from AppOne's context, and get() creates
 * each target's tracker once, stores it in mTrackers and returns the stored one afterwards; both
 * methods are synchronized, so concurrent first calls still build only one of each.
 */
package com.welrevia.common.utilities;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.welrevia.application.AppOne;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Google Analytics tracker per target, made on first use from the application context.
 */
public class AnalyticsTrackers {

    public enum Target {
        APP,
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Falls back to the passed context when that context has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(AppOne.getInstance());
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    // The tracker is keyed by the app's package name.
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(mContext.getPackageName());
                    break;
                default:
                    // Reached only by an enum constant added without its own case.
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
