/*
 * Checks BaseListAdapter with a header view and a shown load-more footer around three rows. A real
 * measure and layout pass through RecyclerView binds each row, and the assertions pin down how the
 * adapter maps positions. Data rows are bound and clicked with positions that leave out the
 * header, while getItemCount and getItemViewType count the header and footer.
 */
package com.evsatix.common.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseListAdapterTest {

    @Test
    public void rowsGetViewTypeAndDataPositionPastHeader() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> bound = new ArrayList<>();
        // Three items, so with the header and footer the adapter holds five positions.
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(context, Arrays.asList("a", "bb", "c"),
                new ItemTypeSupport<String>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        return android.R.layout.simple_list_item_1;
                    }

                    @Override
                    public int getItemViewType(String item, int position) {
                        // The type depends on text length: "a" and "c" give 1001 and "bb" gives
                        // 1002, so convert receives two distinct types.
                        return 1000 + item.length();
                    }

                    @Override
                    public boolean isForViewType(String item, int position) {
                        // Accepts every item, so this one support covers all rows.
                        return true;
                    }
                }) {
            @Override
            protected void convert(int viewType, ViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
                // Records the view type, the holder's position and the item in one string, so one
                // list checks all three.
                bound.add(viewType + ":" + holder.getPosition() + ":" + item);
            }
        };
        adapter.addHeaderView(new TextView(context));
        adapter.setLoadMoreFooterView(new TextView(context));
        // showLoadMoreView makes the footer count as a position; the test expects it at index 4.
        adapter.showLoadMoreView();
        final List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // An exact 480 by 2000 size is tall enough for all five single-line rows, so every row is
        // bound.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);

        // 5 = 1 header + 3 rows + 1 load-more footer.
        assertEquals(5, adapter.getItemCount());
        // The expected positions are 0, 1 and 2, although the rows sit at adapter positions 1 to
        // 3, so holder.getPosition gives the data position.
        assertEquals(Arrays.asList("1001:0:a", "1002:1:bb", "1001:2:c"), bound);
        // Child 2 is the second row, "bb", because child 0 is the header.
        recyclerView.getChildAt(2).performClick();
        // The click listener gets data position 1, not adapter position 2.
        assertEquals(Arrays.asList(1), clicked);
        // Position 4, after the header and three rows, is the footer.
        assertEquals(BaseRecyclerAdapter.TYPE_LOAD_MORE, adapter.getItemViewType(4));
    }
}
