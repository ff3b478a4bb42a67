/*
 * Checks the play-history screen against rows written straight into HistoryDatabase. The first
 * test stores three entries of different ages and expects one section title per day group. It then
 * replays the one entry whose file and media info exist, deletes another with a long-press, and
 * clears the rest, after which the empty view must show. The second test starts with no history,
 * inserts a row while the screen is stopped, and expects restart and resume to show it. Taps go
 * through touch, which sends raw touch events to the list the way a finger would, and rowNamed
 * finds a row by its shown file name.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;
import com.evsatix.player.player.views.adapter.HistoryAdapter;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play history: sections by day, replay at the stored position, delete one, clear all.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerHistoryActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every stored row has a 60 000 ms duration and a 20 000 ms saved position, so a replay should
     * resume at 20 s. The time is in seconds, matching the callers' currentTimeMillis() / 1000.
     */
    private static void row(String url, long time) {
        PlayHistoryEntity entity = new PlayHistoryEntity();
        entity.url = url;
        // The name is the last path element, the text rowNamed later looks for.
        entity.name = new File(url).getName();
        entity.duration = 60000;
        entity.position = 20000;
        entity.type = 10116;
        entity.time = time;
        HistoryDatabase.getInstance().insert(entity);
    }

    /**
     * Taps (or long-presses) a row the way a finger does.
     */
    static void touch(RecyclerView list, View row, boolean longPress) {
        // getLeft and getTop are in the list's coordinates, so the row's centre is worked out
        // there; a row at left 0 and width 400 gives x = 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the press past the long-press timeout plus 100 ms lets the long-press fire
            // before ACTION_UP; without the wait the same gesture is a tap.
            shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click or long-click handling the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only attached children are searched, and holders of other types, such as section rows, are
     * skipped by the instanceof check; an unattached row throws AssertionError.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof HistoryAdapter.HistoryItemHolder
                    && name.equals(((HistoryAdapter.HistoryItemHolder) holder).fileName.getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void sectionsByDayReplayAtThePositionDeleteAndClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        // Only today.mp4 gets a real file and registered media info, so it alone can actually be
        // played.
        File today = new File(dir, "today.mp4");
        today.createNewFile();
        // Robolectric's MediaPlayer plays only sources registered like this; MediaInfo(60000, 0)
        // means 60 s long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(today.getPath()), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        long now = System.currentTimeMillis() / 1000;
        row(today.getPath(), now);
        // Yesterday is 24 × 3600 = 86 400 s back; old.mp4 at 1000 s after the epoch is the entry
        // expected under Earlier. Neither path has a file behind it.
        row("/sdcard/Movies/yesterday.mp4", now - 24 * 3600);
        row("/sdcard/Movies/old.mp4", 1000);

        PlayerHistoryActivity activity = Robolectric.buildActivity(PlayerHistoryActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recHistoryList);
        // Polls until the list has children, since rows need not exist straight after setup.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        List<String> titles = new ArrayList<>();
        // Rows without an lblName view are skipped, leaving the section titles in list order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.lblName);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Today", "Yesterday", "Earlier"), titles);

        // A plain tap on the today row starts the player, and that intent is then run for real to
        // check the resume point.
        touch(list, rowNamed(list, "today.mp4"), false);
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), replay.getComponent().getClassName());
        PlayBean bean = replay.getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO);
        assertEquals(10119, bean.getType());
        PlayerMainActivity player = Robolectric.buildActivity(PlayerMainActivity.class, replay).setup().get();
        IjkVideoView video = player.getVideoView();
        ((TextureView) video.getChildAt(0)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // 20000 is the position row stored, so the replay resumed where the history left off.
        assertEquals(20000, video.getCurrentPosition());

        // The long-press picks the yesterday row for deletion, and btn_done confirms it.
        touch(list, rowNamed(list, "yesterday.mp4"), true);
        activity.findViewById(R.id.btn_done).performClick();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HistoryDatabase.getInstance().getByPath("/sdcard/Movies/yesterday.mp4") == null;
            }
        });
        assertNull(HistoryDatabase.getInstance().getByPath("/sdcard/Movies/yesterday.mp4"));

        // player_clean asks to clear every entry, and btn_done confirms it.
        activity.findViewById(R.id.player_clean).performClick();
        activity.findViewById(R.id.btn_done).performClick();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HistoryDatabase.getInstance().queryAll().isEmpty();
            }
        });
        assertTrue(HistoryDatabase.getInstance().queryAll().isEmpty());
        // With the table empty, the screen shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty).getVisibility());
    }

    @Test
    public void aVideoPlayedAfterAnEmptyHistoryShowsOnReturn() throws Exception {
        // The controller is kept so the test can drive the lifecycle past setup.
        ActivityController<PlayerHistoryActivity> controller = Robolectric.buildActivity(PlayerHistoryActivity.class).setup();
        final PlayerHistoryActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recHistoryList);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.history_empty).getVisibility() == View.VISIBLE;
            }
        });
        // While history is empty, the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());

        // The row is inserted while the screen is stopped, so only the restart and resume path can
        // bring it onto the list.
        controller.pause().stop();
        row("/sdcard/Movies/played.mp4", System.currentTimeMillis() / 1000);
        controller.restart().resume();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // Once a row is shown, the visibility of the list and of the empty view flip together.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.history_empty).getVisibility());
    }
}
