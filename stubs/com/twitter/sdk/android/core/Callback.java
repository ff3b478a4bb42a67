// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Callback: how a Twitter call ends.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
