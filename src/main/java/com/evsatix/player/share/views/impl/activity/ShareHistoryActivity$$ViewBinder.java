/*
 * Binds the ShareHistoryActivity's history list, its empty placeholder and the return button,
 * whose debounced clicks call closed(). Both bind entry points cast the target and delegate to
 * bindTarget, which returns a BoundHistoryViews. That object fills the activity's fields in its
 * constructor and clears them, along with the click listener, in unbind().
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareHistoryActivity$$ViewBinder<T extends ShareHistoryActivity>
    extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new ShareHistoryActivity$$ViewBinder.BoundHistoryViews<T>(target, finder, source);
  }

  protected static class BoundHistoryViews<T extends ShareHistoryActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeButton;

    protected BoundHistoryViews(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.history =
          finder.findRequiredViewAsType(source, R.id.er_history, "field 'history'",
              EmptyRecyclerView.class);
      // The placeholder is looked up as a LinearLayout to match the activity's field type; if
      // rl_empty is another view class in the layout, binding fails.
      target.emptyView =
          finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyView'", LinearLayout.class);
      closeButton = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // Read before super.unbind() so the clears below still reach the activity even if the base
      // unbind resets this.target.
      T target = this.target;
      super.unbind();
      target.history = null;
      target.emptyView = null;
      // Removing the listener drops the anonymous class's link from the button back to the
      // activity.
      this.closeButton.setOnClickListener(null);
      this.closeButton = null;
    }
  }
}
