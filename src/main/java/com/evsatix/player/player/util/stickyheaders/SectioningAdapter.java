/*
 * Flattens sections into one run of adapter positions: rebuild asks the subclass for each
 * section's header, item count and footer and records where each section starts. getItemCount
 * rebuilds that table whenever RecyclerView asks, and getItemViewType and onBindViewHolder use it
 * to turn a position into a section and offset before calling the header, item or footer hooks.
 * There is only one view type per row kind and the user-type arguments are always 0, so all items
 * share one holder pool.
 */
package com.evsatix.player.player.util.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter of sections, each an optional header row, its item rows and an optional
 * footer row. Subclasses give the sections' shape (getSectionCount, getItemCount(section),
 * hasHeader, hasFooter) and create and bind the rows of each kind. After changing their data
 * they call notifySectionRemoved / notifySectionItemRemoved, which work from the positions of
 * the last layout.
 */
public class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    /**
     * Adapter position of each section's first row, as of the last getItemCount; one extra entry
     * holds the total.
     */
    private int[] sectionStarts = new int[]{0};

    public int getSectionCount() {
        return 0;
    }

    public int getItemCount(int sectionIndex) {
        return 0;
    }

    public boolean hasHeader(int sectionIndex) {
        return false;
    }

    public boolean hasFooter(int sectionIndex) {
        return false;
    }

    /**
     * The three factories throw unless overridden; a subclass must override the factory for each
     * row kind its sections produce.
     */
    public SectioningItemHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder not implemented");
    }

    public SectioningHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("onCreateHeaderViewHolder not implemented");
    }

    public SectioningFooterHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        throw new UnsupportedOperationException("onCreateFooterViewHolder not implemented");
    }

    public void onBindItemViewHolder(SectioningItemHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(SectioningHeaderHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(SectioningFooterHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    /**
     * The rows of a section that was removed from the data.
     */
    public void notifySectionRemoved(int sectionIndex) {
        // Read before rebuild, since once the subclass has dropped the section the new table no
        // longer holds its old span. Example: with starts {0,4,9,12}, removing section 1 gives
        // start 4 and count 5.
        int start = sectionStarts[sectionIndex];
        int count = sectionStarts[sectionIndex + 1] - start;
        rebuild();
        notifyItemRangeRemoved(start, count);
    }

    /**
     * The row of an item that was removed from a section's data.
     */
    public void notifySectionItemRemoved(int sectionIndex, int itemIndex) {
        // Uses the old start but the current hasHeader, so the section's header must not change
        // with the removal. Example: in a section starting at 9 with a header, item 3 is at 9 + 1
        // + 3 = 13.
        int position = sectionStarts[sectionIndex] + (hasHeader(sectionIndex) ? 1 : 0) + itemIndex;
        rebuild();
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call, so the table follows the data even without a notify call.
        rebuild();
        return sectionStarts[sectionStarts.length - 1];
    }

    /**
     * Builds a fresh array and assigns it only at the end. Example: header plus 3 items, then 2
     * items, then header, 1 item and footer give {0, 4, 6, 9}.
     */
    private void rebuild() {
        int sections = getSectionCount();
        int[] starts = new int[sections + 1];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            starts[s] = position;
            position += (hasHeader(s) ? 1 : 0) + getItemCount(s) + (hasFooter(s) ? 1 : 0);
        }
        starts[sections] = position;
        sectionStarts = starts;
    }

    /**
     * The section holding an adapter position, or -1 outside the rows.
     */
    int getSectionForAdapterPosition(int position) {
        // A section with no rows has equal bounds and is never matched; with starts {0,0,3},
        // position 0 belongs to section 1.
        for (int s = 0; s < sectionStarts.length - 1; s++) {
            if (position >= sectionStarts[s] && position < sectionStarts[s + 1]) {
                return s;
            }
        }
        return -1;
    }

    int getSectionStart(int sectionIndex) {
        return sectionStarts[sectionIndex];
    }

    @Override
    public int getItemViewType(int position) {
        // Requires a position inside the rows; outside them the section is -1 and indexing
        // sectionStarts throws.
        int section = getSectionForAdapterPosition(position);
        int offset = position - sectionStarts[section];
        if (hasHeader(section) && offset == 0) {
            return TYPE_HEADER;
        }
        // The footer is the row just before the next section's start; with starts {0,4,6,9} and a
        // footer on section 2, that is position 8.
        if (hasFooter(section) && position == sectionStarts[section + 1] - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        int offset = position - sectionStarts[section];
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((SectioningHeaderHolder) holder, section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((SectioningFooterHolder) holder, section, 0);
                break;
            default:
                // With a header, offset 1 is item 0.
                onBindItemViewHolder((SectioningItemHolder) holder, section,
                        offset - (hasHeader(section) ? 1 : 0), 0);
        }
    }

    public static class SectioningItemHolder extends RecyclerView.ViewHolder {
        public SectioningItemHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SectioningHeaderHolder extends RecyclerView.ViewHolder {
        public SectioningHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SectioningFooterHolder extends RecyclerView.ViewHolder {
        public SectioningFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
