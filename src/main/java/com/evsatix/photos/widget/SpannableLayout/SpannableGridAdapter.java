/*
 * Turns the flat wrapped adapter into list rows. layoutRows packs item indexes into Rows of Cells
 * (column, row and spans), and it runs again whenever the wrapped adapter changes or
 * applyLayoutSettings is called. getView fills one RowLayout per row with the wrapped adapter's
 * item views, reusing the children of recycled rows through a scrap pool kept by view type, and
 * routes each child's click to the grid. RowLayout turns cell coordinates into pixels using the
 * grid's column count and spacing. List rows and item positions differ; getFirstItemIndex maps
 * from one to the other.
 */
package com.evsatix.photos.widget.SpannableLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Lays the items of a wrapped adapter out in the rows of an ObservableAsymmetricGridView: each
 * item covers its AsymmetricItem column and row span of square cells, and one list row holds as
 * many rows of cells as its first item spans. Positions of this adapter are list rows, except
 * for getItem, which takes the wrapped adapter's item position (the position the grid's item
 * clicks report).
 */
public class SpannableGridAdapter<T extends AsymmetricItem> extends BaseAdapter {
    private static final String TAG = "SpannableGridAdapter";
    /**
     * How many of the next items are tried for a gap when reordering is allowed.
     */
    private static final int REORDER_LOOKAHEAD = 32;

    private final Context context;
    private final ObservableAsymmetricGridView gridView;
    private final ListAdapter adapter;
    /**
     * Always rebuilt whole, never edited. Each row lists its cells in placement order, and the
     * first cell is the item that set the row's height.
     */
    private List<Row> rows;
    /**
     * Item views taken off recycled rows, by the wrapped adapter's view type.
     */
    private final SparseArray<List<View>> scrapViews = new SparseArray<>();

    public SpannableGridAdapter(Context context, ObservableAsymmetricGridView gridView, ListAdapter adapter) {
        this.context = context;
        this.gridView = gridView;
        this.adapter = adapter;
        // Any change to the wrapped data lays every row out again and tells the list through
        // notifyDataSetChanged.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                recalculate();
            }

