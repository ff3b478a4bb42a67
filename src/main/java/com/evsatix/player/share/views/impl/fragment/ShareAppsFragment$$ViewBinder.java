/*
 * Binds and unbinds the two ShareAppsFragment views through Butter Knife's Finder. Both bind entry
 * points lead to bindShareAppsFragment, whose Binding constructor lets the base fragment binding
 * run first and then looks up the recycler view and the empty view by id. unbind runs the base
 * unbind and then sets both fields to null.
 */
package com.evsatix.player.share.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareAppsFragment$$ViewBinder<T extends ShareAppsFragment> extends BaseFragment$$ViewBinder {
  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    // The unchecked cast assumes the target is a ShareAppsFragment, or a subtype of it.
    return bindShareAppsFragment(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindShareAppsFragment(finder, (T) target, source);
  }

  public Unbinder bindShareAppsFragment(Finder finder, T target, Object source) {
    return new Binding(target, finder, source);
  }

  protected static class Binding<T extends ShareAppsFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected Binding(T fragment, Finder finder, Object source) {
      super(fragment, finder, source);
      // findRequiredViewAsType fails if rl_apps is missing or isn't an EmptyRecyclerView; the
      // quoted field name appears in that failure message.
      fragment.erApps = finder.findRequiredViewAsType(source, R.id.rl_apps, "field 'erApps'", EmptyRecyclerView.class);
      fragment.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
    }

    public void unbind() {
      // The target is copied into a local before super.unbind runs, and the local is then used to
      // clear both fields.
      ShareAppsFragment target = (ShareAppsFragment) this.target;
      super.unbind();
      target.erApps = null;
      target.emptyView = null;
    }
  }
}
