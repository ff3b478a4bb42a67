// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient. It opens no
// authorization screen: each authorize answers failure "Authorize failed." (what Twitter Kit says
// when the user backs out), posted on the main thread, so the sign-in ends as cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Authorize failed."));
            }
        });
    }

    /**
     * Twitter Kit passes the sign-in screen's result on here; none is opened, so nothing happens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
