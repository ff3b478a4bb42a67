/*
 * Carries the same state callbacks as the generic UI handler, typed to RecyclerView containers so
 * implementations can reach the list. It adds a hook that the container calls right after
 * onLoadError to hand over the retry listener.
 */
package com.evsatix.player.widget.refresh.loadmore;

/**
 * Shows the load-more states of a RecyclerView container, and arms the retry tap after an error.
 */
public interface LoadRecylerViewMoreUIHandler {

    void onLoading(LoadMoreRecylerViewContainerInterf container);

    void onLoadFinish(LoadMoreRecylerViewContainerInterf container, boolean empty, boolean hasMore);

    void onLoadFinish(LoadMoreRecylerViewContainerInterf container, boolean empty, boolean hasMore, boolean loadError);

    void onWaitToLoadMore(LoadMoreRecylerViewContainerInterf container);

    void onLoadError(LoadMoreRecylerViewContainerInterf container, int errorCode, String errorMessage);

    void clickErrorLoadRetry(LoadMoreRecylerViewContainerInterf container, OnErrorloadRetryListener retryListener);
}
