/*
 * Callback the container invokes, after marking itself as loading, so the next page gets fetched.
 */
package com.evsatix.player.widget.refresh.loadmore;

/**
 * Asked to load the next page once the list has been scrolled to its end.
 */
public interface LoadMoreRecyleViewHandler {
    void onLoadMore(LoadMoreRecylerViewContainerInterf container);
}
