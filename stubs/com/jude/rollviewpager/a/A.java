// Stand-in for jude RollViewPager's looping pager adapter, kept under its obfuscated name
// com.jude.rollviewpager.a.A: pages come from a(container, position). The pager loops by going from
// the last page back to the first (RollPagerView's auto-play).
package com.jude.rollviewpager.a;

import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public abstract class A extends StaticPagerAdapter {

    public abstract View a(ViewGroup container, int position);

    @Override
    public View getView(ViewGroup container, int position) {
        return a(container, position);
    }
}
