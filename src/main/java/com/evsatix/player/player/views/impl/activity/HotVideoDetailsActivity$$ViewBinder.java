/*
 * Wires the video detail screen's widgets into its fields through ButterKnife's Finder, and clears
 * those fields again on unbind. bind and bindView both cast their target and pass it to
 * bindActivity, which builds a ViewBinding. The ViewBinding constructor lets the base binder bind
 * first. It then looks up each view by resource id and casts it to the field's declared type. The
 * returned Unbinder must be kept by the caller and called to release these view references.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.facebook.ads.MediaView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.player.util.ZedPlayer;
import com.evsatix.player.widget.EmptyRecyclerView;

/**
 * The type parameter lets the activity's subclasses reuse this binder. Both entry points cast
 * their target to HotVideoDetailsActivity, so passing any other object fails with
 * ClassCastException.
 */
public class HotVideoDetailsActivity$$ViewBinder<T extends HotVideoDetailsActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(final Finder finder, final BaseActivity target, final Object source) {
        // Entry point reached through the base binder's signature, which types the target as
        // BaseActivity.
        return bindActivity(finder, (T) ((HotVideoDetailsActivity) target), source);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, final Object source) {
        // Generic ButterKnife entry point, where the target arrives as a plain Object and so needs
        // the explicit cast.
        return bindActivity(finder, (T) ((HotVideoDetailsActivity) target), source);
    }

    public Unbinder bindActivity(final Finder finder, final T target, Object source) {
        // Every lookup runs eagerly in the ViewBinding constructor, so a view missing from the
        // layout fails here rather than on first use.
        return new ViewBinding<>(target, finder, source);
    }

    /**
     * Extends the base binding so the fields declared in BaseActivity are bound and released
     * together with these.
     */
    protected static class ViewBinding<T extends HotVideoDetailsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected ViewBinding(final T target, final Finder finder, final Object source) {
            // Base fields are bound first; if that throws, none of the fields below are set.
            super(target, finder, source);

            // findRequiredViewAsType throws if the id is absent from source or the view is not of
            // the given class, and the quoted field name goes into that error message.
            target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
            target.mobile_layout = finder.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", RelativeLayout.class);
            target.mobile_play = finder.findRequiredViewAsType(source, R.id.mobile_play, "field 'mobile_play'", ImageView.class);
            target.titleBack = finder.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", LinearLayout.class);
            target.newVideoListView = finder.findRequiredViewAsType(source, R.id.erv_new_video, "field 'newVideoListView'", EmptyRecyclerView.class);
            target.tvVideoName = finder.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
            target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
            target.tvSpace = finder.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
            target.zedPlayer = finder.findRequiredViewAsType(source, R.id.view_super_player, "field 'zedPlayer'", ZedPlayer.class);
            target.video_screen = finder.findRequiredViewAsType(source, R.id.video_screen, "field 'video_screen'", FrameLayout.class);
            target.rlAds = finder.findRequiredViewAsType(source, R.id.rl_ads, "field 'rlAds'", RelativeLayout.class);
            target.ivAdsClose = finder.findRequiredViewAsType(source, R.id.iv_ads_close, "field 'ivAdsClose'", ImageView.class);
            // The ad views are required like the rest, so the layout must contain both the
            // Facebook and the StartApp containers even when ads are never shown.
            target.fbMediaAd = finder.findRequiredViewAsType(source, R.id.native_ad_media, "field 'fbMediaAd'", MediaView.class);
            target.nativeAdIcon = finder.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
            target.nativeAdTitle = finder.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
            target.llFaceback = finder.findRequiredViewAsType(source, R.id.ll_faceback, "field 'llFaceback'", FrameLayout.class);
            target.nativeAdCallToAction = finder.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
            target.adChoicesContainer = finder.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
            target.rlFacebookNativie = finder.findRequiredViewAsType(source, R.id.rl_facebook_layout, "field 'rlFacebookNativie'", LinearLayout.class);
            target.ivStartappNative = finder.findRequiredViewAsType(source, R.id.iv_startapp_native, "field 'ivStartappNative'", ImageView.class);
            target.rlStartappNativie = finder.findRequiredViewAsType(source, R.id.rl_startapp_layout, "field 'rlStartappNativie'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            // The target is captured into a local before super.unbind() runs, so the clears below
            // work on that local reference.
            final HotVideoDetailsActivity target = (HotVideoDetailsActivity) this.target;

            super.unbind();

            // Nulling each field drops the activity's references to its views; any use of these
            // fields after unbind sees null.
            target.ivBack = null;
            target.mobile_layout = null;
            target.mobile_play = null;
            target.titleBack = null;
            target.newVideoListView = null;
            target.tvVideoName = null;
            target.llShare = null;
            target.tvSpace = null;
            target.zedPlayer = null;
            target.video_screen = null;
            target.rlAds = null;
            target.ivAdsClose = null;
            target.fbMediaAd = null;
            target.nativeAdIcon = null;
            target.nativeAdTitle = null;
            target.llFaceback = null;
            target.nativeAdCallToAction = null;
            target.adChoicesContainer = null;
            target.rlFacebookNativie = null;
            target.ivStartappNative = null;
            target.rlStartappNativie = null;
        }
    }
}
