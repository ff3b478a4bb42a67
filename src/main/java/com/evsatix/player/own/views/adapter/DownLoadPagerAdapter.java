/*
 * Serves two fixed pages and their tab titles. The titles start as plain resource strings and can
 * later be replaced as a whole list.
 */
package com.evsatix.player.own.views.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.extramoviespro.R;
import com.evsatix.player.own.views.impl.fragment.DownLoadedFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of the download manager: downloading (0) and downloaded (1). It extends
 * FragmentPagerAdapter directly, because DownLoadMainActivity finds the page fragments through
 * that class's makeFragmentName and mFragmentManager.
 */
public class DownLoadPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();

    public DownLoadPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The plain titles show until the counts arrive through setTitles.
        titles.add(context.getString(R.string.downloading));
        titles.add(context.getString(R.string.downloaded));
    }

    public void setTitles(List<String> titles) {
        // The list is kept as given, not copied. It must not be null, because getPageTitle calls
        // size() on it.
        this.titles = titles;
        // Lets an attached tab strip read the new titles. The page fragments stay, because
        // FragmentPagerAdapter reuses the ones it has already made.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the downloaded page. FragmentPagerAdapter calls getItem
        // only when it holds no fragment for that position.
        return position == 0 ? DownLoadingFragment.newInstance() : DownLoadedFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter titles list gives blank titles instead of an IndexOutOfBoundsException: with
        // one title, page 1 shows "".
        return position < titles.size() ? titles.get(position) : "";
    }
}
