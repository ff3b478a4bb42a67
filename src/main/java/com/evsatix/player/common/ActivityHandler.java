/*
 * Runs messages on the main thread and skips them once the Activity it was built with is gone.
 */
package com.evsatix.player.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that holds its Activity only weakly, so queued messages do not keep a
 * closed screen alive. Once the Activity it was given has been collected, messages are dropped;
 * a handler given no Activity (null) always delivers.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<Activity> activity;
    /**
     * Kept separately because a WeakReference to null and a cleared one both return null from get.
     */
    private final boolean hasActivity;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
        this.hasActivity = activity != null;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Checked at delivery, not at posting, so a message queued while the Activity lived is
        // still dropped if the Activity is collected before the message runs.
        if (hasActivity && activity.get() == null) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
