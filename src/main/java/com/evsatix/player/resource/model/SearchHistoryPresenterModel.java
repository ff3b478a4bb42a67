/*
 * Single-method contract for removing a history entry; HotWordRepository implements it with a
 * SQLite delete.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.bean.SearchHistroyBean;

import rx.Observable;

/**
 * Removal of one search history entry; the Long is the number of entries removed.
 */
public interface SearchHistoryPresenterModel {
    Observable<Long> deleteHistory(SearchHistroyBean bean);
}
