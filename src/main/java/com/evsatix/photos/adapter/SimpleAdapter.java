/*
 * An adapter base that builds plain ViewHolders, either from the fixed item layout or from the
 * layout the resolver picks for each position.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T> extends BaseListAdapter<T, ViewHolder> {
    public SimpleAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    public SimpleAdapter(Context context, int itemLayoutRes, List<T> items) {
        super(context, itemLayoutRes, items);
    }

    public SimpleAdapter(Context context, ArrayList<T> items, ItemTypeResolver<T> typeResolver) {
        super(context, items, typeResolver);
    }

    @Override
    protected ViewHolder createViewHolder(int position, View convertView, ViewGroup container) {
        ViewHolder holder = null;
        // items.get(position) stays in range here only because BaseListAdapter.getView sends the
        // footer position to the loading view before asking for a holder.
        if (typeResolver != null) {
            holder = ViewHolder.obtain(context, convertView, container,
                    typeResolver.getLayoutRes(position, items.get(position)), position);
        } else {
            holder = ViewHolder.obtain(context, convertView, container, itemLayoutRes, position);
        }
        return holder;
    }
}
