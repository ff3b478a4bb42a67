/*
 * Holds one process-wide deque of PendingTask items, created lazily on the first getInstance call
 * through the holder class; callers put and take tasks on the returned deque directly.
 */
package com.evsatix.fileshare.connection;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Received files waiting for a free receive thread, oldest first.
 */
public class PendingQueue {
    private final LinkedBlockingDeque<PendingTask> tasks = new LinkedBlockingDeque<>();

    private PendingQueue() {
    }

    public static PendingQueue getInstance() {
        return Holder.INSTANCE;
    }

    public LinkedBlockingDeque<PendingTask> getTasks() {
        return tasks;
    }

    private static final class Holder {
        private static final PendingQueue INSTANCE = new PendingQueue();
    }
}
