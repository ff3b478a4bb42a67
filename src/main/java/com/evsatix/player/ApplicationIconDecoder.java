/*
 * Glide resource decoder that turns a file path to an APK into that package's icon, wrapped as a
 * Drawable resource. The archive is parsed for its ApplicationInfo, and its source paths are
 * pointed at the file so the icon can be loaded.
 */
package com.evsatix.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.Util;

import java.io.IOException;

/**
 * Decodes the application icon of the APK file at the given path into a {@link Drawable}.
 */
public class ApplicationIconDecoder implements ResourceDecoder {
  private final Context context;

  @Override
  public Resource decode(Object source, int width, int height) throws IOException {
    // Glide hands over the model as an Object; this decoder expects it to be the APK file path,
    // and the requested width and height are not used.
    return decodeFromPath((String) source, width, height);
  }

  public ApplicationIconDecoder(Context context) {
    this.context = context;
  }

  public Resource<Drawable> decodeFromPath(String path, int width, int height) throws IOException {
    final PackageInfo packageInfo = PlayerApplication.getAppContext().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
    // Both source paths are set to the archive so the package manager reads the icon resources
    // from that file.
    applicationInfo.sourceDir = path;
    applicationInfo.publicSourceDir = path;
    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(applicationInfo);

    return new DrawableResource<Drawable>(applicationIcon) {
        // Byte size of the bitmap, or 1 when the icon is not a bitmap.
        @Override
        public int getSize() {
            return drawable instanceof BitmapDrawable
                    ? Util.getBitmapByteSize(((BitmapDrawable) drawable).getBitmap())
                    : 1;
        }

        @Override
        public void recycle() {
        // Do nothing.
        }
    };
  }

  @Override
  public String getId() {
    // Glide uses this id as part of the cache key for decoded results.
    return "DrawableDrawableResourceDecoder";
  }
}
