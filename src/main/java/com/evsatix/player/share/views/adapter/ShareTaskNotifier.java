/*
 * Relays share task events to one registered TaskListener. A single lazily created instance holds
 * the listener, and each on-method reads the notifi_close flag from the config preferences before
 * forwarding, so a change to the setting takes effect on the next event.
 */
package com.evsatix.player.share.views.adapter;

import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.fileshare.util.FileShareContext;


public class ShareTaskNotifier {

    /**
     * Callbacks for task lifecycle events, each keyed by a task id and, except for completed, the
     * task state.
     */
    public interface TaskListener {
        void started          (String taskId,int taskState);
        void connected        (String taskId,int taskState);
        void progress         (String taskId,int taskState,String message);
        void completed        (String taskId);
        void paused           (String taskId,int taskState);
        void canceled         (String taskId,int taskState);
        void error            (String taskId,int taskState);
        void warn             (String taskId,int taskState);
        void pending          (String taskId,int taskState);
    }

    private TaskListener listener;

    private ShareTaskNotifier() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialisation
     * guarantees the instance is created exactly once, even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final ShareTaskNotifier INSTANCE = new ShareTaskNotifier();
    }

    /**
     * Every caller shares this instance, so a setListener call from one screen replaces the
     * listener another screen set.
     */
    public static ShareTaskNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding. Only one listener is held
     * at a time.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void onStarted(String taskId, int taskState) {
        // Forwarding needs a listener and a stored true value; when nothing is stored the default
        // true applies, so events go through.
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.started(taskId, taskState);
        }
    }

    public void onConnected(String taskId, int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.connected(taskId, taskState);
        }
    }

    // Progress is forwarded regardless of the notification setting.
    public void onProgress(String taskId, int taskState, String message) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        // Only a null listener stops progress events.
        if (listener != null) {
            listener.progress(taskId, taskState, message);
        }
    }

    /**
     * completed carries no state argument, unlike the other events.
     */
    public void onCompleted(String taskId) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.completed(taskId);
        }
    }

    public void onPaused(String taskId, int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.paused(taskId, taskState);
        }
    }

    public void onCanceled(String taskId, int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.canceled(taskId, taskState);
        }
    }

    public void onError(String taskId, int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.error(taskId, taskState);
        }
    }

    public void onWarn(String taskId, int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.warn(taskId, taskState);
        }
    }

    public void onPending(String taskId,int taskState) {
        boolean isNotififyClose = PrefsUtils.getBoolean(FileShareContext.getContext(), "config", "notifi_close", true);
        if (listener != null && isNotififyClose) {
            listener.pending(taskId, taskState);
        }
    }
}
