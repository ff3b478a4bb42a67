/*
 * Binds the five view fields of the hot-user fragment to views found by resource id, and clears
 * them again on unbind. Both entry points cast the target to T and go through bindFragment, which
 * only builds a bindings object. Its constructor lets the base binding run first and then fills
 * each field. Its unbind runs the base unbind before nulling the same five fields, so a field
 * added to one side must be added to the other.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class HotUserFragment$$ViewBinder<T extends com.evsatix.player.resource.views.impl.fragment.HotUserFragment> extends BaseFragment$$ViewBinder {

  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    // This is an unchecked cast: a target of the wrong fragment type fails here with a
    // ClassCastException, not later.
    return bindFragment(finder, (T) (target), source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (T) (target), source);
  }

  /**
   * Every bind creates a new bindings object; the returned Unbinder is what later clears the
   * fields.
   */
  public Unbinder bindFragment(Finder finder, T target, Object source) {
    return new HotUserFragmentViewBindings<>(target, finder, source);
  }

  protected static class HotUserFragmentViewBindings<T extends com.evsatix.player.resource.views.impl.fragment.HotUserFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {

    protected HotUserFragmentViewBindings(T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
      // another type; the quoted string names the field in that error message.
      target.hotUsersRView = finder.findRequiredViewAsType(source, R.id.erv_hot_users, "field 'hotUsersRView'", EmptyRecyclerView.class);
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
      target.emptyHotUserLl = finder.findRequiredViewAsType(source, R.id.error_hot_user_ll, "field 'emptyHotUserLl'", LinearLayout.class);
      target.errorHotUserBtn = finder.findRequiredViewAsType(source, R.id.error_hot_user_btn, "field 'errorHotUserBtn'", Button.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local of the concrete type so that its package-private view
      // fields can be reset below.
      HotUserFragment target = (HotUserFragment) this.target;

      super.unbind();
      target.hotUsersRView = null;
      target.refreshView = null;
      target.loaderMoare = null;
      target.emptyHotUserLl = null;
      target.errorHotUserBtn = null;
    }
  }
}
