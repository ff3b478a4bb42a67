/*
 * Lazily creates one fixed-size executor that every caller shares; the nested holder class puts
 * off creating the pool until the first getExecutor call.
 */
package com.evsatix.player.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background pool (used through Schedulers.from for database, scan and network
 * work).
 */
public class ThreadPools {
    /**
     * With 4 cores this gives 4 * 2 + 1 = 9 threads.
     */
    private static final int THREAD_COUNT = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static class Holder {
        private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(THREAD_COUNT);
    }

    public static ExecutorService getExecutor() {
        return Holder.EXECUTOR;
    }
}
