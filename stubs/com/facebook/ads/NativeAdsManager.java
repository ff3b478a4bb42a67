// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdsManager. It never fills: each
// load reports AdError.NO_FILL to the listener, posted on the main thread as the SDK answers.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public int getUniqueNativeAdCount() {
        // Always 0 and nextNativeAd gives null; after an SDK load they give the fetched ads.
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
