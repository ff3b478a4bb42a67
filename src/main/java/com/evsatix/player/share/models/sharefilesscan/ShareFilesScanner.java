/*
 * Queries MediaStore for images and music and delivers them through listener callbacks. Each
 * public scan calls the start callback synchronously, takes the application context from the weak
 * activity reference, runs its static query on ThreadPools' executor and posts the outcome through
 * MainThreadPoster. The private query helpers return null on any read failure, which the scans map
 * to QUERY_FAILED. appContext and post are package-visible so ContactScanner can follow the same
 * pattern. Instances hold no state, so one scanner can run several scans at once.
 */
package com.evsatix.player.share.models.sharefilesscan;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareImageItem;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;
import com.evsatix.player.share.models.sharefilesscan.listener.MusicScanListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and music from MediaStore for the send picker. The query runs on
 * the shared pool; the listener hears the start on the caller's thread and the result or the
 * error on the main thread.
 */
public class ShareFilesScanner {

    /**
     * For one scanImages call, onScanStart comes first, then exactly one of onScanFinish or
     * onScanError.
     */
    public interface ScanListener {

        void onScanStart();

        void onScanFinish(List<ShareFolder> folders);

        void onScanError(ScanError error);

        enum ScanError {
            /**
             * The screen that asked was gone before the scan began.
             */
            ACTIVITY_GONE,
            /**
             * MediaStore could not be read (no permission, no provider).
             */
            QUERY_FAILED
        }
    }

    /**
     * The images grouped by the folder they lie in, the folder of the newest image first, each
     * folder's images newest first.
     */
    public void scanImages(WeakReference<Activity> activityRef, final ScanListener listener) {
        // Called on the caller's thread before any check, so a listener sees a start even when the
        // scan fails at once.
        listener.onScanStart();
        final Context context = appContext(activityRef);
        if (context == null) {
            // Posted instead of called directly, so every outcome, early or late, reaches the
            // listener through the main-thread poster.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanError(ScanListener.ScanError.ACTIVITY_GONE);
                }
            });
            return;
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The query runs on a pool thread; only the posted runnable touches the listener.
                final List<ShareFolder> folders = queryImageFolders(context);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (folders == null) {
                            listener.onScanError(ScanListener.ScanError.QUERY_FAILED);
                        } else {
                            listener.onScanFinish(folders);
                        }
                    }
                });
            }
        });
    }

    /**
     * The music files, by name.
     */
    public void scanMusic(WeakReference<Activity> activityRef, final MusicScanListener listener) {
        listener.onScanStarted();
        final Context context = appContext(activityRef);
        if (context == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanFailed(MusicScanListener.ScanError.ACTIVITY_GONE);
                }
            });
            return;
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<ShareMusicItem> musics = queryMusic(context);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list means MediaStore answered with no music; it is reported as
                        // finished, not as an error.
                        if (musics == null) {
                            listener.onScanFailed(MusicScanListener.ScanError.QUERY_FAILED);
                        } else {
                            listener.onScanFinished(musics);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null when MediaStore cannot be read.
     */
    private static List<ShareFolder> queryImageFolders(Context context) {
        // Columns are read by index below: 0 path, 1 display name, 2 size, 3 bucket name. Sorting
        // newest-modified first makes the first row seen for each folder that folder's newest
        // image.
        Cursor cursor = query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return null;
        }
        // LinkedHashMap keeps first-insertion order, so folders come out in the order their newest
        // image appeared. Images in /a (newest), /b, /a give folder /a with two items, then /b.
        Map<String, ShareFolder> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a file path are skipped, since grouping needs the parent directory.
                if (path == null) {
                    continue;
                }
                // Folders are keyed by the full parent directory, not the bucket name, so two
                // directories with the same name stay separate.
                String dir = new File(path).getParent();
                ShareFolder folder = folders.get(dir);
                if (folder == null) {
                    folder = new ShareFolder(dir);
                    // The folder's name comes only from the first, newest row of that directory.
                    folder.setName(cursor.getString(3));
                    folders.put(dir, folder);
                }
                folder.addItem(new ShareImageItem(cursor.getString(1), cursor.getLong(2), path));
            }
        } finally {
            cursor.close();
        }
        // The caller gets a new list of the folders in the map's insertion order.
        return new ArrayList<>(folders.values());
    }

    /**
     * Null when MediaStore cannot be read.
     */
    private static List<ShareMusicItem> queryMusic(Context context) {
        // Only rows with IS_MUSIC nonzero are read, sorted by display name. The columns are
        // indexed 0 path, 1 name, 2 size.
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", MediaStore.Audio.Media.DISPLAY_NAME);
        if (cursor == null) {
            return null;
        }
        List<ShareMusicItem> musics = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path are dropped, so the list can be shorter than the cursor.
                if (path != null) {
                    musics.add(new ShareMusicItem(cursor.getString(1), cursor.getLong(2), path));
                }
            }
        } finally {
            cursor.close();
        }
        return musics;
    }

    /**
     * A thrown RuntimeException, such as a SecurityException without storage permission, becomes
     * null. So does a null cursor from the resolver, and the callers treat both alike as a failed
     * read.
     */
    private static Cursor query(Context context, android.net.Uri uri, String[] projection, String selection, String order) {
        try {
            return context.getContentResolver().query(uri, projection, selection, null, order);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns null when the reference itself is null or its activity is gone. The application
     * context outlives the activity, so the pool thread keeps no activity alive.
     */
    static Context appContext(WeakReference<Activity> activityRef) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * Every listener outcome goes through this one main-thread poster, so UI callbacks run on the
     * main thread.
     */
    static void post(Runnable runnable) {
        MainThreadPoster.getInstance().post(runnable);
    }
}
