/*
 * Fills the three view fields of UserStationFragment from the layout and clears them again. Both
 * entry points, createUnbinder and bind, cast the target to T and go through bindTyped, which
 * builds a Binding. Its constructor lets the base binding run first and then looks up each view by
 * id. unbind reverses this by clearing the same fields after the base unbind.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class UserStationFragment$$ViewBinder<T extends UserStationFragment> extends BaseFragment$$ViewBinder {
  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    return bindTyped(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTyped(finder, (T) target, source);
  }

  public Unbinder bindTyped(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends UserStationFragment>
      extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup is required, so the layout must contain refresh, loader_more and
      // rv_search_result with these view types; the quoted field name is passed along with the
      // lookup.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
      target.rvSearchResult = finder.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Target is captured before super.unbind(), so the three fields below are cleared on that
      // same instance whatever the base unbind does with this.target.
      final T target = this.target;
      super.unbind();
      target.refreshView = null;
      target.loaderMoare = null;
      target.rvSearchResult = null;
    }
  }
}
