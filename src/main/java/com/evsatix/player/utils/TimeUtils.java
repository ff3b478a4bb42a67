/*
 * Formats playback positions as clock text.
 */
package com.evsatix.player.utils;

import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A time in milliseconds as a clock: "mm:ss", or "h:mm:ss" from one hour on. Negative times
     * show as "00:00".
     */
    public static String formatTime(long millis) {
        // A negative input clamps to 0 and the parts below a second are dropped. For example,
        // 3,725,500 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as "1:02:05"; 65,000 ms
        // gives "01:05".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII in any device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
