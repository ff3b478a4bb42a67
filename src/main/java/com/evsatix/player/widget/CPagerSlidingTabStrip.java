/*
 * Adapts TabLayout to a tab strip API. setViewPager links the strip to the pager and keeps the
 * pager so that notifyDataSetChanged can link it again. setIndicatorColor sets the colour of the
 * selection line.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip over a ViewPager: one tab per page, titled by the pager adapter's page titles, with
 * an indicator under the current page. Tapping a tab turns the pager.
 */
public class CPagerSlidingTabStrip extends TabLayout {

    private ViewPager pager;

    public CPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public CPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // setupWithViewPager builds the tabs from the adapter's titles and keeps the selection in
        // step both ways.
        setupWithViewPager(pager);
    }

    public void setIndicatorColor(int color) {
        setSelectedTabIndicatorColor(color);
    }

    /**
     * Rebuilds the tabs from the adapter's current page titles.
     */
    public void notifyDataSetChanged() {
        // Before setViewPager there is no pager, and this call does nothing.
        if (pager != null) {
            setupWithViewPager(pager);
        }
    }
}
