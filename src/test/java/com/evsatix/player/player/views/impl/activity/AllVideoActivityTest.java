/*
 * Starts AllVideoActivity against a LocalServer that answers the netdisk file-list path with one
 * folder and two files. It waits for the grid to show them, then checks the column count, the
 * order of names, the query sent and the screen each kind of row opens. Library supplies the wait
 * and the row lookups, which read the RecyclerView's current children.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All shared files: a two-column grid of the server's files and folders, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AllVideoActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filesAndFoldersAreShownInAGridAndOpenTheirScreens() throws Exception {
        // Counts and durations are strings, as in the other server replies these tests fake.
        String page = "{\"netDisk\":{\"filesAndFolders\":["
                + "{\"dataType\":\"folder\",\"fileId\":\"d1\",\"folderName\":\"Trips\",\"fileCount\":\"4\"},"
                + "{\"dataType\":\"file\",\"fileId\":\"f1\",\"fileName\":\"Sunset\",\"duration\":\"61\"},"
                + "{\"dataType\":\"file\",\"fileId\":\"f2\",\"fileName\":\"River\",\"duration\":\"30\"}]}}";
        server.answer("/" + ApiConstants.NETDISK_FILE_LIST_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(page) + "}");
        AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_search_result);
        Library.await(grid, true, "River", R.id.fileName);

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Folder rows show folderName and file rows fileName; names checks both ids on every row,
        // so this also checks that the server's order is kept.
        assertEquals(Arrays.asList("Trips", "Sunset", "River"), Library.names(grid, R.id.folderName, R.id.fileName));
        // The request is sent with an empty userId and page index 1.
        assertTrue(server.requests.toString(), server.requests.toString().contains("userId=&pageIndex=1"));

        Library.row(grid, "Sunset", R.id.fileName).findViewById(R.id.fl_content).performClick();
        // getNextStartedActivity hands back and removes the oldest recorded intent, so the second
        // call below sees the folder's intent.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotVideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("f1", details.getStringExtra("fileId"));
        Library.row(grid, "Trips", R.id.folderName).findViewById(R.id.fl_content).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSpaceDetailActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Trips", folder.getStringExtra("folderName"));
    }
}
