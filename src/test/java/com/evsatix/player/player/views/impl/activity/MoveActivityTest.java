/*
 * Drives the move screen from start to finish over the library that setUp fills. The test hands
 * the screen the Camera folder's videos and makes a folder "Trips" through the new-folder dialog.
 * It then taps that folder and checks with a fresh scan that c.mp4 ended up inside it. The local
 * server is started before the library is filled and stopped only in tearDown, so it outlives
 * every step.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evsatix.player.PlayerApplicationTest;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The move screen files the videos it was given in the folder tapped, a new one made there too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoveActivityTest {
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
    public void videoIsMovedIntoANewFolder() throws Exception {
        List<PlayFolder> top = Library.scan();
        // The contents are copied into an ArrayList because putParcelableArrayListExtra accepts
        // only that type.
        ArrayList<PlayFolder> moving = new ArrayList<>(Library.in(Library.named(top, "Camera")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveActivity.class);
        intent.putParcelableArrayListExtra(MoveActivity.EXTRA_DATA, moving);
        final MoveActivity activity = Robolectric.buildActivity(MoveActivity.class, intent).setup().get();
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.er_all_folder);
        // The Movies row is awaited first, so the folder list is populated before the new-folder
        // dialog is opened.
        Library.await(folders, true, "Movies", R.id.tv_folder_name);

        activity.findViewById(R.id.ll_new_folder).performClick();
        // Advancing the main looper 300 ms lets the dialog fragment commit, so the tag lookup
        // below finds it instead of returning null.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        PlayFolderDialog dialog = (PlayFolderDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PlayFolderDialog.class.getSimpleName());
        ((EditText) dialog.getDialog().findViewById(R.id.et_folder_name)).setText("Trips");
        dialog.getDialog().findViewById(R.id.tv_new_folder_ok).performClick();
        Library.await(folders, true, "Trips", R.id.tv_folder_name);

        // Tapping the newly made folder is what files the videos; the screen is then expected to
        // finish by itself.
        Library.row(folders, "Trips", R.id.tv_folder_name).findViewById(R.id.content_fl).performClick();
        // isFinishing is polled rather than checked once, since the screen need not finish within
        // the click itself.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
        // A fresh scan reads the result back from the library rather than from the screen, so it
        // shows what was actually stored.
        List<PlayFolder> trips = Library.in(Library.named(Library.scan(), "Trips"));
        assertEquals(1, trips.size());
        assertEquals("c.mp4", trips.get(0).getName());
    }
}
