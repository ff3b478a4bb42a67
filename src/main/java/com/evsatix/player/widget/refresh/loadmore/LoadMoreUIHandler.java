/*
 * Display callbacks for a generic load-more container, one for each state; the second onLoadFinish
 * overload also says whether the load failed.
 */
package com.evsatix.player.widget.refresh.loadmore;

/**
 * Shows the load-more states of a {@link LoadMoreContainer}.
 */
public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore, boolean loadError);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
