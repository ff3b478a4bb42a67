/*
 * Tests AlbumLoader against FakeMediaProvider, a content provider that answers every query with
 * three fixed images in two buckets, newest first. The test registers the provider and calls
 * AlbumLoader.load with a callback that stores its results in a shared array. It then pumps the
 * main looper until onSuccess or onFail has filled the second slot. Finally it checks the
 * all-photos album and the two folder albums built from those rows. SelectPhotosMainActivityTest
 * reuses the same provider, so its screens show these three images.
 */
package com.evsatix.photos.loader;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.evsatix.photos.model.Album;
import com.evsatix.photos.model.ImageItemNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config annotation replaces the manifest's application with a plain Application, and this
 * test, unlike the activity tests, starts no LocalServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumLoaderTest {

    /**
     * MediaStore's images, newest first, as the loader asks for them.
     */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created; it keeps no state.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection as its columns, so it carries exactly the
            // columns asked for. The URI, selection, arguments and sort order are all ignored, and
            // the rows are simply added newest first.
            MatrixCursor rows = new MatrixCursor(projection);
            // DATE_ADDED values of 300, 200 and 100 are in seconds. c2 and c1 share bucket 1,
            // named Camera.
            addRow(rows, projection, "/sdcard/DCIM/Camera/c2.jpg", "1", "Camera", 300L);
            addRow(rows, projection, "/sdcard/Pictures/Screenshots/s1.png", "2", "Screenshots", 200L);
            addRow(rows, projection, "/sdcard/DCIM/Camera/c1.jpg", "1", "Camera", 100L);
            return rows;
        }

        private static void addRow(MatrixCursor rows, String[] projection, String path, String bucketId,
                                   String bucketName, long dateAdded) {
            // Adds one value per requested column, in projection order. Any column other than
            // path, bucket id, bucket name or date added gets null.
            MatrixCursor.RowBuilder row = rows.newRow();
            for (String column : projection) {
                row.add(column.equals(MediaStore.Images.Media.DATA) ? path
                        : column.equals(MediaStore.Images.Media.BUCKET_ID) ? bucketId
                        : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? bucketName
                        : column.equals(MediaStore.Images.Media.DATE_ADDED) ? (Object) dateAdded : null);
            }
        }

        /**
         * Only query is used; the other operations return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void groupsImagesIntoAllPhotosAndFolderAlbumsOnTheMainThread() throws Exception {
        // Registering under MediaStore.AUTHORITY makes the loader's image query reach this
        // provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Slot 0 takes the all-photos album, and slot 1 takes either the album list or the
        // LoadError, so the wait loop below ends on either outcome.
        final Object[] result = new Object[2];
        AlbumLoader.load(new WeakReference<>(context), new AlbumLoader.LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Album cameraAlbum, List<Album> albums) {
                result[0] = cameraAlbum;
                result[1] = albums;
                // Checks that onSuccess is delivered on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
            }

            @Override
            public void onFail(LoadError error) {
                result[1] = error;
            }
        });
        // This runs up to 500 rounds of 10 ms, about five seconds. The sleep gives any background
        // loading time to run, and idle() runs whatever has been posted to the main looper, where
        // the callbacks arrive.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Album all = (Album) result[0];
        // On failure the message shows slot 1, which then holds the LoadError, or null if the wait
        // ran out.
        assertNotNull("no albums: " + result[1], all);
        @SuppressWarnings("unchecked")
        List<Album> albums = (List<Album>) result[1];
        // There are three albums: all photos first, then one per bucket.
        assertEquals(3, albums.size());
        assertSame(all, albums.get(0));
        assertEquals(Album.TYPE_CAMERA, all.getType());
        assertEquals("All photos", all.getName());

        // The take-picture entry first, then every image newest first; the newest spans 2x2.
        List<ImageItemNew> images = all.getImages();
        // Three images give four items, because the take-picture entry comes first and has no
        // path.
        assertEquals(4, images.size());
        assertEquals(ImageItemNew.TYPE_CAMERA, images.get(0).getType());
        assertNull(images.get(0).getPath());
        assertEquals("/sdcard/DCIM/Camera/c2.jpg", images.get(1).getPath());
        // The newest image spans 2x2; the next one, s1, spans a single column.
        assertEquals(2, images.get(1).getColumnSpan());
        assertEquals(2, images.get(1).getRowSpan());
        assertEquals(1, images.get(2).getColumnSpan());
        // DATE_ADDED of 300 seconds becomes a Date of 300000 ms.
        assertEquals(300000L, images.get(1).getDate().getTime());
        assertSame(all, images.get(1).getAlbum());
        // getPaths counts the three image paths and leaves out the pathless take-picture entry.
        assertEquals(3, all.getPaths().size());
        // The cover is the newest image, c2.
        assertEquals("/sdcard/DCIM/Camera/c2.jpg", all.getCoverPath());

        // Folders in the order of their newest image, each holding its own copies.
        Album camera = albums.get(1);
        // Camera comes before Screenshots because its newest image, at 300, is newer than s1 at
        // 200.
        assertEquals("Camera", camera.getName());
        assertEquals(Album.TYPE_FOLDER, camera.getType());
        assertEquals(2, camera.getImageCount());
        // Camera's images keep the newest-first order, with c2 at index 0 and c1 at index 1.
        assertEquals("/sdcard/DCIM/Camera/c1.jpg", camera.getImages().get(1).getPath());
        assertSame(camera, camera.getImages().get(0).getAlbum());
        // Within a folder, its newest image also spans two rows and the next spans one.
        assertEquals(2, camera.getImages().get(0).getRowSpan());
        assertEquals(1, camera.getImages().get(1).getRowSpan());
        Album screenshots = albums.get(2);
        assertEquals("Screenshots", screenshots.getName());
        assertEquals(1, screenshots.getImageCount());
        // The folder's only image is also its cover.
        assertEquals("/sdcard/Pictures/Screenshots/s1.png", screenshots.getCoverPath());
    }
}
