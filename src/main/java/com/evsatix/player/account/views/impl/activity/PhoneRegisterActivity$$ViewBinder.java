/*
 * Binds the register screen's views to fields of PhoneRegisterActivity and clears them again. Both
 * bind entry points cast the target and build a Bindings object. Its constructor looks up each
 * required view by id and wires the return icon to closed() through a debouncing click listener.
 * unbind() later nulls the same fields and detaches that listener.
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

public class PhoneRegisterActivity$$ViewBinder<T extends PhoneRegisterActivity> extends BaseActivity$$ViewBinder {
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

  protected static class Bindings<T extends PhoneRegisterActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeView;

    protected Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails when the id is absent from source or the view is not of the
      // given class; the string names the field in that error.
      target.btnNext = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'btnNext'", Button.class);
      target.tvChoiceArea = finder.findRequiredViewAsType(source, R.id.chose_area_tv, "field 'tvChoiceArea'", TextView.class);
      target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.phonenumber_edt, "field 'etPhoneNum'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.pwd_edt, "field 'etPassword'", EditText.class);
      target.agreementTv = finder.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind() runs, so the field clears below do not depend on
      // what the base class leaves in this.target.
      T target = this.target;

      super.unbind();

      target.btnNext = null;
      target.tvChoiceArea = null;
      target.etPhoneNum = null;
      target.etPassword = null;
      target.agreementTv = null;

      // Detaching the listener drops the anonymous class's reference to target, so the view no
      // longer calls closed() after unbinding.
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
