/*
 * Binds the splash screen's three views to their fields after the base activity's views, and
 * clears them again on unbind. bindView and bind both cast the target and delegate to
 * bindActivity, whose Binding constructor does the lookups. Each lookup is required, so a layout
 * missing bg_iv, tv_skip or tf_splash_screen, or holding one of them with another type, makes
 * ButterKnife throw with the field's name.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.immerse.TitleFrameLayout;

public class SplashScreenActivity$$ViewBinder<T extends SplashScreenActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        return bindActivity(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (T) target, source);
    }

    public Unbinder bindActivity(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends SplashScreenActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected Binding(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
            target.tvSkip = finder.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
            target.tfSplashScreen = finder.findRequiredViewAsType(source, R.id.tf_splash_screen, "field 'tfSplashScreen'", TitleFrameLayout.class);
        }

        @Override
        public void unbind() {
            // Read into a local before super.unbind(), so clearing the fields below uses this
            // reference instead of this.target.
            SplashScreenActivity target = (SplashScreenActivity) this.target;
            super.unbind();
            target.bgIv = null;
            target.tvSkip = null;
            target.tfSplashScreen = null;
        }
    }
}
