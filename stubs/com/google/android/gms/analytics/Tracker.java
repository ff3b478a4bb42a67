// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: it accepts hits, records
// nothing and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
    }
}
