/*
 * Routes an RxJava stream's events to three simpler callbacks, treating a refused server answer
 * like a failure.
 */
package com.evsatix.player.base;

import rx.Subscriber;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

/**
 * Subscriber for the account server's answers. A BaseNetWorkBean whose code is not 1000 is a
 * refusal: its message goes to onError as received, like a transport failure's message; any
 * other answer goes to onSuccess. onComplete follows a successful stream only.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final int CODE_OK = 1000;

    protected abstract void onSuccess(T data);

    protected abstract void onComplete();

    protected abstract void onError(String message);

    @Override
    public void onCompleted() {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // getMessage may be null, so the message handed on can be null.
        onError(e.getMessage());
    }

    @Override
    public void onNext(T data) {
        // Only BaseNetWorkBean values are checked. This calls the String onError, which does not
        // end the subscription, so a later onCompleted still reaches onComplete.
        if (data instanceof BaseNetWorkBean && ((BaseNetWorkBean) data).getCode() != CODE_OK) {
            onError(((BaseNetWorkBean) data).getMsg());
            return;
        }
        onSuccess(data);
    }
}
