/*
 * Shows a three-page onboarding pager. initViews builds the guide views in order, stores them in
 * guideViews, attaches them to the ViewPager through GuidePagerAdapter and adds one indicator
 * image per page. loadData starts on page 0 with only the first view animating, and the
 * page-change listener keeps the indicators and animations in step with the selected page. The
 * indicator strip is hidden on the last page, whose listener opens MainActivity and finishes this
 * one, while the Back key is swallowed so it does not leave the guide.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.MainActivity;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.guide.GuideView_guide_1;
import com.evsatix.player.guide.GuideView_guide_2;
import com.evsatix.player.guide.GuideView_guide_final;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity<BasePresenter> implements BaseView {


    private GuidePagerAdapter pagerAdapter;


    /**
     * guideViews holds the pages: the adapter count, the indicator count and the last-page check
     * all read its size, and its order is the page order.
     */
    private List<View> guideViews = new ArrayList<>();
    private GuideView_guide_1 firstGuideView;

    private GuideView_guide_2 secondGuideView;

    private GuideView_guide_final finalGuideView;


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpager_tabs)
    LinearLayout viewPagerTabs;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Creation order fixes page order, with the first guide at 0, the second at 1 and the
        // final one at 2, matching the cases in onPageSelected.
        firstGuideView = new GuideView_guide_1(this);
        guideViews.add(firstGuideView);
        secondGuideView = new GuideView_guide_2(this);
        guideViews.add(secondGuideView);

        finalGuideView = new GuideView_guide_final(this);
        finalGuideView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转MainAC
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // finish() removes the guide from the back stack, so Back in MainActivity does not
                // return here.
                finish();
            }
        });
        guideViews.add(finalGuideView);
        // The adapter is set only after all three views are added, and initTabs runs after that
        // because it sizes the indicator strip from guideViews.
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        initTabs();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Mirrors the case-0 branch of onPageSelected, because setting the item the pager already
        // shows does not fire onPageSelected.
        viewPager.setCurrentItem(0);
        firstGuideView.playAnimations();
        secondGuideView.stopAnimations();
        finalGuideView.stopAnimations();
    }

    private void initTabs() {
        // Each indicator is a 3dp by 22dp image with 10dp side margins, converted to pixels by
        // DensityUtils; one params object is shared by every indicator.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(3.0F), DensityUtils.dp2px(22.0F));
        layoutParams.setMargins(DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(10.0F), 0);
        ImageView imageView;
        for (int i = 0; i < guideViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.icon_lunbo_nor);
            imageView.setLayoutParams(layoutParams);
            viewPagerTabs.addView(imageView);
        }
        ((ImageView) viewPagerTabs.getChildAt(0)).setImageResource(R.drawable.icon_lunbo_sel);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On the last page (index 2 with three views) the whole strip is hidden and the
                // icons are left as they were.
                if (position == guideViews.size() - 1) {
                    viewPagerTabs.setVisibility(View.INVISIBLE);
                } else {
                    viewPagerTabs.setVisibility(View.VISIBLE);
                    // 切换圆点图标
                    for (int i = 0; i < viewPagerTabs.getChildCount(); i++) {
                        // Only the indicator at the selected index gets the selected icon and all
                        // others are reset, so position 1 gives nor, sel, nor.
                        if (i == position) {
                            ((ImageView) viewPagerTabs.getChildAt(i))
                                    .setImageResource(R.drawable.icon_lunbo_sel);
                        } else {
                            ((ImageView) viewPagerTabs.getChildAt(i))
                                    .setImageResource(R.drawable.icon_lunbo_nor);
                        }
                    }
                }

                // 执行当前页的动画
                switch (position) {
                    // Exactly one guide view animates at a time; a position above 2 matches no
                    // case and leaves the animations unchanged.
                    case 0:
                        firstGuideView.playAnimations();
                        secondGuideView.stopAnimations();
                        finalGuideView.stopAnimations();
                        break;
                    case 1:
                        secondGuideView.playAnimations();
                        firstGuideView.stopAnimations();
                        finalGuideView.stopAnimations();
                        break;
                    case 2:
                        finalGuideView.playAnimations();
                        firstGuideView.stopAnimations();
                        secondGuideView.stopAnimations();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guide);
    }


    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, as instantiateItem returns it, so an
            // identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A failing addView is only logged, and the view is still returned as the page key.
            try {
                ((ViewPager) container).addView(guideViews.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            try {
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so super never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
