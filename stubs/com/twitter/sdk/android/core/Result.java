// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Result: data is what a call answered.
package com.twitter.sdk.android.core;

public class Result<T> {
    public T data;
}
