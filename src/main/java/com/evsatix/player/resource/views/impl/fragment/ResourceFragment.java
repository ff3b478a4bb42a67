/*
 * Hosts a tabbed view pager whose pages depend on a stored config value. The value 1 shows the tab
 * strip and puts a hot-video page before the user-station page. Any other value hides the strip
 * and leaves only the station page. initView reads the config first and then builds titles and
 * pages together, so both arrays keep the same length and order when handed to the adapter.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragment;
import com.evsatix.player.resource.views.adapter.SearchTabsAdapter;
import com.evsatix.player.widget.CPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource fragment.
 */
public class ResourceFragment extends BaseFragment<BasePresenter> implements BaseView {

    private String[] pageTitles;
    private List<Fragment> pages;
    private HotVideoFragment hotFragment;
    private UserStationFragment stationFragment;

    @BindView(R.id.tabs_fl)
    FrameLayout tabsFl;
    @BindView(R.id.viewpager_tabs)
    CPagerSlidingTabStrip viewPagerTabs;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private SearchTabsAdapter pagerAdapter;

    /**
     * Filled by readConfig from the stored preference; only the value 1 changes the layout.
     */
    private int showActivityConfig;

    public static ResourceFragment newInstance() {
        return new ResourceFragment();
    }

    protected void readConfig() {
        // The default is 0 when nothing is stored, so the single-page layout is the default.
        showActivityConfig = PrefsUtils.getInt(getContext(), "config", "show_activity_key", 0);
    }

    /**
     * Nothing is injected; the fragment works without a presenter.
     */
    @Override
    protected void injectDependencies() {
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater,
                              ViewGroup container) {
        return inflater.inflate(R.layout.fragment_resource, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the branch below, which reads showActivityConfig.
        readConfig();
        //init pagers
        pageTitles = new String[]{
                getString(R.string.resource_hotsearch)};
        pages = new ArrayList<>();

        //init config
        if (showActivityConfig == 1) {
            tabsFl.setVisibility(View.VISIBLE);
            // Replaces the one-title default with two titles, in the same order as the pages added
            // here and below.
            pageTitles = new String[]{getString(R.string.mainfragment_hot_title),
                    getString(R.string.resource_hotsearch)};
            hotFragment = HotVideoFragment.newInstance();
            pages.add(hotFragment);
        } else {
            tabsFl.setVisibility(View.GONE);
        }
        // The station page is always added, and always last.
        stationFragment = UserStationFragment.newInstance();
        pages.add(stationFragment);

        //init Adapter
        pagerAdapter = new SearchTabsAdapter(getChildFragmentManager(), pages, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPagerTabs.setViewPager(viewPager);
        // With at most two pages, a limit of 3 keeps both pages alive while switching.
        viewPager.setOffscreenPageLimit(3);
    }

}
