/*
 * Declares one RxJava Observable that emits the history entries and their date rows as a single
 * list.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.bean.ShareHistroyResult;

import java.util.List;

import rx.Observable;

/**
 * The share history, newest first, each day led by a date row.
 */
public interface ShareHistoryModel {

    Observable<List<ShareHistroyResult>> getHistory();
}
