/*
 * Keeps the sender's queued files in a map keyed by content md5, together with the listeners for
 * their events. sendFile creates or reuses a task, marks it waiting, and writes that state to
 * SendStatusStore, SendHistoryStore and TaskNotifier. onReceiverCancel pushes a cancel through the
 * same stores and asks MessageDispatcher to close the md5. fire hands each event to the main
 * thread, where notifyListeners maps the Event value to the matching listener method, so listener
 * code always runs on that thread.
 */
package com.evsatix.fileshare.transfer;

import android.text.TextUtils;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.MessageDispatcher;
import com.evsatix.fileshare.core.TaskNotifier;
import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.sender.SendProgressEvent;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.FileHelper;
import com.evsatix.fileshare.utils.DocumentFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sender's files, by md5, and the listeners of their progress. A file queued here is served
 * to the receiver when it asks the file server (TcpServer) for it.
 */
public class SenderCallbackHub {
    /**
     * Copy-on-write lets notifyListeners iterate while other threads register or unregister
     * listeners.
     */
    private final CopyOnWriteArrayList<SenderListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by md5, not by task id; the task id itself is pid and md5 joined by
     * DocumentFileHelper.buildKey.
     */
    private final Map<String, SendTaskModel> tasks = new ConcurrentHashMap<>();

    private SenderCallbackHub() {
    }

    public static SenderCallbackHub getInstance() {
        return Holder.INSTANCE;
    }

    public void register(SenderListener listener) {
        if (listener != null) {
            // addIfAbsent keeps one registration per listener, so registering twice does not
            // double every callback.
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(SenderListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues path for the receiver pid, or queues a known file again (resume): the task keeps
     * its id and what was sent, and waits (status 1) for the receiver to ask for the rest.
     */
    public SendTaskModel sendFile(String pid, String path, String name, int type) {
        SendTaskModel task = null;
        // Matching on peer and path rather than md5 finds a known file again without rehashing it.
        // The loop has no break, so when several tasks match, the last one seen is used.
        for (SendTaskModel known : tasks.values()) {
            if (TextUtils.equals(known.getImei(), pid) && TextUtils.equals(known.getPath(), path)) {
                task = known;
            }
        }
        if (task == null) {
            // Hashing reads the whole file. A null md5 means the file could not be read, and then
            // nothing is queued and null is returned.
            String md5 = FileHelper.getMd5(path);
            if (md5 == null) {
                return null;
            }
            // The length is read from the file on disk at queue time, e.g. a 5 MiB file gets
            // 5242880.
            task = new SendTaskModel(DocumentFileHelper.buildKey(pid, md5), pid, md5, path, name, type, new File(path).length());
            tasks.put(md5, task);
        }
        // New and resumed tasks both pass through these steps: status waiting, speed reset to 0,
        // and the current sender session id.
        task.setStatus((byte) 1);
        task.setSpeed(0);
        task.setSesssionId(ShareSenderManager.getInstance().getSessionId());
        // The file server checks SendStatusStore, so setting it to waiting (1) here replaces an
        // earlier pause (-2) or cancel (-6) for this md5.
        SendStatusStore.getInstance().resume(pid, task.getMd5());
        SendHistoryStore.getInstance().save(task);
        TaskNotifier.getInstance().onTaskStatusChanged(true, task);
        return task;
    }

    public SendTaskModel findTask(String md5) {
        return md5 != null ? tasks.get(md5) : null;
    }

    public List<SendTaskModel> getTasks() {
        // Returns a copy, so callers can iterate it while tasks are added or cleared.
        return new ArrayList<>(tasks.values());
    }

    /**
     * The receiver cancelled md5 (type 0x8010).
     */
    public void onReceiverCancel(String pid, String md5) {
        SendTaskModel task = findTask(md5);
        if (task == null) {
            return;
        }
        // Holding the task's lock changes the live store status and the task fields together for
        // any code that also synchronizes on this task.
        synchronized (task) {
            SendStatusStore.getInstance().cancel(pid, md5);
            task.setStatus((byte) -6);
            task.setSpeed(0);
        }
        // History, dispatcher, listeners and notifier are called after the lock is released, so
        // none of them runs while the task is held.
        SendHistoryStore.getInstance().updateStatus(task.getId(), (byte) -6);
        MessageDispatcher.getInstance().close(md5);
        fire(task, Event.RECEIVER_CANCEL, 0, null);
        TaskNotifier.getInstance().onSendCancelled(pid, md5);
    }

    /**
     * Stops every file being served and forgets the queued ones.
     */
    public void clear() {
        // Serving is stopped before the map is emptied. Registered listeners are kept.
        MessageDispatcher.getInstance().closeAll();
        tasks.clear();
    }

    public enum Event {PROGRESS, SUCCESS, END, PAUSE, ERROR, RECEIVER_START, RECEIVER_END, RECEIVER_RESTART, RECEIVER_CANCEL}

    /**
     * Tells every enabled listener, on the main thread, what happened to task.
     */
    public void fire(SendTaskModel task, final Event event, final long max, final Throwable error) {
        // The event is built on the calling thread; max and error are final so the posted Runnable
        // can capture them.
        final SendProgressEvent ev = new SendProgressEvent(task);
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(ev, event, max, error);
            }
        });
    }

    private void notifyListeners(SendProgressEvent ev, Event event, long max, Throwable error) {
        for (SenderListener l : listeners) {
            // Disabled listeners stay registered but are skipped for this event.
            if (!l.isEnabled()) {
                continue;
            }
            switch (event) {
                case PROGRESS:
                    // The value passed is the event's finished count; max is whatever total the
                    // caller gave to fire.
                    l.onProgress(ev, ev.getFinished(), max);
                    break;
                case SUCCESS:
                    l.onSendSuccess(ev);
                    break;
                case END:
                    l.onSendEnd(ev);
                    break;
                case PAUSE:
                    l.onPause(ev);
                    break;
                case ERROR:
                    l.onError(ev, error);
                    break;
                case RECEIVER_START:
                    l.onReceiverStart(ev);
                    break;
                case RECEIVER_END:
                    l.onReceiverEnd(ev);
                    break;
                case RECEIVER_RESTART:
                    l.onReceiverRestart(ev);
                    break;
                case RECEIVER_CANCEL:
                    l.onReceiverCancel(ev);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onReceiverPause has no Event value, so notifyListeners never calls it.
     */
    public interface SenderListener {
        void onProgress(SendProgressEvent event, long value, long max);

        void onSendSuccess(SendProgressEvent event);

        void onSendEnd(SendProgressEvent event);

        void onPause(SendProgressEvent event);

        void onError(SendProgressEvent event, Throwable e);

        void onReceiverEnd(SendProgressEvent event);

        void onReceiverStart(SendProgressEvent event);

        void onReceiverPause(SendProgressEvent event);

        void onReceiverRestart(SendProgressEvent event);

        void onReceiverCancel(SendProgressEvent event);

        /**
         * Checked before every callback, so a listener can be silenced without unregistering it.
         */
        boolean isEnabled();
    }

    private static final class Holder {
        private static final SenderCallbackHub INSTANCE = new SenderCallbackHub();
    }
}
