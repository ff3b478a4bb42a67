/*
 * Answers questions about storage: the sizes of the file system holding a path, taken from StatFs,
 * and whether shared storage is mounted. It also finds where a removable SD card or USB drive
 * sits, and which folder and document tree the user chose for saving, read from the "config"
 * prefs. Every method reads the system or prefs afresh on each call. The lookups that find nothing
 * return "" or null.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * Storage volumes and their sizes, and the save location chosen in the storage settings
 * ("config" prefs save_default_path_ / save_default_uri_).
 */
public class StorageUtils {

    private StorageUtils() {
    }

    @SuppressWarnings("deprecation")
    public static long getTotalSize(String path) {
        StatFs stat = new StatFs(path);
        // The long cast comes before the multiply so the product cannot overflow int; for example,
        // 4,000,000 blocks of 4096 bytes is about 16 GB, past the range of int.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableSize(String path) {
        StatFs stat = new StatFs(path);
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    public static long getUsedSize(String path) {
        // Available counts only the blocks open to apps, so reserved blocks are counted here as
        // used.
        return getTotalSize(path) - getAvailableSize(path);
    }

    public static boolean isSdCardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Root of the first removable SD card volume; "" when there is none. */
    public static String getExtSdCardPath(Context context) {
        // The first entry of getExternalFilesDirs is primary shared storage, so the loop starts at
        // index 1; entries are null for volumes that are not mounted.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getPath();
            // Cuts the app-specific tail, so /storage/1A2B-3C4D/Android/data/x/files gives
            // /storage/1A2B-3C4D; a root that mentions usb is skipped as a USB drive.
            int index = path.indexOf("/Android/data");
            String root = index > 0 ? path.substring(0, index) : path;
            if (!root.toLowerCase().contains("usb")) {
                return root;
            }
        }
        return "";
    }

    /** Path of a mounted USB drive (a readable folder under /storage or /mnt named *usb*); "". */
    public static String getUsbPath() {
        for (String parent : new String[]{"/storage", "/mnt"}) {
            // listFiles gives null when the folder is missing or unreadable, so that parent is
            // skipped.
            File[] children = new File(parent).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory() && child.canRead() && child.getName().toLowerCase().contains("usb")) {
                    return child.getPath();
                }
            }
        }
        return "";
    }

    /** The chosen save folder, or internal shared storage when none was chosen. */
    public static String getStorageDir(Context context) {
        // getString defaults to "", so an unset pref falls back to the root of shared storage.
        String path = PrefsUtils.getString(context, "config", "save_default_path_");
        return path == null || path.isEmpty() ? Environment.getExternalStorageDirectory().getPath() : path;
    }

    /** The document tree granted for the chosen save folder, or null when there is none. */
    public static Uri getTreeUri(Context context) {
        String uri = PrefsUtils.getString(context, "config", "save_default_uri_");
        return uri == null || uri.isEmpty() ? null : Uri.parse(uri);
    }

    /** The shared Movies folder. */
    public static String getVideoDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
    }
}
