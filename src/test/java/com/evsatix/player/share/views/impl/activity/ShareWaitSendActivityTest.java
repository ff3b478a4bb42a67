/*
 * Checks pause, resume and cancel on the sender's wait screen while files are in transit. Two
 * 300,000-byte random songs are offered and accepted. The gate listener, registered on the
 * TaskNotifier singleton, blocks each onSendStarted call on the underWay latch. Both transfers
 * therefore stay under way while pause is pressed for one and cancel for the other, and only then
 * is the latch released. The test then waits for both phones to show the new states, checks that
 * the paused copy is short, resumes it, and compares it byte for byte.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evsatix.fileshare.core.TaskNotifier;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sender's wait screen steering transfers under way: pause stops a file on both phones and
 * resume brings it in whole; cancel ends a file on both phones.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareWaitSendActivityTest {
    private LocalServer server;
    /** Holds each file the sender starts to serve until the buttons have been pressed. */
    private final CountDownLatch underWay = new CountDownLatch(1);
    /**
     * Only onSendStarted acts; every other callback is left empty so the listener changes nothing
     * else.
     */
    private final TaskNotifier.TaskListener gate = new TaskNotifier.TaskListener() {
        @Override
        public void onSendStarted(String localPid) {
            try {
                // This blocks the thread that reports the start. The wait is capped at 10 seconds,
                // after which the send goes on even if nothing released it.
                underWay.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onTaskStatusChanged(boolean ok, SendTaskModel task) {
        }

        @Override
        public void onSendProgress(String localPid, String md5) {
        }

        @Override
        public void onSendPaused(String localPid, String md5) {
        }

        @Override
        public void onSendCancelled(String localPid, String md5) {
        }

        @Override
        public void onSendResult(String localPid, boolean ok, String message) {
        }

        @Override
        public void onSendFinished() {
        }

        @Override
        public void onStatusList(List<Status> statuses) {
        }

        @Override
        public void onSendRemoved(String pid, String md5) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        SharePhones.onLoopback();
        PhoneContent.clear();
        // Added before any transfer starts, so no onSendStarted call slips past the gate.
        TaskNotifier.getInstance().addListener(gate);
    }

    @After
    public void tearDown() {
        // The latch is released first, so a sender still blocked in the gate returns before the
        // listener is removed and the link is torn down.
        underWay.countDown();
        TaskNotifier.getInstance().removeListener(gate);
        SharePhones.unlink();
        server.stop();
    }

    private static File song(File dir, String name) throws Exception {
        // Random bytes make the byte-for-byte comparison fail if any part of the file is lost or
        // misplaced.
        byte[] bytes = new byte[300_000];
        new Random().nextBytes(bytes);
        File f = new File(dir, name);
        Files.write(f.toPath(), bytes);
        // The row carries the file's path, display name and size, which the picker lists and the
        // tests find rows by.
        PhoneContent.row("audio", MediaStore.Audio.Media.DATA, f.getPath(), MediaStore.Audio.Media.DISPLAY_NAME, name,
                MediaStore.Audio.Media.SIZE, f.length());
        return f;
    }

    @Test
    public void pauseAndResumeBringAFileInWholeAndCancelEndsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File kept = song(app.getFilesDir(), "kept.mp3");
        File dropped = song(app.getFilesDir(), "dropped.mp3");
        Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);
        File inbox = new File(app.getFilesDir(), "inbox");
        // Points the receiver's save directory at inbox, where the later assertions read the
        // received files.
        PrefsUtils.putString(app, "config", "save_default_path_", inbox.getPath());
        SharePhones.link();
        ShareWaitReceiveActivity receiver = SharePhones.open(ShareWaitReceiveActivity.class);
        ShareFileActivityNew picker = SharePhones.open(ShareFileActivityNew.class);
        RecyclerView songs = SharePhones.showTab(picker, 2);
        SharePhones.row(songs, "kept.mp3").findViewById(R.id.ll_content).performClick();
        SharePhones.row(songs, "dropped.mp3").findViewById(R.id.ll_content).performClick();
        picker.findViewById(R.id.select).performClick();
        // The accept button is waited for because it appears only after the offer reaches the
        // receiver.
        SharePhones.<View>await(() -> receiver.findViewById(R.id.btn_accept)).performClick();
        ShareWaitSendActivity waiting = SharePhones.open(ShareWaitSendActivity.class, SharePhones.started(picker, ShareWaitSendActivity.class));

        RecyclerView sending = waiting.findViewById(R.id.er_wait_send);
        // The buttons are pressed only after both rows exist and show their pause and cancel
        // buttons.
        SharePhones.until(() -> sending.getChildCount() == 2 && shown(sending, "kept.mp3", R.id.is_start_pause)
                && shown(sending, "dropped.mp3", R.id.is_start_canel));
        SharePhones.row(sending, "kept.mp3").findViewById(R.id.is_start_pause).performClick();
        SharePhones.row(sending, "dropped.mp3").findViewById(R.id.is_start_canel).performClick();
        // Released only after both presses, so each transfer is stopped while still in progress.
        underWay.countDown();

        RecyclerView receiving = receiver.findViewById(R.id.er_wait_send);
        // Pause and cancel must show on the receiver, and the sender's paused row must offer
        // resume, before anything else is checked.
        SharePhones.until(() -> status(receiving, "kept.mp3").equals(app.getString(R.string.share_pause))
                && status(receiving, "dropped.mp3").equals(app.getString(R.string.share_cancel))
                && shown(sending, "kept.mp3", R.id.is_start_resume));
        // A copy shorter than the source shows the pause held back part of the file.
        assertTrue(new File(inbox, "kept.mp3").length() < kept.length());

        SharePhones.row(sending, "kept.mp3").findViewById(R.id.is_start_resume).performClick();
        SharePhones.until(() -> status(receiving, "kept.mp3").equals(app.getString(R.string.share_success)));
        // After resume the whole file arrives, so the copy equals the source byte for byte.
        assertArrayEquals(Files.readAllBytes(kept.toPath()), Files.readAllBytes(new File(inbox, "kept.mp3").toPath()));
        // The cancelled copy stays short, and the sender marks that row cancelled too.
        assertTrue(new File(inbox, "dropped.mp3").length() < dropped.length());
        assertEquals(app.getString(R.string.share_cancel), status(sending, "dropped.mp3"));
    }

    /**
     * True when the given button in the file's row is VISIBLE; GONE and INVISIBLE both count as
     * hidden.
     */
    private static boolean shown(RecyclerView list, String file, int button) {
        return SharePhones.row(list, file).findViewById(button).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the status text of the file's row, which is compared against share_pause, share_cancel
     * or share_success.
     */
    private static String status(RecyclerView list, String file) {
        return ((TextView) SharePhones.row(list, file).findViewById(R.id.tv_file_status)).getText().toString();
    }
}
