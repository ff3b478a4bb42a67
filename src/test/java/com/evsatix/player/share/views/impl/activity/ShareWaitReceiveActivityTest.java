/*
 * Checks a rejected offer end to end. A 2048-byte song is published through PhoneContent, and the
 * two phones are linked over loopback. The picker offers the song to the open receive screen,
 * where "Reject" is clicked. The test then waits for the sender's rejection toast and checks that
 * no screen was started and nothing was accepted. setUp starts the server and then clears content
 * rows, so every test sees only its own songs. tearDown unlinks the phones before stopping the
 * server.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.player.PlayerApplicationTest;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receiver turning an offer down: its wait screen shows who offers how much, "Reject" tells
 * the sender, whose send screen says so and goes nowhere, and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareWaitReceiveActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        SharePhones.onLoopback();
        PhoneContent.clear();
    }

    @After
    public void tearDown() {
        SharePhones.unlink();
        server.stop();
    }

    @Test
    public void aRejectedOfferIsToldToTheSenderAndNothingIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File song = new File(app.getFilesDir(), "song.mp3");
        // 2048 bytes is exactly 2 KB, which the offer text shows as "2.00 KB".
        Files.write(song.toPath(), new byte[2048]);
        PhoneContent.row("audio", MediaStore.Audio.Media.DATA, song.getPath(), MediaStore.Audio.Media.DISPLAY_NAME, "song.mp3",
                MediaStore.Audio.Media.SIZE, song.length());
        // Registered under MediaStore.AUTHORITY after the row is added, so audio queries from the
        // picker find this song.
        Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);

        // The phones are linked before either screen opens.
        SharePhones.link();
        ShareWaitReceiveActivity receiver = SharePhones.open(ShareWaitReceiveActivity.class);
        ShareFileActivityNew picker = SharePhones.open(ShareFileActivityNew.class);
        // Tab 2 lists audio; the click goes to the row's ll_content view, which selects the file.
        SharePhones.row(SharePhones.showTab(picker, 2), "song.mp3").findViewById(R.id.ll_content).performClick();
        picker.findViewById(R.id.select).performClick();

        // The offer view is waited for because it shows up only once the sender's offer arrives.
        TextView offer = SharePhones.await(() -> receiver.findViewById(R.id.tv_file_info));
        // One file of 2048 bytes, rendered as "1files (2.00 KB)".
        assertEquals("1files (2.00 KB)", offer.getText().toString());
        assertEquals("sender", ((TextView) receiver.findViewById(R.id.send_name)).getText().toString());
        receiver.findViewById(R.id.btn_cancle).performClick();

        // The rejection reaches the sender asynchronously, so the test waits for its toast rather
        // than checking once.
        SharePhones.until(() -> app.getString(R.string.other_reject).equals(ShadowToast.getTextOfLatestToast()));
        // Neither the wait-send screen nor any other was started from the picker.
        assertNull(shadowOf(picker).getNextStartedActivity());
        // The sender's singleton manager holds no accepted files after the rejection.
        assertTrue(ShareSenderManager.getInstance().getAcceptedFiles().isEmpty());
    }
}
