/*
 * Lets load handlers and footer handlers reach the list through the container they are given.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.support.v7.widget.RecyclerView;

/**
 * A load-more container around a RecyclerView.
 */
public interface LoadMoreRecylerViewContainerInterf extends LoadMoreContainer {
    RecyclerView getRecylerView();
}
