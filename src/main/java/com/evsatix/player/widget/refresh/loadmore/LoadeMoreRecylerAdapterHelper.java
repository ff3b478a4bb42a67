/*
 * Gives footer UI handlers access to the adapter's load-more footer holder.
 */
package com.evsatix.player.widget.refresh.loadmore;

/**
 * Implemented by adapters that carry a load-more footer row.
 */
public interface LoadeMoreRecylerAdapterHelper {
    LoadMoreBaseViewHolder getFootViewHolder();
}
