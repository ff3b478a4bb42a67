/*
 * Builds a settings overlay inside a container: a ViewPager of fragment pages with a sliding tab
 * strip, holding one PlayerSettingFragment that is handed the current video. show stores the
 * activity and container and then builds the views, so it must come before hide or restore. hide
 * animates the panel out, then empties the container and makes it invisible once the animation
 * ends. restore and isShowing judge visibility from contentLayout.
 */
package com.evsatix.player.player.util;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.player.util.panel.PlayerReportFragment;
import com.evsatix.player.player.util.panel.PlayerSettingFragment;
import com.evsatix.player.player.views.adapter.TitledFragmentPagerAdapter;
import com.evsatix.player.widget.CPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置面板
 */
public class SettingsTabPanel
{

    FrameLayout container;
    LinearLayout settingsLayout;
    LinearLayout contentLayout;
    ViewPager viewPager;
    CPagerSlidingTabStrip tabStrip;
    AppCompatActivity activity;

    List<Fragment> fragments;
    PlayerReportFragment reportFragment;
    PlayerSettingFragment settingFragment;
    TitledFragmentPagerAdapter mViewPagerAdapter;

    String[] tabTitles;


    protected void setupView(FrameLayout container, int defaultTabIndex, SearchVideoBean searchVideo)
    {

        // Each call inflates a new copy of the layout into container and creates a new fragment
        // list and adapter on the activity's support FragmentManager.
        View view = View.inflate(activity, R.layout.player_setting, container);

        contentLayout = (LinearLayout) view.findViewById(R.id.container);
        settingsLayout = (LinearLayout) view.findViewById(R.id.player_seting);


        view.findViewById(R.id.content_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        this.viewPager = (ViewPager) view.findViewById(R.id.vp_player_setting);
        this.tabStrip = (CPagerSlidingTabStrip) view.findViewById(R.id.viewpager_tabs);

        fragments = new ArrayList<>();
        // tabTitles and fragments run in parallel, with tabTitles[i] labelling fragments.get(i),
        // so adding a page means growing both together.
        tabTitles = new String[1];
        tabTitles[0] = activity.getString(R.string.player_tip_setting);
        settingFragment = PlayerSettingFragment.newInstance();
        settingFragment.searchVideo = searchVideo;
        fragments.add(settingFragment);
        mViewPagerAdapter = new TitledFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, tabTitles);
        // Keeps neighbouring pages alive so that switching tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mViewPagerAdapter);


        // With a single page, the indicator is painted in the panel background colour so it does
        // not show under the lone tab.
        if (fragments.size() == 1){
            tabStrip.setIndicatorColor(ContextCompat.getColor(activity, R.color.player_settting_bg));
        }

        tabStrip.setViewPager(viewPager);
        settingsLayout.startAnimation(AnimationFactory.createShowAnimation(null));
    }

    public SettingsTabPanel()
    {

    }

    public void show(FrameLayout container, AppCompatActivity activity, int defaultTabIndex, SearchVideoBean searchVideo)
    {
        this.activity = activity;
        this.container = container;
        setupView(container, defaultTabIndex, searchVideo);
    }

    Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Runs only after the hide animation ends, so the animation plays on attached views;
            // every child of the container is removed.
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    };

    public void hide()
    {
        settingsLayout.startAnimation(AnimationFactory.createHideAnimation(hideAnimationListener));
    }

    public void restore(){
        // Shows the panel again only when it was built and contentLayout is INVISIBLE; a GONE or
        // never-built panel is left as it is.
        if (null != contentLayout && contentLayout.getVisibility() == View.INVISIBLE)
        {
            container.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing(){
        // Returns false before show has built the views, because contentLayout is still null.
        return (null != contentLayout && contentLayout.getVisibility() == View.VISIBLE);
    }

    public void release()
    {

    }
}
