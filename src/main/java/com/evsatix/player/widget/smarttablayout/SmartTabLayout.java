/*
 * Thin TabLayout subclass whose only addition is setViewPager, a shorter name for binding the tabs
 * to a ViewPager.
 */
package com.evsatix.player.widget.smarttablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip over a ViewPager, titled by the adapter's page titles; tapping a tab turns the pager.
 */
public class SmartTabLayout extends TabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to setupWithViewPager, which builds one tab per adapter page and keeps tab and
     * page selection in step.
     */
    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
