/*
 * Base for the load-more footer holder: it keeps the footer view and the adapter it belongs to,
 * and subclasses render each load state on that view, from loading through finished, waiting and
 * error.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.view.View;

import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;

/**
 * Wraps an adapter's load-more footer view and shows the load states on it.
 */
public abstract class LoadMoreBaseViewHolder {

    public final View itemView;
    protected final BaseRecyclerAdapter adapter;

    public LoadMoreBaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    public abstract void onLoading();

    public abstract void onLoadFinish(boolean empty, boolean hasMore);

    public abstract void onLoadFinish(boolean empty, boolean hasMore, boolean loadError);

    public abstract void onWaitToLoadMore();

    public abstract void onLoadError(int errorCode, String errorMessage);
}
