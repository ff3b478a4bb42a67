/*
 * Date helpers for the photo screens. They provide a whole-day difference between a date and today
 * in the default time zone, a date-only text form, and the Options type that carries the pattern,
 * colour and size BitmapUtils.transform uses for its stamp. Each format call builds a new
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.evsatix.photos.util;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Calendar days from date to today: 0 for today, 1 for yesterday; -1 for a null date.
     */
    public static long getDayDiff(Date date) {
        if (date == null) {
            return -1;
        }
        // Both calendars are cut to local midnight, so the time of day never counts: 23:59
        // yesterday and 00:01 today give 1.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one.
        return Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The date as yyyy-MM-dd; an empty string for a null date.
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        // Uses the default locale and time zone, the same ones getDayDiff uses.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * The date stamp BitmapUtils.transform draws on a new camera photo: date and time, orange,
     * 16 dp as seen on screen.
     */
    public static Options defaultOptions() {
        // The pattern adds hours and minutes to the date; the colour is fully opaque.
        return new Options("yyyy-MM-dd HH:mm", Color.rgb(255, 140, 0), 16f);
    }

    public static class Options {
        public final String pattern;
        public final int textColor;
        public final float textSizeDp;

        public Options(String pattern, int textColor, float textSizeDp) {
            this.pattern = pattern;
            this.textColor = textColor;
            this.textSizeDp = textSizeDp;
        }

        public String format(Date date) {
            // No null check here, unlike DateUtils.format; transform always passes the current
            // date.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        }
    }
}
