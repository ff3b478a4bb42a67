// Stand-in for hwangjr RxBus's com.hwangjr.rxbus.thread.EventThread: the thread a subscriber is
// called on, as an RxJava 1 scheduler.
package com.hwangjr.rxbus.thread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum EventThread {
    /** Android's main thread, through the main Looper. */
    MAIN_THREAD,
    NEW_THREAD,
    IO,
    COMPUTATION,
    /** The posting thread. */
    IMMEDIATE;

    public static Scheduler getScheduler(EventThread thread) {
        switch (thread) {
            case NEW_THREAD:
                return Schedulers.newThread();
            case IO:
                return Schedulers.io();
            case COMPUTATION:
                return Schedulers.computation();
            case IMMEDIATE:
                return Schedulers.immediate();
            default:
                return AndroidSchedulers.mainThread();
        }
    }
}
