/*
 * Wraps one shared cached thread pool that runs the readers of the message sockets.
 */
package com.evsatix.fileshare.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads that read the message sockets, one per connection.
 */
public class ReaderPool {
    /**
     * A cached pool grows one thread for each reader running at once and reuses idle threads, so
     * long-lived readers never wait for each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ReaderPool() {
    }

    public static ReaderPool getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable reader) {
        executor.execute(reader);
    }

    private static final class Holder {
        private static final ReaderPool INSTANCE = new ReaderPool();
    }
}
