/*
 * Three flags, loading, error and hasMore, decide whether reaching the end of the list triggers a
 * page request. The scroll listener attached after inflation calls tryToPerformLoadMore, which
 * sets loading, updates the UI handler and asks the load handler. The loader must then call
 * loadMoreFinish or loadMoreError to clear loading. The RecyclerView and its listener exist only
 * after onFinishInflate.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds a RecyclerView and asks its {@link LoadMoreRecyleViewHandler} for the next page when the
 * user scrolls to the end of the list. Nothing is asked while a load runs, after a failed load
 * (until the footer is tapped to retry) or once a page has reported that no more follow; the
 * first {@link #loadMoreFinish} with hasMore set enables loading.
 */
public abstract class LoadMoreRecylerVieBaseContainer extends LinearLayout implements LoadMoreRecylerViewContainerInterf {

    private RecyclerView mRecyclerView;
    private LoadMoreRecyleViewHandler mLoadMoreHandler;
    private LoadRecylerViewMoreUIHandler mLoadMoreUIHandler;
    private OnErrorloadRetryListener mRetryListener;
    private boolean mIsLoading;
    private boolean mLoadError;
    /**
     * Starts false, so no page is ever requested until loadMoreFinish reports hasMore.
     */
    private boolean mHasMore;

    public LoadMoreRecylerVieBaseContainer(Context context) {
        super(context);
    }

    public LoadMoreRecylerVieBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract RecyclerView retrieveRecyclerView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A container built in code without inflation never reaches this, so getRecylerView stays
        // null and no scroll listener is attached.
        mRecyclerView = retrieveRecyclerView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll towards the end counts, so laying out a short list loads nothing.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    tryToPerformLoadMore();
                }
            }
        });
    }

    private void tryToPerformLoadMore() {
        // Scroll events keep arriving while the list sits at its end, so this guard turns repeated
        // calls into no-ops until a result or a retry clears the flags.
        if (mIsLoading || mLoadError || !mHasMore) {
            return;
        }
        // Loading is set before either handler runs, so a handler that reports its result
        // synchronously leaves the flags in their final state instead of having them overwritten.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        // With no load handler set, the container stays marked as loading and never asks again
        // until a result is reported.
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public RecyclerView getRecylerView() {
        return mRecyclerView;
    }

    /**
     * The footer of the list's adapter shows the load states.
     */
    public void useDefaultHeader() {
        mLoadMoreUIHandler = new DefaultRecylerViewFooterHandler();
    }

    public void setLoadMoreHandler(LoadMoreRecyleViewHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setOnErrorloadRetryListener(OnErrorloadRetryListener listener) {
        mRetryListener = listener;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mIsLoading = false;
        mLoadError = false;
        // A hasMore of false stops all further requests until a later call sets it again.
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    /**
     * Shows the error on the footer and makes a tap on it retry through the retry listener.
     */
    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        // mHasMore is kept as it was; only the error flag blocks requests until retryLoading or
        // the next loadMoreFinish clears it.
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
            // Without a UI handler the error is still recorded but no retry tap is armed, so only
            // a direct call to retryLoading or loadMoreFinish unblocks loading.
            mLoadMoreUIHandler.clickErrorLoadRetry(this, mRetryListener);
        }
    }

    /**
     * Called once the retry listener has started loading the failed page again.
     */
    public void retryLoading() {
        // Sets the loading state by hand because the retry does not go through
        // tryToPerformLoadMore, so the UI handler's onLoading is not called here either; the
        // loader must still end with loadMoreFinish or loadMoreError.
        mLoadError = false;
        mIsLoading = true;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isLoadError() {
        return mLoadError;
    }
}
