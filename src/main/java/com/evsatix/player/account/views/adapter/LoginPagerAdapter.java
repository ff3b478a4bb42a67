/*
 * The pages are fixed at construction and never recreated. instantiateItem attaches the stored
 * view and returns that same view as the page key, and destroyItem detaches it, so a page keeps
 * its state when swiped away and back.
 */
package com.evsatix.player.account.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the login screen's pager, one given view per page.
 */
public class LoginPagerAdapter extends PagerAdapter {
    private final View[] pages;

    public LoginPagerAdapter(View... pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the removal in destroyItem has to happen before a
        // page is added again.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
