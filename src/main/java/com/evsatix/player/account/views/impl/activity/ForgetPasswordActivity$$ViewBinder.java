/*
 * Binds ForgetPasswordActivity's views through ButterKnife. Both entry points cast the target for
 * bindTo. The Binding constructor runs the base binding first, then requires the phone and
 * password fields, the done button and the area label, and hooks the back icon to the activity's
 * close method through a debouncing listener. unbind clears those four fields, then detaches and
 * drops the back icon's listener.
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

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindTo(finder, (T) (target), source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTo(finder, (T) (target), source);
  }

  public Unbinder bindTo(Finder finder, T target, Object source) {
    return new Binding(target, finder, source);
  }

  protected static class Binding<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    /**
     * Held here so unbind can remove the listener this view was given.
     */
    private View closeView;

    protected Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.phonenumber_edt, "field 'etPhoneNum'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.pwd_edt, "field 'etPassword'", EditText.class);
      target.doneBtn = finder.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", Button.class);
      target.tvChoiceView = finder.findRequiredViewAsType(source, R.id.chose_area_tv, "field 'tvChoiceView'", TextView.class);
      // The description string is what a failed lookup reports when the layout has no iv_return
      // view.
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'close'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
    }

    @Override
    public void unbind() {
      // Taken before the base unbind so the four fields below are cleared on this binding's
      // target.
      T target = this.target;

      super.unbind();
      target.etPhoneNum = null;
      target.etPassword = null;
      target.doneBtn = null;
      target.tvChoiceView = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
