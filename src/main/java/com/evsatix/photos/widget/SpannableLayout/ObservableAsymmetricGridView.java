/*
 * A ListView in which each list row is one row of the spannable grid built by
 * SpannableGridAdapter, tracking a pixel scroll offset that ListView does not expose. Touches pass
 * through dispatchTouchEvent, which resets the drag flags and reports touch down and up. Every
 * onScroll from the list runs dispatchScrollChanged, which records the visible row heights and
 * adds up the heights above the first visible row to get scrollY. The adapter reads the layout
 * settings each time it lays out rows, so changes take effect only after applyLayoutSettings.
 */
package com.evsatix.photos.widget.SpannableLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A grid of items spanning several columns and rows, laid out in rows by a SpannableGridAdapter,
 * that reports its scroll offset and touches to GridScrollCallbacks. Item clicks reach the
 * OnItemClickListener with the wrapped adapter's item position.
 */
public class ObservableAsymmetricGridView extends ListView {
    /**
     * Values below 1 are treated as 1 by getColumnCount.
     */
    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private boolean debugging;
    private boolean allowReordering;

    private GridScrollCallbacks callbacks;
    private OnScrollListener onScrollListener;
    /**
     * Heights of the rows seen so far, by row position, to add up the offset of the rows above.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    /**
     * The last offset reported; deltaY is measured against it.
     */
    private int scrollY;
    /**
     * Set on touch down and cleared after the first scroll reported during that touch.
     */
    private boolean firstScroll;
    private boolean dragging;
    private GridScrollState scrollState = GridScrollState.STOP;

    public ObservableAsymmetricGridView(Context context) {
        super(context);
        init();
    }

    public ObservableAsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableAsymmetricGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rows draw no divider line or selection highlight; the divider only adds spacing.
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Goes to super directly because setOnScrollListener is overridden to store the outside
        // listener instead.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Runs on every onScroll, including layout passes with no movement;
                // dispatchScrollChanged drops the zero changes.
                dispatchScrollChanged();
            }
        });
    }

    public void setScrollViewCallbacks(GridScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The grid keeps its own scroll listener to follow the offset; this one is called from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setRequestedColumnCount(int columnCount) {
        this.requestedColumnCount = columnCount;
    }

    /**
     * At least 1, so the adapter never lays out a grid with no columns.
     */
    int getColumnCount() {
        return Math.max(1, requestedColumnCount);
    }

    /**
     * The gap in pixels between columns, also used between rows.
     */
    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
    }

    int getHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    /**
     * When on, the adapter logs each row it lays out.
     */
    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    boolean isDebugging() {
        return debugging;
    }

    /**
     * When on, a row's gaps are filled with later items that fit, so items may leave adapter
     * order; when off, a row ends at the first item that does not fit.
     */
    public void setAllowReordering(boolean allowReordering) {
        this.allowReordering = allowReordering;
    }

    boolean isAllowReordering() {
        return allowReordering;
    }

    /**
     * Applies the column count and spacing set above, laying the items out again.
     */
    public void applyLayoutSettings() {
        // The divider height is the vertical gap between rows, matching the column gap.
        setDividerHeight(requestedHorizontalSpacing);
        // Row heights depend on the column count, so the old ones are dropped.
        rowHeights.clear();
        ListAdapter adapter = getAdapter();
        // With any other adapter only the divider height changes.
        if (adapter instanceof SpannableGridAdapter) {
            ((SpannableGridAdapter<?>) adapter).recalculate();
        }
    }

    /**
     * The item position of the first item in the first visible row.
     */
    public int getFirstVisibleItemPosition() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SpannableGridAdapter) {
            // Maps the first visible list row to its first item; the adapter returns -1 if that
            // row does not exist.
            return ((SpannableGridAdapter<?>) adapter).getFirstItemIndex(getFirstVisiblePosition());
        }
        return getFirstVisiblePosition();
    }

    void fireOnItemClick(View view, int position) {
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            // The item position is passed as both the position and the id.
            listener.onItemClick(this, view, position, position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstScroll = true;
                dragging = true;
                // Every touch starts at STOP, so onTouchUp reports STOP unless a scroll with a
                // nonzero delta happens before the finger lifts.
                scrollState = GridScrollState.STOP;
                if (callbacks != null) {
                    callbacks.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) {
                    callbacks.onTouchUp(scrollState);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchScrollChanged() {
        // With no callbacks or no rows, nothing is recorded and nothing is reported.
        if (callbacks == null || getChildCount() == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        // Records the height of every visible row, keyed by its list position.
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(firstPosition + i, getChildAt(i).getHeight());
        }
        View firstChild = getChildAt(0);
        // Starts with how far the first visible row has scrolled past the top padding.
        int y = getPaddingTop() - firstChild.getTop();
        for (int position = 0; position < firstPosition; position++) {
            // Rows above that were never seen use the first visible row's height as an estimate,
            // and each adds one divider. Example: first visible row 3 with top -40 and no padding,
            // rows 0 to 2 at 300, 200 and 300, divider 8: y = 40 + 308 + 208 + 308 = 864.
            y += rowHeights.get(position, firstChild.getHeight()) + getDividerHeight();
        }
        int deltaY = y - scrollY;
        // Without movement, scrollState and firstScroll keep their values.
        if (deltaY == 0) {
            return;
        }
        // A growing offset means the content moved up.
        scrollState = deltaY > 0 ? GridScrollState.UP : GridScrollState.DOWN;
        scrollY = y;
        callbacks.onScrollChanged(y, deltaY, firstScroll, dragging);
        firstScroll = false;
    }
}
