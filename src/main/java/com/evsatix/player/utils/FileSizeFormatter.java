/*
 * Divides by 1024 until the value is below 1024 or the largest unit is reached, then prints two
 * decimals in US format.
 */
package com.evsatix.player.utils;

import java.util.Locale;

public class FileSizeFormatter {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB", "EB"};

    private FileSizeFormatter() {
    }

    /**
     * A byte count as text in binary units: "512 B", "1.50 KB", "2.00 GB". Counts below 1024
     * (negatives included) print as whole bytes.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < UNITS.length - 1);
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
