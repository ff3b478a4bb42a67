/*
 * Supplies the share screen's tabs: getItem creates a share fragment per position, getPageTitle
 * gives its label, and getCount fixes the page count at 5. As a page-change listener it points
 * currentFragment at the selected page's fragment. That fragment is found in the FragmentManager
 * under the tag FragmentPagerAdapter gives its pages. Only page selection is handled; both scroll
 * callbacks are empty.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.share.views.impl.BaseShareView;
import com.evsatix.player.share.views.impl.fragment.ShareAppsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareContactsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareImagesFragment;
import com.evsatix.player.share.views.impl.fragment.ShareMusicsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareVideosFragment;
import com.evsatix.player.share.views.impl.fragment.ShareWordsFragment;

import java.util.List;

/**
 * @description: 用户分享页面viewpager adapter
 */
public class SharePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private FragmentManager fragmentManager;
    private Context context;

    private BaseShareView currentFragment;

    public SharePagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside the cases leave the title null.
        String title = null;
        switch (position){
            case 0:
                title = context.getString(R.string.applications);
                break;
            case 1:
                title = context.getString(R.string.videos);
                break;
            case 2:
                title = context.getString(R.string.music);
                break;
            case 3:
                title = context.getString(R.string.gallery);
                break;

            case 4:
                title = context.getString(R.string.contacts);
                break;
            case 5:
                title = context.getString(R.string.files);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // An unmatched position returns null.
        BaseFragment fragment = null;
        switch (position){
            case 0:
                fragment = ShareAppsFragment.newInstance();
                break;
            case 1:
                fragment = ShareVideosFragment.newInstance();
                break;
            case 2:
                fragment = ShareMusicsFragment.newInstance();
                break;
            case 3:
                fragment = ShareImagesFragment.newInstance();
                break;
            case 4:
                fragment = ShareContactsFragment.newInstance();
                break;
            case 5:
                fragment = ShareWordsFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Finds a fragment only after the pager has added it, and only when the pager's view id is
        // R.id.pager; otherwise currentFragment becomes null. The fragment found must implement
        // BaseShareView or the cast fails.
        currentFragment = (BaseShareView) fragmentManager.findFragmentByTag(buildFragmentTag(R.id.pager, position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its fragments,
     * android:switcher:<viewId>:<itemId>. With the default item id equal to the position,
     * selecting page 2 looks up android:switcher:<pager id>:2.
     */
    private String buildFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public List<Fragment> getFragments(){
        // Returns every fragment the manager holds, not only the pager's, or null when no manager
        // was given.
        return null == fragmentManager ? null : fragmentManager.getFragments();
    }

}
