/*
 * Contract for reading the finished downloads as an rx stream.
 */
package com.evsatix.player.own.models;

import com.evsatix.downloader.model.DownloadTask;

import java.util.List;

import rx.Observable;

/**
 * The finished downloads.
 */
public interface DownloadedListModel {

    /**
     * Each item is the engine's own DownloadTask type.
     */
    Observable<List<DownloadTask>> getList();
}
