/*
 * Implements row recycling for adapter views: obtain returns the holder stored as the tag of a
 * recycled row when its layout id matches, and otherwise inflates a fresh row whose tag is the new
 * holder. getView caches lookups by id in a SparseArray. The setters return the holder so calls
 * can be chained, and setItem and getItem attach the adapter's data object to the row.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one inflated row (tagged with this holder), its layout id, position and item, and caches
 * the views looked up in it.
 */
public class ViewHolder {
    protected final Context context;
    protected final View convertView;
    protected int layoutId;
    protected int position;
    private Object item;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup container, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        // With attachToRoot false the container only supplies layout params; the adapter view adds
        // the row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, container, false);
        // The tag is what lets obtain find this holder again when the row comes back recycled.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder tagged on convertView when it was built from the same layout, otherwise
     * inflates a new row.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup container, int layoutId,
                                    int position) {
        // A recycled row without a holder tag, or one built from another layout, is not reused, so
        // a list that mixes layouts gets a fresh row for that position.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.layoutId == layoutId) {
                // Only the position is refreshed; the cached views and the item remain from the
                // row's previous use, so the caller must set every field again.
                holder.position = position;
                return holder;
            }
        }
        return new ViewHolder(context, container, layoutId, position);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // The first access scans the row's view tree; later ones return the cached view.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if the id doesn't name a TextView in this row.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Throws ClassCastException if the id doesn't name an ImageView in this row.
     */
    public ViewHolder setColorFilter(int viewId, int color) {
        ((ImageView) getView(viewId)).setColorFilter(color);
        return this;
    }

    public ViewHolder clearColorFilter(int viewId) {
        ((ImageView) getView(viewId)).clearColorFilter();
        return this;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
