// Stand-in for the pushad SDK's com.pushad.sdk.PushAdListener. Its listeners name the error type
// PushAdError without an import, so the type is a member of this interface.
package com.pushad.sdk;

public interface PushAdListener {

    void onError(PushAdError error, String errorMessage);

    void onAdLoading();

    void onAdLoaded();

    void onAdExpanded();

    void onAdClicked();

    void onAdClosed();

    void onEvent(PushSdk.Type type);

    enum PushAdError {
        NO_FILL
    }
}
