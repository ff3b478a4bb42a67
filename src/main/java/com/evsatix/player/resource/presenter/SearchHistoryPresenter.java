/*
 * Presenter contract with a single call that takes the SearchHistroyBean to remove.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.bean.SearchHistroyBean;

/**
 * Removes one entry of the search history.
 */
public interface SearchHistoryPresenter extends BasePresenter {
    void deleteHistory(SearchHistroyBean searchHistroyBean);
}
