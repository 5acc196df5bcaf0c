package com.belberex.common.utilities;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welrevia.common.utilities.AnalyticsTrackers;

public class AnalyticsTrackScreen {

    /**
     * Synchronized on this instance. The tracker comes from the AnalyticsTrackers singleton for
     * the APP target.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(Context context, String screenName) {
        Tracker trcker = getGoogleAnalyticsTracker();

        // Set screen name.
        trcker.setScreenName(screenName);

        // Send a screen view.
        trcker.send(new HitBuilders.ScreenViewBuilder().build());

        // Pushes queued hits at once rather than waiting for the periodic dispatch. trackEvent
        // skips this, so events wait for the regular dispatch.
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
    }

    /**
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        Tracker trackr = getGoogleAnalyticsTracker();

        // Build and send an Event.
        trackr.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
