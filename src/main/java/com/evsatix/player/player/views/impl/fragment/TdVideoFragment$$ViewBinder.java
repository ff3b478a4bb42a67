/*
 * Binds the five view fields of TdVideoFragment from its inflated layout and clears them again.
 * Both bind and createUnbinder cast the target to T and build a ViewBinding. Its constructor first
 * runs the base fragment's field binding and then looks up each view by id. Its unbind clears the
 * base fields before nulling these five.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class TdVideoFragment$$ViewBinder<T extends TdVideoFragment> extends BaseFragment$$ViewBinder {
  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    // Narrows the base-typed target to T and sends it to the typed overload, so every entry point
    // ends in the same ViewBinding.
    return createUnbinder(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends TdVideoFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected ViewBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each view is required, so the layout must contain all five ids with these widget types.
      // The quoted field name is what the finder reports when a lookup fails.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
      target.tdDataRv = finder.findRequiredViewAsType(source, R.id.td_data_rv, "field 'tdDataRv'", RecyclerView.class);
      target.error3dLl = finder.findRequiredViewAsType(source, R.id.error_3d_ll, "field 'error3dLl'", LinearLayout.class);
      target.error3dBtn = finder.findRequiredViewAsType(source, R.id.error_3d_btn, "field 'error3dBtn'", Button.class);
    }

    @Override
    public void unbind() {
      // The target is taken into a local before super.unbind() runs, and the five fields are then
      // nulled through that local.
      T target = this.target;

      super.unbind();

      target.refreshView = null;
      target.loaderMoare = null;
      target.tdDataRv = null;
      target.error3dLl = null;
      target.error3dBtn = null;
    }
  }
}
