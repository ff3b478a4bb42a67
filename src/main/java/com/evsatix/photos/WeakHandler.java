/*
 * A Handler that holds its target only weakly and passes each message to onMessage only while the
 * target is still reachable; once the target is collected, messages are dropped.
 */
package com.evsatix.photos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> target;

    public WeakHandler(Looper looper, WeakReference<T> target) {
        super(looper);
        this.target = target;
    }

    /**
     * Uses the Handler constructor without a looper, so the handler binds to the looper of the
     * thread that creates it.
     */
    public WeakHandler(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        if (target.get() != null) {
            onMessage(msg);
        }
    }

    public abstract void onMessage(Message message);
}
