/*
 * Adds to a vertical LinearLayoutManager an item decoration that, after the list draws, paints the
 * header of the section owning the topmost visible row at the top edge. The decoration is
 * registered on attach and removed on detach. It reuses one header holder, made and rebound
 * through the adapter's own onCreateViewHolder and onBindViewHolder, and draws it directly rather
 * than adding it as a child.
 */
package com.evsatix.player.player.util.stickyheaders;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list for a SectioningAdapter whose current section's header stays pinned to the top
 * while its rows scroll under it; the next section's header pushes it out. The pinned header is
 * a copy of the section's header row, drawn over the list.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeaderDecoration decoration = new StickyHeaderDecoration();

    public StickyHeaderLayoutManager() {
        super(null, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removed first so that attaching again does not register the decoration twice.
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private static class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        /**
         * Created on the first draw and rebound every frame; it is never added to the
         * RecyclerView.
         */
        private RecyclerView.ViewHolder header;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            View first = parent.getChildAt(0);
            int position = parent.getChildAdapterPosition(first);
            // A child without an adapter position gives -1, and nothing is drawn.
            int section = position == RecyclerView.NO_POSITION ? -1 : adapter.getSectionForAdapterPosition(position);
            if (section < 0 || !adapter.hasHeader(section)) {
                return;
            }
            // The section's own header row is where it belongs: nothing to pin.
            if (position == adapter.getSectionStart(section) && first.getTop() >= 0) {
                return;
            }
            View headerView = headerFor(parent, adapter, section);
            int top = 0;
            // The next section's header, once it reaches the pinned one, pushes it up.
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition != RecyclerView.NO_POSITION
                        && adapter.getItemViewType(childPosition) == SectioningAdapter.TYPE_HEADER) {
                    // Example: pinned height 40 and next header top at 25 give top -15, sliding
                    // the copy up 15; with the next header at 60 it stays at 0.
                    top = Math.min(0, child.getTop() - headerView.getHeight());
                    break;
                }
            }
            canvas.save();
            // Shifted by the left padding to match the width it was measured to.
            canvas.translate(parent.getPaddingLeft(), top);
            headerView.draw(canvas);
            canvas.restore();
        }

        private View headerFor(RecyclerView parent, SectioningAdapter adapter, int section) {
            if (header == null) {
                header = adapter.onCreateViewHolder(parent, SectioningAdapter.TYPE_HEADER);
            }
            // The section's start position is its header row, since hasHeader was checked, so the
            // bind takes the header branch.
            adapter.onBindViewHolder(header, adapter.getSectionStart(section));
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // Height is unspecified so the header keeps its natural height, which the push-up
            // above relies on.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }
    }
}
