/*
 * load captures the ContentResolver and the localized all-photos name on the calling thread and
 * calls onStart. It then starts a named background thread that runs queryAlbums and posts either
 * the album list or a LoadError to a WeakHandler on the main looper, which forwards it to the
 * callback. queryAlbums walks the MediaStore image cursor newest first, adding each image to the
 * all-photos album and a copy to its folder's album. It then marks the first real image of every
 * album as a 2x2 cell. A missing cursor becomes QUERY_FAILED and a SecurityException becomes
 * PERMISSION_DENIED.
 */
package com.evsatix.photos.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evsatix.photos.R;
import com.evsatix.photos.WeakHandler;
import com.evsatix.photos.model.Album;
import com.evsatix.photos.model.ImageItemNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore on a background thread, newest first, and groups them
 * into albums: the all-photos album (take-picture entry first, then every image) and one album
 * per folder. The result reaches the callback on the main thread, unless the caller's context has
 * been collected by then.
 */
public final class AlbumLoader {
    /**
     * MSG_LOADED carries the album list in obj; MSG_FAILED carries a LoadError.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_FAILED = 2;

    /**
     * Only the path, folder id, folder name and add time are read; the code looks the column
     * indexes up by name, so this order doesn't matter.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    private AlbumLoader() {
    }

    public interface LoadCallback {
        enum LoadError {
            PERMISSION_DENIED,
            QUERY_FAILED
        }

        void onStart();

        /**
         * @param cameraAlbum the all-photos album, also the first entry of albums
         */
        void onSuccess(Album cameraAlbum, List<Album> albums);

        void onFail(LoadError error);
    }

    public static <T extends Context> void load(WeakReference<T> contextRef, final LoadCallback callback) {
        T context = contextRef.get();
        // When the context is already gone nothing runs, not even onStart.
        if (context == null) {
            return;
        }
        // Called synchronously on the caller's thread, before the worker starts.
        callback.onStart();
        // Resolver and name are read here so the worker thread never touches the context itself.
        final ContentResolver resolver = context.getContentResolver();
        final String allName = context.getString(R.string.photos_album_all);
        final WeakHandler<T> handler = new WeakHandler<T>(Looper.getMainLooper(), contextRef) {
            @Override
            public void onMessage(Message message) {
                if (message.what == MSG_LOADED) {
                    @SuppressWarnings("unchecked")
                    List<Album> albums = (List<Album>) message.obj;
                    // The list is never empty here: queryAlbums always puts the all-photos album
                    // first, which is also passed as cameraAlbum.
                    callback.onSuccess(albums.get(0), albums);
                } else {
                    // Any other what value is read as a failure, so obj must be a LoadError.
                    callback.onFail((LoadCallback.LoadError) message.obj);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                try {
                    List<Album> albums = queryAlbums(resolver, allName);
                    // A null list means MediaStore returned no cursor.
                    message = albums == null
                            ? handler.obtainMessage(MSG_FAILED, LoadCallback.LoadError.QUERY_FAILED)
                            : handler.obtainMessage(MSG_LOADED, albums);
                } catch (SecurityException e) {
                    // A query made without read access to external images surfaces here as a
                    // SecurityException.
                    message = handler.obtainMessage(MSG_FAILED, LoadCallback.LoadError.PERMISSION_DENIED);
                }
                // The message is posted to the main looper, so the callback never runs on this
                // worker thread.
                message.sendToTarget();
            }
        }, "AlbumLoader").start();
    }

    /**
     * Returns the all-photos album followed by the folder albums in the order their newest image
     * appears, or null when MediaStore gives no cursor. Each image is shown in the all-photos album
     * and, as a copy, in its folder's album, so getAlbum() of a grid item is the album it was
     * tapped in. The newest image of each album spans 2x2.
     */
    static List<Album> queryAlbums(ContentResolver resolver, String allName) {
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        Album all = new Album(Album.TYPE_CAMERA, allName);
        // The take-picture entry has no path and no date, and it always sits at index 0 of the
        // all-photos album.
        ImageItemNew cameraEntry = new ImageItemNew(ImageItemNew.TYPE_CAMERA, 1, 1, null, null);
        cameraEntry.setAlbum(all);
        all.addImage(cameraEntry);
        Map<String, Album> folders = new LinkedHashMap<>();
        try {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                // Rows without a file path are skipped for both albums.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // DATE_ADDED is in seconds.
                ImageItemNew image = new ImageItemNew(1, 1, path, new Date(cursor.getLong(dateColumn) * 1000L));
                image.setAlbum(all);
                all.addImage(image);

                // Folders are keyed by bucket id rather than name, so two folders with the same
                // display name stay apart, and LinkedHashMap keeps them in order of their newest
                // image.
                String bucketId = cursor.getString(bucketColumn);
                Album folder = folders.get(bucketId);
                if (folder == null) {
                    // The album name comes from the first row seen for the bucket.
                    folder = new Album(Album.TYPE_FOLDER, cursor.getString(nameColumn));
                    folders.put(bucketId, folder);
                }
                // The copy is taken while both spans are still 1, so enlarging the all-photos item
                // later doesn't enlarge its folder copy, and the reverse holds too.
                ImageItemNew copy = image.copy();
                copy.setAlbum(folder);
                folder.addImage(copy);
            }
        } finally {
            cursor.close();
        }
        List<Album> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(folders.values());
        for (Album album : albums) {
            List<ImageItemNew> images = album.getImages();
            // Index 1 skips the take-picture entry. An all-photos album holding only that entry
            // has size 1, which is not above 1, so nothing is enlarged.
            int newest = album == all ? 1 : 0;
            if (images.size() > newest) {
                images.get(newest).setColumnSpan(2);
                images.get(newest).setRowSpan(2);
            }
        }
        return albums;
    }
}
