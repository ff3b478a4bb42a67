/*
 * Binds a PrivateScopeSettingActivity to its layout. The binder built for it finds the info text,
 * the gesture pad, the first-use panel and the start button by id and stores them in the
 * activity's fields. It also gives the return icon a debounced click handler that calls closed.
 * unbind first lets the base class unbind, then clears all four fields and removes the click
 * listener, so the activity holds no views after teardown.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;

public class PrivateScopeSettingActivity$$ViewBinder<T extends PrivateScopeSettingActivity>
    extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity pActivity, Object source) {
    // bindView and bind both pass the cast target to createUnbinder, so the two entry points build
    // the same binder.
    return createUnbinder(finder, (T) pActivity, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new SettingActivityBinder<>(target, finder, source);
  }

  protected static class SettingActivityBinder<T extends PrivateScopeSettingActivity> extends BaseActivityViewBinder<T> {
    private View closeView;

    protected SettingActivityBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
      target.gvgPwd = finder.findRequiredViewAsType(source, R.id.gvg_pwd, "field 'gvgPwd'", GestureLockViewGroup.class);
      target.llFirstUse = finder.findRequiredViewAsType(source, R.id.ll_first_use, "field 'llFirstUse'", LinearLayout.class);
      target.btnStartUse = finder.findRequiredViewAsType(source, R.id.btn_start_use, "field 'btnStartUse'", Button.class);
      // The return view is kept only so that unbind can remove the listener set here.
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind(), so the field clearing below does
      // not depend on what the base class does with its reference.
      T target = this.target;
      super.unbind();
      target.info = null;
      target.gvgPwd = null;
      target.llFirstUse = null;
      target.btnStartUse = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
