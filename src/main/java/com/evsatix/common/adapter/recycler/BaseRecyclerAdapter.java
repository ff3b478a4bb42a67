/*
 * Lays out a RecyclerView's rows in four bands: header views, then the data rows supplied by the
 * subclass, then footer views, then the load-more view while it is shown. getItemViewType maps an
 * adapter position to its band, giving each header and footer a type offset by its index.
 * onCreateViewHolder maps that type back to the stored view. Data rows are bound with the adapter
 * position minus the header count, and the row's ViewHolder keeps that number for click handling.
 * Any change to headers, footers or the load-more state refreshes the whole list.
 */
package com.evsatix.common.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter laid out as header views, the data rows, footer views and, last, an
 * optional load-more footer. Data rows are inflated from one layout or, with an ItemTypeSupport,
 * from a layout per view type, and are bound through a {@link ViewHolder} that knows the row's
 * data position. Row clicks go to the {@link ItemClickListener} with that data position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header row's type is TYPE_HEADER plus its index, and a footer's is TYPE_FOOTER plus its
     * index. Each one therefore has a type of its own, and onCreateViewHolder finds its view by
     * subtraction.
     */
    private static final int TYPE_HEADER = 1000100000;
    private static final int TYPE_FOOTER = 1000200000;
    /** View type of the load-more footer row. */
    public static final int TYPE_LOAD_MORE = 1000101101;

    protected Context context;
    protected int itemLayoutId;
    /**
     * When set, it picks the layout of every data row, and itemLayoutId is not used.
     */
    protected ItemTypeSupport itemTypeSupport;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Counted as a row only while loadMoreShown is true and this is not null.
     */
    private View loadMoreFooterView;
    private boolean loadMoreShown;
    private ItemClickListener itemClickListener;
    /**
     * Held from attach until detach and handed to each bound ViewHolder; it is null while
     * detached.
     */
    private RecyclerView recyclerView;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    protected BaseRecyclerAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    protected BaseRecyclerAdapter(Context context, ItemTypeSupport itemTypeSupport) {
        this.context = context;
        this.itemTypeSupport = itemTypeSupport;
    }

    /** Number of data rows (headers and footers not counted). */
    public abstract int getBasicItemCount();

    /** View type of the data row at the given data position. */
    public abstract int getDataType(int position);

    /** Binds the data row at the given data position. */
    protected abstract void onBindItem(int viewType, ViewHolder holder, int position);

    public void setBaseRecyclerMultitemTypeSupport(ItemTypeSupport itemTypeSupport) {
        // Holders created earlier keep the layout they were inflated with.
        this.itemTypeSupport = itemTypeSupport;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getHeaderSize() {
        return headerViews.size();
    }

    public int getFooterSize() {
        return footerViews.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreFooterView(View view) {
        // Setting the view refreshes nothing; if load-more is already shown, the row appears at
        // the next refresh.
        this.loadMoreFooterView = view;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void showLoadMoreView() {
        // The list refreshes only when the state actually flips, so repeated calls do not rebind
        // every row.
        if (!loadMoreShown) {
            loadMoreShown = true;
            notifyDataSetChanged();
        }
    }

    public void hideLoadMoreView() {
        if (loadMoreShown) {
            loadMoreShown = false;
            notifyDataSetChanged();
        }
    }

    private int getLoadMoreSize() {
        return loadMoreShown && loadMoreFooterView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + getBasicItemCount() + getFooterSize() + getLoadMoreSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 data rows and 1 footer: positions 0 and 1 are headers
        // (TYPE_HEADER and TYPE_HEADER+1), 2 to 6 are data positions 0 to 4, and 7 is the footer
        // (TYPE_FOOTER). Position 8 exists only while load-more is shown and gets TYPE_LOAD_MORE.
        if (position < getHeaderSize()) {
            return TYPE_HEADER + position;
        }
        position -= getHeaderSize();
        if (position < getBasicItemCount()) {
            return getDataType(position);
        }
        position -= getBasicItemCount();
        if (position < getFooterSize()) {
            return TYPE_FOOTER + position;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checked before the header and footer ranges.
        if (viewType == TYPE_LOAD_MORE) {
            return new FixedHolder(loadMoreFooterView);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderSize()) {
            return new FixedHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFooterSize()) {
            return new FixedHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        // Every other type is a data row, so the support must give a layout even for type 0.
        int layoutId = itemTypeSupport != null ? itemTypeSupport.getLayoutId(viewType) : itemLayoutId;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ItemHolder holder = new ItemHolder(itemView);
        // The listener is read at click time, so one set later still reaches rows created before
        // it. The position comes from the holder, so it is the data position of the last binding,
        // not the adapter position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.helper.getPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and load-more rows are fixed views and need no binding.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ViewHolder helper = ((ItemHolder) holder).helper;
        int dataPosition = position - getHeaderSize();
        // The position and RecyclerView are stored before onBindItem, so convert and later clicks
        // can read them.
        helper.setPosition(dataPosition);
        helper.setRecyclerView(recyclerView);
        onBindItem(holder.getItemViewType(), helper, dataPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Wraps one of the stored header, footer or load-more views. Because it is not recyclable,
     * RecyclerView does not pool the holder for another row, since the view inside it belongs to
     * one row only.
     */
    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /**
     * A data row; its helper is made once per inflated view and reused on every rebind.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ViewHolder helper;

        ItemHolder(View itemView) {
            super(itemView);
            helper = new ViewHolder(itemView);
        }
    }
}
