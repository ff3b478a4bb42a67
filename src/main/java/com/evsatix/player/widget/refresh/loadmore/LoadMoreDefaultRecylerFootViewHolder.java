/*
 * Recycler footer holder that sets the text and spinner of a footer item for each load-more state.
 * The widgets are looked up once in the constructor, and each handler checks them for null, so a
 * holder built around a null view or a layout missing those ids does nothing instead of throwing.
 * The adapter passed in tells the holder whether the list has any items when loading ends.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;

public class LoadMoreDefaultRecylerFootViewHolder extends LoadMoreBaseViewHolder {

    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadMoreDefaultRecylerFootViewHolder(View itemView , BaseRecyclerAdapter adapter) {
        super(itemView , adapter);
        initViews();
    }

    private void initViews() {

        if (itemView != null) {

            mTextView = (TextView) itemView.findViewById(R.id.cube_views_load_more_default_footer_text_view);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pull_to_refresh_progress);
        }
    }

    /**
     * Makes the text visible again, undoing the GONE set by the finish handlers.
     */
    @Override
    public void onLoading() {
        if (mTextView != null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.p2refresh_refreshing);
        }
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the result is empty or there is no more data; empty=false with hasMore=true
     * leaves the loading look in place. If the adapter reports at least one item, the no-more text
     * is shown without the spinner. Otherwise both widgets are hidden, so an empty list shows no
     * footer message.
     */
    @Override
    public void onLoadFinish(boolean empty, boolean hasMore) {
        if (empty || !hasMore) {
            if (adapter != null && adapter.getItemCount() > 0) {
                if (mTextView != null) mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            } else {
                if (mTextView != null) mTextView.setVisibility(View.GONE);
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the three-argument form, this one reads neither hasMore nor loadError; only an empty
     * result hides both widgets.
     */
    @Override
    public void onLoadFinish(boolean empty, boolean hasMore, boolean loadError) {
        if (empty) {
            if (mTextView != null) mTextView.setVisibility(View.GONE);
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWaitToLoadMore() {
        if (mTextView != null) mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    /**
     * The spinner is hidden so the error text stands alone. The retry click handler in
     * DefaultRecylerViewFooterHandler later calls onLoading to bring it back.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        if (mTextView != null) mTextView.setText(R.string.cube_views_load_more_error);
    }
}
