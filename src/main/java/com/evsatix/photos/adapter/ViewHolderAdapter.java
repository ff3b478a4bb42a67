/*
 * An adapter base for ImageViewHolder rows: createViewHolder reuses the holder stored on a
 * recycled view when its layout matches and builds a new one otherwise. The layout comes from the
 * resolver for each position when a resolver is set, and from the fixed item layout otherwise.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseListAdapter<T, ImageViewHolder> {
    public ViewHolderAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    public ViewHolderAdapter(Context context, int itemLayoutRes, List<T> items) {
        super(context, itemLayoutRes, items);
    }

    public ViewHolderAdapter(Context context, List<T> items, ItemTypeResolver<T> typeResolver) {
        super(context, items, typeResolver);
    }

    @Override
    protected ImageViewHolder createViewHolder(int position, View convertView, ViewGroup container) {
        return createItemViewHolder(position, convertView, container);
    }

    public static interface RefreshListener {
        public void onRefresh();
    }

    public static ImageViewHolder obtainViewHolder(Context context, View convertView, ViewGroup parent,
                                            int layoutId) {
        return obtainViewHolderAt(context, convertView, parent, layoutId, -1);
    }

    // Reuses the holder tagged on convertView when it was built from the same layout
    public static ImageViewHolder obtainViewHolderAt(Context context, View convertView, ViewGroup parent,
                                                     int layoutId,
                                                     int position) {

        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder(context, parent, layoutId, position);
        } else {
            // convertView must carry an ImageViewHolder as its tag, because the cast relies on it.
            holder = (ImageViewHolder) convertView.getTag();
            // A recycled view from another layout, such as a take-picture cell offered for an
            // image cell, is not reused, and a new holder is inflated.
            if (holder.layoutId != layoutId) {
                holder = new ImageViewHolder(context, parent, layoutId, position);
            } else {
                // A reused holder only has its position updated; its views keep their old content
                // until they are bound again.
                holder.position = position;
            }
        }
        return holder;
    }

    protected ImageViewHolder createItemViewHolder(int position, View convertView, ViewGroup container) {
        ImageViewHolder holder;
        if (typeResolver != null) {
            // The same footer rule as in SimpleAdapter applies: this runs only for item positions,
            // so items.get(position) stays within the list.
            holder = obtainViewHolderAt(context, convertView, container,
                    typeResolver.getLayoutRes(position, items.get(position)), position);
        } else {
            holder = obtainViewHolderAt(context, convertView, container, itemLayoutRes, position);
        }
        return holder;
    }
}
