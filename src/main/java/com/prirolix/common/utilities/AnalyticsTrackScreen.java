package com.prirolix.common.utilities;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welrevia.common.utilities.AnalyticsTrackers;

/**
 * <h>AnalyticsTrackScreen class</h>
 * <p> It is used to track event or screen in google analytics  </>
 */
public class AnalyticsTrackScreen {

    public AnalyticsTrackScreen() {
    }

    /**
     * Every call returns the APP tracker held by the AnalyticsTrackers singleton.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {

        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    /**
     * This method tracks the screen view
     *
     * @param context
     * @param screenName
     */
    public void trackScreenView(Context context, String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits right away instead of waiting for periodic dispatch. trackEvent does
        // not do this, so events wait for the normal dispatch.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();

    }

    /**
     * This method tracks events
     *
     * @param category
     * @param strAction
     * @param strlabel
     */

    public void trackEvent(String category, String strAction, String strlabel) {

        // Each field is sent as given. The event is built and sent in a single call.
        getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(strAction)
                .setLabel(strlabel)
                .build());


    }

}
