/*
 * Runs the full-screen player over Robolectric's MediaPlayer, using a Movies folder of three small
 * files that a fake media provider reports. setUp writes a, b and c and registers each with the
 * MediaPlayer shadow and the provider. play builds the activity and raises its surface, so
 * playback has started before any assertion. The tests cover a library folder video (resume, next
 * and previous, history on pause), a file opened through ACTION_VIEW (history keyed by its file
 * Uri and resumed on reopening), subtitles with the 3D and VR modes, and an online video that
 * switches quality. Positions follow the main looper clock, so idleFor sets how far a video has
 * played.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.TextureView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoPlayBean;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.MediaScannerTest;
import com.evsatix.player.player.scan.callback.ScanListener;
import com.evsatix.player.player.util.PlayerSubtitles;
import com.evsatix.player.widget.player.IjkVideoView;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen player over Robolectric's MediaPlayer: a folder video from the library and a
 * file opened from another app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerMainActivityTest {
    /**
     * Also serves as the host for the online test's video URLs.
     */
    private LocalServer server;
    /**
     * The Movies folder on the emulated card, shared by setUp, video and the tests.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any scan or playback touches the card.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        // VIDEOS is static, so it is cleared to stop rows from an earlier test piling up.
        MediaScannerTest.VIDEOS.clear();
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        for (int i = 0; i < names.length; i++) {
            File file = video(names[i]);
            // One provider row per file, with ids 1, 2 and 3 in a, b, c order; the remaining
            // values are passed in the form the fake provider reads.
            MediaScannerTest.VIDEOS.add(new Object[]{(long) i + 1, file.getPath(), "Movies", 60000L, 100L - i, 1000L});
        }
        // The fake provider is registered under the MediaStore authority, so the app's media
        // queries read these rows.
        Robolectric.setupContentProvider(MediaScannerTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A file on the card that the MediaPlayer plays for 60 s.
     */
    private File video(String name) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Sixteen bytes make a non-empty file on the card; playback comes from the registered
        // media info, not from the content.
        out.write(new byte[16]);
        out.close();
        for (Uri uri : new Uri[]{Uri.parse(file.getPath()), Uri.fromFile(file)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return file;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        LocalServer.await(done);
    }

    /**
     * Starts the player and hands its video view the surface the window would give it.
     */
    private ActivityController<PlayerMainActivity> play(Intent intent) {
        ActivityController<PlayerMainActivity> controller =
                Robolectric.buildActivity(PlayerMainActivity.class, intent).setup();
        IjkVideoView view = controller.get().getVideoView();
        // The video view's first child is taken to be its TextureView.
        TextureView texture = (TextureView) view.getChildAt(0);
        // Calling the listener directly, then idling the main looper, runs whatever the view does
        // when its surface arrives before the controller is handed back.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String playing(PlayerMainActivity activity) {
        return new File(activity.getVideoView().getUri().getPath()).getName();
    }

    @Test
    public void folderVideoResumesStepsThroughTheFolderAndRecordsHistory() throws Exception {
        final List<List<PlayFolder>> scanned = new ArrayList<>();
        // A real scan runs over the fake provider's rows, and only the first onScanned result is
        // used.
        MediaScanner.getInstance(RuntimeEnvironment.getApplication()).scan(true, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScanned(List<PlayFolder> folders) {
                scanned.add(folders);
            }

            @Override
            public void onError(Throwable th) {
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !scanned.isEmpty();
            }
        });
        // The card holds a single folder, so the first scanned entry is Movies.
        PlayFolder movies = scanned.get(0).get(0);
        // Loading the folder's videos gives b.mp4 the path the library uses; if the name were
        // missing, b would stay null and the test would fail at getPath.
        List<PlayFolder> videos = new FolderListModel().loadFolders(movies.getId()).toBlocking().single();
        PlayFolder b = null;
        for (PlayFolder video : videos) {
            if ("b.mp4".equals(video.getName())) {
                b = video;
            }
        }
        // A saved position of 20 000 ms is stored at b's path before playing, so the player has a
        // point to resume from.
        PlayHistoryEntity saved = new PlayHistoryEntity();
        saved.url = b.getPath();
        saved.duration = 60000;
        saved.position = 20000;
        saved.time = 1;
        HistoryDatabase.getInstance().insert(saved);

        // As one folder's screen starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMainActivity.class);
        // These two numbers are the type and source the folder screen passes when it starts a
        // video.
        intent.putExtra(PlayerMainActivity.EXTRA_VIDEO, new PlayBean(10112, 11102, b));
        final ActivityController<PlayerMainActivity> controller = play(intent);
        final PlayerMainActivity activity = controller.get();

        assertEquals("b.mp4", playing(activity));
        assertTrue(activity.getVideoView().isPlaying());
        assertFalse(activity.isLoading());
        // 20 000 is the saved position, so playback resumed instead of starting at 0.
        assertEquals(20000, activity.getVideoView().getCurrentPosition());
        assertEquals(60000, activity.getVideoView().getDuration());

        // Next steps from b to c; a second next finds nothing after c and only shows the no-next
        // toast.
        activity.findViewById(R.id.mediacontroller_next_l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c.mp4", playing(activity));
        activity.findViewById(R.id.mediacontroller_next_l).performClick();
        assertEquals(activity.getString(R.string.play_no_next), ShadowToast.getTextOfLatestToast());
        // Two previous steps go c, b, a, which confirms the folder order a, b, c.
        activity.findViewById(R.id.mediacontroller_previous_l).performClick();
        activity.findViewById(R.id.mediacontroller_previous_l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a.mp4", playing(activity));
        assertTrue(activity.getVideoView().isPlaying());

        // Five seconds of looper time from a's start at 0 gives position 5000, which the pause
        // writes to history.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        controller.pause();
        // a had no history before, so its row exists only once the pause has written it.
        final String a = new File(dir, "a.mp4").getPath();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HistoryDatabase.getInstance().getByPath(a) != null;
            }
        });
        PlayHistoryEntity history = HistoryDatabase.getInstance().getByPath(a);
        assertEquals(5000, history.position);
        assertEquals(60000, history.duration);
        assertEquals("a.mp4", history.name);
    }

    @Test
    public void fileOpenedFromAnotherAppPlaysAndIsRecorded() throws Exception {
        final File c = new File(dir, "c.mp4");
        // A file Uri makes this an outside open rather than a library video; its history is keyed
        // by the Uri string, not the plain path.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(c));
        intent.setClass(RuntimeEnvironment.getApplication(), PlayerMainActivity.class);
        ActivityController<PlayerMainActivity> controller = play(intent);
        PlayerMainActivity activity = controller.get();

        assertEquals("c.mp4", playing(activity));
        assertTrue(activity.getVideoView().isPlaying());
        assertEquals("c.mp4", activity.getFileName());
        // Three seconds of playback, then a pause, store position 3000.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        controller.pause();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HistoryDatabase.getInstance().getByPath(Uri.fromFile(c).toString()) != null;
            }
        });
        PlayHistoryEntity history = HistoryDatabase.getInstance().getByPath(Uri.fromFile(c).toString());
        assertNotNull(history);
        assertEquals(3000, history.position);
        assertEquals(10116, history.type);

        // Opened again, it goes on from there.
        controller.destroy();
        activity = play(intent).get();
        assertEquals(3000, activity.getVideoView().getCurrentPosition());
    }

    @Test
    public void srtBesideTheVideoIsShownAtItsTimeAndTheViewModesSwitch() throws Exception {
        File srt = new File(dir, "c.srt");
        FileOutputStream out = new FileOutputStream(srt);
        // Two cues: "Hello there" from 1 to 4 s and "Second line" from 5 to 8 s.
        out.write("1\n00:00:01,000 --> 00:00:04,000\nHello there\n\n2\n00:00:05,000 --> 00:00:08,000\nSecond line\n"
                .getBytes("UTF-8"));
        out.close();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(dir, "c.mp4")));
        intent.setClass(RuntimeEnvironment.getApplication(), PlayerMainActivity.class);
        final PlayerMainActivity activity = play(intent).get();

        // The settings panel is opened before its subtitle_add button is clicked.
        activity.findViewById(R.id.img_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.subtitle_add).performClick();
        // The pick goes through a chooser; the test answers it with the srt's file Uri, as if the
        // user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        // Parsing is polled through PlayerSubtitles.isParsing so the cues are loaded before the
        // clock moves.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PlayerSubtitles.isParsing;
            }
        });
        // 2 s in falls inside the first cue (1 to 4 s); 4 more seconds reach 6 s, inside the
        // second cue (5 to 8 s).
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("Hello there", activity.getSubtitle().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals("Second line", activity.getSubtitle().getText().toString());

        // player_3d_sd is clicked before the mode buttons, just as the online test clicks it
        // before choosing a quality.
        activity.findViewById(R.id.player_3d_sd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.player_vr).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // One more second brings playback to 7 s, still inside the second cue, and VR mode shows
        // it in both the left and right views.
        assertEquals(2, activity.displayMode);
        assertEquals("Second line", activity.getSubtitleLeft().getText().toString());
        assertEquals("Second line", activity.getSubtitleRight().getText().toString());
        activity.findViewById(R.id.player_3d).performClick();
        // 3D sets displayMode to MODE_FULL, and 2D sets it back to the same value VR set.
        assertEquals(PlayerMainActivity.MODE_FULL, activity.displayMode);
        activity.findViewById(R.id.player_2d).performClick();
        assertEquals(2, activity.displayMode);
    }

    @Test
    public void onlineVideoPlaysOneQualityAndSwitchesToTheOther() throws Exception {
        // Both quality URLs point at the local server, and each is registered with the MediaPlayer
        // shadow so it plays for 60 s.
        String sd = server.url() + "sd.mp4";
        String hd = server.url() + "hd.mp4";
        for (String url : new String[]{sd, hd}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        SearchVideoBean video = new SearchVideoBean();
        video.setFileId("f1");
        video.setFileName("Online");
        video.setDimension("2");
        video.setLocation("4");
        List<SearchVideoPlayBean> urls = new ArrayList<>();
        // hd (descType 2) is listed before sd (descType 1), yet the player opens sd first.
        urls.add(playUrl(2, hd));
        urls.add(playUrl(1, sd));
        video.setPlayUrl(urls);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMainActivity.class);
        intent.putExtra(PlayerMainActivity.EXTRA_VIDEO, new PlayBean(10113, video));
        PlayerMainActivity activity = play(intent).get();

        assertEquals(sd, activity.getVideoView().getUri().toString());
        assertTrue(activity.getVideoView().isPlaying());
        activity.findViewById(R.id.player_3d_sd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing HD swaps the Uri to the hd URL, sets the bean's descType to 2, and keeps
        // playing.
        activity.findViewById(R.id.id_hd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hd, activity.getVideoView().getUri().toString());
        assertEquals(2, activity.playBean.getDescType());
        assertTrue(activity.getVideoView().isPlaying());
    }

    private static SearchVideoPlayBean playUrl(int descType, String url) {
        SearchVideoPlayBean bean = new SearchVideoPlayBean();
        bean.setDescType(descType);
        bean.setUrl(url);
        return bean;
    }
}
