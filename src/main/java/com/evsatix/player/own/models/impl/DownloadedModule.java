/*
 * Implements DownloadedModel by asking the DownloadManager singleton for all its tasks.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.own.models.DownloadedModel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Every download task, finished or not, as copies the caller may change.
 */
public class DownloadedModule implements DownloadedModel {

    @Inject
    public DownloadedModule() {
    }

    @Override
    public Observable<List<DownloadTask>> getDownloadedTasks() {
        // getTasks runs when a subscriber arrives, not when getDownloadedTasks returns, so every
        // subscription reads afresh.
        return Observable.fromCallable(() -> DownloadManager.getInstance().getTasks());
    }
}
