/*
 * Formats durations in two ways: as a clock through TimeUtils, taking seconds, and in words from
 * string resources, taking milliseconds.
 */
package com.evsatix.player.utils;

import android.content.Context;

import com.extramoviespro.R;

public class DurationFormatter {

    private DurationFormatter() {
    }

    /** A time in seconds as a clock, as {@link TimeUtils#formatTime(long)} shows it. */
    public static String formatSeconds(long seconds) {
        return TimeUtils.formatTime(seconds * 1000L);
    }

    /**
     * A duration in milliseconds in words, down to the two largest units: "1 h 5 min",
     * "3 min 20 s", "45 s".
     */
    public static String format(long millis, Context context) {
        // A negative value clamps to 0, and the part below a second is dropped. For example,
        // 3725999 ms gives 3725 s, which is 1 h 2 min 5 s, shown as "1 h 2 min" without the
        // seconds.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return context.getString(R.string.duration_hours_minutes, hours, minutes);
        }
        if (minutes > 0) {
            return context.getString(R.string.duration_minutes_seconds, minutes, seconds);
        }
        return context.getString(R.string.duration_seconds, seconds);
    }
}
