/*
 * Fans each send-side event out to every registered TaskListener, in registration order, on the
 * caller's thread. Listeners live in a copy-on-write list, so listeners may be added or removed
 * while an event is delivered; the loop already running keeps the list it started with. A listener
 * that throws stops delivery to the listeners after it. No method here calls onStatusList, so
 * listeners never hear it through this class.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Task-level news of the sender's files, for the send screen's presenter. Calls arrive on engine
 * threads.
 */
public class TaskNotifier {
    /**
     * Copy-on-write: iteration is cheap and add or remove costs a copy, which suits few listeners
     * and many events.
     */
    private final CopyOnWriteArrayList<TaskListener> listeners = new CopyOnWriteArrayList<>();

    private TaskNotifier() {
    }

    public static TaskNotifier getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(TaskListener listener) {
        if (listener != null) {
            // addIfAbsent keeps one listener from being registered twice and so hearing each event
            // twice; null is ignored.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(TaskListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /** A file was queued for the receiver (ok), or could not be (not ok). */
    public void onTaskStatusChanged(boolean ok, SendTaskModel task) {
        for (TaskListener l : listeners) {
            l.onTaskStatusChanged(ok, task);
        }
    }

    public void onSendStarted(String pid) {
        for (TaskListener l : listeners) {
            l.onSendStarted(pid);
        }
    }

    public void onSendProgress(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onSendProgress(pid, md5);
        }
    }

    public void onSendPaused(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onSendPaused(pid, md5);
        }
    }

    /** The receiver cancelled the file. */
    public void onSendCancelled(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onSendCancelled(pid, md5);
        }
    }

    /**
     * Reports an outcome for pid as a whole; no md5 is given.
     */
    public void onSendResult(String pid, boolean ok, String message) {
        for (TaskListener l : listeners) {
            l.onSendResult(pid, ok, message);
        }
    }

    /** No file is waiting or under way any more. */
    public void onSendFinished() {
        for (TaskListener l : listeners) {
            l.onSendFinished();
        }
    }

    /** This device cancelled the file, which leaves the transfer. */
    public void onSendRemoved(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onSendRemoved(pid, md5);
        }
    }

    /**
     * Every method must be implemented, since none has a default, unlike NeighborListener.
     */
    public interface TaskListener {
        void onTaskStatusChanged(boolean ok, SendTaskModel task);

        void onSendStarted(String localPid);

        void onSendProgress(String localPid, String md5);

        void onSendPaused(String localPid, String md5);

        void onSendCancelled(String localPid, String md5);

        void onSendResult(String localPid, boolean ok, String message);

        void onSendFinished();

        void onStatusList(List<Status> statuses);

        void onSendRemoved(String pid, String md5);
    }

    private static final class Holder {
        private static final TaskNotifier INSTANCE = new TaskNotifier();
    }
}
