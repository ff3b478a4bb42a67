/*
 * Wraps one inflated data row for binding code. Child views are looked up once by id and then
 * served from a cache, and the setters return the holder so calls can be chained.
 * BaseRecyclerAdapter writes the data position and the attached RecyclerView before each bind, so
 * both reflect the latest binding.
 */
package com.evsatix.common.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * One bound row: caches the row's child views by id and knows the data position it shows.
 */
public class ViewHolder {

    /**
     * Keyed by view id and kept as long as the row view, so each id is searched for once.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private RecyclerView recyclerView;
    /**
     * Stays -1 until the row is first bound.
     */
    private int position = -1;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id not found stores null and is searched for again on the next call. The cast to V is
        // unchecked, so asking for the wrong view class fails with a ClassCastException where the
        // result is assigned.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Position of the bound item in the adapter's data (headers not counted).
     */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, as a CheckBox does.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        // Loads in the background into the view, cropped to fill it; RESULT caches the transformed
        // image on disk rather than the source.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(view);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
