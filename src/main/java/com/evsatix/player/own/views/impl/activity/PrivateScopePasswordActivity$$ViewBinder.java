/*
 * Binds a PrivateScopePasswordActivity to its layout. The binder built for the activity finds the
 * gesture lock view and the info text by id and stores them in the activity's fields. It also
 * gives the return icon a debounced click handler that calls the activity's closed method. unbind
 * reverses this: after the base class unbinds, it clears both fields and removes the click
 * listener.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;

public class PrivateScopePasswordActivity$$ViewBinder<T extends PrivateScopePasswordActivity>
    extends BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder, BaseActivity pActivity, Object source) {
    // Both entry points hand the cast target to createUnbinder, so the binding steps are written
    // only once.
    return createUnbinder(finder, (T) pActivity, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new PasswordActivityBinder<>(target, finder, source);
  }

  protected static class PasswordActivityBinder<T extends PrivateScopePasswordActivity> extends BaseActivityViewBinder<T> {
    private View closeView;

    protected PasswordActivityBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.gvgPwd = finder.findRequiredViewAsType(source, R.id.gvg_pwd, "field 'gvgPwd'", GestureLockViewGroup.class);
      target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
      // The return view is kept in a field only so that unbind can remove its listener later.
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.closed();
        }
      });
    }

    @Override public void unbind() {
      // The target is copied to a local before super.unbind() runs, so the fields below can still
      // be cleared whatever the base class does with its own reference.
      T target = this.target;
      super.unbind();
      target.gvgPwd = null;
      target.info = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
