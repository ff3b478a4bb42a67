package com.evsatix.player.own.views;

import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;

import com.evsatix.player.base.view.BaseView;

/**
 * The download manager header.
 */
public interface DownLoadView extends BaseView {

    /**
     * The tab titles carry the downloading and downloaded counts.
     */
    void updateTabTitles(int totalCount, int downloading, int downloaded);

    /**
     * Bytes used and left on the storage the downloads go to.
     */
    void updateStorageInfo(long usedSpace, long leftSpace);

    /**
     * The current speed and number of unfinished tasks.
     */
    void showTaskInfo(DownloadTaskRecord task);
}
