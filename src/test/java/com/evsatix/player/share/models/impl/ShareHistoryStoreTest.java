/*
 * Seeds the share database with one entry of the 10011 device type and three entries of the 10012
 * device type. It then checks the several read paths over that data: the history list, the
 * home-page counts and totals with their new-file marks, the per-type received browsers, and a
 * video row handed to the player. The rows are inserted once per test in setUp and all assertions
 * are derived from them. Reads go through RxJava and are taken with toBlocking().single().
 */
package com.evsatix.player.share.models.impl;

import android.app.Application;
import android.os.Parcel;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.ReceivedSumBean;
import com.evsatix.player.bean.ShareHistroyResult;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHistoryStoreTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the application with FileShareContext before ShareDb is first used below.
        FileShareContext.setContext(app);
        // Written as the wait screens write them when a transfer ends, oldest first.
        ShareDb.getInstance().insert(new ShareFileEntity(10011, "a.mp4", 1000L, "Jan 1, 2024",
                "/sdcard/a.mp4", 2, 1, "Bob", "md5a"));
        // The ten and eleven argument forms carry a storage type, 2 here and 1 for the next two
        // rows. The history test expects the shorter form used for a.mp4 to read back as storage
        // type 1.
        ShareDb.getInstance().insert(new ShareFileEntity(10012, "b.jpg", 200L, "Jan 2, 2024",
                "/sdcard/share/b.jpg", 4, 1, "Ann", "image/jpeg", 2, "content://tree/share"));
        ShareDb.getInstance().insert(new ShareFileEntity(10012, "c.mp4", 3000L, "Jan 2, 2024",
                "/sdcard/share/c.mp4", 2, 2, "Ann", "video/mp4", 1, "/sdcard/share"));
        ShareDb.getInstance().insert(new ShareFileEntity(10012, "d.apk", 50L, "Jan 2, 2024",
                "/sdcard/share/d.apk", 1, 1, "Ann", null, 1, "/sdcard/share"));
    }

    @Test
    public void historyReadsBackNewestFirstWithADateRowPerDay() {
        List<ShareHistroyResult> history = new ShareHistoryModelProvider().getHistory().toBlocking().single();

        // Six rows are expected: a date row for each of the two days, plus the four files. Within
        // a day the newest insert comes first: d.apk, then c.mp4, then b.jpg.
        assertEquals(6, history.size());
        assertEquals(ShareHistroyResult.TYPE_TIME, history.get(0).getType());
        assertEquals("Jan 2, 2024", history.get(0).getDate());
        ShareFileEntity apk = history.get(1).getShareFileEntity();
        assertEquals(ShareHistroyResult.TYPE_FILE, history.get(1).getType());
        assertEquals("d.apk", apk.getFileName());
        ShareFileEntity video = history.get(2).getShareFileEntity();
        assertEquals(10012, video.getDeviceType());
        assertEquals("Ann", video.getDeviceName());
        assertEquals(2, video.getPlatform());
        assertEquals(3000L, video.getSize());
        assertEquals("/sdcard/share", video.getDocumentUri());
        assertEquals(2, history.get(3).getShareFileEntity().getStorageType());
        assertEquals("Jan 1, 2024", history.get(4).getDate());
        ShareFileEntity sent = history.get(5).getShareFileEntity();
        assertEquals(10011, sent.getDeviceType());
        assertEquals("/sdcard/a.mp4", sent.getPath());
        assertEquals(1, sent.getStorageType());
    }

    @Test
    public void homePageCountsReceivedFilesAndClearsNewMarksByType() {
        ReceivedSumModelProvider model = new ReceivedSumModelProvider();

        Map<String, Long> counts = model.getReceivedCounts().toBlocking().single();
        // Each of types "2", "4" and "1" counts one file. Both a.mp4 and c.mp4 carry type 2, so
        // a.mp4, the 10011 entry, is left out of these counts.
        assertEquals(Long.valueOf(1), counts.get("2"));
        assertEquals(Long.valueOf(1), counts.get("4"));
        assertEquals(Long.valueOf(1), counts.get("1"));
        ReceivedSumBean sum = model.getReceivedSum().toBlocking().single();
        assertEquals(4, sum.getNum());
        // The total does include every row: 1000 + 200 + 3000 + 50 = 4250 bytes across 4 files.
        assertEquals(4250L, sum.getSize());
        assertEquals(4, model.getSumCount());

        // "1,5,6" clears the mark for type 1, and updateByType(2) clears type 2. Type 4 was
        // touched by neither call, so its mark stays true.
        model.updateByTypes("1,5,6").toBlocking().single();
        model.updateByType(2).toBlocking().single();
        Map<String, Boolean> marks = model.getSelection().toBlocking().single();
        assertFalse(marks.get("1"));
        assertFalse(marks.get("2"));
        assertTrue(marks.get("4"));
    }

    @Test
    public void receivedBrowsersListTheirTypesAndVideosReachThePlayerThroughAParcel() {
        List<ShareFileEntity> images = new ShareEntityRepository().getEntities().toBlocking().single();
        // Only one image exists, so the list is its date row followed by b.jpg.
        assertEquals(2, images.size());
        assertEquals(ShareFolder.TYPE_DATE, images.get(0).getItemType());
        assertEquals("Jan 2, 2024", images.get(0).getTime());
        assertEquals(ShareFolder.TYPE_IMAGE, images.get(1).getItemType());
        assertEquals("b.jpg", images.get(1).getFileName());
        assertEquals(1, new ShareFilesRepository().getFiles().toBlocking().single().size());
        assertEquals(0, new ShareFileRepository().getShareFiles().toBlocking().single().size());

        PlayFolder row = new ReceivedVideoRepository().getPlayFolders().toBlocking().single().get(0);
        // A round trip through a Parcel checks that the share file inside a PlayFolder survives
        // being passed to the player.
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        // Rewinds to the start so that reading begins at the first value that was written.
        parcel.setDataPosition(0);
        PlayFolder played = PlayFolder.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("/sdcard/share/c.mp4", played.getShareFile().getPath());
        assertEquals("c.mp4", played.getShareFile().getFileName());
        assertEquals(1, played.getShareFile().getStorageType());
    }
}
