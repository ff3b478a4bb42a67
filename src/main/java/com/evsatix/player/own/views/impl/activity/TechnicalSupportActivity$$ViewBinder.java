/*
 * Binds the technical-support screen's return view. The unbinder finds the required iv_return
 * view, keeps it, and attaches a debounced click listener that calls the activity's closed method;
 * unbind detaches the listener and drops the view. All bind entry points cast the target to T and
 * delegate to bindActivity.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class TechnicalSupportActivity$$ViewBinder<T extends TechnicalSupportActivity> extends BaseActivity$$ViewBinder {

  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  public Unbinder bindActivity(Finder finder, T activity, Object source) {
    return new TechnicalSupportActivityUnbinder<>(activity, finder, source);
  }

  protected static class TechnicalSupportActivityUnbinder<T extends TechnicalSupportActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View returnView;

    protected TechnicalSupportActivityUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      returnView = view;
      // The debouncing listener ignores repeat clicks until it re-enables, so a quick double tap
      // calls closed once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      super.unbind();
      // The listener captures the target, so it is cleared here to stop the view from keeping the
      // activity reachable after unbind.
      returnView.setOnClickListener(null);
      returnView = null;
    }
  }
}
