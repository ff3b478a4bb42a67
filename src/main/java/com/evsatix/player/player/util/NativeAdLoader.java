/*
 * Requests one native ad for an ad unit and passes its image URL, landing URL, request id and
 * event trackers to an AdLoadCallback. loadAd forwards to requestAd, which builds the request from
 * stored config, device identifiers and fixed targeting values. requestAd sends it through
 * VastAdLoader with a User-Agent header and unpacks the first ad of the response. onAdLoaded is
 * called only when that ad has publisher content with a non-empty screenshot URL. On failure or an
 * empty response the callback gets no call at all.
 */
package com.evsatix.player.player.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.evsatix.common.utils.Md5Utils;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeApi;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeBeanBuilder;
import com.evsatix.player.advertisement.bean.inmobiapi.response.EventTrack;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAdReponse;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAds;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeImg;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativePubContent;
import com.evsatix.player.advertisement.loader.impl.VastAdLoader;
import com.evsatix.player.advertisement.utils.AdTracker;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader {
    /**
     * Of these two methods, the loader below only ever calls onAdLoaded.
     */
    public interface AdLoadCallback {
        void onNoAd();

        void onAdLoaded(String imageUrl, String landingUrl, String requestId, EventTrack eventTrack);
    }

    public static void loadAd(String adUnitId , AdLoadCallback callback) {
        requestAd(adUnitId,callback);
    }

    private static void requestAd(String adUnitId , final AdLoadCallback callback) {
        // The IP is read from the "config" preferences under "app_area_ip" and placed in the
        // request as read.
        String ip = PrefsUtils.getString(PlayerApplication.getAppContext(),"config","app_area_ip");
        InMobiNativeBeanBuilder builder = new InMobiNativeBeanBuilder();
        // The Android ID goes into the request in two forms, once through hashAndroidId and once
        // as an MD5 digest. The chain also adds the advertising id, IMEI, user agent, connection
        // type 2 and fixed profile values.
        builder.id(adUnitId).bundle("com.dzed.player")
                .gpid(AdTracker.getInstance().getAdvertisingId()).o1(AdTracker.getInstance().hashAndroidId(Settings.Secure.getString(PlayerApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID)))
                .iem(AdTracker.getInstance().getImei()).um5(Md5Utils.md5(Settings.Secure.getString(PlayerApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID))).ip(ip)
                .trackertype("url_ping").adType(1001).ua(AdTracker.getInstance().getUserAgent()).yob(1990).age(25).gender("m").keywords("gamer").connectiontype(2);
        // builder.build() yields an intermediate object whose own build() produces the request
        // sent below.
        InMobiNativeApi api = builder.build().build();
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AdTracker.getInstance().getUserAgent());
        new VastAdLoader().requestNativeAd( headers, api, new HttpSubscriber() {
            @Override
            public void onStart() {

            }

            // Walks response, ads list, first ad, publisher content, screenshot URL, and stops
            // silently at any null or empty step; later ads in the list are ignored. The landing
            // URL is not checked, so it may be empty or null when passed on.
            public void handleResponse(NativeAdReponse nativeAdReponse) {
                if (nativeAdReponse != null && nativeAdReponse.getAds() != null) {
                    if (!nativeAdReponse.getAds().isEmpty()) {
                        NativeAds nativeAds = nativeAdReponse.getAds().get(0);
                        NativePubContent nativePubContent = nativeAds.getPubContent();
                        String requestId = nativeAdReponse.getRequestId();
                        if (nativePubContent != null) {
                            NativeImg img = nativePubContent.getScreenshots();
                            EventTrack track = nativeAds.getEventTracking();
                            if (img != null) {
                                String image = img.getUrl();
                                if (!TextUtils.isEmpty(image)) {
                                    String landingUrl = nativePubContent.getLandingURL();
                                    if (!TextUtils.isEmpty(image)) {
                                        callback.onAdLoaded(image, landingUrl, requestId, track);
                                    }
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onSuccessed(Object response) {
                // The cast assumes the response is a NativeAdReponse; any other type throws
                // ClassCastException here.
                handleResponse((NativeAdReponse) response);
            }
            @Override
            public void onFailed(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onFinshed() {

            }
        });
    }


}
