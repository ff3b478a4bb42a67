/*
 * UI tests for DownLoadMainActivity, the download manager. It has a ViewPager with a downloading
 * page (index 0) and a downloaded page (index 1). Downloads come from FileServer into a temporary
 * save folder whose disk stats are faked. rows switches the pager, lays out the matching
 * RecyclerView and returns its visible texts. await polls a task's status and then runs the main
 * looper so the screen catches up. held keeps a transfer in progress so it can be seen or paused,
 * and missing makes it fail so it can be retried. Most steps must run on the main looper before
 * their effects can be asserted.
 */
package com.evsatix.player.own.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.own.FileServer;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evsatix.player.own.Screens.idle;
import static com.evsatix.player.own.Screens.layout;
import static com.evsatix.player.own.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download manager: a queued download shows in the downloading tab and ends in the
 * downloaded tab; the row's button pauses, resumes and retries it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownLoadMainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private FileServer files;
    private DownLoadMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        files = new FileServer();
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
        // Faked stats for the save folder: 1000 blocks in total, 500 free and 500 available. With
        // Robolectric's default block size of 4096 bytes, used and left both come to 500*4096
        // bytes.
        ShadowStatFs.registerStats(folder.getRoot(), 1000, 500, 500);
    }

    /**
     * Built after files are queued, so the manager starts up with tasks already in place.
     */
    private void open() {
        activity = Robolectric.buildActivity(DownLoadMainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        files.stop();
        server.stop();
    }

    /** The texts of the page's rows (its RecyclerView). */
    private List<String> rows(int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Changing page posts work, so the looper has to run before the page's list reflects its
        // tasks.
        pager.setCurrentItem(page);
        idle();
        // Page 0 reads the downloading list and any other page reads the downloaded list.
        return texts(layout(activity.findViewById(page == 0 ? R.id.er_downloading_list : R.id.er_download_list)));
    }

    private static void await(String destFileId, byte status) throws Exception {
        // The status changes on a download thread. After the poll, the looper run lets the UI
        // process the posted updates, and the second assert checks that the status did not change
        // in between.
        LocalServer.await(() -> DownloadUtils.getTask(destFileId).getStatus() == status);
        idle();
        assertEquals(status, DownloadUtils.getTask(destFileId).getStatus());
    }

    @Test
    public void queuedDownloadShowsInDownloadingThenEndsInDownloaded() throws Exception {
        // With held set, the transfer stays unfinished, so the task stays in the downloading tab.
        files.held = true;
        files.queue("/clip.mp4", "f1");
        open();
        // The row appears once the task has been picked up, which may happen after open returns.
        LocalServer.await(() -> rows(0).contains("clip.mp4"));

        assertTrue(rows(0).contains("clip.mp4"));
        // The page title shows the number of tasks in that page, here 1.
        assertEquals(activity.getString(R.string.downloading) + "(1)", pageTitle(0));
        assertEquals(String.format(activity.getString(R.string.download_task_num), 1), text(R.id.tv_download_num));
        // Used and left are each 2048000 bytes, from the 500 blocks of 4096 set in setUp,
        // formatted and followed by a space and a label.
        String half = FileSizeFormatter.formatSize(500 * 4096L) + " ";
        assertEquals(half + activity.getString(R.string.setting_storage_used), text(R.id.tv_useed));
        assertEquals(half + activity.getString(R.string.setting_storage_left), text(R.id.tv_total));

        files.held = false;
        // Releasing the hold lets the transfer finish. The task should then move from page 0 to
        // page 1.
        await("f1", DownloadStatus.COMPLETED);
        assertTrue(rows(1).contains("clip.mp4"));
        assertFalse(rows(0).contains("clip.mp4"));
        assertEquals(activity.getString(R.string.downloaded) + "(1)", pageTitle(1));
        // The saved file's bytes match what FileServer serves.
        assertArrayEquals(files.content, Files.readAllBytes(new File(folder.getRoot(), "clip.mp4").toPath()));
    }

    /**
     * Taps the pause/resume/retry button of the first downloading row; a resume on mobile data
     * (Robolectric's network) with Wi-Fi only on asks first, and is confirmed.
     */
    private TextView tapRowButton(boolean resume) {
        // Lays out the downloading list so the row's button exists before it is looked up.
        rows(0);
        TextView button = activity.findViewById(R.id.er_downloading_list).findViewById(R.id.is_start_pause);
        button.performClick();
        idle();
        View confirm = activity.findViewById(R.id.btn_done);
        // The confirm dialog appears only when resuming, because Wi-Fi-only is on and the test
        // network counts as mobile data. A pause never asks.
        assertEquals(resume, confirm != null && confirm.isShown());
        if (resume) {
            confirm.performClick();
            idle();
        }
        return button;
    }

    @Test
    public void rowButtonPausesResumesWithRangeAndRetries() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        files.held = true;
        files.queue("/movie.mp4", "f2");
        open();
        // Waits until some bytes have arrived, so that a pause leaves a partial file to resume
        // from.
        LocalServer.await(() -> DownloadUtils.getTask("f2").getSoFarBytes() > 0);

        TextView button = tapRowButton(false);
        await("f2", DownloadStatus.STOPPED);
        assertEquals(activity.getString(R.string.download_status_download), button.getText().toString());
        // The partial length is saved so the resume request can be checked against it.
        long partial = new File(folder.getRoot(), "movie.mp4").length();

        files.held = false;
        tapRowButton(true);
        await("f2", DownloadStatus.COMPLETED);
        // The last request asks for the bytes starting at the partial length, so the resume adds
        // to the file instead of downloading it again.
        assertEquals("bytes=" + partial + "-", files.ranges.get(files.ranges.size() - 1));
        assertArrayEquals(files.content, Files.readAllBytes(new File(folder.getRoot(), "movie.mp4").toPath()));

        // With missing set, the new download fails and its row offers a retry.
        files.missing = true;
        files.queue("/gone.mp4", "f3");
        await("f3", DownloadStatus.ERROR);
        // A failed task stays in the downloading page with the retry label on its button.
        assertTrue(rows(0).contains(activity.getString(R.string.download_status_retry)));
        files.missing = false;
        // Retrying starts again through the same path as a resume, so the Wi-Fi confirmation is
        // expected here too.
        tapRowButton(true);
        await("f3", DownloadStatus.COMPLETED);
        assertTrue(rows(1).contains("gone.mp4"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title from the adapter, not from any tab view, so the count is checked as the
     * adapter reports it.
     */
    private String pageTitle(int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(page).toString();
    }
}
