// Stand-in for InMobi's com.inmobi.ads.InMobiNative. It never fills: each load reports
// onAdLoadFailed with NO_FILL, posted on the main thread as the SDK answers.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class InMobiNative {
    private final NativeAdListener listener;

    /**
     * The placement id is ignored, while InMobi requests ads for that placement.
     */
    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiNative.this,
                            new InMobiAdRequestStatus("No fill"));
                }
            }
        });
    }

    public Object getAdContent() {
        return null;
    }

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative inMobiNative);

        void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiNative inMobiNative);

        void onAdDisplayed(InMobiNative inMobiNative);

        void onUserLeftApplication(InMobiNative inMobiNative);
    }
}
