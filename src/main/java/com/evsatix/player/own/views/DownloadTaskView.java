/*
 * showTasks delivers a whole list of tasks, while showTask delivers a single task.
 */
package com.evsatix.player.own.views;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * A list of every download task, finished or not.
 */
public interface DownloadTaskView extends BaseView {

    void showTasks(List<DownloadTask> tasks);

    void showTask(DownloadTask task);
}
