/*
 * Binds ChangeGenderActivity's male and female buttons and wires the return icon to closed()
 * through a debouncing click listener, after the base activity bindings. unbind reads the target
 * before calling super.unbind(), then clears both button fields and detaches the listener so the
 * return view no longer refers to the activity.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ChangeGenderActivity$$ViewBinder<T extends ChangeGenderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BindingHolder<T>(target, finder, source);
  }

  protected static class BindingHolder<T extends ChangeGenderActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private android.view.View closeView;

    protected BindingHolder(final T activity, final Finder finder, Object source) {
      super(activity, finder, source);
        // Required lookups: a missing view or a wrong type makes binding fail instead of leaving
        // the field null.
        activity.maleBtn = finder.findRequiredViewAsType(source, R.id.male_btn, "field 'maleBtn'", Button.class);
        activity.femaleBtn = finder.findRequiredViewAsType(source, R.id.female_btn, "field 'femaleBtn'", Button.class);
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          activity.closed();
        }
      });
    }

    @Override
    public void unbind() {
      T activity = this.target;
      super.unbind();
      activity.maleBtn = null;
      activity.femaleBtn = null;
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
