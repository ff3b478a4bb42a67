/*
 * Base for a unit of background work and its main-thread follow-up, executed and tracked by
 * TaskManager. The manager hands each task its Future and may flag it cancelled from any thread;
 * the main-thread delivery checks that flag before calling onPostExecute. The optional tag is the
 * only handle cancel(String) matches on.
 */
package com.evsatix.task;

import java.util.concurrent.Future;

/**
 * One background task run by {@link TaskManager}: {@link #doInBackground} runs on a worker
 * thread, {@link #onPostExecute} then runs on the main thread unless the task was cancelled. A
 * task made with a tag can be cancelled with {@link TaskManager#cancel(String)}.
 */
public abstract class TaskCallback {

    /**
     * Null for untagged tasks, which cancel(String) never matches.
     */
    private final String tag;
    /**
     * Volatile because cancel can set it on one thread while the main thread reads it before
     * delivering the result.
     */
    private volatile boolean cancelled;
    /**
     * Set by TaskManager.execute inside the same lock that cancel takes, so cancel never sees a
     * listed task without its Future.
     */
    private Future<?> future;

    public TaskCallback() {
        this(null);
    }

    public TaskCallback(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Runs on a pool thread; any Exception thrown is caught by the manager and reported as success
     * false.
     */
    public abstract Object doInBackground(Object... params);

    /**
     * Main-thread result: success is false when doInBackground threw, and result is then null.
     */
    public void onPostExecute(boolean success, Object result) {
    }

    /** Drops this task from the manager; it is no longer reached by cancel. */
    public void finishTask() {
        TaskManager.getInstance().remove(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    /**
     * Interrupting the worker may make blocking work in doInBackground throw, which the manager
     * catches; the flag then keeps that failure from reaching onPostExecute.
     */
    void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }
}
