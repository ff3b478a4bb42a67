/*
 * Checks that FollowedUsersRepository loads a page of followed users over HTTP and reports success
 * or failure through an HttpSubscriber. Each test points MAIN_BASE_URL at a fresh LocalServer and
 * passes in the app's CacheManager. load starts the request with the shared recorder, which
 * appends one summary string per callback to events, and then blocks until that list is non-empty.
 * The tests then read events, the first request the server saw and the cache.
 */
package com.evsatix.player.own.models.impl;

import android.app.Application;

import com.evsatix.player.bean.FolloweredUsersBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowedUsersRepositoryTest {
    private final List<String> events = new ArrayList<>();
    private LocalServer server;
    private CacheManager cache;

    /**
     * One recorder is shared by every load. A success becomes "ok" followed by one name/count pair
     * per user, in list order, and a failure becomes "failed".
     */
    private final HttpSubscriber recorder = new HttpSubscriber() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccessed(Object data) {
            // For the two-user reply below, the summary is "ok Ann/4 Bo/0". An empty list gives
            // just "ok".
            StringBuilder users = new StringBuilder("ok");
            for (Object user : (List) data) {
                FolloweredUsersBean bean = (FolloweredUsersBean) user;
                users.append(' ').append(bean.getFollowerUserName()).append('/').append(bean.getResourcesCount());
            }
            events.add(users.toString());
        }

        @Override
        public void onFailed(Throwable e) {
            events.add("failed");
        }

        @Override
        public void onFinshed() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        ApiConstants.MAIN_BASE_URL = server.url();
        cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits only for the first event. A second load in the same test would return at once, because
     * events is never cleared.
     */
    private void load(int page) throws Exception {
        new FollowedUsersRepository().getFollowedUsers(recorder, cache, page);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
    }

    @Test
    public void aPageOfFollowedUsersArrives() throws Exception {
        // The list of users is sent as a string inside "data", so the repository has to parse it
        // again. resourcesCount 0 checks that a zero count still shows up as 0.
        server.answer("/player/follow/followeredUsers.action", "{\"code\":\"1000\",\"data\":"
                + "\"[{\\\"followerId\\\":\\\"u1\\\",\\\"followerUserName\\\":\\\"Ann\\\",\\\"resourcesCount\\\":4},"
                + "{\\\"followerId\\\":\\\"u2\\\",\\\"followerUserName\\\":\\\"Bo\\\",\\\"resourcesCount\\\":0}]\"}");
        // Page 2 is used on purpose: the cache check below expects a page other than the first to
        // leave the cache untouched.
        load(2);

        assertEquals("[ok Ann/4 Bo/0]", events.toString());
        assertEquals("POST /player/follow/followeredUsers.action | pageIndex=2 | uid=null token=null",
                server.withoutQueries().get(0));
        // only the first page is kept for the next start
        assertNull(cache.getString("followed_users_cache"));
    }

    @Test
    public void aRefusedRequestFails() throws Exception {
        // The reply carries code 1004 instead of 1000 and an empty data string, and it must reach
        // onFailed, not onSuccessed with an empty list.
        server.answer("/player/follow/followeredUsers.action", "{\"code\":\"1004\",\"data\":\"\"}");
        load(1);

        assertEquals("[failed]", events.toString());
    }
}
