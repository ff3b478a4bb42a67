/*
 * Exercises the top library screen over one filled card. c.mp4 is first taken out of Camera, so
 * the list holds folders and a loose video side by side. The test then walks through open, play,
 * create, rename, delete, move and lock in that order, and each step depends on the ones before
 * it. Camera is renamed to Cam before Cam is deleted, and c.mp4 survives that deletion only
 * because it left Camera first. The helpers menu and typeInDialog read the activity and list
 * fields, so both must be set before either helper is called.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local library: the scanned folders and loose videos, and what its dialogs do to them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayListActivityTest {
    /**
     * Folder rows and video rows show their names in different views, so every lookup searches
     * both ids.
     */
    private static final int[] NAMES = {R.id.foldername_tv, R.id.name_tv};
    private LocalServer server;
    private PlayListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        Library.fill();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Long-presses the row's content view to open its menu, then clicks the item by id on the
     * activity. Idling the main looper lets the item's handler, and any dialog it posts, run
     * before the caller continues.
     */
    private void menu(String name, int item) {
        Library.row(list, name, NAMES).findViewById(R.id.content_fl).performLongClick();
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void typeInDialog(String name) {
        // The 300 ms advance lets the dialog fragment commit, so findFragmentByTag, keyed by the
        // dialog's simple class name, does not return null.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        PlayFolderDialog dialog = (PlayFolderDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PlayFolderDialog.class.getSimpleName());
        ((EditText) dialog.getDialog().findViewById(R.id.et_folder_name)).setText(name);
        dialog.getDialog().findViewById(R.id.tv_new_folder_ok).performClick();
    }

    @Test
    public void scannedFoldersAreListedAndEditedThroughTheDialogs() throws Exception {
        // c.mp4 taken out of its folder, as the folder screen's "remove from folder" leaves it.
        List<PlayFolder> top = Library.scan();
        // toBlocking().single() waits for the model's one result, so the move is complete before
        // the screen is built and reads the library.
        new FolderListModel().moveOutOfDetail(Library.in(Library.named(top, "Camera"))).toBlocking().single();

        activity = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.play_list_rcv);
        Library.await(list, true, "c.mp4", NAMES);
        // containsAll checks only that the three names are present; their order and any other rows
        // are left unchecked.
        assertTrue(Library.names(list, NAMES).containsAll(java.util.Arrays.asList("Movies", "Camera", "c.mp4")));

        Library.row(list, "Movies", NAMES).findViewById(R.id.content_fl).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // start caused by the next tap.
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListDetailActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Movies", ((PlayFolder) folder.getParcelableExtra("extra_play_folder")).getName());
        Library.row(list, "c.mp4", NAMES).findViewById(R.id.content_fl).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // A loose video opens the player rather than a folder screen; only the bean's type is
        // checked here.
        assertEquals(10112, ((PlayBean) play.getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO)).getType());

        activity.findViewById(R.id.create_folder_ll).performClick();
        typeInDialog("Trips");
        Library.await(list, true, "Trips", NAMES);
        // Both the list and the folder table are checked, so a row shown without a stored folder
        // would still fail.
        assertNotNull(FolderDao.getInstance().findByName("Trips"));

        menu("Camera", R.id.ll_rename);
        typeInDialog("Cam");
        Library.await(list, true, "Cam", NAMES);
        assertNotNull(FolderDao.getInstance().findByName("Cam"));

        menu("Cam", R.id.ll_delete);
        // btn_done answers the confirmation step that the delete item opens.
        activity.findViewById(R.id.btn_done).performClick();
        Library.await(list, false, "Cam", NAMES);
        assertNull(FolderDao.getInstance().findByName("Cam"));

        // The move item only starts MoveActivity; nothing is moved here, and the test checks that
        // the chosen video is the intent's first entry.
        menu("c.mp4", R.id.ll_move);
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), move.getComponent().getClassName());
        ArrayList<PlayFolder> moved = move.getParcelableArrayListExtra(MoveActivity.EXTRA_DATA);
        assertEquals("c.mp4", moved.get(0).getName());

        ((PlayerApplication) RuntimeEnvironment.getApplication()).setSecret("1234");
        menu("c.mp4", R.id.ll_lock);
        Library.await(list, false, "c.mp4", NAMES);
        // Locking must both take the file off the card and leave exactly one record in the private
        // store.
        assertFalse(new File(Library.card(), "Camera/c.mp4").exists());
        assertEquals(1, PrivateScopeDao.getInstance().queryAll().size());
    }
}
