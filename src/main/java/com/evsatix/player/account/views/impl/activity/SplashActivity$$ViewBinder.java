/*
 * Binds the splash screen's single root view. The unbinder's constructor lets the base binder bind
 * first, then assigns the required rl_splash FrameLayout to mRlSplash. unbind releases the base
 * bindings and then nulls that field.
 */
package com.evsatix.player.account.views.impl.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder.BaseActivityViewBinder;

public class SplashActivity$$ViewBinder<T extends com.evsatix.player.account.views.impl.activity.SplashActivity> extends com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bindView(Finder finder, T target, Object source) {
        return new SplashUnbinder<>(target, finder, source);
    }

    protected static class SplashUnbinder<T extends com.evsatix.player.account.views.impl.activity.SplashActivity> extends BaseActivityViewBinder<T> {

        protected SplashUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
        target.mRlSplash = finder.findRequiredViewAsType(source, R.id.rl_splash, "field 'mRlSplash'", FrameLayout.class);
        }

        @Override public void unbind() {
            // Captured before super.unbind runs, so the field below is cleared through this local
            // reference.
            T target = this.target;
        super.unbind();
        target.mRlSplash = null;
        }
    }
}
