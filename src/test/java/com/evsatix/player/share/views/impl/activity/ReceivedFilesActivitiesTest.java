/*
 * Each test opens one received-files browser, waits through SharePhones until its list shows the
 * expected number of rows, taps a row and checks the result: the intent it starts, the fragment it
 * shows or the toast it raises. setUp writes five files to disk and inserts a ShareDb record for
 * each. The records differ only in the type code passed to received(), so each browser's row count
 * shows which codes it keeps. SharePhones keeps every opened screen, and tearDown closes them
 * before stopping the local server that setUp started.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.widget.zoomtouchwindow.ZoomTouchWindow;
import com.extramoviespro.R;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four browsers of received files (opened from the share home page): each lists the files of
 * its kind that ShareDb holds as received, and a tap opens the file its way.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceivedFilesActivitiesTest {
    /**
     * Started fresh for every test and stopped in tearDown only after the screens are closed.
     */
    private LocalServer server;
    /**
     * The folder the received files are written to; tests rebuild expected paths from it to
     * compare with what the screens hand on.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(app.getFilesDir(), "share");
        // Five records; the tests expect the video browser to show one row, the picture grid two
        // children, the song list one row and the apps list two rows.
        received("movie.mp4", 2);
        received("beach.jpg", 4);
        received("song.mp3", 3);
        received("game.apk", 1);
        received("Ann.contact", 5);
    }

    @After
    public void tearDown() {
        SharePhones.closeAll();
        server.stop();
    }

    /** What ShareWaitReceiveActivity keeps of a file received from Bob. */
    private void received(String name, int type) throws Exception {
        File file = new File(dir, name);
        // Commons IO creates the missing share folder here, and the written text gives the file a
        // non-zero length for the record.
        FileUtils.writeStringToFile(file, "bytes of " + name, "UTF-8");
        // The record stores the length and path of the file just written, so a browser that opens
        // that path finds a real file.
        ShareDb.getInstance().insert(new ShareFileEntity(10012, name, file.length(), "Jan 2, 2024",
                file.getPath(), type, 1, "Bob", null, 1, dir.getPath()));
    }

    /**
     * Waits for exactly rows children, so a list that shows more rows than expected also ends in
     * the 15-second timeout of SharePhones.await.
     */
    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        SharePhones.until(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void aReceivedVideoPlaysInThePlayer() {
        ReceivedVideosActivity activity = SharePhones.open(ReceivedVideosActivity.class);
        list(activity, R.id.imagelist, 1).getChildAt(0).performClick();

        // getNextStartedActivity returns the intent the tap started and consumes it.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        // The bean carries both the received type and the path, which is rebuilt from dir to match
        // what received() stored.
        PlayBean bean = play.getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO);
        assertEquals(PlayBean.TYPE_RECEIVED, bean.getType());
        assertEquals(new File(dir, "movie.mp4").getPath(), bean.getVideoDirectory().getShareFile().getPath());
    }

    @Test
    public void aReceivedPictureOpensZoomedUnderItsDate() {
        ReceivedImagesActivity activity = SharePhones.open(ReceivedImagesActivity.class);
        // A single received picture gives two children here; the test taps the second, at index 1.
        RecyclerView grid = list(activity, R.id.imagelist, 2);
        grid.getChildAt(1).performClick();
        // Runs pending main-looper work so the fragment the tap adds is attached before the
        // fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container) instanceof ZoomTouchWindow);
    }

    @Test
    public void aReceivedSongOpensInAMusicPlayer() {
        ReceivedMusicsActivity activity = SharePhones.open(ReceivedMusicsActivity.class);
        list(activity, R.id.musics, 1).getChildAt(0).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The song goes out as a generic audio view intent with a file Uri, for any app that can
        // play it.
        assertEquals("audio/*", view.getType());
        assertEquals(Uri.fromFile(new File(dir, "song.mp3")), view.getData());
    }

    @Test
    public void aReceivedAppIsHandedToTheInstallerAndAContactOnlyTellsWhereItWent() {
        ReceivedAppsActivity activity = SharePhones.open(ReceivedAppsActivity.class);
        // This list holds both the apk and the contact record, so rows are found by their text,
        // not by position.
        RecyclerView others = list(activity, R.id.apps, 2);
        SharePhones.row(others, "game.apk").performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("file://" + new File(dir, "game.apk").getPath()), install.getData());

        SharePhones.row(others, "Ann.contact").performClick();
        // Only the text of the latest toast is checked for the contact row.
        assertEquals(activity.getString(R.string.please_read_cocats), ShadowToast.getTextOfLatestToast());
    }
}
