/*
 * Sorts download tasks alphabetically by file name without regard to case; a null name is treated
 * as "", which sorts before every other name.
 */
package com.evsatix.player.utils;

import com.evsatix.downloader.model.DownloadTask;

import java.util.Comparator;

/** Orders download tasks by file name, ignoring case; tasks without a name come first. */
public class TaskNameComparator implements Comparator<DownloadTask> {

    @Override
    public int compare(DownloadTask a, DownloadTask b) {
        String left = a.getFileName() == null ? "" : a.getFileName();
        String right = b.getFileName() == null ? "" : b.getFileName();
        return left.compareToIgnoreCase(right);
    }
}
