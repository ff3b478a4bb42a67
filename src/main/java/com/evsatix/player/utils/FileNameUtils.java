/*
 * The class holds only ASCII letters, so "my file?.mp4" becomes "my_file_.mp4" and "é" also
 * becomes "_".
 */
package com.evsatix.player.utils;

public class FileNameUtils {

    private FileNameUtils() {
    }

    /**
     * The text with every character that is not a letter, digit, '.', '-' or '_' replaced by '_',
     * so that it can be used as a file name.
     */
    public static String toSafeName(String text) {
        return text.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
