/*
 * Tests the private folder browser on the app's database and files directory. Each test seeds
 * entities or files, opens the screen with open(), and waits with awaitRows() until the list shows
 * exactly the expected rows. Folder names are typed through name(), which drives the
 * PlayFolderDialog fragment. Results are checked in three places: the list, the DAOs, and the
 * intents the activity starts.
 */
package com.evsatix.player.own.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.impl.activity.MoveActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.extramoviespro.R;

import org.apache.commons.io.FileUtils;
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

import static com.evsatix.player.own.Screens.idle;
import static com.evsatix.player.own.Screens.layout;
import static com.evsatix.player.own.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The private folder browser: create, rename, open and delete a folder; play, move and unlock a
 * hidden video.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateScopeActivityTest {
    private LocalServer server;
    private Application app;
    private PrivateScopeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screen runs with write permission to
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        // Built afresh for each test, then idle() runs the work queued during setup, such as the
        // first load of the list.
        activity = Robolectric.buildActivity(PrivateScopeActivity.class).setup().get();
        idle();
    }

    private RecyclerView list() {
        return layout((RecyclerView) activity.findViewById(R.id.play_list_rcv));
    }

    private void awaitRows(String... rows) throws Exception {
        // The row count must also match, so a stale extra row (for example "Trips" still shown
        // beside "Holiday") keeps the wait going. The asserts below restate the condition so that
        // a mismatch fails with the actual values.
        LocalServer.await(() -> texts(list()).containsAll(Arrays.asList(rows)) && list().getChildCount() == rows.length);
        assertEquals(rows.length, list().getChildCount());
        assertTrue(texts(list()).containsAll(Arrays.asList(rows)));
    }

    /** Types the name into the open folder dialog and confirms it. */
    private void name(String name) {
        // Idles first so the dialog opened by the preceding click is attached and can be found by
        // its tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayFolderDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_folder_name)).setText(name);
        dialog.getDialog().findViewById(R.id.tv_new_folder_ok).performClick();
        // Lets the save started by the OK click finish before the list is checked.
        idle();
    }

    @Test
    public void createRenameOpenAndDeleteAFolder() throws Exception {
        open();
        // With no folders and no videos, the empty-state view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_videolist_empty).getVisibility());

        activity.findViewById(R.id.create_folder_ll).performClick();
        name("Trips");
        awaitRows("Trips");
        // A folder created from this screen is stored with the private scope.
        assertEquals(PlayFolder.SCOPE_PRIVATE, FolderDao.getInstance().findByName("Trips").getScope());

        // A long click selects the row and shows the rename and delete actions on the activity.
        list().getChildAt(0).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(R.id.ll_rename).performClick();
        name("Holiday");
        awaitRows("Holiday");
        // Renaming replaces the stored name; no folder under the old name remains.
        assertNull(FolderDao.getInstance().findByName("Trips"));

        // Opening a folder starts this same activity again, with the folder passed as the parent
        // extra.
        list().getChildAt(0).findViewById(R.id.content_fl).performClick();
        Intent nested = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateScopeActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals("Holiday", ((PlayFolder) nested.getParcelableExtra(PrivateScopeActivity.EXTRA_PARENT_FOLDER)).getName());

        list().getChildAt(0).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(R.id.ll_delete).performClick();
        // btn_done confirms the deletion the delete action asks for.
        activity.findViewById(R.id.btn_done).performClick();
        LocalServer.await(() -> list().getChildCount() == 0);
        assertEquals(0, list().getChildCount());
        assertNull(FolderDao.getInstance().findByName("Holiday"));
    }

    @Test
    public void hiddenVideoPlaysMovesAndUnlocksBackToItsPlace() throws Exception {
        // The hidden copy lives under private/7; the source path under Movies does not exist yet,
        // so finding it later proves that unlocking writes the file back.
        File hidden = new File(app.getFilesDir(), "private/7/beach");
        File source = new File(app.getFilesDir(), "Movies/beach.mp4");
        FileUtils.writeStringToFile(hidden, "video 7", "UTF-8");
        PrivateScopeEntity video = new PrivateScopeEntity();
        video.setId("7");
        video.setData(hidden.getAbsolutePath());
        video.setFileSize(hidden.length());
        video.setPlayFolderId("");
        video.setSuffix("mp4");
        video.setSourcePath(source.getAbsolutePath());
        PrivateScopeDao.getInstance().insert(video);
        open();
        // The row shows the hidden file's name, beach.
        awaitRows("beach");

        View row = list().getChildAt(0).findViewById(R.id.content_fl);
        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        // The play intent's extra key is extar_video, spelled as it stands.
        PlayBean bean = play.getParcelableExtra("extar_video");
        assertEquals(PlayBean.TYPE_PRIVATE, bean.type);
        assertEquals(PlayBean.SOURCE_PLAYLIST, bean.source);

        list().getChildAt(0).findViewById(R.id.more_iv).performClick();
        activity.findViewById(R.id.ll_move).performClick();
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), move.getComponent().getClassName());
        // The single video to move is passed as a one-element list, together with the two type
        // codes checked below.
        List<PlayFolder> moved = move.getParcelableArrayListExtra("extra_data");
        assertEquals(1, moved.size());
        assertEquals(1004, move.getIntExtra("extra_folder_type", 0));
        assertEquals(1002, move.getIntExtra("extra_show_type", 0));

        list().getChildAt(0).findViewById(R.id.more_iv).performClick();
        // Unlocking writes the hidden bytes back to the source path and registers the video in
        // PlayFolderDao under the same id 7. It also removes the row, which brings back the
        // empty-state view.
        activity.findViewById(R.id.ll_move_out).performClick();
        LocalServer.await(() -> list().getChildCount() == 0);
        assertEquals("video 7", FileUtils.readFileToString(source, "UTF-8"));
        assertNotNull(PlayFolderDao.getInstance().findById("7"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_videolist_empty).getVisibility());
    }

    @Test
    public void aVideoOfUnknownSizeShowsItsSizeOnceRead() throws Exception {
        File hidden = new File(app.getFilesDir(), "private/8/lake");
        // 5000 bytes are written and no file size is set on the entity, so the size shown can only
        // come from reading the file.
        FileUtils.writeByteArrayToFile(hidden, new byte[5000]);
        PrivateScopeEntity video = new PrivateScopeEntity();
        video.setId("8");
        video.setData(hidden.getAbsolutePath());
        video.setPlayFolderId("");
        video.setSuffix("mp4");
        PrivateScopeDao.getInstance().insert(video);
        open();
        awaitRows("lake");

        // Expected text comes from the same formatter, so the test does not depend on the size
        // format.
        String size = FileSizeFormatter.formatSize(hidden.length());
        LocalServer.await(() -> size.equals(rowText(R.id.length_tv)));
        assertEquals(size, rowText(R.id.length_tv));
        // No duration is known for the video, so both times read zero.
        assertEquals("00:00 / 00:00", rowText(R.id.time_tv));
    }

    private String rowText(int id) {
        return ((TextView) list().getChildAt(0).findViewById(id)).getText().toString();
    }
}
