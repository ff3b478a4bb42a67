package com.evsatix.fileshare.transfer;

import com.evsatix.fileshare.connection.PendingTask;
import com.evsatix.fileshare.connection.ReceiveManager;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.sender.SendProgressEvent;
import com.evsatix.fileshare.sender.SpeedMonitor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows transfers both ways for badges and banners: registered with SenderCallbackHub and
 * ShareEventDispatcher, it tells its listeners (on the main thread) of each progress, with the
 * number of files still on their way, and calls finsh when none is left.
 */
public class ShareTransferMonitor implements SenderCallbackHub.SenderListener, ShareEventDispatcher.TransferCallback {
    private final CopyOnWriteArrayList<ShareMonitorListener> listeners = new CopyOnWriteArrayList<>();

    private ShareTransferMonitor() {
    }

    public static ShareTransferMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(ShareMonitorListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ShareMonitorListener listener) {
        listeners.remove(listener);
    }

    private void progress(TransferFile file) {
        int count = SpeedMonitor.getInstance().getCount() + ReceiveManager.getInstance().getCount();
        for (ShareMonitorListener listener : listeners) {
            listener.progress(file, count);
        }
    }

    private void checkFinished() {
        if (SpeedMonitor.getInstance().getCount() + ReceiveManager.getInstance().getCount() == 0) {
            for (ShareMonitorListener listener : listeners) {
                listener.finsh();
            }
        }
    }

    @Override
    public void onProgress(SendProgressEvent event, long value, long max) {
        progress(new TransferFile(event.getId(), value, event.getSpeed()));
    }

    @Override
    public void onSendSuccess(SendProgressEvent event) {
    }

    @Override
    public void onSendEnd(SendProgressEvent event) {
        checkFinished();
    }

    @Override
    public void onPause(SendProgressEvent event) {
        checkFinished();
    }

    @Override
    public void onError(SendProgressEvent event, Throwable e) {
        checkFinished();
    }

    @Override
    public void onReceiverEnd(SendProgressEvent event) {
        checkFinished();
    }

    @Override
    public void onReceiverStart(SendProgressEvent event) {
    }

    @Override
    public void onReceiverPause(SendProgressEvent event) {
        checkFinished();
    }

    @Override
    public void onReceiverRestart(SendProgressEvent event) {
    }

    @Override
    public void onReceiverCancel(SendProgressEvent event) {
        checkFinished();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onProgress(PendingTask task, long finished, long total) {
        progress(new TransferFile(task.getId(), finished, task.getSpeed()));
    }

    @Override
    public void onReceiveSuccess(PendingTask task) {
        checkFinished();
    }

    @Override
    public void onPaused(PendingTask task) {
        checkFinished();
    }

    @Override
    public void onError(PendingTask task, Throwable throwable) {
        checkFinished();
    }

    @Override
    public void onInterrupted(PendingTask task) {
        checkFinished();
    }

    @Override
    public void onQueued(PendingTask task) {
    }

    @Override
    public void onReady(PendingTask task) {
    }

    @Override
    public void onStart(PendingTask task) {
    }

    @Override
    public void onCancelled(PendingTask task) {
        checkFinished();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    public interface ShareMonitorListener {
        /**
         * count is the number of files still on their way, both ways.
         */
        void progress(TransferFile file, int count);

        void finsh();
    }

    private static final class Holder {
        private static final ShareTransferMonitor INSTANCE = new ShareTransferMonitor();
    }
}
