/*
 * A base list adapter that keeps its own copy of the items and can add one loading footer row
 * after them. getView sends view type 0 to a progress-bar footer and every other type to a holder
 * from the subclass's createViewHolder, which bindViewHolder then fills. Item layouts are either
 * one fixed layout or chosen per item by an ItemTypeResolver. The methods that change the list
 * call notifyDataSetChanged, except appendItems.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends ViewHolder>
        extends BaseAdapter {
    protected static final String TAG = BaseListAdapter.class.getSimpleName();

    protected final List<T> items;
    protected boolean showFooter = false;

    protected final Context context;
    protected int itemLayoutRes;
    protected ItemTypeResolver<T> typeResolver;

    public BaseListAdapter(Context context, int itemLayoutRes) {
        this(context, itemLayoutRes, null);
    }

    public BaseListAdapter(Context context, int itemLayoutRes, List<T> items) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter;
        // null gives an empty list.
        this.items = (items == null) ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * itemLayoutRes stays 0 with this constructor, and layouts come from the resolver instead.
     */
    public BaseListAdapter(Context context, List<T> items, ItemTypeResolver<T> typeResolver) {
        this.typeResolver = typeResolver;
        this.items = (items == null) ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = items.size();
        if (showFooter) {
            // The extra position is the footer; for example, 5 items with the footer shown give a
            // count of 6.
            return count + 1;
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        // The footer position returns null.
        return (position >= items.size()) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (typeResolver != null) {
            // One extra type is reserved for the footer. Without a resolver there are two types: 0
            // for the footer and 1 for items.
            return typeResolver.getTypeCount() + 1;
        }
        return 1 + 1;
    }

    // Type 0 is the loading footer
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (showFooter) {
            if (typeResolver != null) {
                // With 5 items and the footer shown, position 5 gets type 0 and positions 0 to 4
                // get the resolver's type.
                if (position >= items.size()) {
                    return viewType;
                }
                return typeResolver.getItemType(position, items.get(position));
            }
        } else {
            if (typeResolver != null) {
                viewType = typeResolver.getItemType(position, items.get(position));
                return viewType;
            }
        }
        // Reached only without a resolver: item positions get 1 and the footer position gets 0.
        viewType = (position < items.size()) ? 1 : 0;
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View view = null;
        // Because type 0 means footer here, a resolver must not return 0 for a real item, or that
        // item would be drawn as a spinner.
        if (getItemViewType(position) == 0) {
            view = createLoadingView(convertView, container);
        } else {
            final H holder = createViewHolder(position, convertView, container);
            final T item = getItem(position);
            holder.setItem(item);
            bindViewHolder(holder, item);
            view = holder.getConvertView();
        }
        return view;
    }

    private View createLoadingView(final View convertView, final ViewGroup container) {
        View view = convertView;
        // A recycled view is returned as is; only a new view gets the centered ProgressBar.
        if (view == null) {
            FrameLayout layout = new FrameLayout(context);
            view = layout;
            layout.setForegroundGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(context);
            layout.addView(progressBar);
        }
        return view;
    }

    protected abstract H createViewHolder(final int position, final View convertView,
                                          final ViewGroup container);

    protected abstract void bindViewHolder(final H vh, final T item);

    @Override
    public boolean isEnabled(int position) {
        // Keeps the footer row from being clickable.
        return (position < items.size());
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if ((items != null) && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<T> items) {
        if ((items != null) && !items.isEmpty()) {
            // Does not notify, so the caller must call notifyDataSetChanged before the new items
            // are shown.
            this.items.addAll(items);
        }
    }

    public void replaceItem(T oldItem, T newItem) {
        // When oldItem is absent, indexOf gives -1 and setItem throws IndexOutOfBoundsException.
        int index = this.items.indexOf(oldItem);
        setItem(index, newItem);
    }

    public void setItem(int position, T item) {
        this.items.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (items != null && item != null) {
            // Removes only the first element equal to item.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int index) {
        if (items != null) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        if (this.items != null) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public boolean containsItem(T item) {
        return this.items.contains(item);
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
        // Notifies even when the list was already empty.
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean newValue) {
        // Notifies only when the value changes, so repeated calls with the same value don't redraw
        // the list.
        if (newValue != this.showFooter) {
            this.showFooter = newValue;
            notifyDataSetChanged();
        }
    }

}
