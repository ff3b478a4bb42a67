/*
 * Contract for reading the unfinished downloads as an rx stream.
 */
package com.evsatix.player.own.models;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import rx.Observable;

/**
 * The downloads not finished yet.
 */
public interface DownloadingModel {

    /**
     * Each item is the engine's own DownloadTask type.
     */
    Observable<List<DownloadTask>> getList();
}
