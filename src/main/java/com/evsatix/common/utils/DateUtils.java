/*
 * Static date helpers: display formatting in the device's locale, parsing of fixed patterns with
 * US symbols so month and day names read the same on every device, and the wall-clock time.
 */
package com.evsatix.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /** The date as shown to the user, in the default locale's medium date style. */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /** The date the text gives in the pattern, or null when the text does not match it. */
    public static Date parseDate(String text, String pattern) {
        try {
            // A new SimpleDateFormat is made per call because instances are not thread-safe; US
            // symbols let text such as "Jan" parse whatever the device locale.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The current time in milliseconds since the epoch. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
