// Stand-in for StartApp's com.startapp.android.publish.adsCommon.Ad: an ad request, handed to its
// AdEventListener.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
