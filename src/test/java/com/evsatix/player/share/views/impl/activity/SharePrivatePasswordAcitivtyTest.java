/*
 * Checks that private videos can be picked for sending only after the right gesture pattern is
 * drawn. A video row is put into PrivateScopeDao, pointing at a real file. The test then clicks
 * the private row of the picker's video tab, draws a wrong pattern and then the right one on the
 * lock screen, and picks the one listed video. Robolectric delivers no activity results by itself,
 * so each result is handed back by hand: first from the private list to the lock, then from the
 * lock to the picker. The picker's button label and selection must then hold that file.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;
import com.extramoviespro.R;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.List;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking private-space videos to send: the private entry of the video tab asks for the gesture
 * pattern, and only the right one opens the private videos; what is picked there comes back to
 * the send screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharePrivatePasswordAcitivtyTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test reuses another's server.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        // Screens opened through SharePhones are closed while the server they were opened against
        // is still running.
        SharePhones.closeAll();
        server.stop();
    }

    @Test
    public void theRightPatternOpensThePrivateVideosAndThePickReachesTheSendScreen() throws Exception {
        PlayerApplication app = (PlayerApplication) RuntimeEnvironment.getApplication();
        // Makes storage permission checks on the shadowed application report granted, so no
        // permission prompt stops the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The secret is the point sequence 1-2-3-5, which is drawn second below; 1-2-3-6 differs
        // only in its last point.
        app.setSecret("1235");
        // The file's path is the value the final assertion expects back from the picker's
        // selection.
        File hidden = new File(app.getFilesDir(), "private/41/clip");
        FileUtils.writeStringToFile(hidden, "private video", "UTF-8");
        PrivateScopeEntity video = new PrivateScopeEntity();
        video.setId("41");
        video.setData(hidden.getPath());
        video.setFileSize(hidden.length());
        video.setSuffix("mp4");
        // This one row is the only private video, so the private list must settle at exactly one
        // child.
        PrivateScopeDao.getInstance().insert(video);

        ShareFileActivityNew picker = SharePhones.open(ShareFileActivityNew.class);
        // the video tab's first row is the private space
        SharePhones.row(SharePhones.showTab(picker, 1), app.getString(R.string.share_title_private)).performClick();
        Intent ask = SharePhones.started(picker, SharePrivatePasswordAcitivty.class);
        SharePrivatePasswordAcitivty lock = SharePhones.open(SharePrivatePasswordAcitivty.class, ask);
        GestureLockViewGroup pattern = lock.findViewById(R.id.gvg_pwd);

        // A wrong pattern must show the error text and start nothing.
        draw(pattern, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.privatepasswordset_warn_pwd_error), ((TextView) lock.findViewById(R.id.info)).getText().toString());
        // getNextStartedActivity also removes the intent it returns, so null here means the wrong
        // pattern queued no screen at all.
        assertEquals(null, shadowOf(lock).getNextStartedActivity());

        draw(pattern, 1, 2, 3, 5);
        Intent open = SharePhones.started(lock, SharePrivateVideoActivity.class);
        SharePrivateVideoActivity privateVideos = SharePhones.open(SharePrivateVideoActivity.class, open);
        RecyclerView list = privateVideos.findViewById(R.id.er_share_private_scope_list);
        // The list fills after the screen opens, so the test waits for the single row instead of
        // reading it at once.
        SharePhones.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The return button ends the private list with the current pick as its result.
        privateVideos.findViewById(R.id.iv_return).performClick();
        shadowOf(lock).receiveResult(open, shadowOf(privateVideos).getResultCode(), shadowOf(privateVideos).getResultIntent());
        assertTrue(lock.isFinishing());
        shadowOf(picker).receiveResult(ask, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

        // The select button's label carries the count of picked items, here 1.
        assertEquals(app.getString(R.string.ok) + "(1)", ((TextView) picker.findViewById(R.id.select)).getText().toString());
        List<IShareFile> picked = picker.getSelectedFiles();
        // The pick arrives wrapped in a PlayFolder whose first video carries the hidden file's
        // path.
        assertEquals(hidden.getPath(), ((PlayFolder) picked.get(0)).getVideos().get(0).getPath());
    }

    /** Draws a pattern through the numbered points (1 to 9, row by row) of the lock. */
    private static void draw(GestureLockViewGroup lock, int... points) {
        // Points sit on a square grid of side min(width, height), centred in the view; e.g. 300
        // wide by 400 high gives side 300, cell 100, left 0, top 50.
        float side = Math.min(lock.getWidth(), lock.getHeight());
        float cell = side / 3;
        float left = (lock.getWidth() - side) / 2;
        float top = (lock.getHeight() - side) / 2;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point 5 in that example: column (4 % 3) = 1 and row 4 / 3 = 1, so x = 0 + 100 + 50 =
            // 150 and y = 50 + 100 + 50 = 200.
            float x = left + cell * ((points[i] - 1) % 3) + cell / 2;
            float y = top + cell * ((points[i] - 1) / 3) + cell / 2;
            // Event times step by 1 ms from a shared down time. Only the first event is
            // ACTION_DOWN; each later point is an ACTION_MOVE of the same gesture.
            MotionEvent event = MotionEvent.obtain(start, start + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            lock.dispatchTouchEvent(event);
            if (i == points.length - 1) {
                // The gesture ends with ACTION_UP at the last point's position, which makes the
                // lock judge the pattern.
                lock.dispatchTouchEvent(MotionEvent.obtain(start, start + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
