/*
 * Fills the view fields of AllVideoActivity from its layout through Butter Knife and clears them
 * again on unbind. bind and bindView both cast the target and pass it to bindActivity, which
 * builds a Binding. The Binding constructor first lets the base binder bind the BaseActivity
 * fields, then looks up each of this activity's views by id. unbind nulls the same fields after
 * the base unbind, so the activity holds no views past that point.
 */
package com.evsatix.player.player.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

/**
 * T lets subclasses of AllVideoActivity reuse this binder; the cast to AllVideoActivity below is
 * checked, so a target of any other type fails with ClassCastException.
 */
public class AllVideoActivity$$ViewBinder<T extends AllVideoActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (T) (AllVideoActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        // Entry point of the base binder, routed to bindActivity so the subclass Binding is built;
        // its super call still binds the base fields.
        return bindActivity(finder, (T) (AllVideoActivity) target, source);
    }

    protected static class Binding<T extends AllVideoActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected Binding(T target, Finder finder, Object source) {
            // Runs first, so the BaseActivity fields are bound before this class's own fields.
            super(target, finder, source);
            // Each lookup throws if the id is missing or the view is not of the given class; the
            // quoted field name only appears in that error's message.
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
            target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
            target.rvSearchResult = finder.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
            target.searchEmpty = finder.findRequiredViewAsType(source, R.id.ll_videolist_empty, "field 'searchEmpty'", LinearLayout.class);
            target.searchError = finder.findRequiredViewAsType(source, R.id.error_hot_video_ll, "field 'searchError'", LinearLayout.class);
            target.againBtn = finder.findRequiredViewAsType(source, R.id.error_hot_video_btn, "field 'againBtn'", Button.class);
            target.startAppLayout = finder.findRequiredViewAsType(source, R.id.fl_start_app_ad_content, "field 'startAppLayout'", FrameLayout.class);
            target.startAppHide = finder.findRequiredViewAsType(source, R.id.startapp_hide, "field 'startAppHide'", ImageView.class);
            target.bannerContainer = finder.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
            target.abHide = finder.findRequiredViewAsType(source, R.id.ab_hide, "field 'abHide'", ImageView.class);
        }

        @Override
        public void unbind() {
            // Taken before super.unbind, so the fields below can be cleared without reading
            // this.target after the base class has unbound.
            AllVideoActivity activity = (AllVideoActivity) this.target;
            super.unbind();
            activity.ivReturn = null;
            activity.refreshView = null;
            activity.loaderMoare = null;
            activity.rvSearchResult = null;
            activity.searchEmpty = null;
            activity.searchError = null;
            activity.againBtn = null;
            activity.startAppLayout = null;
            activity.startAppHide = null;
            activity.bannerContainer = null;
            activity.abHide = null;
        }
    }
}
