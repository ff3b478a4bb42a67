/*
 * Starts the activities of the avatar flow and remembers where the camera photo goes. openCamera
 * and openAlbum each start an activity whose result comes back to the caller's onActivityResult
 * under REQUEST_CAMERA or REQUEST_ALBUM. cropImage takes either the photo file or a picked Uri,
 * and its result comes back under REQUEST_CROP with the image written to StorageUtils2's crop
 * file. photoUri is static state shared between openCamera and the caller's result handling, and
 * it holds only the last request.
 */
package com.evsatix.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Avatar picture flow: take a photo (request 5001) or pick one from the gallery (5002), then crop
 * it to a square (5003) into StorageUtils2's crop file.
 */
public class PhotoUtils {

    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_ALBUM = 5002;
    public static final int REQUEST_CROP = 5003;

    /** Where the camera writes the last photo asked for. */
    public static Uri photoUri;

    private PhotoUtils() {
    }

    /**
     * Below API 24 a plain file Uri is used; from 24 on the file is shared through the
     * FileProvider registered under the package name plus ".fileprovider", whose paths must cover
     * imageDir.
     */
    private static Uri uriFor(Activity activity, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    public static void openCamera(Activity activity) {
        // The folder is made first so the camera app has somewhere to write; an existing folder is
        // fine because the result of mkdirs is ignored.
        StorageUtils2.imageDir.mkdirs();
        photoUri = uriFor(activity, StorageUtils2.getCameraFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags let the camera app write through a content Uri that it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Converts the file to a Uri the same way openCamera does, then crops it.
     */
    public static void cropImage(Activity activity, File image) {
        cropImage(activity, uriFor(activity, image));
    }

    public static void cropImage(Activity activity, Uri image) {
        StorageUtils2.imageDir.mkdirs();
        // Crop extras: a 1:1 aspect, a 300 by 300 output and scaling on; return-data false makes
        // the result go to the crop file instead of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(image, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils2.getCropFile()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