            @Override
            public void onInvalidated() {
                recalculate();
            }
        });
        // Reads the grid's settings as they are now, so settings changed later need
        // applyLayoutSettings.
        rows = layoutRows();
    }

    public void recalculate() {
        rows = layoutRows();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /**
     * The wrapped adapter's item at this item position, or null outside its items.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        return position >= 0 && position < adapter.getCount() ? (T) adapter.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; rows are rebuilt on every change, so ids are not
        // stable.
        return position;
    }

    /**
     * Rows are not clickable themselves; their item views are.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * The item position of the first item in a row, or -1 for a row that does not exist.
     */
    public int getFirstItemIndex(int rowPosition) {
        if (rowPosition < 0 || rowPosition >= rows.size()) {
            return -1;
        }
        // Every row has at least its head cell, so cells.get(0) always exists.
        return rows.get(rowPosition).cells.get(0).index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of any other kind is ignored and a fresh RowLayout is made.
        RowLayout rowLayout = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(context);
        // The recycled row's children go into the scrap pool by their view type, so item views can
        // move between rows and return to the wrapped adapter as convertView.
        for (int i = 0; i < rowLayout.getChildCount(); i++) {
            View child = rowLayout.getChildAt(i);
            int viewType = ((RowLayout.LayoutParams) child.getLayoutParams()).viewType;
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                scrapViews.put(viewType, scrap);
            }
            scrap.add(child);
        }
        rowLayout.removeAllViews();
        Row row = rows.get(position);
        // The row height is in cells; RowLayout makes the row that many cells tall.
        rowLayout.setGrid(gridView.getColumnCount(), gridView.getHorizontalSpacing(), row.height);
        for (final Cell cell : row.cells) {
            int viewType = adapter.getItemViewType(cell.index);
            List<View> scrap = scrapViews.get(viewType);
            // Takes the last scrap view of the same type; with none, the wrapped adapter gets null
            // and creates a new view.
            View convert = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
            View view = adapter.getView(cell.index, convert, rowLayout);
            rowLayout.addView(view, new RowLayout.LayoutParams(cell, viewType));
            // A new listener on every bind captures this cell, so a reused view reports its
            // current item. It replaces any click listener the wrapped adapter set on the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.fireOnItemClick(v, cell.index);
                }
            });
        }
        return rowLayout;
    }

    private List<Row> layoutRows() {
        int columns = gridView.getColumnCount();
        // With reordering off, only the next pending item is tried, so a row ends at the first
        // item that does not fit.
        int lookahead = gridView.isAllowReordering() ? REORDER_LOOKAHEAD : 1;
        // Indexes not yet placed, in adapter order; placed items are removed from the middle
        // through the iterator.
        LinkedList<Integer> pending = new LinkedList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pending.add(i);
        }
        List<Row> result = new ArrayList<>();
        while (!pending.isEmpty()) {
            // The first pending item always starts a new row, and its row span fixes the row's
            // height in cells; nothing placed later can make the row taller.
            int head = pending.removeFirst();
            Row row = new Row(rowSpan(head));
            int[] filled = new int[columns];
            // The head goes at column 0, with its span already clamped to the column count.
            row.place(filled, head, 0, columnSpan(head, columns), row.height);
            boolean placed = true;
            // Keeps filling until a pass over the lookahead window places nothing. Each placement
            // restarts the scan from the front of pending, so earlier items get first chance at a
            // gap.
            while (placed && !pending.isEmpty()) {
                placed = false;
                Iterator<Integer> iterator = pending.iterator();
                // Example with 3 columns and reordering on: head A is 2x2, so the height is 2 and
                // filled is [2,2,0]. B, at 2x1, fits nowhere. C, at 1x1, goes to column 2
                // ([2,2,1]). The next scan puts D, at 1x1, at column 2 as well, giving [2,2,2].
                // With reordering off, the row would end after B failed, leaving A alone.
                for (int tried = 0; tried < lookahead && iterator.hasNext(); tried++) {
                    int index = iterator.next();
                    int columnSpan = columnSpan(index, columns);
                    int rowSpan = rowSpan(index);
                    int column = findColumn(filled, columnSpan, rowSpan, row.height);
                    if (column >= 0) {
                        iterator.remove();
                        row.place(filled, index, column, columnSpan, rowSpan);
                        placed = true;
                        break;
                    }
                }
            }
            result.add(row);
            if (gridView.isDebugging()) {
                Log.d(TAG, "row " + (result.size() - 1) + ": " + row);
            }
        }
        return result;
    }

    /**
     * The leftmost of the lowest places where columnSpan columns are filled to the same height
     * and rowSpan more cells still fit in the row, or -1.
     */
    private static int findColumn(int[] filled, int columnSpan, int rowSpan, int height) {
        // A span fits only where all its columns are filled to the same depth, so no item sits
        // across a step. Among the fits the shallowest wins, and the strict comparison keeps the
        // leftmost on ties. Example: filled [1,0,0], span 2, row span 1, height 2: column 0 is
        // uneven, and column 1 fits at top 0.
        int best = -1;
        for (int column = 0; column + columnSpan <= filled.length; column++) {
            int top = filled[column];
            boolean even = true;
            for (int k = column + 1; k < column + columnSpan; k++) {
                even &= filled[k] == top;
            }
            if (even && top + rowSpan <= height && (best < 0 || top < filled[best])) {
                best = column;
            }
        }
        return best;
    }

    private int columnSpan(int index, int columns) {
        Object item = adapter.getItem(index);
        // Spans are clamped to the range 1 to columns, so a 5-wide item in 3 columns becomes 3
        // wide.
        int span = item instanceof AsymmetricItem ? ((AsymmetricItem) item).getColumnSpan() : 1;
        return Math.min(columns, Math.max(1, span));
    }

    private int rowSpan(int index) {
        Object item = adapter.getItem(index);
        // Row span has no upper bound; a tall head item makes its whole row that many cells tall.
        return item instanceof AsymmetricItem ? Math.max(1, ((AsymmetricItem) item).getRowSpan()) : 1;
    }

    /**
     * Placement of one item: its wrapped-adapter index, its top-left cell within its row, and its
     * spans.
     */
    private static class Cell {
        final int index;
        final int column;
        /**
         * Offset in cells from the row's top, taken from the column's fill depth at placement.
         */
        final int row;
        final int columnSpan;
        final int rowSpan;

        Cell(int index, int column, int row, int columnSpan, int rowSpan) {
            this.index = index;
            this.column = column;
            this.row = row;
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private static class Row {
        /**
         * In cells.
         */
        final int height;
        final List<Cell> cells = new ArrayList<>();

        Row(int height) {
            this.height = height;
        }

        /**
         * Stacks the item on what the column already holds and raises every spanned column by
         * rowSpan. No bounds are checked here, so the caller must have made sure it fits.
         */
        void place(int[] filled, int index, int column, int columnSpan, int rowSpan) {
            cells.add(new Cell(index, column, filled[column], columnSpan, rowSpan));
            for (int k = column; k < column + columnSpan; k++) {
                filled[k] += rowSpan;
            }
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder("height " + height);
            for (Cell cell : cells) {
                text.append(" [").append(cell.index).append(" at ").append(cell.column).append(',').append(cell.row)
                        .append(' ').append(cell.columnSpan).append('x').append(cell.rowSpan).append(']');
            }
            return text.toString();
        }
    }

    /**
     * One list row: places each child on its cells, all cells square, spacing pixels apart.
     */
    static class RowLayout extends ViewGroup {
        private int columns = 1;
        private int spacing;
        private int rows = 1;

        RowLayout(Context context) {
            super(context);
        }

        void setGrid(int columns, int spacing, int rows) {
            this.columns = columns;
            this.spacing = spacing;
            this.rows = rows;
            requestLayout();
        }

        /**
         * The width left after padding and the columns−1 gaps, split evenly. Integer division
         * drops the remainder, so the cells may end a few pixels short of the right edge. Example:
         * width 1000, no padding, 3 columns, spacing 8: (1000−16)/3 = 328.
         */
        private int cellSize(int width) {
            return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (columns - 1) * spacing) / columns);
        }

        /**
         * Pixels covered by a span, including the gaps inside it: 2 cells of 328 with spacing 8
         * give 664.
         */
        private int extent(int cells, int cellSize) {
            return cells * cellSize + (cells - 1) * spacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int cellSize = cellSize(width);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(extent(lp.columnSpan, cellSize), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(extent(lp.rowSpan, cellSize), MeasureSpec.EXACTLY));
            }
            // The height spec is ignored; the row is always rows cells plus their gaps, so the
            // cells stay square whatever height the list offers.
            setMeasuredDimension(width, extent(rows, cellSize) + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Cell size is worked out again from the given bounds, with the same formula as in
            // onMeasure.
            int cellSize = cellSize(r - l);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A cell's top-left corner is its index times one cell plus one gap, on each axis.
                int left = getPaddingLeft() + lp.column * (cellSize + spacing);
                int top = getPaddingTop() + lp.row * (cellSize + spacing);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new LayoutParams(getContext(), attrs);
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            // Default params cover one cell at 0,0 with view type 0.
            return new LayoutParams(null, 0);
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new LayoutParams(null, 0);
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof LayoutParams;
        }

        static class LayoutParams extends ViewGroup.LayoutParams {
            int column;
            int row;
            int columnSpan = 1;
            int rowSpan = 1;
            /**
             * The wrapped adapter's view type, kept so getView can return the child to the right
             * scrap list.
             */
            int viewType;

            LayoutParams(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            LayoutParams(Cell cell, int viewType) {
                // MATCH_PARENT is only nominal; onMeasure sets exact sizes from the spans.
                super(MATCH_PARENT, MATCH_PARENT);
                if (cell != null) {
                    column = cell.column;
                    row = cell.row;
                    columnSpan = cell.columnSpan;
                    rowSpan = cell.rowSpan;
                }
                this.viewType = viewType;
            }
        }
    }
}
