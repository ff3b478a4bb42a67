/*
 * Process-wide singleton storing strings on disk under string keys. put writes a key's text to a
 * file in a dedicated cache subfolder, and getString reads it back. Both methods are synchronized
 * on the one instance, so reads and writes within this process never overlap.
 */
package com.evsatix.player.cache;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the last server answers (feeds, hot words, sites...) as text under a key, one file per key
 * in the app's cache folder, so screens can show them before the network answers.
 */
public class CacheManager {
    private static CacheManager instance;

    private final File dir;

    private CacheManager(Context context) {
        // The subfolder is not created here; FileUtils.writeStringToFile creates missing parent
        // folders on the first put.
        dir = new File(context.getCacheDir(), "CacheManager");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, so the singleton never holds an
            // Activity.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        try {
            FileUtils.writeStringToFile(file(key), value, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text last put under key, or null when there is none.
     */
    public synchronized String getString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return FileUtils.readFileToString(file, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so key "abc" gives file 96354; a null
        // key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
