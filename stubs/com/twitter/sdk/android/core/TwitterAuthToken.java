// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthToken (a session's OAuth
// token). No session is ever made, so none is either.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public String token;

    public boolean isExpired() {
        return false;
    }
}
