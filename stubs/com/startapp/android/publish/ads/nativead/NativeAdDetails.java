// Stand-in for StartApp's com.startapp.android.publish.ads.nativead.NativeAdDetails (one loaded
// native ad). The stand-in never loads one.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {

    String getDescription();

    String getImageUrl();

    String getSecondaryImageUrl();

    void sendImpression(Context context);

    void sendClick(Context context);
}
