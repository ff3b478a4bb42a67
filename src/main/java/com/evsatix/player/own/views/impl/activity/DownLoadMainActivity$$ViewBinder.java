/*
 * Wires the download screen's views and its return button into a DownLoadMainActivity through
 * ButterKnife's Finder. Both bind entry points cast the target and hand it to bindViews, which
 * builds a DownLoadMainBinder. The binder's constructor first lets the base binder bind the shared
 * views. It then looks up each required view by resource id, assigns it to the activity's
 * package-visible field, and hooks the return icon to closed(). unbind() reverses this by clearing
 * every field and the click listener, so the activity no longer holds the views.
 */
package com.evsatix.player.own.views.impl.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.CPagerSlidingTabStrip;
import com.evsatix.player.widget.MProgressBar;

public class DownLoadMainActivity$$ViewBinder<T extends DownLoadMainActivity> extends BaseActivity$$ViewBinder {

    @Override
    public Unbinder bindView(Finder finder, BaseActivity activity, Object source) {
        // Both casts are unchecked, so an activity of another type fails here with a
        // ClassCastException before any view is looked up.
        return this.bindViews(finder, (T) (DownLoadMainActivity) activity, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindViews(finder, (T) (DownLoadMainActivity) target, source);
    }

    /**
     * Both entry points create the binder only here, so a subclass that overrides this method
     * changes binding for both of them.
     */
    public Unbinder bindViews(Finder finder, T target, Object source) {
        return new DownLoadMainBinder<>(target, finder, source);
    }

    protected static class DownLoadMainBinder<T extends DownLoadMainActivity> extends
            BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

        /**
         * Kept so that unbind() can detach the listener from the same view it was set on.
         */
        private View closeButton;

        protected DownLoadMainBinder(final T activity, Finder finder, Object source) {
            super(activity, finder, source);
            // Every lookup is required: if an id is missing, the Finder throws and names the field
            // from the description string. A layout that lacks one of these views therefore fails
            // at bind time rather than later with a null field.
            activity.pagerSlidingTabStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", CPagerSlidingTabStrip.class);
            activity.viewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
            activity.downloadingNum = finder.findRequiredViewAsType(source, R.id.tv_download_num, "field 'downloadingNum'", TextView.class);
            activity.downloadSpeed = finder.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'downloadSpeed'", TextView.class);
            activity.tvSDUsed = finder.findRequiredViewAsType(source, R.id.tv_useed, "field 'tvSDUsed'", TextView.class);
            activity.tvSDTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvSDTotal'", TextView.class);
            activity.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
            activity.sdCardMprogressBar = finder.findRequiredViewAsType(source, R.id.mpb_inter, "field 'sdCardMprogressBar'", MProgressBar.class);
            activity.bannerContainer = finder.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
            activity.abHide = finder.findRequiredViewAsType(source, R.id.ab_hide, "field 'abHide'", ImageView.class);
            activity.startAppLayout = finder.findRequiredViewAsType(source, R.id.fl_start_app_ad_content, "field 'startAppLayout'", FrameLayout.class);
            closeButton = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
            // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap on the
            // return icon calls closed() once.
            this.closeButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View source) {
                    activity.closed();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is captured as a DownLoadMainActivity before super.unbind() runs, so the
            // subclass fields can still be reached after the base cleanup.
            DownLoadMainActivity activity = (DownLoadMainActivity) this.target;
            super.unbind();
            activity.pagerSlidingTabStrip = null;
            activity.viewPager = null;
            activity.downloadingNum = null;
            activity.downloadSpeed = null;
            activity.tvSDUsed = null;
            activity.tvSDTotal = null;
            activity.ivDelete = null;
            activity.sdCardMprogressBar = null;
            activity.bannerContainer = null;
            activity.abHide = null;
            activity.startAppLayout = null;

            // Detaching the listener drops the view's reference to the anonymous listener, which
            // holds the activity.
            closeButton.setOnClickListener(null);
            this.closeButton = null;
        }
    }
}
