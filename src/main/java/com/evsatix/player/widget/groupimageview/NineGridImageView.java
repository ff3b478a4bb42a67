/*
 * Lays out up to four ImageViews as a one- or two-column grid, with an adapter filling each one.
 * setImagesData rebuilds the children and asks the adapter to fill each cell. onMeasure then gives
 * every cell the same size from the column and row counts, and onLayout places cells by index
 * using those measured sizes. The adapter has to be set before the data, because data that arrives
 * with no adapter leaves the grid empty.
 */
package com.evsatix.player.widget.groupimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of up to four images, e.g. the covers of a folder: one image fills the view, more are set
 * two per row with a small gap. The cells fill the given height, or are square when the height is
 * not fixed.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 4;

    /**
     * Gap in pixels between cells: 2dp scaled by density and truncated, e.g. 5 at density 2.75.
     */
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        if (data == null || adapter == null) {
            return;
        }
        // Items beyond the fourth are ignored, and each call first removes all views, so cells
        // from earlier data never remain.
        for (int i = 0; i < Math.min(MAX_SIZE, data.size()); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
    }

    private int columns() {
        return getChildCount() <= 1 ? 1 : 2;
    }

    private int rows() {
        // Ceiling division: 3 cells in 2 columns give (3 + 1) / 2 = 2 rows, and no cells give 0.
        return (getChildCount() + columns() - 1) / columns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 200, no padding, gap 4 and two columns give (200 - 4) / 2 = 98 per cell.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight() - gap * (columns() - 1)) / columns();
        int height;
        int cellHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            // At least one row, so an empty grid does not divide by zero.
            int rows = Math.max(1, rows());
            cellHeight = (height - getPaddingTop() - getPaddingBottom() - gap * (rows - 1)) / rows;
        } else {
            cellHeight = cellWidth;
            height = rows() * cellHeight + gap * Math.max(0, rows() - 1) + getPaddingTop() + getPaddingBottom();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index 3 with two columns lands in column 1, row 1, one cell size plus gap from each
            // padded edge.
            int left = getPaddingLeft() + (i % columns()) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / columns()) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
