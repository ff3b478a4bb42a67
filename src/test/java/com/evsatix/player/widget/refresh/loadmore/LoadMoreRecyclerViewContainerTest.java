/*
 * Drives load-more on a RecyclerView inside LoadMoreRecyclerViewContainer, whose adapter shows the
 * default footer. Scrolling to the end calls onLoadMore, but only after loadMoreFinish(false,
 * true) and only once while a load is running. loadMoreError puts error text in the footer and
 * stops further loads. A footer click calls the retry listener and restarts loading, and
 * loadMoreFinish(false, false) ends all further loads.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.extramoviespro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreRecyclerViewContainerTest {

    /** A list adapter with the default load-more footer, as the app's RecyclerRefreshAdapter has. */
    static class FooterAdapter extends BaseListAdapter<String> implements LoadeMoreRecylerAdapterHelper {
        FooterAdapter(Context context, List<String> items) {
            // Each row uses simple_list_item_1, and convert puts the item's text into text1.
            super(context, android.R.layout.simple_list_item_1, items);
            setLoadMoreFooterView(LayoutInflater.from(context).inflate(R.layout.cube_views_load_more_default_footer, null));
            // The footer is shown from the start, so its text can be read after an error.
            showLoadMoreView();
        }

        @Override
        protected void convert(int viewType, ViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }

        @Override
        public LoadMoreBaseViewHolder getFootViewHolder() {
            // The holder wraps the footer view together with this adapter.
            return new LoadMoreDefaultRecylerFootViewHolder(getLoadMoreFooterView(), this);
        }
    }

    /**
     * loads counts onLoadMore calls and retries counts footer retries; each test gets a new
     * instance.
     */
    private int loads;
    private int retries;

    @Test
    public void scrollToEndLoadsNextPageOnceAndFooterRetriesAfterError() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>();
        // 50 rows give the list content to scroll through in an 800 px frame.
        for (int i = 0; i < 50; i++) {
            items.add("item " + i);
        }
        FooterAdapter adapter = new FooterAdapter(context, items);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        LoadMoreRecyclerViewContainer container = new LoadMoreRecyclerViewContainer(context);
        container.addView(list);
        // Called by hand because the container is built in code, not inflated, and the framework
        // calls onFinishInflate only after inflation.
        container.onFinishInflate();
        container.useDefaultHeader();
        container.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf c) {
                loads++;
            }
        });
        container.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View view) {
                retries++;
            }
        });
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 480, 800);

        list.scrollBy(0, 100);
        assertEquals("nothing loads before a page reports more", 0, loads);

        container.loadMoreFinish(false, true);
        // The second scroll to the end comes while the first load is still running, so loads stays
        // at 1.
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        assertEquals(1, loads);
        assertTrue(container.isLoading());

        // After an error the footer shows the error text and scrolling stops loading.
        container.loadMoreError(0, null);
        View footer = adapter.getLoadMoreFooterView();
        TextView footerText = (TextView) footer.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        assertEquals(context.getString(R.string.cube_views_load_more_error), footerText.getText().toString());
        // Scrolling up and back down reaches the end again without calling onLoadMore.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        assertEquals("an error stops loading until the retry", 1, loads);

        // Clicking the footer after the error calls onRetry, sets loading again and shows the
        // refreshing text.
        footer.performClick();
        assertEquals(1, retries);
        assertTrue(container.isLoading());
        assertEquals(context.getString(R.string.p2refresh_refreshing), footerText.getText().toString());

        // After loadMoreFinish(false, false), reaching the end again starts no load.
        container.loadMoreFinish(false, false);
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        assertEquals("no load once the last page is reached", 1, loads);
    }
}
