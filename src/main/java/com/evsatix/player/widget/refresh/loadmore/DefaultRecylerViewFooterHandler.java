/*
 * Routes load-more events from a container to the footer row of the container's RecyclerView. Each
 * callback fetches a footer view holder from the RecyclerView's adapter and forwards the event to
 * it when the holder is not null. clickErrorLoadRetry works differently: it puts a click listener
 * on the footer item that restarts loading after a failed load.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.view.View;

public class DefaultRecylerViewFooterHandler implements LoadRecylerViewMoreUIHandler {
    @Override
    public void onLoading(LoadMoreRecylerViewContainerInterf container) {
        LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        if (viewHolder != null) viewHolder.onLoading();
    }

    @Override
    public void onLoadFinish(LoadMoreRecylerViewContainerInterf container, boolean empty, boolean hasMore) {
        LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        if (viewHolder != null) viewHolder.onLoadFinish(empty,hasMore);
    }

    @Override
    public void onLoadFinish(LoadMoreRecylerViewContainerInterf container, boolean empty, boolean hasMore, boolean loadError) {
        LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        if (viewHolder != null) viewHolder.onLoadFinish(empty, hasMore, loadError);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreRecylerViewContainerInterf container) {
        LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        if (viewHolder != null) viewHolder.onWaitToLoadMore();
    }

    @Override
    public void onLoadError(LoadMoreRecylerViewContainerInterf container, int errorCode, String errorMessage) {
        LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        if (viewHolder != null) viewHolder.onLoadError(errorCode,errorMessage);
    }

    /**
     * The holder is fetched once, when the listener is installed, and the listener keeps it. On
     * click, a retry happens only when the container is a LoadMoreRecylerVieBaseContainer, a retry
     * listener was given, no load is running, and the last load failed, so taps during a retry do
     * nothing. The retry listener is told first, then the container retries, then the footer
     * switches to its loading look.
     */
    @Override
    public void clickErrorLoadRetry(final LoadMoreRecylerViewContainerInterf container, final OnErrorloadRetryListener retryListener) {
        final LoadMoreBaseViewHolder viewHolder = getViewHolder(container);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container instanceof LoadMoreRecylerVieBaseContainer) {
                    LoadMoreRecylerVieBaseContainer loadMoreRecylerVieBaseContainer = (LoadMoreRecylerVieBaseContainer) container;
                    if (loadMoreRecylerVieBaseContainer != null && retryListener != null
                            && !loadMoreRecylerVieBaseContainer.isLoading()
                            && loadMoreRecylerVieBaseContainer.isLoadError()) {
                        retryListener.onRetry(viewHolder.itemView);
                        loadMoreRecylerVieBaseContainer.retryLoading();
                        viewHolder.onLoading();
                    }
                }
            }
        });
    }

    /**
     * The adapter is cast to LoadeMoreRecylerAdapterHelper, so an adapter that does not implement
     * it raises ClassCastException. With RecyclerRefreshAdapter, each call yields a fresh holder
     * over the same footer view.
     */
    private LoadMoreBaseViewHolder getViewHolder(LoadMoreRecylerViewContainerInterf container) {
        LoadeMoreRecylerAdapterHelper footerView = (LoadeMoreRecylerAdapterHelper)(container.getRecylerView().getAdapter());
        LoadMoreBaseViewHolder viewHolder = footerView.getFootViewHolder();
        return viewHolder;
    }
}
