/*
 * An adapter base that passes subclasses a flag telling whether the item being bound differs from
 * the item the holder stores.
 */
package com.evsatix.photos.adapter;

import android.content.Context;

import java.util.List;

public abstract class ChangeAwareAdapter<T> extends SimpleAdapter<T>  {
    public ChangeAwareAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    public ChangeAwareAdapter(Context context, int itemLayoutRes, List<T> items) {
        super(context, itemLayoutRes, items);
    }

    @Override
    protected final void bindViewHolder(ViewHolder viewHolder, T item) {
        boolean isChange = false;
        // The comparison uses equals, and a holder with no stored item always counts as changed.
        // The holder then stores the new item before the subclass is called.
        if (viewHolder.getItem() == null || !viewHolder.getItem().equals(item)) {
            isChange = true;
        }
        viewHolder.setItem(item);
        bindViewHolderWithChange(viewHolder, item, isChange);
    }

    // isChange is true when the holder was previously bound to a different item
    protected abstract void bindViewHolderWithChange(ViewHolder viewHolder, T item, boolean isChange);
}
