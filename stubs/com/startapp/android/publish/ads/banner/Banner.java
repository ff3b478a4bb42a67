// Stand-in for StartApp's com.startapp.android.publish.ads.banner.Banner: an empty view. Its load
// starts when it is built, as the SDK's does, and answers onFailedToReceiveAd (no fill), posted on
// the main thread, to the listener set by then.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class Banner extends RelativeLayout {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // StartApp's Banner may call onReceiveAd or onClick; this stub never does.
                if (bannerListener != null) {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
