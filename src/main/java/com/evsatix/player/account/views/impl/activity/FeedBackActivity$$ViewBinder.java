/*
 * Binds FeedBackActivity's views through ButterKnife. bind and bindView both cast the target and
 * pass it to bindTo. The Binding constructor lets the base binder run first, then looks up the
 * message and contact fields, the remaining-count label and the two text buttons, and wires the
 * back icon to the activity's cloase method. unbind undoes each of these, including the click
 * listener.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends BaseActivity$$ViewBinder {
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

  protected static class Binding<T extends FeedBackActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    /**
     * Kept by the binding itself rather than the activity, because unbind has to remove the
     * listener from this view.
     */
    private View closeView;

    protected Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.msgEdt = finder.findRequiredViewAsType(source, R.id.msg_edt, "field 'msgEdt'", EditText.class);
      target.mSurplusNumTextView = finder.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'mSurplusNumTextView'", TextView.class);
      target.contactEdt = finder.findRequiredViewAsType(source, R.id.contact_edt, "field 'contactEdt'", EditText.class);
      target.finishTv = finder.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
      target.clickJoinTv = finder.findRequiredViewAsType(source, R.id.click_join_tv, "field 'clickJoinTv'", TextView.class);
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'cloase'");
      // ButterKnife's debouncing listener drops a repeat tap that arrives before the first has
      // been dispatched, so a fast double tap calls cloase once.
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cloase();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.msgEdt = null;
      target.mSurplusNumTextView = null;
      target.contactEdt = null;
      target.finishTv = null;
      target.clickJoinTv = null;

      // Removing the listener drops the reference to target that it captured, then the view itself
      // is released.
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
