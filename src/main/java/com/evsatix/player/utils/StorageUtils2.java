/*
 * Fixes the two image file locations under VideoPlayer/image on shared storage, which PhotoUtils
 * uses for the camera output and the crop output. getCropImagePath reports the crop only once it
 * has content, and release deletes both files so that neither one lingers after the flow.
 */
package com.evsatix.player.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files of the avatar flow: the camera photo and the cropped image, both kept in {@link #imageDir}
 * until {@link #release()}.
 */
public class StorageUtils2 {

    /**
     * Resolved once, when the class loads; PhotoUtils creates the folder before each camera or
     * crop request, and nothing here creates it.
     */
    public static final File imageDir = new File(Environment.getExternalStorageDirectory(), "VideoPlayer/image");
    static final String CAMERA_FILE_NAME = "camer_zillion_player_headimg.png";
    static final String CROP_FILE_NAME = "crop_zillion_player_headimg.png";

    private StorageUtils2() {
    }

    static File getCameraFile() {
        return new File(imageDir, CAMERA_FILE_NAME);
    }

    static File getCropFile() {
        return new File(imageDir, CROP_FILE_NAME);
    }

    /** Path of the cropped image, or "" when there is none. */
    public static String getCropImagePath() {
        File crop = getCropFile();
        // A file of zero length counts as no crop.
        return crop.exists() && crop.length() > 0 ? crop.getPath() : "";
    }

    /** Deletes the camera photo and the cropped image. */
    public static void release() {
        // File.delete returns false for a missing file, so calling release twice does nothing
        // more.
        getCameraFile().delete();
        getCropFile().delete();
    }
}
