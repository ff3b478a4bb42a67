// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: it hands out
// trackers that record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * configResId is ignored here, while Google Analytics reads the tracker's settings from that
     * XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
