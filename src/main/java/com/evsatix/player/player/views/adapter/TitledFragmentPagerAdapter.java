/*
 * Feeds a ViewPager from a fragment list plus a parallel title array, with title i labelling page
 * i. The state-saving base class may destroy off-screen fragments and keep only their saved state.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    /**
     * Indexed by page position; it needs at least as many entries as the fragment list, because
     * the page count comes from the list alone.
     */
    private String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int index) {
        return this.fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
