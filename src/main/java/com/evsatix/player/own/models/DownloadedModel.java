/*
 * Contract for reading every download task, whatever its state, as an rx stream.
 */
package com.evsatix.player.own.models;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import rx.Observable;

/**
 * Every download task, finished or not.
 */
public interface DownloadedModel {

    Observable<List<DownloadTask>> getDownloadedTasks();
}
