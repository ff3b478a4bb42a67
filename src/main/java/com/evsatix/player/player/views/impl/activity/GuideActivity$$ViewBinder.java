/*
 * Binds GuideActivity's pager and its indicator strip through Butter Knife's Finder, on top of the
 * views the base activity binder already binds, and clears both fields again on unbind.
 */
package com.evsatix.player.player.views.impl.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class GuideActivity$$ViewBinder<T extends GuideActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * bind only forwards to bindView, so both entry points produce the same binder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindView(finder, target, source);
  }

  @Override public Unbinder bindView(Finder finder, T target, Object source) {
    return new GuideActivityBinder<>(target, finder, source);
  }

  protected static class GuideActivityBinder<T extends GuideActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected GuideActivityBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails if the id is absent or the view has another class, so the
      // layout must contain both ids with these types.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      target.viewPagerTabs = finder.findRequiredViewAsType(source, R.id.viewpager_tabs, "field 'viewPagerTabs'", LinearLayout.class);
    }

    @Override public void unbind() {
      // The target is captured before super.unbind(), and the two fields below are cleared on that
      // captured instance.
      T target = this.target;

      super.unbind();

      target.viewPager = null;
      target.viewPagerTabs = null;
    }
  }
}
