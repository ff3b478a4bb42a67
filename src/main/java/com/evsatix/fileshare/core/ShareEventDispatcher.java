/*
 * Drives the receiver's file tasks from acceptance to completion. onReceiveStart builds a
 * ReceiveTaskModel and enqueues a PendingTask in CacheManager; from then on each lifecycle event
 * sets the model's status byte, persists it to TaskStore, mirrors it into ShareStore under the
 * file's md5, and posts the matching TransferCallback call to the main thread. Success, error,
 * progress, start and cancel are also reported to TaskEventDispatcher. On success, or on an error
 * after every byte arrived, a type 6 message with the md5 goes to the sender through
 * BreakLinkManager.
 */
package com.evsatix.fileshare.core;

import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.connection.PendingTask;
import com.evsatix.fileshare.manager.TaskEventDispatcher;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.protocol.v2.encode.SendOverPayloadEncode;
import com.evsatix.fileshare.store.TaskStore;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.utils.DocumentFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receiver's transfers: starts a receive per accepted file, keeps each task's state in
 * TaskStore and ShareStore, and tells the TransferCallbacks (on the main thread) and
 * TaskEventDispatcher. When a file is over, the sender hears type 6.
 */
public class ShareEventDispatcher {
    /**
     * Read on the main thread while engine threads may register, hence a CopyOnWriteArrayList.
     * addIfAbsent in register keeps each callback once.
     */
    private final CopyOnWriteArrayList<TransferCallback> callbacks = new CopyOnWriteArrayList<>();

    private ShareEventDispatcher() {
    }

