/*
 * Singleton shared by request building and tracking. It caches the user agent in InmobiBean,
 * derives hashed identifiers, and sends impression and click pings through one OkHttp client.
 * Impressions are deduplicated through ShownAdvertIds by request id; clicks are not.
 */
package com.evsatix.player.advertisement.utils;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.evsatix.player.advertisement.ShownAdvertIds;
import com.evsatix.player.advertisement.bean.InmobiBean;
import com.evsatix.player.advertisement.bean.inmobiapi.response.EventTrack;
import com.evsatix.player.PlayerApplication;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Device identifiers for ad requests, and the tracking pings of InMobi ads (impression once per
 * request id, click on every click). Pings are fire-and-forget GETs with the browser user agent.
 */
public class AdTracker {

    private static final AdTracker INSTANCE = new AdTracker();

    /**
     * One client serves all pings, so connections are pooled. Connect and read timeouts of 5
     * seconds bound each ping.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The system WebView's user agent, kept in InmobiBean after the first call.
     */
    public String getUserAgent() {
        InmobiBean bean = InmobiBean.getInstance();
        // Computed only while InmobiBean holds no value; later calls return the cached string.
        if (bean.getUa() == null) {
            bean.setUa(WebSettings.getDefaultUserAgent(PlayerApplication.getAppContext()));
        }
        return bean.getUa();
    }

    /**
     * SHA-1 of the Android id as lower-case hex (InMobi's "o1"); null for a null id.
     */
    public String hashAndroidId(String androidId) {
        if (androidId == null) {
            return null;
        }
        try {
            // Hashes the UTF-8 bytes. SHA-1 yields 20 bytes, so the result has 40 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte such as -1 into 255, giving "ff". %02x pads 10 to
                // "0a", so every byte takes exactly two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both exceptions are unexpected, because every Java platform must provide SHA-1 and
            // UTF-8; they are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device id the app found at start (IMEI, or ANDROID_ID without the phone permission).
     */
    public String getImei() {
        return PlayerApplication.getImei();
    }

    /**
     * The Google advertising id. Google Play services are not part of this build, so there is
     * none and the requests go out without it.
     */
    public String getAdvertisingId() {
        return null;
    }

    /**
     * Pings the impression URLs of an ad once: a request id already tracked is skipped.
     */
    public void trackEvent(String requestId, EventTrack eventTrack) {
        // A null eventTrack returns before recording, so a later call with tracking data for the
        // same id can still ping.
        if (eventTrack == null || ShownAdvertIds.getInstance().contains(requestId)) {
            return;
        }
        // Recorded before pinging, so a failed ping is not retried for this request id.
        ShownAdvertIds.getInstance().record(requestId);
        ping(eventTrack.getImpressionUrls());
    }

    /**
     * Pings the click URLs of an ad.
     */
    public void trackEvent(EventTrack eventTrack) {
        // No deduplication: every call pings all click URLs again.
        if (eventTrack != null) {
            ping(eventTrack.getClickUrls());
        }
    }

    private void ping(List<String> urls) {
        for (String url : urls) {
            // Skips null and empty entries rather than building a request from them.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // getUserAgent is called for each URL, but only the first call in the process reads
            // WebSettings.
            Request request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", getUserAgent())
                    .build();
            // enqueue sends on OkHttp's own threads, so ping returns at once and can be called
            // from the main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                // Failures are dropped; nothing is retried or reported.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing the response releases its connection back to the pool; the body is
                    // not needed.
                    response.close();
                }
            });
        }
    }
}
