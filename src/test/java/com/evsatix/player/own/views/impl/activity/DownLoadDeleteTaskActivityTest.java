/*
 * An end-to-end test of deleting downloads. FileServer serves three queued downloads into a
 * temporary save folder, and the test waits until all three are COMPLETED. openFromManager opens
 * the manager, taps delete, and builds the delete activity from the intent the manager started for
 * a result. The first round selects one row and deletes it without its file. The second round
 * opens a fresh delete screen, selects everything and deletes the files too. The tests then check
 * the download count and what is left in the folder.
 */
package com.evsatix.player.own.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.own.FileServer;
import com.evsatix.player.utils.DownloadUtils;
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
import org.robolectric.shadows.ShadowActivity;

import zed.accountlib.com.LocalServer;

import static com.evsatix.player.own.Screens.idle;
import static com.evsatix.player.own.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deleting downloads from the download manager: the picked task goes and keeps its file, then
 * "select all" with "delete the file" removes the rest with their files.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownLoadDeleteTaskActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private FileServer files;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        files = new FileServer();
        Application app = RuntimeEnvironment.getApplication();
        // Downloads are saved in the temporary folder, so the files they leave behind can be
        // counted there.
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
        // Without this permission the downloads could not write to the save folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        files.stop();
        server.stop();
    }

    /**
     * The delete screen is opened the way a user would reach it, so its intent carries whatever
     * extras the manager passes.
     */
    private DownLoadDeleteTaskActivity openFromManager() {
        DownLoadMainActivity main = Robolectric.buildActivity(DownLoadMainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.iv_delete).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // The manager must start the delete screen for a result with request code 2000, which is
        // how it learns when a deletion is done.
        assertEquals(2000, next.requestCode);
        assertEquals(DownLoadDeleteTaskActivity.class.getName(), next.intent.getComponent().getClassName());
        // The captured intent is used to build the delete screen, since Robolectric records the
        // start and does not launch it.
        DownLoadDeleteTaskActivity activity = Robolectric.buildActivity(DownLoadDeleteTaskActivity.class, next.intent).setup().get();
        idle();
        return activity;
    }

    /** Confirms the open delete dialog, with or without deleting the files. */
    private static void confirm(Activity activity, boolean deleteFiles) {
        ((CheckBox) activity.findViewById(R.id.cb_delete_local_file)).setChecked(deleteFiles);
        // Tapping done must also set RESULT_OK and finish the screen, which is what the manager is
        // waiting for.
        activity.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesThePickedTaskKeepingItsFileThenAllWithTheirFiles() throws Exception {
        // The three queued downloads have ids a, b and c and content of the same name.
        files.queue("/a.mp4", "a");
        files.queue("/b.mp4", "b");
        files.queue("/c.mp4", "c");
        for (String id : new String[]{"a", "b", "c"}) {
            // Queued downloads finish in the background, so every task must be COMPLETED before
            // the manager lists them.
            LocalServer.await(() -> DownloadUtils.getTask(id).getStatus() == DownloadStatus.COMPLETED);
        }

        DownLoadDeleteTaskActivity activity = openFromManager();
        // The list has to be laid out before it has child rows to read and tap.
        RecyclerView list = layout((RecyclerView) activity.findViewById(R.id.er_download_task_view));
        assertEquals(3, list.getAdapter().getItemCount());
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString();
        // Tapping a row selects it, so the delete prompt below counts one task.
        list.getChildAt(0).performClick();
        idle();
        activity.findViewById(R.id.iv_delete).performClick();
        idle();
        // The prompt is a format string with the number of selected completed tasks, which is 1
        // here.
        assertEquals(String.format(activity.getString(R.string.download_delete_task_tips_completed_task), 1),
                ((TextView) activity.findViewById(R.id.msg_tv)).getText().toString());
        confirm(activity, false);

        // One task is gone, leaving 2 of the 3.
        assertEquals(2, DownloadUtils.getInstance().getDownloadCount());
        // The first letter of the file name is the removed task's id, and that task no longer
        // exists.
        assertNull(DownloadUtils.getTask(name.substring(0, 1)));
        // All three files remain, because the box to delete local files was unchecked.
        assertEquals(3, folder.getRoot().list().length);

        activity = openFromManager();
        activity.findViewById(R.id.tv_select_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        idle();
        // With the box checked this time, the selected tasks are removed together with their
        // files.
        confirm(activity, true);
        assertEquals(0, DownloadUtils.getInstance().getDownloadCount());
        // The save folder dropped from three entries to one after the files were deleted.
        assertEquals(1, folder.getRoot().list().length);
    }
}
