/*
 * Builds every page view up front from the item list and serves them through a PagerAdapter to its
 * BannerViewPager. It advances the pager with a self-reposting runnable posted on this view's
 * message queue, so all paging happens on the UI thread. setImages both loads the pages and starts
 * the turning, while stopAutoPlay only cancels the pending turn.
 */
package com.evsatix.player.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsatix.player.widget.banner.loader.ImageLoaderInterface;
import com.evsatix.player.widget.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: one page per item, built by an {@link ImageLoaderInterface}, turning to the next page
 * every few seconds and back to the first after the last.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 3000;

    private final BannerViewPager viewPager;
    /**
     * Page views in item order. The adapter hands out these same instances, so a page is built
     * once per setImages call, not on every scroll.
     */
    private final List<View> pages = new ArrayList<>();

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 page the task stops after one run and is not reposted. With 3 pages, on
            // the last one (index 2), (2 + 1) % 3 = 0 returns to the first.
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                postDelayed(task, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the items and starts turning the pages.
     */
    public void setImages(List<?> items, ImageLoaderInterface imageLoader) {
        // Removes any pending turn first, so repeated setImages calls never leave two runnables
        // reposting themselves.
        stopAutoPlay();
        pages.clear();
        // Each item's view is created and then filled, in that order, before the adapter is set.
        for (Object item : items) {
            View page = imageLoader.createImageView(getContext(), item);
            imageLoader.displayImage(getContext(), item, page);
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in pages and is added again when the pager
                // comes back to that position.
                container.removeView((View) object);
            }
        });
        // The first turn comes one delay after the images are set.
        postDelayed(task, DELAY_TIME);
    }

    public void stopAutoPlay() {
        removeCallbacks(task);
    }
}
