/*
 * Serves a fixed list of ready-made views to a ViewPager, with titles[position] as each page's
 * title. The page object is the View itself, so isViewFromObject matches by identity.
 * instantiateItem adds the page view to the pager and destroyItem removes it; any exception from
 * either is only printed.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerPageAdapter extends PagerAdapter {
    private List<View> pages;
    private String[] titles;

    public PagerPageAdapter(List<View> pages, String[] titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            ((ViewPager) container).addView(pages.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned as the page key, which isViewFromObject later compares against.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every page, or this throws.
        return titles[position];
    }
}