    public static ShareEventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void register(TransferCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregister(TransferCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts receiving a file the user accepted from pid into dir, under its own name or, when a
     * file of that name is there, a free variant of it. sdcard is the storage kind (1 SD card,
     * 2 internal).
     */
    public void onReceiveStart(String pid, String fileName, int sdcard, String dir, int type, long length, String md5) {
        // The task id is built by DocumentFileHelper.buildKey from the sender's pid and the file's
        // md5.
        String id = DocumentFileHelper.buildKey(pid, md5);
        ReceiveTaskModel model = new ReceiveTaskModel(id, pid, md5, fileName, type, length, dir, sdcard);
        // The target name is chosen now, before any bytes are written, so two files of the same
        // name accepted back to back can still pick the same name.
        model.setTargetName(freeName(dir, fileName));
        // The session id recorded is the pid BreakLinkManager reports.
        model.setSesssionId(BreakLinkManager.getInstance().getPid());
        // Status 1 is also what onStart sets, so TaskStore and TaskEventDispatcher see the task as
        // started before it is queued. enqueue then sets it to 5, queued.
        model.setStatus((byte) 1);
        TaskStore.getInstance().update(model);
        TaskEventDispatcher.getInstance().onTaskUpdated(true, model);
        Neighbor sender = BreakLinkManager.getInstance().getNeighbor();
        // With no linked sender, the task gets a null address.
        PendingTask task = new PendingTask(model, sender != null ? sender.getIp() : null);
        CacheManager.getInstance().enqueue(task);
    }

    /**
     * The number goes before the last dot. For example, if song.mp3 exists it tries song(1).mp3,
     * then song(2).mp3, and so on. A name whose only dot is first, such as .nomedia, counts as
     * having no extension and becomes .nomedia(1).
     */
    private static String freeName(String dir, String fileName) {
        String name = fileName;
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        // Stops at the first name with no file in dir, so the loop ends as long as some numbered
        // name is free.
        for (int i = 1; new File(dir, name).exists(); i++) {
            name = base + "(" + i + ")" + ext;
        }
        return name;
    }

    public void onQueued(PendingTask task) {
        update(task, (byte) 5);
        post(Kind.QUEUED, task, 0, null);
    }

    public void onStart(PendingTask task) {
        update(task, (byte) 1);
        post(Kind.START, task, 0, null);
        TaskEventDispatcher.getInstance().onTransferStarted(task.getModel().getImei(), task.getModel().getMd5());
    }

    public void onReady(PendingTask task) {
        update(task, (byte) 2);
        post(Kind.READY, task, 0, null);
    }

    public void onProgress(PendingTask task, long finished, long total) {
        // finished is stored on the model before update, so TaskStore and the callback snapshot
        // see the new value.
        task.getModel().setFinished(finished);
        update(task, (byte) 3);
        post(Kind.PROGRESS, task, total, null);
        TaskEventDispatcher.getInstance().onTransferProgress(task.getModel().getImei(), task.getModel().getMd5());
    }

    public void onSuccess(PendingTask task) {
        ReceiveTaskModel model = task.getModel();
        model.setSpeed(0);
        // finished is forced to the full length, so the success record reports the whole file even
        // if the last progress call was short of it.
        model.setFinished(model.getLength());
        update(task, (byte) -3);
        TaskStore.getInstance().onTaskCompleted(model);
        post(Kind.SUCCESS, task, 0, null);
        TaskEventDispatcher.getInstance().onTransferCompleted(model.getImei(), model.getMd5());
        // 1 in the type 6 message marks a completed file; onError sends 0.
        sendOver(model, 1);
    }

    public void onPaused(PendingTask task) {
        task.getModel().setSpeed(0);
        update(task, (byte) -2);
        post(Kind.PAUSED, task, 0, null);
    }

    public void onCancelled(PendingTask task) {
        task.getModel().setSpeed(0);
        update(task, (byte) -6);
        post(Kind.CANCELLED, task, 0, null);
        TaskEventDispatcher.getInstance().onTransferCancelled(task.getModel().getImei());
    }

    public void onInterrupted(PendingTask task) {
        task.getModel().setSpeed(0);
        update(task, (byte) -5);
        post(Kind.INTERRUPTED, task, 0, null);
    }

    public void onError(PendingTask task, IOException error) {
        ReceiveTaskModel model = task.getModel();
        model.setSpeed(0);
        update(task, (byte) -1);
        TaskStore.getInstance().onTaskFailed(model);
        post(Kind.ERROR, task, 0, error);
        TaskEventDispatcher.getInstance().onTransferFailed(model.getImei(), model.getMd5());
        // A failure after every byte arrived still tells the sender the file is over, with 0. A
        // failure short of the length sends nothing.
        if (model.getFinished() >= model.getLength()) {
            sendOver(model, 0);
        }
    }

    private void update(PendingTask task, byte status) {
        ReceiveTaskModel model = task.getModel();
        model.setStatus(status);
        TaskStore.getInstance().update(model);
        // Once ShareStore holds -6 (cancelled) for this md5, only another -6 overwrites it. A late
        // progress or error on a cancelled file then leaves the cancelled state in ShareStore,
        // though TaskStore still gets the new status.
        if (ShareStore.getInstance().getStatus(model.getMd5()) != -6 || status == -6) {
            ShareStore.getInstance().setStatus(model.getMd5(), status);
        }
    }

    private void sendOver(ReceiveTaskModel model, int totalFinish) {
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(6).build();
        SendMessage message = new SendMessage.SenderMessageBuilder().header(header)
                .body(new SendOverPayloadEncode(model.getMd5(), totalFinish)).build();
        // The message goes over the link's message channel rather than as a datagram.
        BreakLinkManager.getInstance().sendBytes(new ProtocolEncoder().protoclMessage(message).build(), null);
    }

    private enum Kind {QUEUED, START, READY, PROGRESS, SUCCESS, PAUSED, CANCELLED, INTERRUPTED, ERROR}

    private void post(final Kind kind, final PendingTask task, final long total, final Throwable error) {
        // finished is read now, on the engine thread, so a progress callback shows the value at
        // the time of the event even though the model keeps changing before the main thread runs
        // it.
        final long finished = task.getModel().getFinished();
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (TransferCallback callback : callbacks) {
                    // canRefresh filters only PROGRESS; every other event reaches every callback.
                    if (kind == Kind.PROGRESS && !callback.canRefresh()) {
                        continue;
                    }
                    switch (kind) {
                        case QUEUED:
                            callback.onQueued(task);
                            break;
                        case START:
                            callback.onStart(task);
                            break;
                        case READY:
                            callback.onReady(task);
                            break;
                        case PROGRESS:
                            callback.onProgress(task, finished, total);
                            break;
                        case SUCCESS:
                            callback.onReceiveSuccess(task);
                            break;
                        case PAUSED:
                            callback.onPaused(task);
                            break;
                        case CANCELLED:
                            callback.onCancelled(task);
                            break;
                        case INTERRUPTED:
                            callback.onInterrupted(task);
                            break;
                        // ERROR is the only kind that reaches the default branch, so the error
                        // argument is used only here.
                        default:
                            callback.onError(task, error);
                            break;
                    }
                }
            }
        });
    }

    public interface TransferCallback {
        void onProgress(PendingTask task, long finished, long total);

        void onReceiveSuccess(PendingTask task);

        void onPaused(PendingTask task);

        void onError(PendingTask task, Throwable throwable);

        void onInterrupted(PendingTask task);

        void onQueued(PendingTask task);

        void onReady(PendingTask task);

        void onStart(PendingTask task);

        void onCancelled(PendingTask task);

        /**
         * False to skip progress calls.
         */
        boolean canRefresh();
    }

    private static final class Holder {
        private static final ShareEventDispatcher INSTANCE = new ShareEventDispatcher();
    }
}
