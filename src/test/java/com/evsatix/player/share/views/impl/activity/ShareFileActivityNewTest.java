package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.util.FileHelper;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.Constants;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Sending to a linked phone: the send screen's tabs pick an app, a video in a folder, a song, a
 * picture and a contact; the receiver's wait screen asks whether to take "5files (size)"; once it accepts, the
 * sender's wait screen opens, every file arrives whole and the contact goes into the receiver's
 * address book.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareFileActivityNewTest {
    private LocalServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        SharePhones.onLoopback();
        PhoneContent.clear();
    }

    @After
    public void tearDown() {
        SlowHashing.hashing = null;
        SharePhones.unlink();
        server.stop();
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random().nextBytes(bytes);
        File f = new File(dir, name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * The sender's hashing, held until the test lets it go on. It is set for every test in
     * robolectric.properties, so that they all share one sandbox; it holds nothing until a test
     * sets the latch.
     */
    @Implements(FileHelper.class)
    public static class SlowHashing {
        static volatile CountDownLatch hashing;

        @Implementation
        protected static String getMd5(String path) {
            try {
                if (hashing != null) {
                    hashing.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            return reflector(Hashing.class).getMd5(path);
        }
    }

    @ForType(FileHelper.class)
    interface Hashing {
        @Static
        @Direct
        String getMd5(String path);
    }

    @Test
    public void filesOfEveryKindPickedReachTheReceiverOnceItAccepts() throws Exception {
        SlowHashing.hashing = new CountDownLatch(1);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        dir = new File(app.getFilesDir(), "phone");
        dir.mkdirs();
        File apk = file("Game.apk", 50_000);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        game.applicationInfo.nonLocalizedLabel = "Game";
        game.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(game);
        File video = file("clip.mp4", 200_000);
        PlayFolder trip = new PlayFolder();
        trip.setName("trip");
        trip.setType(PlayFolder.TYPE_FOLDER);
        FolderDao.getInstance().insert(trip);
        CacheVideoEntity entity = new CacheVideoEntity();
        entity.setId("7");
        entity.setData(video.getPath());
        entity.setBucketDisplayName("phone");
        entity.setPlayFolderId(trip.getId());
        entity.setSize(video.length());
        PlayFolderDao.getInstance().insert(entity);
        File song = file("song.mp3", 40_000);
        PhoneContent.row("audio", MediaStore.Audio.Media.DATA, song.getPath(), MediaStore.Audio.Media.DISPLAY_NAME, "song.mp3",
                MediaStore.Audio.Media.SIZE, song.length());
        File photo = file("beach.jpg", 30_000);
        PhoneContent.row("images", MediaStore.Images.Media.DATA, photo.getPath(), MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg",
                MediaStore.Images.Media.SIZE, photo.length(), MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "phone");
        PhoneContent.row("phones", ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ann",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "+1 555 0100");
        Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(PhoneContent.class, ContactsContract.AUTHORITY);
        File inbox = new File(app.getFilesDir(), "inbox");
        PrefsUtils.putString(app, "config", "save_default_path_", inbox.getPath());

        SharePhones.link();
        ShareWaitReceiveActivity receiver = SharePhones.open(ShareWaitReceiveActivity.class);
        ShareFileActivityNew picker = SharePhones.open(ShareFileActivityNew.class);
        SharePhones.row(SharePhones.showTab(picker, 0), "Game.apk").findViewById(R.id.fl_content).performClick();
        // a video folder opens its videos to pick from, the app picked before among the selection
        SharePhones.row(SharePhones.showTab(picker, 1), "trip").performClick();
        Intent folder = SharePhones.started(picker, ShareSelectVideosActivity.class);
        ShareSelectVideosActivity videos = SharePhones.open(ShareSelectVideosActivity.class, folder);
        RecyclerView clips = videos.findViewById(R.id.rl_videos);
        SharePhones.until(() -> clips.getChildCount() == 1);
        SharePhones.row(clips, "clip").findViewById(R.id.ll_content).performClick();
        videos.findViewById(R.id.iv_return).performClick();
        shadowOf(picker).receiveResult(folder, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        SharePhones.row(SharePhones.showTab(picker, 2), "song.mp3").findViewById(R.id.ll_content).performClick();
        // the gallery tab lists folders; a folder opens its pictures to pick from
        SharePhones.showTab(picker, 3).getChildAt(0).performClick();
        Intent pictures = SharePhones.started(picker, ShareSelectImagesActivity.class);
        ShareSelectImagesActivity gallery = SharePhones.open(ShareSelectImagesActivity.class, pictures);
        RecyclerView images = gallery.findViewById(R.id.rl_images);
        SharePhones.until(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.fl_content).performClick();
        gallery.findViewById(R.id.iv_return).performClick();
        shadowOf(picker).receiveResult(pictures, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        SharePhones.row(SharePhones.showTab(picker, 4), "Ann").findViewById(R.id.ll_content).performClick();
        TextView ok = picker.findViewById(R.id.select);
        assertEquals(app.getString(R.string.ok) + "(5)", ok.getText().toString());

        ok.performClick();
        TextView offer = SharePhones.await(() -> receiver.findViewById(R.id.tv_file_info));
        long total = apk.length() + video.length() + song.length() + photo.length()
                + new File(Constants.SHARE_DIR, "Ann.contact").length();
        assertEquals("5files (" + FileSizeFormatter.formatSize(total) + ")", offer.getText().toString());
        // the receiver accepts at once: the sender is still hashing the files it offered when its
        // wait screen asks for them
        receiver.findViewById(R.id.btn_accept).performClick();
        SharePhones.open(ShareWaitSendActivity.class, SharePhones.started(picker, ShareWaitSendActivity.class));
        SlowHashing.hashing.countDown();

        List<File> sent = Arrays.asList(apk, video, song, photo);
        SharePhones.until(() -> PhoneContent.INSERTED.size() == 3 && sent.stream().allMatch(
                f -> new File(inbox, f.getName()).length() == f.length()));
        for (File f : sent) {
            assertArrayEquals(f.getName(), Files.readAllBytes(f.toPath()), Files.readAllBytes(new File(inbox, f.getName()).toPath()));
        }
        List<ContentValues> contact = PhoneContent.INSERTED;
        assertEquals("Ann", contact.get(1).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
        assertEquals("+1 555 0100", contact.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }

    @Test
    public void aClosedSendScreenNoLongerShowsTransferProgressOnItsBadge() {
        ActivityController<ShareFileActivityNew> screen = Robolectric.buildActivity(ShareFileActivityNew.class).setup();
        TextView badge = screen.get().findViewById(R.id.tv_curent_send);
        screen.pause().stop().destroy();
        // hidden, so a progress that still reached the closed screen would show it again
        badge.setVisibility(View.GONE);

        SenderCallbackHub.getInstance().fire(new SendTaskModel("phone-2:md5", "phone-2", "md5", "/sdcard/clip.mp4",
                "clip.mp4", 2, 1000), SenderCallbackHub.Event.PROGRESS, 1000, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
