/*
 * Runs HomeModel's feed and carousel loads against a local server whose address replaces the
 * static base URL. recorder() turns each success or failure into a string in events and keeps the
 * last success value in received. The replies come back asynchronously, so awaitEvent() blocks
 * until one event has arrived. setUp blanks the cached feed, so a test can tell whether a load
 * wrote to it.
 */
package com.evsatix.player.player.models.data;

import android.app.Application;

import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.HotVideoBean;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeModelTest {
    /**
     * One entry per outcome: "ok" on success, or "failed " plus the exception message on failure.
     */
    private final List<String> events = new ArrayList<>();
    private LocalServer server;
    private CacheManager cache;
    /** What the last recorder() was handed on success. */
    private Object received;

    /**
     * onStart and onFinshed are left empty, so only the outcome is recorded.
     */
    private <T> HttpSubscriber<T> recorder() {
        return new HttpSubscriber<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(T data) {
                received = data;
                events.add("ok");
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

    private void awaitEvent() throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // MAIN_BASE_URL is static, so every model built after this line sends its requests to the
        // local server.
        ApiConstants.MAIN_BASE_URL = server.url();
        cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.put(HotVideoBean.HOTVIDEO, "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstFeedPageIsParsedAndCachedForTheHomeScreen() throws Exception {
        String data = "{\"resources\":[{\"videoId\":\"v1\",\"videoName\":\"Sea\",\"userId\":\"u1\",\"isFollowed\":1}]}";
        // toJSONString quotes the data text, so the reply's data field is a string holding the
        // feed JSON, not a nested object.
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}");
        new HomeModel().loadHotVideos(this.<List<HotVideoBean>>recorder(), cache, 1);
        awaitEvent();

        assertEquals("[ok]", events.toString());
        List<HotVideoBean> videos = (List<HotVideoBean>) received;
        assertEquals(1, videos.size());
        assertEquals("Sea", videos.get(0).getVideoName());
        assertEquals(1, videos.get(0).getIsFollowed());
        // The cache keeps that raw data string, not a re-serialised list.
        assertEquals(data, cache.getString(HotVideoBean.HOTVIDEO));
        // The first request must be a POST whose form asks for page 1 with 20 items; the raw
        // recorded request becomes the failure message.
        assertTrue(server.requests.get(0), server.withoutQueries().get(0).startsWith(
                "POST /" + ApiConstants.HOT_VIDEO_PATH + " | pageIndex=1&pageSize=20"));
    }

    @Test
    public void refusedFeedPageFailsAndLeavesTheCache() throws Exception {
        // A code other than 1000 fails, with msg as the exception message.
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH, "{\"code\":\"1004\",\"msg\":\"busy\",\"data\":\"\"}");
        new HomeModel().loadHotVideos(this.<List<HotVideoBean>>recorder(), cache, 1);
        awaitEvent();

        assertEquals("[failed busy]", events.toString());
        // The failed load leaves the empty value written in setUp.
        assertEquals("", cache.getString(HotVideoBean.HOTVIDEO));
    }

    @Test
    public void carouselFiguresAreParsed() throws Exception {
        // The figure's type of 2 is expected to read back as CAROUSEL_FIGURE_TYPE_MOVIE, and its
        // value as given.
        server.answer("/" + ApiConstants.SLIDERSHOWS_PATH, "{\"code\":\"1000\",\"data\":"
                + "\"{\\\"slidershows\\\":[{\\\"type\\\":2,\\\"value\\\":\\\"f9\\\",\\\"imgUrl\\\":\\\"http://img/1.png\\\"}]}\"}");
        new HomeModel().loadCarousel(this.<List<CarouselFigureBean>>recorder(), null);
        awaitEvent();

        assertEquals("[ok]", events.toString());
        List<CarouselFigureBean> figures = (List<CarouselFigureBean>) received;
        assertEquals(CarouselFigureBean.CAROUSEL_FIGURE_TYPE_MOVIE, figures.get(0).getType());
        assertEquals("f9", figures.get(0).getValue());
    }
}
