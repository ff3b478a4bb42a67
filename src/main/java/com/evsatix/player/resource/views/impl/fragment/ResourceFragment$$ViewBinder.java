/*
 * Binds the tab container, the view pager and the tab strip of the resource fragment to views
 * found by id, and clears them on unbind. bind and createUnbinder both cast the target to T and go
 * through bindFragment, which builds a bindings object. Its constructor runs the base binding
 * before the field lookups, and its unbind runs the base unbind before nulling the same three
 * fields.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.CPagerSlidingTabStrip;

public class ResourceFragment$$ViewBinder<T extends ResourceFragment> extends BaseFragment$$ViewBinder {

  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    // Unchecked cast: a target of the wrong type fails here with ClassCastException.
    return bindFragment(finder, (T) (target), source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (T) (target), source);
  }

  public Unbinder bindFragment(Finder finder, T target, Object source) {
    return new ResourceFragmentViewBindings<>(target, finder, source);
  }

  protected static class ResourceFragmentViewBindings<T extends ResourceFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {

    protected ResourceFragmentViewBindings(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup throws if the id is missing or the view has another type; the quoted string
      // names the field in that error.
      target.tabsFl = finder.findRequiredViewAsType(source, R.id.tabs_fl, "field 'tabsFl'", FrameLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
      target.viewPagerTabs = finder.findRequiredViewAsType(source, R.id.viewpager_tabs, "field 'viewPagerTabs'", CPagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
      // A local of the concrete type gives access to the package-private fields cleared below.
      ResourceFragment target = (ResourceFragment) this.target;

      super.unbind();
      target.tabsFl = null;
      target.viewPager = null;
      target.viewPagerTabs = null;
    }
  }
}
