/*
 * Inserts one sent and one received record with different dates into ShareDb, opens the history
 * screen and checks its four rows. Each date gets a row with the date, followed by a row for its
 * file, and the later date comes first. The two records differ in their constructor arguments, and
 * the row texts show which one the screen reads as sent and which as received.
 */
package com.evsatix.player.share.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;

/**
 * The share history: what the wait screens stored when transfers ended, newest day first, each
 * file saying to or from whom it went.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareHistoryActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        SharePhones.closeAll();
        server.stop();
    }

    @Test
    public void sentAndReceivedFilesAreListedByDay() {
        // Creates the lazily loaded application before ShareDb is used; the returned value is not
        // needed.
        RuntimeEnvironment.getApplication();
        ShareDb.getInstance().insert(new ShareFileEntity(10011, "clip.mp4", 1000L, "Jan 1, 2024",
                "/sdcard/clip.mp4", 2, 1, "Bob", "md5"));
        ShareDb.getInstance().insert(new ShareFileEntity(10012, "beach.jpg", 200L, "Jan 2, 2024",
                "/sdcard/share/beach.jpg", 4, 2, "Ann", "image/jpeg", 1, "/sdcard/share"));
        ShareHistoryActivity activity = SharePhones.open(ShareHistoryActivity.class);
        RecyclerView history = activity.findViewById(R.id.er_history);
        // Two records on two dates give four rows, a date row and a file row for each.
        SharePhones.until(() -> history.getChildCount() == 4);

        // Index 0 holds the later of the two dates, so the newer day is listed first.
        assertEquals("Jan 2, 2024", ((TextView) history.getChildAt(0).findViewById(R.id.tv_send_time)).getText().toString());
        assertEquals("beach.jpg", ((TextView) history.getChildAt(1).findViewById(R.id.tv_file_name)).getText().toString());
        // Row 1 is the file row of the received picture, telling where it came from.
        assertEquals("From Ann (iPhone)", ((TextView) history.getChildAt(1).findViewById(R.id.tv_form)).getText().toString());
        assertEquals("Jan 1, 2024", ((TextView) history.getChildAt(2).findViewById(R.id.tv_send_time)).getText().toString());
        // Row 3 is the file row of the sent clip, telling where it went.
        assertEquals("To Bob (Android)", ((TextView) history.getChildAt(3).findViewById(R.id.tv_form)).getText().toString());
    }
}
