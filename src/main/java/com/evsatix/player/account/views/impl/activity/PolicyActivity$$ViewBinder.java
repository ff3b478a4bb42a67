/*
 * Binds PolicyActivity's title, web view and refresh icon fields, and wires the return icon to
 * cloased() through a debouncing listener. Both bind entry points cast the target and create
 * Bindings. unbind() captures the target, lets the base class unbind, then nulls the three fields
 * and removes the click listener.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.LoadWebView;

public class PolicyActivity$$ViewBinder<T extends PolicyActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return createUnbinder(finder, (T)target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T)target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  protected static class Bindings<T extends PolicyActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeView;

    protected Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // The title id comes from com.facebook.R, matching the @BindView on titleTv; the other ids
      // use the app's own R.
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
      target.loadWebView = finder.findRequiredViewAsType(source, com.extramoviespro.R.id.web_view, "field 'loadWebView'", LoadWebView.class);
      target.ivRefresh = finder.findRequiredViewAsType(source, com.extramoviespro.R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
      // The description string names cloased(), so a missing return icon is reported against that
      // handler.
      closeView = finder.findRequiredView(source, com.extramoviespro.R.id.iv_return, "method 'cloased'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.cloased();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.titleTv = null;
      target.loadWebView = null;
      target.ivRefresh = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
