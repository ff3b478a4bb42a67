/*
 * Creates an empty JPEG file, named by the current second, under the app's external pictures
 * folder and wraps it in a FileProvider content URI. That URI goes into an ACTION_IMAGE_CAPTURE
 * intent with read and write grants, so the camera app writes the photo there. The file's absolute
 * path stays in photoPath from createCaptureIntent until clearPendingPhoto. saveState and
 * restoreState carry it through a Bundle, and the host must call them from its own state callbacks
 * for the path to survive a recreation while the camera runs.
 */
package com.evsatix.photos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera capture intent that writes the photo to a new file in the app's pictures
 * folder, and remembers that file's path, across a recreation too, until the result is handled.
 */
public class CameraHelper {
    private static final String KEY_PHOTO_PATH = "camera_helper_photo_path";
    /**
     * Appended to the package name; the manifest declares the FileProvider under it.
     */
    private static final String AUTHORITY_SUFFIX = ".photos.fileprovider";

    private final Activity activity;
    private String photoPath;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent createCaptureIntent() throws IOException {
        File photoFile = createImageFile();
        // FileProvider rejects a file outside the paths configured for this authority, so the
        // pictures folder must be among them.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Set only after the URI is built, so a failure above leaves any earlier pending path as
        // it was.
        photoPath = photoFile.getAbsolutePath();
        return intent;
    }

    private File createImageFile() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A null dir means shared storage is unavailable; mkdirs is only tried when the folder is
        // missing.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("No pictures folder");
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        // Two captures within the same second get the same name; the existing file is then reused
        // instead of being created again.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
        return file;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void clearPendingPhoto() {
        photoPath = null;
    }

    public void saveState(Bundle outState) {
        // Nothing is written when no photo is pending, so a later restoreState leaves photoPath as
        // it is.
        if (outState != null && photoPath != null) {
            outState.putString(KEY_PHOTO_PATH, photoPath);
        }
    }

    public void restoreState(Bundle savedState) {
        // Without the key, photoPath keeps whatever it held, null on a fresh helper.
        if (savedState != null && savedState.containsKey(KEY_PHOTO_PATH)) {
            photoPath = savedState.getString(KEY_PHOTO_PATH);
        }
    }
}
