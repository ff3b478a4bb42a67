/*
 * Binds the five views of the UserSpaceDetailActivity layout to its fields, and clears them again
 * on unbind. Both bind entry points cast the target to T and hand off to createBinding, which
 * builds an ActivityViewBinder. Its constructor first lets the BaseActivity binder do its own
 * lookups, then fetches each view by id as a required view of the stated type. unbind runs the
 * base unbinding and then nulls the same five fields.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class UserSpaceDetailActivity$$ViewBinder<T extends com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object object) {
    return createBinding(finder, (T) target, object);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity$$ViewBinder.ActivityViewBinder<>(target, finder, source);
  }

  protected static class ActivityViewBinder<T extends com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected ActivityViewBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required, and the field name is passed to the Finder as the description it
      // reports when the id is missing or the view has another type.
      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
      target.rvSearchResult = finder.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local so the fields can still be cleared after super.unbind() has
      // run.
      T target = this.target;

      super.unbind();
      target.ivReturn = null;
      target.titleTv = null;
      target.refreshView = null;
      target.loaderMoare = null;
      target.rvSearchResult = null;
    }
  }
}
