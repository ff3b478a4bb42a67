package com.evsatix.player.listener;

import com.evsatix.player.own.models.db.entity.DownloadRecordChange;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;

/**
 * A page of the download manager that DownLoadMainActivity keeps up to date.
 */
public interface DownloadListener {
    /**
     * Reloads the page's tasks.
     */
    void refresh();

    /**
     * Applies one progress report of a task.
     */
    void update(DownloadTaskRecord task, DownloadRecordChange change);
}
