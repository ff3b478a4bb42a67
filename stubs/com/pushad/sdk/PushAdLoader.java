// Stand-in for the pushad SDK's com.pushad.sdk.PushAdLoader. It never fills: a load reports
// onError(NO_FILL) to the loader's listener and to the request's, posted on the main thread.
package com.pushad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAdLoader {
    private final PushAdListener listener;

    public PushAdLoader(Context context, PushAdListener listener) {
        this.listener = listener;
    }

    public void load(PushSdk.Type type, final PushAdListener requestListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(PushAdListener.PushAdError.NO_FILL, "No fill");
                }
                if (requestListener != null) {
                    requestListener.onError(PushAdListener.PushAdError.NO_FILL, "No fill");
                }
            }
        });
    }
}
