/*
 * Consulted row by row: getItemViewType only after isForViewType accepts the item, and getLayoutId
 * for every created data row, type 0 included.
 */
package com.evsatix.common.adapter.recycler;

/**
 * Tells a multi-type adapter which view type each item has and which layout each view type uses.
 */
public interface ItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(T item, int position);

    /**
     * Whether this support types the item; items it declines get view type 0.
     */
    boolean isForViewType(T item, int position);
}
