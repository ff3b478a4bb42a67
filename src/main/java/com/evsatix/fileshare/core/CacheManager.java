/*
 * Holds the receiver's PendingTasks by id and runs them on a fixed thread pool that is created
 * lazily. enqueue records a task, offers it to PendingQueue and submits one Taker. Each Taker
 * polls whichever task is at the head of the queue, so a pool thread picks up queued work in queue
 * order rather than the task it was submitted for. remove and clear stop tasks with the status
 * codes that ShareEventDispatcher uses for cancelled (-6) and interrupted (-5), then forget them.
 */
package com.evsatix.fileshare.core;

import android.text.TextUtils;

import com.evsatix.fileshare.connection.PendingQueue;
import com.evsatix.fileshare.connection.PendingTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The receiver's files of this link, by task id, and the threads that receive them: queued
 * files wait in PendingQueue for one of ShareConfig's receive threads; a stopped one is
 * skipped there.
 */
public class CacheManager {
    /**
     * Task id to task, for lookup by md5 and for stopping. A ConcurrentHashMap because the receive
     * threads and the datagram handler both touch it.
     */
    private final Map<String, PendingTask> tasks = new ConcurrentHashMap<>();
    private ExecutorService pool;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sizes the receive threads from the current ShareConfig.
     */
    public synchronized void initialize() {
        if (pool == null) {
            ShareConfig config = ShareConfig.getCurrent();
            // The thread count is the smaller of threadCount and receiveLimit, but at least 1. For
            // example, threadCount 3 and receiveLimit 5 give 3 threads, and threadCount 0 gives 1.
            // It is read once, so a later ShareConfig change does not resize a pool that already
            // exists.
            pool = Executors.newFixedThreadPool(Math.max(1, Math.min(config.getThreadCount(), config.getReceiveLimit())));
        }
    }

    /**
     * Starts receiving whatever is queued.
     */
    public synchronized void startup() {
        initialize();
        // One Taker per task currently in the queue, so each queued task gets one turn on a pool
        // thread.
        for (int i = 0; i < PendingQueue.getInstance().getTasks().size(); i++) {
            pool.execute(new Taker());
        }
    }

    /**
     * Queues task (a new one, or one restarted) for the next free receive thread.
     */
    public synchronized void enqueue(PendingTask task) {
        initialize();
        // The map entry and the queue entry are made before the Taker is submitted, so the Taker
        // finds the task in the queue when it polls.
        tasks.put(task.getId(), task);
        PendingQueue.getInstance().getTasks().offer(task);
        ShareEventDispatcher.getInstance().onQueued(task);
        pool.execute(new Taker());
    }

    public List<PendingTask> getTasks() {
        return new ArrayList<>(tasks.values());
    }

    public PendingTask findByMd5(String md5) {
        for (PendingTask task : tasks.values()) {
            if (TextUtils.equals(task.getModel().getMd5(), md5)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Cancels the task id and forgets it.
     */
    public void remove(String id) {
        // The null check matters because ConcurrentHashMap.remove(null) throws a
        // NullPointerException.
        PendingTask task = id != null ? tasks.remove(id) : null;
        if (task != null) {
            task.stop((byte) -6);
        }
    }

    /**
     * Interrupts every task of the link and forgets them all.
     */
    public void clear() {
        for (PendingTask task : tasks.values()) {
            task.stop((byte) -5);
        }
        // The map is emptied only after every task has been told to stop, so no stop is skipped.
        tasks.clear();
    }

    private static class Taker implements Runnable {
        @Override
        public void run() {
            // This polls whatever is at the head of the queue, and the result is null when other
            // Takers have already drained it.
            PendingTask task = PendingQueue.getInstance().getTasks().poll();
            if (task != null) {
                task.run();
            }
        }
    }

    private static final class Holder {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
