// Stand-in for Twitter Kit's com.twitter.sdk.android.core.services.AccountService. It calls no
// server: verifyCredentials answers failure, on the main thread, as for a user not signed in.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Not signed in"));
            }
        });
    }
}
