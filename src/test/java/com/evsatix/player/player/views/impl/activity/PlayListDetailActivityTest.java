/*
 * Opens one folder's screen for the scanned Movies folder and runs its row actions in sequence. It
 * plays a.mp4, checks the move intent, moves a.mp4 out to the top level, then deletes b.mp4. The
 * final checks go back to the library and the card rather than to the list, so they show what was
 * actually changed.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.models.db.entity.PlayFolder;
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
import java.util.Arrays;
import java.util.List;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * One folder's videos: listed by name, played, and taken out, moved or deleted through the menu.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayListDetailActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        Library.fill();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void folderVideosArePlayedAndManaged() throws Exception {
        PlayFolder movies = Library.named(Library.scan(), "Movies");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListDetailActivity.class);
        intent.putExtra(PlayListDetailActivity.EXTRA_PLAY_FOLDER, movies);
        PlayListDetailActivity activity = Robolectric.buildActivity(PlayListDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_videolist);
        Library.await(list, true, "a.mp4", R.id.name_tv);
        // The exact list shows both which files the folder holds and their name order.
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), Library.names(list, R.id.name_tv));

        Library.row(list, "a.mp4", R.id.name_tv).findViewById(R.id.content_fl).performClick();
        // The started player gets the row's file, checked by name, along with the type and source
        // values this screen sets.
        PlayBean bean = shadowOf(activity).getNextStartedActivity().getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO);
        assertEquals(10112, bean.getType());
        assertEquals(11102, bean.getSource());
        assertEquals("a.mp4", bean.getVideoDirectory().getName());

        Library.row(list, "a.mp4", R.id.name_tv).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(R.id.ll_move).performClick();
        Intent move = shadowOf(activity).getNextStartedActivity();
        // The move intent names the current folder by id and carries a folder type; no video is
        // moved at this step.
        assertEquals(1004, move.getIntExtra(MoveActivity.EXTRA_FOLDER_TYPE, 0));
        assertEquals(movies.getId(), move.getStringExtra(MoveActivity.EXTRA_PARENT_ID));

        // A fresh long-press opens the menu again for each action.
        Library.row(list, "a.mp4", R.id.name_tv).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(R.id.ll_move_out).performClick();
        Library.await(list, false, "a.mp4", R.id.name_tv);
        List<PlayFolder> top = Library.scan();
        // After moving out, a.mp4 appears at the top level as a plain video rather than inside
        // Movies.
        assertEquals(PlayFolder.TYPE_VIDEO, Library.named(top, "a.mp4").getType());

        Library.row(list, "b.mp4", R.id.name_tv).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(R.id.ll_delete).performClick();
        // Delete asks for confirmation first, and btn_done gives it.
        activity.findViewById(R.id.btn_done).performClick();
        Library.await(list, false, "b.mp4", R.id.name_tv);
        // Idling the main looper runs any work the delete posted before the file system is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(Library.card(), "Movies/b.mp4").exists());
        // Reading the folder back from the library shows it empty, since a.mp4 was moved out and
        // b.mp4 deleted.
        assertEquals(0, Library.in(movies).size());
    }
}
