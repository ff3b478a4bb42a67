/*
 * Configures Glide's global options: images are decoded preferring RGB_565, and the disk cache
 * lives in a named subdirectory of the directory StorageUtils reports. VideoDiskCacheFactory
 * supplies that cache directory and its size limit to Glide's DiskLruCacheFactory.
 */
package com.evsatix.photos;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.evsatix.photos.util.StorageUtils;

import java.io.File;

public class PhotoGildeModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setDiskCache(new VideoDiskCacheFactory(context));
        // 设置成RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    class VideoDiskCacheFactory extends DiskLruCacheFactory {
        static final String CACHE_DIR_NAME = "acme_video_disk_cache";
        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes, the cache limit passed to Glide.
         */
        static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

        public VideoDiskCacheFactory(Context context) {
            this(context, CACHE_DIR_NAME, DISK_CACHE_SIZE);
        }

        public VideoDiskCacheFactory(Context context, int diskCacheSize) {
            this(context, CACHE_DIR_NAME, diskCacheSize);
        }

        public VideoDiskCacheFactory(final Context context, final String cacheName, int diskCacheSize) {
            super(new CacheDirectoryGetter() {
                @Override
                public File getCacheDirectory() {
                    File cacheDirectory = StorageUtils.getCacheDirectory(context);
                    if (cacheDirectory == null) {
                        return null;
                    }
                    if (cacheName != null) {
                        return new File(cacheDirectory, cacheName);
                    }

                    return cacheDirectory;
                }
            }, diskCacheSize);
        }
    }
}
