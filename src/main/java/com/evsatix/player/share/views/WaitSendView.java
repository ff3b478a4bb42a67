/*
 * The presenter fills the list once through showSendTasks and then changes single rows as events
 * arrive. Each row is addressed by the receiver's pid and the file's md5.
 */
package com.evsatix.player.share.views;

import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.player.base.view.BaseView;

import java.util.List;

/**
 * Sender's wait screen: one row per send task. Tasks are named by the receiver's pid and the
 * file's md5.
 */
public interface WaitSendView extends BaseView {
    void showSendTasks(List<SendTaskModel> sendTasks);

    /**
     * A task started (success true) or could not start.
     */
    void onTaskFinished(boolean success, SendTaskModel model);

    /**
     * The receiver left: the share screens close.
     */
    void onExit();

    void onTaskAdded(SendTaskModel task);

    /**
     * Resolves a pid and md5 pair reported by the receiver to the row the screen already shows.
     */
    SendTaskModel findTask(String pid, String md5);

    /**
     * The receiver reported the task over; its row shows the end state.
     */
    void onTaskRemoved(SendTaskModel model);

    void onStoragePermissionRequired();

    void onTaskCancelled(String pid, String md5);
}
