// Stand-in for the pushad SDK's com.pushad.sdk.PushSdk: the ad types a PushAdLoader requests.
package com.pushad.sdk;

public class PushSdk {

    public enum Type {
        INTERSTITIAL
    }
}
