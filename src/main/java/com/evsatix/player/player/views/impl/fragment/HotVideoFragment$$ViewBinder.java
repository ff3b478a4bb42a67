/*
 * Binds the hot video fragment's list, refresh, empty-state and ad views by resource id into its
 * fields, and clears them again on unbind. Both bind entry points cast the target to the fragment
 * type and go through createFragmentUnbinder. The FieldUnbinder that method returns first runs the
 * base fragment's binding, then looks up the ten views declared here.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.AdvancedWebView;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

/**
 * Generic over the fragment type, so subclasses of HotVideoFragment can reuse the same lookups.
 */
public class HotVideoFragment$$ViewBinder<T extends HotVideoFragment> extends BaseFragment$$ViewBinder {
    @Override
    public Unbinder createUnbinder(final Finder finder, final BaseFragment baseFragment, final Object source) {
        return this.createFragmentUnbinder(finder, (T) baseFragment, source);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object t, final Object source) {
        return this.createFragmentUnbinder(finder, (T) t, source);
    }

    public Unbinder createFragmentUnbinder(final Finder finder, final T t, final Object source) {
        return new FieldUnbinder<T>(t, finder, source);
    }

    /**
     * Every lookup is required. If a view is missing from source or has another type, ButterKnife
     * throws, and the quoted field name appears in that error.
     */
    protected static class FieldUnbinder<T extends HotVideoFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
        protected FieldUnbinder(final T t, final Finder finder, final Object source) {
            super(t, finder, source);
            t.hotVideoView = finder.findRequiredViewAsType(source, R.id.erv_hot_video, "field 'hotVideoView'", EmptyRecyclerView.class);
            t.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
            t.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
            t.emptyHotVideo = finder.findRequiredViewAsType(source, R.id.error_hot_video_ll, "field 'emptyHotVideo'", LinearLayout.class);
            t.errorHotVideoBtn = finder.findRequiredViewAsType(source, R.id.error_hot_video_btn, "field 'errorHotVideoBtn'", Button.class);
            t.flAdContent = finder.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'flAdContent'", FrameLayout.class);
            t.adWebView = finder.findRequiredViewAsType(source, R.id.ad_webview, "field 'adWebView'", AdvancedWebView.class);
            t.abHide = finder.findRequiredViewAsType(source, R.id.ab_hide, "field 'abHide'", ImageView.class);
            t.startAppLayout = finder.findRequiredViewAsType(source, R.id.fl_start_app_ad_content, "field 'startAppLayout'", FrameLayout.class);
            t.startAppHide = finder.findRequiredViewAsType(source, R.id.startapp_hide, "field 'startAppHide'", ImageView.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind, so these fields can still be nulled whatever
            // the base does with its own reference.
            final T target = this.target;
            super.unbind();
            // Nulling the fields lets the views be collected once the fragment's view is gone, and
            // any later use of them fails fast with a null pointer.
            target.hotVideoView = null;
            target.refreshView = null;
            target.loaderMoare = null;
            target.emptyHotVideo = null;
            target.errorHotVideoBtn = null;
            target.flAdContent = null;
            target.adWebView = null;
            target.abHide = null;
            target.startAppLayout = null;
            target.startAppHide = null;
        }
    }
}
