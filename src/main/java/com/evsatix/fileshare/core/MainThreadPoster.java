/*
 * Holds one Handler bound to the main Looper and posts runnables to it, so engine threads can hand
 * listener calls to the main thread.
 */
package com.evsatix.fileshare.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread; engine callbacks arrive on engine threads.
 */
public class MainThreadPoster {
    /**
     * Created with the class's single instance, from Looper.getMainLooper, so posting works from
     * any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        return Holder.INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static final class Holder {
        private static final MainThreadPoster INSTANCE = new MainThreadPoster();
    }
}
