/*
 * Keeps at most one Facebook interstitial per placement id, each either pending or loaded. load
 * creates the ad, attaches a listener, records it and starts the request; show displays it once
 * loaded and otherwise falls back to load. A dismissal releases the ad and requests the next one;
 * an error only releases it, leaving the retry to the next show or load.
 */
package com.evsatix.player.advertisement.utils;

import com.evsatix.player.PlayerApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook interstitials, one per placement id: load() fetches one ahead of time, show() displays
 * it when it has arrived and otherwise starts a load for the next time. A shown ad is used up:
 * once dismissed the next one is loaded.
 */
public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private final Map<String, InterstitialAd> ads = new HashMap<>();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts loading an interstitial for placementId unless one is loading or loaded already.
     */
    public void load(final String placementId) {
        if (ads.containsKey(placementId)) {
            return;
        }
        final InterstitialAd ad = new InterstitialAd(PlayerApplication.getAppContext(), placementId);
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad displayed) {
            }

            @Override
            public void onInterstitialDismissed(Ad dismissed) {
                // Release must come first: it clears the entry, so load passes its containsKey
                // check and really requests a new ad.
                release(placementId, ad);
                load(placementId);
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                release(placementId, ad);
            }

            @Override
            public void onAdLoaded(Ad loaded) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        ads.put(placementId, ad);
        ad.loadAd();
    }

    /**
     * Shows the loaded interstitial of placementId; without one, loads it.
     */
    public void show(String placementId) {
        InterstitialAd ad = ads.get(placementId);
        // A pending ad falls to load, which returns at once because the key exists, so nothing
        // shows until the ad arrives.
        if (ad != null && ad.isAdLoaded()) {
            ad.show();
        } else {
            load(placementId);
        }
    }

    private void release(String placementId, InterstitialAd ad) {
        // Drops the entry only if it still holds this ad, so a late callback from an older ad
        // cannot remove a newer one.
        if (ads.get(placementId) == ad) {
            ads.remove(placementId);
        }
        ad.destroy();
    }
}
