/*
 * Adapter base where each page's key object is its own view, so the pager lifecycle needs only the
 * add and remove steps.
 */
package com.evsatix.player.base.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter with one page per item of list. Subclasses build a page in instantiateItem, add it
 * to the container and return the page view itself; destroyItem removes that view again.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected Context context;

    protected List<T> list;

    public BasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds only because instantiateItem returns the added view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
