/*
 * Binds the views and the return button of ForgetPasswordCodeActivity through ButterKnife, and
 * releases them again. Both bind entry points cast the activity and pass it to bindTyped, which
 * builds a Binding. The Binding constructor fills the activity's four view fields and wires the
 * return button to close(). unbind() clears those same fields and the listener, using the return
 * view the Binding has held since construction.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ForgetPasswordCodeActivity$$ViewBinder<T extends ForgetPasswordCodeActivity>
    extends BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder, BaseActivity activity, Object caller) {
    // The cast throws ClassCastException when the activity is not a ForgetPasswordCodeActivity;
    // bind below casts any object the same way.
    return bindTyped(finder, (T) (ForgetPasswordCodeActivity) activity, caller);
  }

  @Override public Unbinder bind(Finder finder, Object activity, Object caller) {
    return bindTyped(finder, (T) (ForgetPasswordCodeActivity) activity, caller);
  }

  public Unbinder bindTyped(Finder finder, T target, Object caller) {
    return new Binding(target, finder, caller);
  }

  protected static class Binding<T extends ForgetPasswordCodeActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    /**
     * Kept only so unbind can detach the click listener installed in the constructor.
     */
    private View closeView;

    protected Binding(T target, Finder finder, Object caller) {
      super(target, finder, caller);
      // Each required lookup fails with an error naming the quoted field when the layout lacks
      // that id, so the layout and these ids must change together.
      target.tvChangePhone =
          finder.findRequiredViewAsType(caller, R.id.tv_change_phone, "field 'tvChangePhone'",
              TextView.class);
      target.btnDone =
          finder.findRequiredViewAsType(caller, R.id.done_btn, "field 'btnDone'", Button.class);
      target.countDownView =
          finder.findRequiredViewAsType(caller, R.id.count_down_view, "field 'countDownView'",
              Button.class);
      target.codeEditext =
          finder.findRequiredViewAsType(caller, R.id.code_edt, "field 'codeEditext'",
              EditText.class);
      View view = finder.findRequiredView(caller, R.id.iv_return, "method 'close'");
      closeView = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap calls close() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.close();
        }
      });
    }

    @Override public void unbind() {
      // The target is held in a local before super.unbind() runs, so its fields can still be
      // cleared afterwards.
      T target = this.target;

      super.unbind();
      target.tvChangePhone = null;
      target.btnDone = null;
      target.countDownView = null;
      target.codeEditext = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
