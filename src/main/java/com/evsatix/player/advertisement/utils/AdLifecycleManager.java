/*
 * Counts started activities to tell when the whole app leaves the screen and when it returns.
 * startedCount rises in onActivityStarted and falls in onActivityStopped. Its crossings at 0 and
 * 1, together with inBackground, decide the callbacks. register must come before any activity
 * starts; otherwise the count misses that activity.
 */
package com.evsatix.player.advertisement.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app's activities and tells the callback when the app goes to the background (its
 * last started activity stops) and when it comes back (an activity starts after that). Stops
 * caused by a configuration change, and the very first start, are not reported.
 */
public class AdLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private Callback callback;

    /**
     * Switching from activity A to B keeps the count above 0, because B starts before A stops:
     * 1→2→1, with no callback.
     */
    private int startedCount;

    /**
     * Starts false, so the first start (0→1) reports nothing. Only a stop that is not a
     * configuration change sets it.
     */
    private boolean inBackground;

    public interface Callback {
        void onBackground(Activity activity);

        void onForeground(Activity activity);
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && inBackground) {
            inBackground = false;
            // The callback may be unset; events then only update the state.
            if (callback != null) {
                callback.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // A rotation stops the last activity with isChangingConfigurations() true. There is no
        // background report, and inBackground stays false, so the restart reports no foreground
        // either.
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            if (callback != null) {
                callback.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
