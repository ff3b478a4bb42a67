// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: what every ad unit is to its
// listeners.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
