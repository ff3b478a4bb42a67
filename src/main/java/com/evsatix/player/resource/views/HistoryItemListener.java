/*
 * A one-method callback that receives the bean of the removed search history entry.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.bean.SearchHistroyBean;

/**
 * Told when a search history entry has been removed, so the list drops it.
 */
public interface HistoryItemListener {
    void removeHistory(SearchHistroyBean bean);
}
