/*
 * Runs VastAdLoader against a local HTTP server so that both of its calls are exercised end to
 * end. load fetches a VAST document and parses it into an InStream. requestNativeAd posts a JSON
 * request and parses the JSON answer. Before each test the loader's two static URLs are pointed at
 * the server. Each answer is collected by Outcome, which pumps the main looper until the loader
 * reports it has finished. The server also records the native request's body and User-Agent for
 * the assertions.
 */
package com.evsatix.player.advertisement.loader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeApi;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeBeanBuilder;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAdReponse;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAds;
import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.advertisement.bean.protocol2.MediaFile;
import com.evsatix.player.listener.HttpSubscriber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastAdLoaderTest {

    /**
     * One inline ad with two impressions, start and complete tracking, a click-through with one
     * click tracker and a single 640 by 360 progressive MP4. It has no Error element and no
     * companion creative, and the first test relies on both.
     */
    private static final String VAST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<VAST version=\"2.0\"><Ad id=\"ad-7\"><InLine>"
            + "<AdSystem>TestSystem</AdSystem><AdTitle>Spot</AdTitle>"
            + "<Impression><![CDATA[http://t.example/imp1]]></Impression>"
            + "<Impression><![CDATA[http://t.example/imp2]]></Impression>"
            + "<Creatives><Creative><Linear><Duration>00:00:15</Duration>"
            + "<TrackingEvents>"
            + "<Tracking event=\"start\"><![CDATA[http://t.example/start]]></Tracking>"
            + "<Tracking event=\"complete\"><![CDATA[http://t.example/complete]]></Tracking>"
            + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough><![CDATA[http://landing.example/]]></ClickThrough>"
            + "<ClickTracking><![CDATA[http://t.example/click]]></ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "<![CDATA[http://cdn.example/ad.mp4]]></MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence atomic references.
     */
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicReference<String> userAgent = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vast", exchange -> reply(exchange, VAST));
        server.createContext("/showad", exchange -> {
            requestBody.set(read(exchange.getRequestBody()));
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            reply(exchange, "{\"requestId\":\"r-1\",\"ads\":[{"
                    + "\"pubContent\":{\"landingURL\":\"http://landing.example/n\","
                    + "\"screenshots\":{\"url\":\"http://img.example/s.jpg\"}},"
                    + "\"eventTracking\":{\"18\":{\"urls\":[\"http://t.example/render\"]},"
                    + "\"8\":{\"urls\":[\"http://t.example/click\"]}}}]}");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // VAST_URL and INMOBI_API_URL are static, so @Before sets them again for every test. A
        // test that changes VAST_URL therefore affects only itself.
        VastAdLoader.VAST_URL = base + "/vast";
        VastAdLoader.INMOBI_API_URL = base + "/showad";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void loadParsesVastWithoutErrorElement() {
        Outcome<InStream> outcome = new Outcome<>();
        new VastAdLoader().load(outcome);
        InStream ad = outcome.await();

        assertEquals("ad-7", ad.getId());
        assertNull(ad.getError());
        assertEquals(Arrays.asList("http://t.example/imp1", "http://t.example/imp2"),
                ad.getImpression());
        MediaFile file = ad.getStream().getMediaFiles().get(0);
        assertEquals("http://cdn.example/ad.mp4", file.getUrl());
        assertEquals(640, file.getWidth());
        // The first Tracking element, the start event, is expected at quartile index 0.
        assertEquals("http://t.example/start", ad.getStream().getTrackingEvent().getQuartileEvent(0));
        assertEquals("http://t.example/complete", ad.getStream().getTrackingEvent().getComplete());
        assertEquals("http://landing.example/", ad.getStream().getVideoClick().getClickThrough());
        assertEquals(Collections.singletonList("http://t.example/click"),
                ad.getStream().getVideoClick().getReportEvents());
        // With no companion creative, the list is empty rather than null.
        assertTrue(ad.getCompanions().isEmpty());
    }

    @Test
    public void loadFindsCompanionsInTheCreativeAfterTheLinearOne() {
        // The replaced text occurs once in VAST, so exactly one extra Creative holding a 300 by
        // 250 companion is added after the linear one.
        server.createContext("/vast-companion", exchange -> reply(exchange, VAST.replace("</Creative></Creatives>",
                "</Creative><Creative><CompanionAds><Companion width=\"300\" height=\"250\">"
                        + "<StaticResource creativeType=\"image/png\"><![CDATA[http://img.example/c.png]]></StaticResource>"
                        + "</Companion></CompanionAds></Creative></Creatives>")));
        // This is a second context on the same server. The linear media file must still be found
        // alongside the companion.
        VastAdLoader.VAST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/vast-companion";
        Outcome<InStream> outcome = new Outcome<>();
        new VastAdLoader().load(outcome);
        InStream ad = outcome.await();

        assertEquals(1, ad.getCompanions().size());
        assertEquals(300, ad.getCompanions().get(0).getWidth());
        assertEquals(250, ad.getCompanions().get(0).getHeight());
        assertEquals("http://img.example/c.png", ad.getCompanions().get(0).getStaticResource());
        assertEquals("http://cdn.example/ad.mp4", ad.getStream().getMediaFiles().get(0).getUrl());
    }

    @Test
    public void requestNativeAdPostsRequestAndParsesAnswer() {
        // Only id, bundle, ip and ad type are set. The id and ip are then looked for in the posted
        // body.
        InMobiNativeApi api = new InMobiNativeBeanBuilder().id("12345").bundle("com.example")
                .ip("10.0.0.1").adType(InMobiNativeApi.AD_TYPE_NATIVE).build().build();
        Outcome<NativeAdReponse> outcome = new Outcome<>();
        // The header map is sent with the request, which is why the server records TestAgent as
        // the User-Agent.
        new VastAdLoader().requestNativeAd(Collections.singletonMap("User-Agent", "TestAgent"), api, outcome);
        NativeAdReponse response = outcome.await();

        assertEquals("TestAgent", userAgent.get());
        assertTrue(requestBody.get(), requestBody.get().contains("\"id\":\"12345\""));
        assertTrue(requestBody.get(), requestBody.get().contains("\"ip\":\"10.0.0.1\""));
        assertEquals("r-1", response.getRequestId());
        NativeAds ad = response.getAds().get(0);
        assertEquals("http://img.example/s.jpg", ad.getPubContent().getScreenshots().getUrl());
        assertEquals("http://landing.example/n", ad.getPubContent().getLandingURL());
        // The render URL is expected from getImpressionUrls and the click URL from getClickUrls,
        // each taken from its own numbered eventTracking entry.
        assertEquals(Collections.singletonList("http://t.example/render"),
                ad.getEventTracking().getImpressionUrls());
        assertEquals(Collections.singletonList("http://t.example/click"),
                ad.getEventTracking().getClickUrls());
    }

    /**
     * Sends status 200 with the exact byte length of the UTF-8 body, then closes the stream, which
     * completes the exchange.
     */
    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Copies 1 KB chunks until read reports no more bytes, then decodes them as UTF-8; an empty
     * body gives an empty string.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Collects the answer, pumping the main looper the subscriber is called on.
     */
    private static class Outcome<T> extends HttpSubscriber<T> {
        /**
         * Volatile because the callbacks may run on a thread other than the one polling in await.
         */
        private volatile T result;
        private volatile Throwable error;
        private volatile boolean done;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccessed(T d) {
            result = d;
        }

        @Override
        public void onFailed(Throwable e) {
            error = e;
        }

        @Override
        public void onFinshed() {
            // await polls this flag, and result or error has been set by the callbacks before it.
            done = true;
        }

        T await() {
            // Allows the loader 10 s. Each round runs the main looper's queued work, where the
            // callbacks arrive, then sleeps 10 ms, giving at most about 1000 rounds.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // A failure is rethrown as an AssertionError, so the test fails with the loader's own
            // exception as the cause.
            if (error != null) {
                throw new AssertionError(error);
            }
            // If the deadline passed without onFinshed, the test fails with "no answer". Otherwise
            // the result is returned, and it may be null.
            assertTrue("no answer", done);
            return result;
        }
    }
}
