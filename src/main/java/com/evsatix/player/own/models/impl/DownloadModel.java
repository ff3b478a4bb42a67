/*
 * Implements DownloadingModel by asking the DownloadManager singleton for its unfinished tasks.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.own.models.DownloadingModel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The downloads not finished yet, as copies the caller may change.
 */
public class DownloadModel implements DownloadingModel {

    @Inject
    public DownloadModel() {
    }

    /**
     * Read from the engine at subscription time.
     */
    @Override
    public Observable<List<DownloadTask>> getList() {
        // fromCallable defers the lookup to subscription, so each subscriber gets the list as it
        // is then, read on the subscribing thread.
        return Observable.fromCallable(() -> DownloadManager.getInstance().getDownloadingTasks());
    }
}
