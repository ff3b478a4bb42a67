/*
 * A single callback that receives all the finished tasks as one list.
 */
package com.evsatix.player.own.views;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * The list of finished downloads.
 */
public interface DownloadView extends BaseView {

    void showList(List<DownloadTask> tasks);
}
