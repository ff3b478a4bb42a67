/*
 * Contract for the local search history, with every operation returned as an Observable.
 */
package com.evsatix.player.resource.model;

import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.bean.SearchHistroyBean;

import java.util.List;

import rx.Observable;

/**
 * The local search history, newest first. The Long results are the number of entries written or
 * removed.
 */
public interface SearchRepository {
    /**
     * pageRequest supplies the start offset and the maximum count.
     */
    Observable<List<SearchHistroyBean>> queryHistory(PageRequest pageRequest);

    Observable<Long> saveHistory(SearchHistroyBean bean);

    Observable<Long> deleteHistory(SearchHistroyBean bean);

    /**
     * Removes every entry.
     */
    Observable<Long> clearHistory();
}
