/*
 * Runs SearchModel's 3D search against a local server set as the base URL. The subscriber records
 * the first result as "id name", and the test polls until that event arrives. It then checks that
 * page 1 was also stored in the cache as a JSON array under "td_cache_key".
 */
package com.evsatix.player.player.models.data;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.bean.SearchVideoBean;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchModelTest {
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        ApiConstants.MAIN_BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void first3DPageIsShownAndKeptAsTheCachedList() throws Exception {
        // The data field is a string holding JSON, so its quotes are escaped once for JSON and
        // once for Java.
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH, "{\"code\":\"1000\",\"data\":"
                + "\"{\\\"resources\\\":[{\\\"fileId\\\":\\\"a1\\\",\\\"fileName\\\":\\\"Reef 3D\\\"}]}\"}");
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        new SearchModel().searchVideosPage(cache, 1, new HttpSubscriber<List<SearchVideoBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<SearchVideoBean> videos) {
                // Only the first result is recorded, so a reply with more rows would still give a
                // single event.
                events.add(videos.get(0).getFileId() + " " + videos.get(0).getFileName());
            }

            @Override
            public void onFailed(Throwable e) {
                events.add("failed " + e);
            }

            @Override
            public void onFinshed() {
            }
        });
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });

        assertEquals("[a1 Reef 3D]", events.toString());
        // The cached text must parse back as SearchVideoBean items with the same file name.
        List<SearchVideoBean> cached = JSON.parseArray(cache.getString("td_cache_key"), SearchVideoBean.class);
        assertEquals("Reef 3D", cached.get(0).getFileName());
    }
}
