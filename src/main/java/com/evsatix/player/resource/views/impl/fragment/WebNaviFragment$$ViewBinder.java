/*
 * Binds the fragment's three views from the inflated layout into its fields and clears them again
 * on unbind, on top of what the base fragment binder does. createUnbinder returns a ViewUnbinder
 * whose constructor does the lookups, so the fields are set as soon as it is built.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class WebNaviFragment$$ViewBinder<T extends WebNaviFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends WebNaviFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected ViewUnbinder(final T target, final Finder finder, final Object source) {
      super(target, finder, source);

      // Each lookup is required: if the id is absent from the layout the finder throws, and the
      // quoted text names the field in that error.
      target.webNavigationView = finder.findRequiredViewAsType(source, R.id.erv_web, "field 'webNavigationView'", EmptyRecyclerView.class);
      target.emptyWebLl = finder.findRequiredViewAsType(source, R.id.error_web_ll, "field 'emptyWebLl'", LinearLayout.class);
      target.errorWebBtn = finder.findRequiredViewAsType(source, R.id.error_web_btn, "field 'errorWebBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.webNavigationView = null;
      target.emptyWebLl = null;
      target.errorWebBtn = null;
    }
  }
}
