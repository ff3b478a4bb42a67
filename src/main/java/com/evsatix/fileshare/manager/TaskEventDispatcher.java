/*
 * Relays receive-side task events to every registered TaskListener, in registration order, on the
 * calling engine thread. Listeners sit in a copy-on-write list: they may be added or removed
 * during delivery, and a loop already running keeps the list it started with. Unlike
 * NeighborListener, every TaskListener method must be implemented. No method here calls
 * onStatusUpdated.
 */
package com.evsatix.fileshare.manager;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.protocol.model.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Task-level news of the receiver's files, for the receive screen's presenter. Calls arrive on
 * engine threads; files are named by the sender's pid and their md5.
 */
public class TaskEventDispatcher {
    private final CopyOnWriteArrayList<TaskListener> listeners = new CopyOnWriteArrayList<>();

    private TaskEventDispatcher() {
    }

    public static TaskEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(TaskListener listener) {
        if (listener != null) {
            // Null and duplicates are refused, so no listener hears an event twice.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    /** A receive task was created (isReceiver true on this side). */
    public void onTaskUpdated(boolean isReceiver, ReceiveTaskModel task) {
        // isReceiver is passed through unchanged; this class does not check it.
        for (TaskListener l : listeners) {
            l.onTaskUpdated(isReceiver, task);
        }
    }

    public void onTransferStarted(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onTransferStarted(pid, md5);
        }
    }

    public void onTransferProgress(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onTransferProgress(pid, md5);
        }
    }

    public void onTransferCompleted(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onTransferCompleted(pid, md5);
        }
    }

    public void onTransferFailed(String pid, String md5) {
        for (TaskListener l : listeners) {
            l.onTransferFailed(pid, md5);
        }
    }

    /**
     * Carries no md5, so the event concerns the pid as a whole rather than one file.
     */
    public void onTransferCancelled(String pid) {
        for (TaskListener l : listeners) {
            l.onTransferCancelled(pid);
        }
    }

    public interface TaskListener {
        void onTaskUpdated(boolean isReceiver, ReceiveTaskModel task);

        /**
         * fileId receives the md5 that onTransferStarted was given; only the parameter name
         * differs.
         */
        void onTransferStarted(String pid, String fileId);

        void onTransferProgress(String pid, String fileId);

        void onTransferCompleted(String pid, String md5);

        void onTransferFailed(String pid, String md5);

        void onTransferCancelled(String pid);

        void onStatusUpdated(List<Status> statuses);
    }

    private static final class Holder {
        private static final TaskEventDispatcher INSTANCE = new TaskEventDispatcher();
    }
}
