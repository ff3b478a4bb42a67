/*
 * Presenter contract that the search screen drives: one paged search call, four history
 * operations, and the hot words and suggestions, all returning void.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.bean.SearchHistroyBean;

/**
 * The search screen's presenter: paged video search, the local search history and the hot words.
 */
public interface SearchContract extends BasePresenter {
    /**
     * originalKeyword is 1 when the keyword is the one the screen was opened with, else 0.
     */
    void searchVideos(String keyword, int page, Boolean isLoadMore, int originalKeyword);

    void loadHistory();

    void deleteHistory(SearchHistroyBean bean);

    void addHistory(SearchHistroyBean bean);

    void clearHistory();

    /**
     * refresh here and isLoadMore in searchVideos are boxed Booleans, so implementations must
     * handle null before unboxing them.
     */
    void loadHotWords(Boolean refresh);

    void loadSuggestions(String word);
}
