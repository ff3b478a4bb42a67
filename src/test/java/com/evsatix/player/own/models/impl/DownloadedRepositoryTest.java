/*
 * Checks that DownloadedRepository asks the server for signed download URLs and hands the parsed
 * result to its subscriber. A LocalServer stands in for the API: MAIN_BASE_URL is pointed at it
 * before each test and the server is stopped after. The test queues a canned answer, starts the
 * request and waits until the subscriber has recorded an event. It then compares the URLs that
 * reached onSuccessed and the request that the server received.
 */
package com.evsatix.player.own.models.impl;

import android.app.Application;

import com.evsatix.player.bean.SignedUrlBean;
import com.evsatix.player.bean.SignedUrlResult;
import com.evsatix.player.common.ApiConstants;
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
public class DownloadedRepositoryTest {
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Must be set before the repository is built and called, otherwise the request goes to the
        // configured base URL and not to the local server.
        ApiConstants.MAIN_BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsGetFreshSignedUrls() throws Exception {
        // The "data" field is a JSON document encoded as a string inside the JSON reply, so the
        // repository has to decode it a second time to reach signedUrlBeans.
        server.answer("/player/resource/getDownloadUrl.action", "{\"code\":\"1000\",\"data\":"
                + "\"{\\\"signedUrlBeans\\\":[{\\\"destFileId\\\":\\\"f1\\\",\\\"url\\\":\\\"http://cdn.example/1?s=a\\\"},"
                + "{\\\"destFileId\\\":\\\"f2\\\",\\\"url\\\":\\\"http://cdn.example/2?s=b\\\"}]}\"}");
        new DownloadedRepository().getSignedUrls(new HttpSubscriber() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(Object data) {
                for (SignedUrlBean bean : ((SignedUrlResult) data).getSignedUrlBeans()) {
                    events.add(bean.getDestFileId() + "=" + bean.getUrl());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                events.add("failed");
            }

            @Override
            public void onFinshed() {
            }
        }, new String[]{"f1", "f2"});
        // The request completes off the test thread. Polling until events is non-empty keeps the
        // assertions from running before either onSuccessed or onFailed has fired.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });

        // Both beans arrive in reply order as id=url. A single "failed" here means the reply did
        // not parse or was refused.
        assertEquals("[f1=http://cdn.example/1?s=a, f2=http://cdn.example/2?s=b]", events.toString());
        // The ids are joined with a comma, and the comma is URL-encoded as %2C in the POST body.
        // uid and token go out as the literal null because no account is set up in this test.
        assertEquals("POST /player/resource/getDownloadUrl.action | destFileIds=f1%2Cf2 | uid=null token=null",
                server.withoutQueries().get(0));
    }
}
