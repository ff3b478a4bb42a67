/*
 * Base list adapter that gives each instance a load-more footer row, built from the default footer
 * layout and shown from construction. Each constructor stores the inflated footer with
 * setLoadMoreFooterView and then calls showLoadMoreView. Later, getFootViewHolder wraps that
 * stored view in a LoadMoreDefaultRecylerFootViewHolder bound to this adapter, and footer handlers
 * reach the footer through it. When the adapter is attached to a grid, the footer row spans every
 * column while other items take one column each.
 */
package com.evsatix.player.widget.refresh.adpter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreBaseViewHolder;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreDefaultRecylerFootViewHolder;
import com.evsatix.player.widget.refresh.loadmore.LoadeMoreRecylerAdapterHelper;

import java.util.List;

public abstract class RecyclerRefreshAdapter<T> extends BaseListAdapter<T> implements LoadeMoreRecylerAdapterHelper {

    private static int TYPE_PROXY = 1000101102;
    /**
     * View type that getSpanSize compares against to pick out the footer position.
     */
    private static int TYPE_FOOT = 1000101101;
    private boolean showFooted;

    /**
     * Single-layout constructor; it delegates with hasFooted set to true.
     */
    public RecyclerRefreshAdapter(Context context , int itemlayoutId,List<T> datas) {
        this(context,true,itemlayoutId , datas);
        setLoadMoreFooterView(useDefaultView());
        showLoadMoreView();
    }

    /**
     * The layout is inflated with a null parent, so the view normally comes back without layout
     * params. The fallback gives it match-parent width and wrap-content height (-1, -2). The
     * height is then overridden with the dimension resource, which is in float pixels and is
     * truncated by the int cast.
     */
    private View useDefaultView(){
        View footerView = LayoutInflater.from(FileShareContext.getContext()).inflate(R.layout.cube_views_load_more_default_footer,null);
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(-1, -2);
        }
        lp.height = (int)FileShareContext.getContext().getResources().getDimension(R.dimen.ptr_view_refresh_foot_laytou_height);
        footerView.setLayoutParams(lp);
        return footerView;
    }

    /**
     * Multi-type constructor; it delegates with hasFooted set to true.
     */
    public RecyclerRefreshAdapter(Context context , List<T> datas, ItemTypeSupport itemTypeSuport) {
        this(context,true,datas , itemTypeSuport);
        setLoadMoreFooterView(useDefaultView());
        showLoadMoreView();
    }

    public RecyclerRefreshAdapter(Context context ,boolean hasFooted, int itemlayoutId,List<T> datas) {
        super(context, itemlayoutId, datas);
        setLoadMoreFooterView(useDefaultView());
        showLoadMoreView();
    }

    /**
     * Besides passing the type support to the super constructor, this also registers it through
     * setBaseRecyclerMultitemTypeSupport.
     */
    public RecyclerRefreshAdapter(Context context, boolean hasFooted, List<T> datas, ItemTypeSupport itemTypeSuport) {
        super(context, datas, itemTypeSuport);
        setBaseRecyclerMultitemTypeSupport(itemTypeSuport);
        setLoadMoreFooterView(useDefaultView());
        showLoadMoreView();
    }


    /**
     * Builds a new holder on each call, around whatever view getLoadMoreFooterView returns. The
     * visible footer state therefore lives in that view's text and progress widgets, not in any
     * one holder.
     */
    @Override
    public LoadMoreBaseViewHolder getFootViewHolder() {
        View footerView = getLoadMoreFooterView();
        LoadMoreDefaultRecylerFootViewHolder footViewHolder = new LoadMoreDefaultRecylerFootViewHolder(footerView , this);
        return footViewHolder;
    }

    /**
     * Only grid layouts are adjusted. With a span count of 3, a position whose view type equals
     * TYPE_FOOT gets 3 spans and fills its row, and every other position gets 1. Other layout
     * managers are left as they are.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the footer item spans the whole row
                    return (getItemViewType(position) == TYPE_FOOT) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
