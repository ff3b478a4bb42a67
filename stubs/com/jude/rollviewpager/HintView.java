// Stand-in for jude RollViewPager's com.jude.rollviewpager.HintView: the page indicator a
// RollPagerView shows along its bottom edge.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
