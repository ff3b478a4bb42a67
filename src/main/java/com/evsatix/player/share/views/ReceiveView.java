/*
 * The receiver wait screen's calls, through which its presenter shows the incoming request, keeps
 * the task list current, asks for storage permission and ends the screen. Task lookups and
 * removals are keyed by the sender's pid together with the file's md5.
 */
package com.evsatix.player.share.views;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.player.base.view.BaseView;

import java.util.List;

/**
 * Receiver's wait screen: the sender's "N files (size)" request, the receive tasks of the link.
 * Tasks are named by the sender's pid and the file's md5.
 */
public interface ReceiveView extends BaseView {
    /**
     * headerIndex is the sender's avatar index, nickname its name.
     */
    void showReceiveDialog(int headerIndex, String nickname, int fileCount, long fileSize);

    void onTaskUpdated(boolean selected, ReceiveTaskModel model);

    void onTaskListLoaded(List<ReceiveTaskModel> tasks);

    void onExit();

    /**
     * Looks a task up by the same pid and md5 pair that names it, so a caller can update a task
     * without holding the object.
     */
    ReceiveTaskModel findReceiveTask(String pid, String md5);

    /**
     * The task is over (received or failed) and stored.
     */
    void removeTask(String pid, String md5);

    /**
     * Addressed by md5 alone, unlike the other task calls, which also take the sender's pid.
     */
    void onStatusByte(String md5, byte status);

    void requestStoragePermission();
}
