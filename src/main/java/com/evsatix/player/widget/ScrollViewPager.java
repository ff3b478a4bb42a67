/*
 * A BannerViewPager whose page changes animate through a BannerScroller with a 500 ms duration,
 * swapped into ViewPager's private mScroller field by reflection in both constructors. If the swap
 * fails, the error is logged and the default scroller stays.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

import com.evsatix.player.widget.banner.BannerScroller;
import com.evsatix.player.widget.banner.view.BannerViewPager;

import java.lang.reflect.Field;

public class ScrollViewPager extends BannerViewPager {

    public ScrollViewPager(Context context) {
        super(context);
        init();
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        initViewPagerScroll();
    }

    private void initViewPagerScroll() {
        try {
            // The field is looked up on ViewPager.class because it is private to that class and
            // not visible through this subclass.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerScroller scroller = new BannerScroller(getContext());
            scroller.setDuration(500);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            Log.e(ScrollViewPager.class.getSimpleName(), e.getMessage());
        }
    }


}
