/*
 * Checks how SectioningAdapter lays sections out as flat adapter positions, using a subclass
 * backed by lists of strings in which every section has a header. It covers the total count, the
 * view type at each position, the lookup from position to section, and the ranges an observer is
 * told about when one item and then a whole section are removed.
 */
package com.evsatix.player.player.util.stickyheaders;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectioningAdapterTest {

    /**
     * Sections of items, each with a header (like the play history: Today, Yesterday, Earlier).
     */
    private static class Sections extends SectioningAdapter {
        /**
         * The test edits these lists before each notify call, so the adapter's counts already
         * match what it is told was removed.
         */
        final List<List<String>> sections = new ArrayList<>();

        @Override
        public int getSectionCount() {
            return sections.size();
        }

        @Override
        public int getItemCount(int sectionIndex) {
            return sections.get(sectionIndex).size();
        }

        @Override
        public boolean hasHeader(int sectionIndex) {
            return true;
        }
    }

    @Test
    public void rowsFollowTheSectionsAndRemovalsNotifyTheirOldPositions() {
        Sections adapter = new Sections();
        adapter.sections.add(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.sections.add(new ArrayList<>(Arrays.asList("c")));
        adapter.sections.add(new ArrayList<>(Arrays.asList("d", "e")));
        final List<String> notified = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notified.add(positionStart + "+" + itemCount);
            }
        });

        // Three headers plus five items gives 8.
        assertEquals(8, adapter.getItemCount());
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            types.append(adapter.getItemViewType(i));
        }
        // Positions hold header, a, b, header, c, header, d, e, so 0 marks a header and 1 an item
        // here.
        assertEquals("01101011", types.toString());
        assertEquals(2, adapter.getSectionForAdapterPosition(7));

        // "e" (last row), then the whole middle section, as the history screen removes them
        adapter.sections.get(2).remove(1);
        adapter.notifySectionItemRemoved(2, 1);
        adapter.sections.remove(1);
        adapter.notifySectionRemoved(1);

        // "e" was at position 7, one row; the middle section was its header at 3 plus "c" at 4, so
        // a removed section's range includes its header.
        assertEquals("[7+1, 3+2]", notified.toString());
        // 8 minus 1 minus 2 leaves 5, and the old third section's header at 3 now belongs to
        // section 1.
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.getSectionForAdapterPosition(3));
    }
}
