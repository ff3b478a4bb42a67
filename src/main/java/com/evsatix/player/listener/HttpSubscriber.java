/*
 * Rx subscriber that maps each outcome onto simpler hooks: an item calls onSuccessed then
 * onFinshed, and an error calls onFailed then onFinshed. onCompleted does nothing, so onFinshed
 * runs once per item and once per error.
 */
package com.evsatix.player.listener;

import rx.Subscriber;

public abstract class HttpSubscriber<T> extends Subscriber<T> {

    public abstract void onStart();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
        onFinshed();
    }

    @Override
    public void onNext(T t) {
        onSuccessed(t);
        onFinshed();
    }

    public abstract void onFailed(Throwable e);

    public abstract void onSuccessed(T d);

    public void onProgress(long max, long p, float per) {
    }

    public abstract void onFinshed();

    public void onNetError(String e) {
    }
}
