/*
 * Process-wide runner: each execute adds the task to a list guarded by its own lock, submits the
 * work to a cached pool, and posts the outcome to the main looper. Delivery removes the task from
 * the list before calling onPostExecute, and cancel(tag) flags, interrupts and removes matching
 * tasks under the same lock. A task's lifecycle is therefore add, run, then either delivery or
 * cancellation.
 */
package com.evsatix.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link TaskCallback}s on a background pool and hands their results to the main thread.
 * Tasks still running can be cancelled by tag; a cancelled task gets no onPostExecute.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * A cached pool starts a new thread whenever no idle one exists, so simultaneous tasks never
     * wait on each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on the list itself, as execute, cancel and remove may run on
     * different threads.
     */
    private final List<TaskCallback> tasks = new ArrayList<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(final TaskCallback task, final Object... params) {
        // Adding and storing the Future under one lock means a concurrent cancel sees either no
        // task or a task with its Future.
        synchronized (tasks) {
            tasks.add(task);
            task.setFuture(executor.submit(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    boolean success;
                    try {
                        result = task.doInBackground(params);
                        success = true;
                    } catch (Exception e) {
                        success = false;
                    }
                    final boolean ok = success;
                    final Object value = result;
                    // The post happens even for cancelled tasks; the check runs on the main
                    // thread, where onPostExecute would run.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (task.isCancelled()) {
                                return;
                            }
                            // Removed before the callback, so onPostExecute can start a new task
                            // with the same tag without that new task being removed here.
                            remove(task);
                            task.onPostExecute(ok, value);
                        }
                    });
                }
            }));
        }
    }

    /** Cancels every running task made with this tag. */
    public void cancel(String tag) {
        synchronized (tasks) {
            // Walking backward keeps removal by index from skipping entries: removing index 3
            // shifts only later items, which are already visited.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                TaskCallback task = tasks.get(i);
                // A null tag matches nothing, so untagged tasks stay out of reach.
                if (tag != null && tag.equals(task.getTag())) {
                    task.cancel();
                    tasks.remove(i);
                }
            }
        }
    }

    void remove(TaskCallback task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }
}
