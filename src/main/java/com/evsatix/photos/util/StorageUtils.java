/*
 * Holds one static lookup for the app's cache directory; the class cannot be instantiated.
 */
package com.evsatix.photos.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The app's cache directory on external storage when it is mounted, otherwise the internal
     * one; null only when neither is available.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so the internal
        // directory covers that case too.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
}
