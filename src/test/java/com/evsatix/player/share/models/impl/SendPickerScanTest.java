/*
 * Checks what the send picker offers from the phone: user apps as their APK files, images grouped
 * into folders, music files and address-book contacts. Each test seeds fake phone data, either
 * packages in Robolectric's package manager or rows in PhoneContent registered under a provider
 * authority. It then runs the real scan code and inspects what comes back. Synchronous sources are
 * read with RxJava's toBlocking().single(). Callback scans append to a shared event list, and
 * awaitEvents waits for a set number of entries while running the main looper so posted callbacks
 * are delivered.
 */
package com.evsatix.player.share.models.impl;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.share.models.sharefilesscan.ContactScanner;
import com.evsatix.player.share.models.sharefilesscan.ShareFilesScanner;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;
import com.evsatix.player.share.models.sharefilesscan.listener.MusicScanListener;
import com.evsatix.player.share.views.impl.activity.PhoneContent;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendPickerScanTest {

    /**
     * The scanners are handed the activity through a WeakReference. The test keeps no strong
     * reference of its own, so the reference only stays useful while Robolectric still holds the
     * activity.
     */
    private WeakReference<Activity> activity;

    @Before
    public void setUp() {
        // Registers the Robolectric application with FileShareContext before any repository or
        // scanner runs.
        FileShareContext.setContext(RuntimeEnvironment.getApplication());
        // ROWS and INSERTED in PhoneContent are static, so without this the rows seeded by one
        // test would still answer queries in the next.
        PhoneContent.clear();
        activity = new WeakReference<>(Robolectric.buildActivity(Activity.class).create().get());
    }

    /**
     * Lets the pool's query finish and the main thread deliver its result.
     */
    private static void awaitEvents(List<Object> events, int count) throws InterruptedException {
        // Polls at most 500 times at 10 ms each, about five seconds, and stops early once enough
        // events have arrived. Idling the main looper on every pass runs the callbacks the
        // scanners posted to it.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks for an exact count, so the test fails both when the wait ran out short and when
        // more events than expected were recorded.
        assertEquals(count, events.size());
    }

    @Test
    public void userAppsAreOfferedAsTheirApkFiles() throws Exception {
        // A real file is written so that its length can be compared: "apk bytes" is 9 bytes in
        // UTF-8, and the app entry is expected to report the same 9.
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.apk");
        FileUtils.writeStringToFile(apk, "apk bytes", "UTF-8");
        install("com.example.game", "Game", apk.getPath(), 0);
        // FLAG_SYSTEM marks this package as a system app; the loop below expects it to be left out
        // of the list.
        install("com.android.settings", "Settings", "/system/app/Settings.apk", ApplicationInfo.FLAG_SYSTEM);

        List<AppInfo> apps = new AppInfoRepository().getAppInfos().toBlocking().single();

        AppInfo game = null;
        for (AppInfo app : apps) {
            assertFalse(app.getFileName().equals("Settings.apk"));
            // The expected file name is the label plus ".apk" ("Game" gives "Game.apk"), not the
            // source file's own name "game.apk".
            if (app.getFileName().equals("Game.apk")) {
                game = app;
            }
        }
        // If no entry named Game.apk was found, game is still null and this line fails the test
        // with a NullPointerException.
        assertEquals(apk.getPath(), game.getPath());
        assertEquals(apk.length(), game.getSize());
        assertEquals(1, game.getSendType());
    }

    /**
     * Builds the smallest PackageInfo the shadow package manager accepts. nonLocalizedLabel
     * supplies the label directly, without a string resource.
     */
    private static void install(String packageName, String label, String sourceDir, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void imagesComeGroupedByFolderAndMusicAsItsFiles() throws Exception {
        // Routes MediaStore queries to PhoneContent. Standard image and audio URIs have "images"
        // or "audio" in their paths, which is how the rows below are matched.
        Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);
        // Rows are seeded in the order b, c, a, so the assertions below can tell provider order
        // from name order.
        PhoneContent.row("images", MediaStore.Images.Media.DATA, "/sdcard/DCIM/Camera/b.jpg", MediaStore.Images.Media.DISPLAY_NAME, "b.jpg",
                MediaStore.Images.Media.SIZE, 20L, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        PhoneContent.row("images", MediaStore.Images.Media.DATA, "/sdcard/Pictures/c.png", MediaStore.Images.Media.DISPLAY_NAME, "c.png",
                MediaStore.Images.Media.SIZE, 30L, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Pictures");
        PhoneContent.row("images", MediaStore.Images.Media.DATA, "/sdcard/DCIM/Camera/a.jpg", MediaStore.Images.Media.DISPLAY_NAME, "a.jpg",
                MediaStore.Images.Media.SIZE, 10L, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        PhoneContent.row("audio", MediaStore.Audio.Media.DATA, "/sdcard/Music/song.mp3", MediaStore.Audio.Media.DISPLAY_NAME, "song.mp3",
                MediaStore.Audio.Media.SIZE, 4000L);
        // Both scans write into one list, and their relative order is not fixed, so the results
        // are picked out by element type afterwards.
        final List<Object> events = new ArrayList<>();

        new ShareFilesScanModelProvider().scan(activity, new ShareFilesScanner.ScanListener() {
            @Override
            public void onScanStart() {
                events.add("start");
            }

            @Override
            public void onScanFinish(List<ShareFolder> folders) {
                events.add(folders);
            }

            @Override
            public void onScanError(ScanError error) {
                events.add(error);
            }
        });
        new ShareMusicRepository().scanMusic(activity, new MusicScanListener() {
            @Override
            public void onScanStarted() {
                events.add("music start");
            }

            @Override
            public void onScanFinished(List<ShareMusicItem> musics) {
                events.add(musics);
            }

            @Override
            public void onScanFailed(ScanError error) {
                events.add(error);
            }
        });
        // Four events are expected: a start and a result from each of the two scans.
        awaitEvents(events, 4);

        List<ShareFolder> folders = null;
        List<ShareMusicItem> musics = null;
        for (Object event : events) {
            // Skips the start strings and any error. An empty list could not be classified, and
            // would leave folders or musics null.
            if (event instanceof List && !((List<?>) event).isEmpty()) {
                if (((List<?>) event).get(0) instanceof ShareFolder) {
                    folders = (List<ShareFolder>) event;
                } else {
                    musics = (List<ShareMusicItem>) event;
                }
            }
        }
        // Two folders are expected: Camera, holding b.jpg and a.jpg, and Pictures, holding c.png.
        assertEquals(2, folders.size());
        ShareFolder camera = folders.get(0);
        // The folder path is the parent directory of each image's DATA path.
        assertEquals("/sdcard/DCIM/Camera", camera.getPath());
        assertEquals("Camera", camera.getName());
        assertEquals(2, camera.getItemCount());
        // Items keep the order the provider returned them in: b.jpg before a.jpg, with a.jpg's
        // 10-byte size second.
        assertEquals("/sdcard/DCIM/Camera/b.jpg", camera.getItems().get(0).getPath());
        assertEquals(10L, camera.getItems().get(1).getSize());
        assertEquals("c.png", folders.get(1).getItems().get(0).getFileName());
        assertEquals(1, musics.size());
        assertEquals("song.mp3", musics.get(0).getFileName());
        assertEquals(4000L, musics.get(0).getSize());
    }

    @Test
    public void contactsAreReadFromTheAddressBook() throws Exception {
        // Standard phone-number URIs carry "phones" in their path, which matches the row seeded
        // below.
        Robolectric.setupContentProvider(PhoneContent.class, ContactsContract.AUTHORITY);
        PhoneContent.row("phones", ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ann",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "+1 555 0100");

        List<Object> events = scanContacts();

        // Index 0 is the "start" event, already checked in scanContacts, so the result list is at
        // index 1.
        List<ShareContactItem> contacts = (List<ShareContactItem>) events.get(1);
        assertEquals(1, contacts.size());
        assertEquals("Ann", contacts.get(0).getName());
        assertEquals("+1 555 0100", contacts.get(0).getNumber());
        assertEquals(5, contacts.get(0).getSendType());
    }

    @Test
    public void anUnreadableAddressBookIsReportedAsAnError() throws Exception {
        // No provider is registered for the contacts authority in this test, so the scanner's
        // query cannot be answered and the error is expected as the second event.
        List<Object> events = scanContacts();

        assertEquals(ContactScanner.ContactScanCallback.ContactScanError.QUERY_FAILED, events.get(1));
    }

    private List<Object> scanContacts() throws InterruptedException {
        final List<Object> events = new ArrayList<>();
        new ContactRepository().scanContacts(activity, new ContactScanner.ContactScanCallback() {
            @Override
            public void onScanStart() {
                events.add("start");
            }

            @Override
            public void onScanComplete(List<ShareContactItem> contacts) {
                // Requires the result to be delivered on the main thread, not on the thread that
                // ran the query.
                assertTrue(Looper.getMainLooper() == Looper.myLooper());
                events.add(contacts);
            }

            @Override
            public void onScanError(ContactScanError error) {
                events.add(error);
            }
        });
        // Exactly two events are expected: the start, then either the result or the error.
        awaitEvents(events, 2);
        assertEquals("start", events.get(0));
        return events;
    }
}
