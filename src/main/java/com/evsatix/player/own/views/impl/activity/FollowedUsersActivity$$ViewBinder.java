/*
 * Shows the four list, refresh and empty-state views of FollowedUsersActivity, found by layout id,
 * on its fields, and sends clicks on the return icon to its closed method. The base binder runs
 * its own binding first. Both bind entry points cast the target and hand it to createBinding,
 * which builds a ViewBinding. Its unbind later clears those fields and removes the click listener,
 * so the activity stops holding its views.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class FollowedUsersActivity$$ViewBinder<T extends com.evsatix.player.own.views.impl.activity.FollowedUsersActivity> extends com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder, com.evsatix.player.base.view.impl.BaseActivity target,
      Object source) {
    return createBinding(finder, (T) (com.evsatix.player.own.views.impl.activity.FollowedUsersActivity) target, source);
  }


  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) (com.evsatix.player.own.views.impl.activity.FollowedUsersActivity) target, source);
  }


  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.evsatix.player.own.views.impl.activity.FollowedUsersActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    /**
     * Kept so unbind can detach the listener from the same view it was attached to.
     */
    private View returnView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
      target.followeredUsersRView = finder.findRequiredViewAsType(source, R.id.erv_followered_users, "field 'followeredUsersRView'", EmptyRecyclerView.class);
      target.emptyFollowedUserll = finder.findRequiredViewAsType(source, R.id.empty_followed_user_ll, "field 'emptyFollowedUserll'", LinearLayout.class);
      // Required lookups throw when the id is missing from the source layout, and the quoted text
      // names the field or method in that error.
      returnView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      // The debouncing listener ignores a rapid repeat click, so a double tap calls closed only
      // once.
      returnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closed();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      // Clearing these fields drops the activity's references to its views once binding ends.
      target.loaderMoare = null;
      target.refreshView = null;
      target.followeredUsersRView = null;
      target.emptyFollowedUserll = null;

      // The listener is removed before the view reference is dropped, so the view no longer calls
      // back into the activity.
      returnView.setOnClickListener(null);
      returnView = null;
    }
  }
}
