package com.evsatix.player.common;

import android.os.Environment;

import java.io.File;

/**
 * Paths of the files the app writes for phone-to-phone sharing.
 */
public class Constants {
    /**
     * Where files made for sending (e.g. contacts as .contact files) are written.
     */
    public static final String SHARE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "VideoPlayer" + File.separator + "share";
}
