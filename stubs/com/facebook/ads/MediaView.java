// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (a native ad's image or
// video): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad; the SDK shows its media.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }

    public void destroy() {
    }
}
