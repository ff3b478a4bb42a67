/*
 * setDownloadTasks hands over the full list of unfinished tasks, while addTask passes one more
 * task on its own.
 */
package com.evsatix.player.own.views;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * The list of downloads not finished yet.
 */
public interface DownloadingView extends BaseView {

    void setDownloadTasks(List<DownloadTask> downloadingTasks);

    void addTask(DownloadTask task);
}
