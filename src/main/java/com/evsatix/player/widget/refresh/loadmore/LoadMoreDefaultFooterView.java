/*
 * Stand-alone RelativeLayout footer that inflates the default load-more layout into itself and
 * switches its message text and spinner by load state. The one- and two-argument constructors pass
 * null attributes and style 0 to the three-argument one, so the widgets are looked up once, right
 * after inflation. The container argument of the callbacks is never read.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView mTextView;
    private ProgressBar mProgressBar;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.cube_views_load_more_default_footer, this);
        mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
        mProgressBar = (ProgressBar)findViewById(R.id.pull_to_refresh_progress);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        mTextView.setText(R.string.p2refresh_refreshing);
    }

    /**
     * When more data remains, the footer is made INVISIBLE, which keeps its space in the layout.
     * When nothing more remains, an empty result shows the no-data tip and leaves the spinner
     * visible, while a non-empty result shows the loaded-all text and removes the spinner.
     */
    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
            if (!hasMore) {
                setVisibility(View.VISIBLE);
                if (empty) {
                    mTextView.setText(R.string.no_more_data_tip);
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
                    mProgressBar.setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Ignores hasMore and loadError. Only a non-empty result changes anything, hiding both the
     * spinner and the text; an empty result leaves the view as it was.
     */
    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore, boolean loadError) {
        if (!empty) {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setVisibility(GONE);
        }
    }
    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
    }

    /**
     * Only the text changes; the spinner and this view's visibility keep their previous state.
     */
    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        mTextView.setText(R.string.cube_views_load_more_error);
    }


}
