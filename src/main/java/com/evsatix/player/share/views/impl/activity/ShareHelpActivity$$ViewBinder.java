/*
 * Binds the ShareHelpActivity's return button to its closed() method through a debouncing click
 * listener. Both bind entry points cast the target and go through bindTarget, which creates a
 * BoundHelpViews. Its constructor looks up and wires the button, and unbind() removes the listener
 * and drops the reference.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ShareHelpActivity$$ViewBinder<T extends ShareHelpActivity>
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
    return new ShareHelpActivity$$ViewBinder.BoundHelpViews<T>(target, finder, source);
  }

  protected static class BoundHelpViews<T extends ShareHelpActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeButton;

    protected BoundHelpViews(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // Binding fails if the layout has no iv_return; the string only labels that error.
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
      // No activity fields are written by this binder, so there is nothing on the target to clear
      // and it need not be captured before super.unbind().
      super.unbind();
      this.closeButton.setOnClickListener(null);
      this.closeButton = null;
    }
  }
}
