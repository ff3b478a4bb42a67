/*
 * Sorts download tasks by ascending id through explicit comparisons that give -1, 0 or 1; for
 * example, ids 3 and 7 give -1.
 */
package com.evsatix.player.utils;

import com.evsatix.downloader.model.DownloadTask;

import java.util.Comparator;

/** Orders download tasks by id, that is in the order they were added. */
public class TaskOrderComparator implements Comparator<DownloadTask> {

    @Override
    public int compare(DownloadTask a, DownloadTask b) {
        return a.getId() < b.getId() ? -1 : (a.getId() == b.getId() ? 0 : 1);
    }
}
