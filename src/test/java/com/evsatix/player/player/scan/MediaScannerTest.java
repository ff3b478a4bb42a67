/*
 * Runs MediaScanner against a fake MediaStore whose rows live in the static VIDEOS list, together
 * with the real player database. scan() starts a scan, pumps the main looper until the start and
 * result callbacks have both fired, and returns the folder list it was handed. The tests check how
 * a first scan files videos by bucket. They check how a rescan keeps a moved video, a play
 * position and empty folders while dropping videos gone from MediaStore. They also check that a
 * scan without refresh shows what the database already holds.
 */
package com.evsatix.player.player.scan;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.callback.ScanListener;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaScannerTest {

    /**
     * MediaStore's videos: _id, _data, bucket, duration, date_added, size.
     */
    public static final List<Object[]> VIDEOS = new ArrayList<>();

    /**
     * Robolectric creates this provider itself, so it reads its rows from the static VIDEOS list,
     * which the tests edit between scans.
     */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns all rows in the same six columns, whatever projection, selection
            // or order is asked for.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE});
            for (Object[] video : VIDEOS) {
                rows.addRow(video);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        /**
         * Deletes the video of the _id given as the argument, as the library asks.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            for (Object[] video : VIDEOS) {
                if (String.valueOf(video[0]).equals(selectionArgs[0])) {
                    // The removal inside the for-each is followed at once by return, so the
                    // iterator never advances after the list changes.
                    VIDEOS.remove(video);
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The list is static and outlives each test, so it is reset before refilling.
        VIDEOS.clear();
        // a.mp4 and b.mp4 share the Camera bucket, b.mp4 with a duration of 0; c.mkv sits alone in
        // Movies.
        Collections.addAll(VIDEOS,
                new Object[]{1L, "/sdcard/DCIM/Camera/a.mp4", "Camera", 60000L, 300L, 1000L},
                new Object[]{2L, "/sdcard/DCIM/Camera/b.mp4", "Camera", 0L, 200L, 2000L},
                new Object[]{3L, "/sdcard/Movies/c.mkv", "Movies", 90000L, 100L, 3000L});
        // Registers the fake under MediaStore's authority, so the scanner's MediaStore queries and
        // deletes reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        PlayerDbHelper.init(RuntimeEnvironment.getApplication());
    }

    static List<PlayFolder> scan(boolean refresh) throws InterruptedException {
        final List<Object> events = new ArrayList<>();
        MediaScanner.getInstance(RuntimeEnvironment.getApplication()).scan(refresh, new ScanListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onScanned(List<PlayFolder> folders) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(folders);
            }

            @Override
            public void onError(Throwable th) {
                events.add(th);
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // callbacks posted by the scan can run, and the loop ends once both events are in.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("start", events.get(0));
        // The second event is either the folder list or the error; the message shows the error if
        // the scan failed.
        assertTrue("scan failed: " + events.get(1), events.get(1) instanceof List);
        @SuppressWarnings("unchecked")
        List<PlayFolder> folders = (List<PlayFolder>) events.get(1);
        return folders;
    }

    @Test
    public void filesNewVideosInTheFolderOfTheirBucket() throws Exception {
        List<PlayFolder> top = scan(true);

        // Two buckets give two folders, Camera first, and the folder path is the directory of its
        // videos.
        assertEquals(2, top.size());
        PlayFolder camera = top.get(0);
        assertEquals("Camera", camera.getName());
        assertEquals(PlayFolder.TYPE_FOLDER, camera.getType());
        assertEquals("/sdcard/DCIM/Camera", camera.getFolderPath());
        // b.mp4 is listed despite its zero duration.
        assertEquals(2, camera.getVideos().size());
        assertEquals("/sdcard/DCIM/Camera/a.mp4", camera.getVideos().get(0).getPath());
        assertEquals(60000L, camera.getVideos().get(0).getDuration());
        assertEquals(2000L, ((CacheVideoEntity) camera.getVideos().get(1)).getSize());
        assertEquals("Movies", top.get(1).getName());
        assertEquals(1, top.get(1).getVideos().size());
        // The database holds both Camera videos under that folder path.
        assertEquals(Long.valueOf(2), PlayFolderDao.getInstance().countVideos("/sdcard/DCIM/Camera"));
    }

    @Test
    public void rescanKeepsMovesAndPositionsAndDropsVanishedVideos() throws Exception {
        List<PlayFolder> top = scan(true);
        PlayFolder movies = top.get(1);
        List<PlayFolder> inMovies = new FolderListModel().loadFolders(movies.getId()).toBlocking().single();
        assertEquals(1, inMovies.size());
        // Takes c.mkv out of the Movies folder before the rescan.
        new FolderListModel().moveOutOfDetail(inMovies).toBlocking().single();
        PlayFolderDao.getInstance().updatePlayTime("1", 5000L);
        // remove(int) drops the row at index 1, which is b.mp4, so the rescan finds it gone.
        VIDEOS.remove(1);

        top = scan(true);

        // The rescan keeps the emptied Movies folder and lists the moved c.mkv as its own root
        // row, giving three rows.
        assertEquals(3, top.size());
        assertEquals(1, top.get(0).getVideos().size());
        // a.mp4 keeps the play position stored before the rescan.
        assertEquals(5000L, top.get(0).getVideos().get(0).getPlayPosition());
        assertEquals(0, top.get(1).getVideos().size());
        PlayFolder single = top.get(2);
        assertEquals(PlayFolder.TYPE_VIDEO, single.getType());
        assertEquals("c.mkv", single.getName());
        assertEquals("", single.getFolderId());
        assertEquals("/sdcard/Movies/c.mkv", single.getPath());
        // b.mp4's row is deleted from the database.
        assertEquals(null, PlayFolderDao.getInstance().findById("2"));
    }

    @Test
    public void withoutRefreshTheStoredLibraryIsShown() throws Exception {
        scan(true);
        VIDEOS.clear();

        // Without refresh the emptied MediaStore is not read, so the two stored folders come back;
        // a refresh then empties Camera.
        assertEquals(2, scan(false).size());
        assertEquals(0, scan(true).get(0).getVideos().size());
    }
}
