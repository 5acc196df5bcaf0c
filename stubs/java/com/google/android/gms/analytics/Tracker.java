// Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics for Android (not served by
// any registry): hits are kept in memory until GoogleAnalytics.dispatchLocalHits drops them; nothing
// is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        synchronized (fields) {
            fields.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        synchronized (fields) {
            hit.putAll(fields);
        }
        hit.put("&tid", trackingId);
        hit.putAll(params);
        synchronized (hits) {
            hits.add(hit);
        }
    }

    void dispatch() {
        synchronized (hits) {
            hits.clear();
        }
    }
}
