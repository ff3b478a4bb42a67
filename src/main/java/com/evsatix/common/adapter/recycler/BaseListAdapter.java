/*
 * Keeps the items of a RecyclerView adapter whose header, footer and load-more rows come from
 * BaseRecyclerAdapter. The base class asks for the data count, each row's view type and each row's
 * binding by data position, and these methods answer straight from the list, so a subclass only
 * writes convert. The mutators change the list and then notify the adapter: a single replacement
 * refreshes its own adapter row, and every other change refreshes the whole list.
 */
package com.evsatix.common.adapter.recycler;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BaseRecyclerAdapter over a list of items. Subclasses bind one item in
 * {@link #convert(int, ViewHolder, Object)}, which gets the row's view type, its holder and the
 * item. The adapter keeps its own copy of the list handed in.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter {

    /**
     * Subclasses can reach this list, but changing it directly skips the notify calls that the
     * mutators make.
     */
    protected List<T> datas = new ArrayList<>();

    public BaseListAdapter(Context context, int itemLayoutId, List<T> datas) {
        super(context, itemLayoutId);
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public BaseListAdapter(Context context, List<T> datas, ItemTypeSupport<T> itemTypeSupport) {
        super(context, itemTypeSupport);
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    protected abstract void convert(int viewType, ViewHolder holder, T item);

    @Override
    protected void onBindItem(int viewType, ViewHolder holder, int position) {
        convert(viewType, holder, datas.get(position));
    }

    @Override
    public int getBasicItemCount() {
        return datas.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getDataType(int position) {
        // Without an ItemTypeSupport, or when it declines the item, the row is type 0. The base
        // class then inflates itemLayoutId for that row, or the support's layout for type 0.
        T item = datas.get(position);
        if (itemTypeSupport != null && itemTypeSupport.isForViewType(item, position)) {
            return itemTypeSupport.getItemViewType(item, position);
        }
        return 0;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void set(int position, T item) {
        datas.set(position, item);
        // Data positions leave out headers, so with 2 headers the item at data position 3 is
        // adapter row 5.
        notifyItemChanged(getHeaderSize() + position);
    }

    /**
     * Puts newItem in the place of the first entry equal to oldItem; nothing when there is none.
     */
    public void set(T oldItem, T newItem) {
        int position = datas.indexOf(oldItem);
        if (position >= 0) {
            set(position, newItem);
        }
    }

    /**
     * Puts item in the place of the first entry equal to it; false when there is none.
     */
    public boolean update(T item) {
        int position = datas.indexOf(item);
        if (position < 0) {
            return false;
        }
        set(position, item);
        return true;
    }

    public void add(T item) {
        datas.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (datas.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void replaceAll(Collection<? extends T> items) {
        // When the caller passes the adapter's own list, clear would empty it before it could be
        // copied back, so that case only refreshes.
        if (items != datas) {
            datas.clear();
            if (items != null) {
                datas.addAll(items);
            }
        }
        notifyDataSetChanged();
    }
}
