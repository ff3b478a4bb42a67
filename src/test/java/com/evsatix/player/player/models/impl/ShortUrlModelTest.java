/*
 * Checks that ShortUrlModel posts the long URL to the shortener path of a local server and hands
 * back the id from the reply. The test polls until the subscriber records the id or a failure.
 */
package com.evsatix.player.player.models.impl;

import android.app.Application;

import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortUrlModelTest {
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // BASE_URL is static and is set before the model is built, so its request goes to the
        // local server.
        ShortUrlModel.BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shareLinkIsShortened() throws Exception {
        // The reply's id field is the short URL that reaches onSuccessed.
        server.answer("/urlshortener/v1/url", "{\"kind\":\"urlshortener#url\",\"id\":\"http://s.example/x1\"}");
        new ShortUrlModel().shortenUrl("http://share.example/v?p=abc", new HttpSubscriber<ShortUrlResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(ShortUrlResponse response) {
                events.add(response.getId());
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

        assertEquals("[http://s.example/x1]", events.toString());
        // The recorded request holds the whole JSON body with the long URL; uid and token read
        // null, since no account is set in this test.
        assertEquals("POST /urlshortener/v1/url | {\"longUrl\":\"http://share.example/v?p=abc\"} | uid=null token=null",
                server.requests.get(0));
    }
}
