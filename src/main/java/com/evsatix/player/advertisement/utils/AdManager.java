/*
 * Keeps one NativeAdsManager per placement id and turns its listener callbacks into HttpSubscriber
 * calls.
 */
package com.evsatix.player.advertisement.utils;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads batches of Facebook native ads per placement id and tells the caller whether they came.
 */
public class AdManager {

    /**
     * Eagerly created singleton, so all callers share the managers map.
     */
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Ads asked for per load.
     */
    private static final int AD_COUNT = 5;

    /**
     * Grows with each new placement id and is never cleared, so a placement's manager is reused
     * across loads.
     */
    private final Map<String, NativeAdsManager> managers = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads native ads for placementId. The subscriber gets onStart, then onSuccessed(true) when
     * ads arrived or onFailed with the SDK's message, then onFinshed; all on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void loadNativeAds(String placementId, final HttpSubscriber subscriber) {
        NativeAdsManager manager = managers.get(placementId);
        if (manager == null) {
            manager = new NativeAdsManager(PlayerApplication.getAppContext(), placementId, AD_COUNT);
            managers.put(placementId, manager);
        }
        // onStart runs on the caller's thread before the load begins.
        subscriber.onStart();
        // Replaces any listener from an earlier load of the same placement, so only the latest
        // subscriber hears the outcome.
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Delivers only a flag; the ads themselves stay in the cached manager for that
                // placement.
                subscriber.onNext(Boolean.TRUE);
            }

            @Override
            public void onAdError(AdError adError) {
                subscriber.onError(new Exception(adError.getErrorMessage()));
            }
        });
        manager.loadAds();
    }
}
