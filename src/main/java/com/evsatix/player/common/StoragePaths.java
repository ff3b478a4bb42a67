package com.evsatix.player.common;

import android.os.Environment;

import java.io.File;

/**
 * Storage places of older app versions that LegacyDbMigrator still reads from.
 */
public class StoragePaths {
    /**
     * Folder of the old external database (zed_play.db), beside the old cache folder.
     */
    public static final String DB_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Android" + File.separator + "data" + File.separator
            + "com.tencent.qq.play" + File.separator + "databases";
}
