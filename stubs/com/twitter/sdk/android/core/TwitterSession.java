// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession (a signed-in user). The
// stand-in's sign-ins never succeed, so none is made.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private TwitterAuthToken authToken;
    private long userId;

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }
}
