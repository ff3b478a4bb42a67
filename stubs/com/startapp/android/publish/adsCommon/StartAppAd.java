// Stand-in for StartApp's com.startapp.android.publish.adsCommon.StartAppAd (splash and
// interstitials): the stand-in shows none, so there is nothing to turn off.
package com.startapp.android.publish.adsCommon;

public class StartAppAd extends Ad {

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
