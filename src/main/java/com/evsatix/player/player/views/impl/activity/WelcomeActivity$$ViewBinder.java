/*
 * Binds WelcomeActivity's views for ButterKnife. Every bind overload casts the target to T and
 * builds a ViewBinderHolder, whose constructor lets the base binder handle the BaseActivity views
 * and then looks up the seven welcome views by id. The holder is the returned Unbinder: its unbind
 * releases the base bindings and then nulls the same seven fields.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.monke.immerselayout.ImmerseFrameLayout;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.ScrollViewPager;

public class WelcomeActivity$$ViewBinder<T extends com.evsatix.player.player.views.impl.activity.WelcomeActivity> extends BaseActivity$$ViewBinder {

    @Override
    public Unbinder bind(Finder finder, BaseActivity target, Object source) {
        // The cast is checked against WelcomeActivity, so a target of another class throws
        // ClassCastException here.
        return bind(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bind(finder, (T) target, source);
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        return new WelcomeActivity$$ViewBinder.ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected ViewBinderHolder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // findRequiredViewAsType fails with the quoted field description when the id is absent
            // from source or the view has another type, so the layout must contain all seven ids.
            target.iflContent = finder.findRequiredViewAsType(source, R.id.ifl_content, "field 'iflContent'", ImmerseFrameLayout.class);
            target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
            target.defaultLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'defaultLogo'", ImageView.class);
            target.welNormalLayout = finder.findRequiredViewAsType(source, R.id.rl_wel_normal_layout, "field 'welNormalLayout'", FrameLayout.class);
            target.fbLayout = finder.findRequiredViewAsType(source, R.id.rl_fb_layout, "field 'fbLayout'", FrameLayout.class);
            target.adTime = finder.findRequiredViewAsType(source, R.id.ad_time, "field 'adTime'", TextView.class);
            target.rollPagerView = finder.findRequiredViewAsType(source, R.id.banner, "field 'rollPagerView'", ScrollViewPager.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so the fields below are
            // cleared through this reference whatever the base unbind does with its own.
            T target = this.target;

            super.unbind();

            target.iflContent = null;
            target.bgIv = null;
            target.defaultLogo = null;
            target.welNormalLayout = null;
            target.fbLayout = null;
            target.adTime = null;
            target.rollPagerView = null;
        }
    }
}
