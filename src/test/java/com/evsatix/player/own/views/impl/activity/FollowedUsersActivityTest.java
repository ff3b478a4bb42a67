/*
 * Tests the followed-users screen against the local server, which is loaded with one canned page
 * at a time. The answer is set before each step that sends a request, so the step's request gets
 * that page. The test first waits for the 20-user first page and checks that it asked for page 1.
 * It then scrolls to the end, which fetches a 3-user page 2; a further scroll sends nothing.
 * Finally a click on the top row opens that user's space. Counting the POSTs to PATH before and
 * after each step proves how many pages were asked for.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zed.accountlib.com.LocalServer;

import static com.evsatix.player.own.Screens.idle;
import static com.evsatix.player.own.Screens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Followed users, 20 a page: scrolling to the end of a full page loads the next one, a short page
 * ends the paging, and a row opens the user's space.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FollowedUsersActivityTest {
    /**
     * The only endpoint counted by requests(); other traffic to the local server is ignored.
     */
    private static final String PATH = "/player/follow/followeredUsers.action";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        // The cache is a process-wide singleton: the first page kept here would reach later tests.
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        server.stop();
    }

    /** The server's answer: count users named prefix0, prefix1... */
    private void answerPage(String prefix, int count) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> user = new HashMap<>();
            user.put("followerId", prefix + "-id" + i);
            user.put("followerUserName", prefix + i);
            user.put("resourcesCount", i);
            users.add(user);
        }
        // The user list is serialized twice, so data holds a quoted JSON string rather than an
        // array. For example, [{...}] becomes "[{\"followerId\":...}]", with code "1000" beside
        // it.
        server.answer(PATH, "{\"code\":\"1000\",\"data\":" + JSON.toJSONString(JSON.toJSONString(users)) + "}");
    }

    private static int requests(LocalServer server) {
        int n = 0;
        // Iterates over a snapshot of the request log, so the loop sees a fixed list even if a
        // request is logged meanwhile.
        for (String request : new ArrayList<>(server.requests)) {
            n += request.startsWith("POST " + PATH) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() throws Exception {
        answerPage("a", 20);
        FollowedUsersActivity activity = Robolectric.buildActivity(FollowedUsersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.erv_followered_users);
        LocalServer.await(() -> list.getAdapter().getItemCount() >= 20);
        // The newest request is the first page's, and the first page is numbered 1.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("pageIndex=1"));

        // Set before scrolling and counted before the scroll, so exactly one more POST, carrying
        // pageIndex=2, must follow.
        answerPage("b", 3);
        int sent = requests(server);
        // A distance far past the end, so the last row is reached whatever the row height.
        layout(list).scrollBy(0, 100000);
        LocalServer.await(() -> list.getAdapter().getItemCount() >= 23);
        assertEquals(sent + 1, requests(server));
        assertTrue(server.requests.get(server.requests.size() - 1).contains("pageIndex=2"));

        // The second page had 3 users, fewer than 20, so a further scroll to the end must send no
        // request; idle() first lets any queued load run.
        layout(list).scrollBy(0, 100000);
        idle();
        assertEquals(sent + 1, requests(server));

        // Row 0 is the first user of the first page, a0, whose follower id a-id0 must be passed
        // on.
        list.scrollToPosition(0);
        layout(list).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a-id0", next.getStringExtra(UserSpaceActivity.USER_ID_EXTRA));
    }
}
