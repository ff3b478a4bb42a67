/*
 * Calls the repository and model classes directly against a LocalServer, with a plain Application
 * so no player start-up runs. setUp points the main base URL at the server and the tertiary URL at
 * its tertiary/ subpath, and empties the hot-user cache. Calls that return an Observable are read
 * with toBlocking().first(). Callback models write into the shared events list, which awaitEvent
 * waits on. Each test checks the request line and form body the server logged, plus what was
 * delivered or cached.
 */
package com.evsatix.player.resource.model;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.bean.WebNavigationBean;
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

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceRepositoriesTest {
    /**
     * Filled by subscriber callbacks while the test thread polls it. A CopyOnWriteArrayList can be
     * read while it is being written.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private LocalServer server;
    private CacheManager cache;

    /**
     * Records only the success size and the failure message; onStart and onFinshed add nothing. A
     * single request thus yields one event, such as "ok 2".
     */
    private <T> HttpSubscriber<List<T>> recorder() {
        return new HttpSubscriber<List<T>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<T> list) {
                events.add("ok " + list.size());
            }

            @Override
            public void onFailed(Throwable e) {
                events.add("failed " + e.getMessage());
            }

            @Override
            public void onFinshed() {
            }
        };
    }

    /**
     * Waits for any event; one is enough because each callback test sends one request.
     */
    private void awaitEvent() throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
    }

    /**
     * Puts data, as a JSON string, into the success envelope with code 1000 and msg ok.
     */
    private static String answer(String data) {
        return "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The static base URLs are overwritten in every test with the new server's URL.
        ApiConstants.MAIN_BASE_URL = server.url();
        ApiConstants.TERTIARY_BASE_URL = server.url() + "tertiary/";
        cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Empty hot_user_cache here lets tests tell whether a fetch stored anything.
        cache.put("hot_user_cache", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followSendsTheUserStateAndScreen() {
        server.answer("/" + ApiConstants.FOLLOWED_PATH, "{\"code\":\"1000\",\"msg\":\"ok\"}");

        // The arguments are uid u7, followed 0 and from 2, so the body should read
        // uid=u7&followed=0&from=2.
        Result result = new FollowRepository().follow("u7", 0, 2).toBlocking().first();

        assertEquals("1000", result.getCode());
        // The raw logged request is the failure message, and the comparison runs on
        // withoutQueries().
        assertTrue(server.requests.get(0), server.withoutQueries().get(0).startsWith(
                "POST /" + ApiConstants.FOLLOWED_PATH + " | uid=u7&followed=0&from=2"));
    }

    @Test
    public void userSpacePagesComeFromTheTertiaryServerAndTheProfileFromTheMainOne() {
        server.answer("/tertiary/" + ApiConstants.NETDISK_FILE_LIST_PATH, answer("{\"netDisk\":{}}"));
        server.answer("/" + ApiConstants.NETDISK_USER_INFO_PATH, answer("{\"uid\":\"u7\"}"));

        // The file-list page goes to the tertiary base and the profile to the main base. Both send
        // userId and pageIndex.
        new RemoteSearchModelImpl().loadUserSpace("u7", 3).toBlocking().first();
        Result profile = new RemoteListModelImpl().getUserSpaceInfo("u7", 1).toBlocking().first();

        // getData returns the data field as the string that was sent.
        assertEquals("{\"uid\":\"u7\"}", profile.getData());
        assertTrue(server.requests.get(0), server.withoutQueries().get(0).startsWith(
                "POST /tertiary/" + ApiConstants.NETDISK_FILE_LIST_PATH + " | userId=u7&pageIndex=3"));
        assertTrue(server.requests.get(1), server.withoutQueries().get(1).startsWith(
                "POST /" + ApiConstants.NETDISK_USER_INFO_PATH + " | userId=u7&pageIndex=1"));
    }

    @Test
    public void firstHotUserPageIsDeliveredAndCached() throws Exception {
        String data = "{\"resources\":[{\"uid\":\"u1\",\"userName\":\"Ann\",\"followed\":1},{\"uid\":\"u2\"}]}";
        server.answer("/" + ApiConstants.HOT_USERS_PATH, answer(data));

        // Page 1 with false as the last argument: both users are delivered and the raw data string
        // is stored under hot_user_cache.
        new HotUserModelImpl().fetchHotUsers(this.<UserResourceCollectionBean>recorder(), cache, 1, false);
        awaitEvent();

        assertEquals("[ok 2]", events.toString());
        assertEquals(data, cache.getString("hot_user_cache"));
        assertTrue(server.requests.get(0), server.withoutQueries().get(0).startsWith(
                "POST /" + ApiConstants.HOT_USERS_PATH + " | pageIndex=1"));
    }

    @Test
    public void laterHotUserPagesLeaveTheCache() throws Exception {
        server.answer("/" + ApiConstants.HOT_USERS_PATH, answer("{\"resources\":[{\"uid\":\"u3\"}]}"));

        // Page 2 with true: the one user is delivered, but the cache keeps the empty value from
        // setUp.
        new HotUserModelImpl().fetchHotUsers(this.<UserResourceCollectionBean>recorder(), cache, 2, true);
        awaitEvent();

        assertEquals("[ok 1]", events.toString());
        assertEquals("", cache.getString("hot_user_cache"));
    }

    @Test
    public void refusedHotUserPageFails() throws Exception {
        // A code other than 1000 is refused. Its msg "busy" reaches onFailed and nothing is
        // cached.
        server.answer("/" + ApiConstants.HOT_USERS_PATH, "{\"code\":\"1004\",\"msg\":\"busy\",\"data\":\"\"}");

        new HotUserModelImpl().fetchHotUsers(this.<UserResourceCollectionBean>recorder(), cache, 1, false);
        awaitEvent();

        assertEquals("[failed busy]", events.toString());
        assertEquals("", cache.getString("hot_user_cache"));
    }

    @Test
    public void navigationSitesAreSortedAndCached() throws Exception {
        // Emptied so that only this answer can fill web_navigation.
        cache.put("web_navigation", "");
        // The server sends B (id "10") before A (id "2"). The delivered order is A, B.
        String data = "{\"sites\":[{\"siteNavigateId\":\"10\",\"title\":\"B\"},{\"siteNavigateId\":\"2\",\"title\":\"A\"}]}";
        server.answer("/" + ApiConstants.SITE_LIST_PATH, answer(data));
        final List<String> titles = new CopyOnWriteArrayList<>();

        new WebNavigationModelImpl().loadNavigation(new HttpSubscriber<List<WebNavigationBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<WebNavigationBean> sites) {
                for (WebNavigationBean site : sites) {
                    titles.add(site.getTitle());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // This subscriber records failure and finish but not success, so a good run leaves
                // only "finished".
                events.add("failed");
            }

            @Override
            public void onFinshed() {
                events.add("finished");
            }
        }, cache);
        awaitEvent();

        assertEquals("[finished]", events.toString());
        assertEquals("[A, B]", titles.toString());
        // The raw data string is cached as received, in the server's order.
        assertEquals(data, cache.getString("web_navigation"));
    }
}
