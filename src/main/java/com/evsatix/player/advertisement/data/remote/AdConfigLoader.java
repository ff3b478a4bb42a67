/*
 * Warms the shared user agent so that later requests and pings reuse it.
 */
package com.evsatix.player.advertisement.data.remote;

import com.evsatix.player.advertisement.utils.AdTracker;

/**
 * Prepares what the ad requests send about the device. Run once at start: it fixes the user
 * agent that InMobi requests and tracking pings carry (InmobiBean.getUa).
 */
public class AdConfigLoader {

    public void load() {
        // Called only for its side effect: the first call reads the WebView user agent and stores
        // it in InmobiBean. The return value is not needed.
        AdTracker.getInstance().getUserAgent();
    }
}
