// Stand-in for StartApp's com.startapp.android.publish.adsCommon.StartAppSDK: init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, SDKAdPreferences preferences, boolean returnAds) {
    }
}
