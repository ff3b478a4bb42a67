/*
 * Gives a pager a fixed set of fragments and their tab titles, both looked up by the same index.
 */
package com.evsatix.player.resource.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchTabsAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;


    public SearchTabsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The count comes from the fragment list, so titles needs at least as many entries; a
        // shorter array throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
