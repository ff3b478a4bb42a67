// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders: a screen-view hit
// is an empty parameter map, since nothing is sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
