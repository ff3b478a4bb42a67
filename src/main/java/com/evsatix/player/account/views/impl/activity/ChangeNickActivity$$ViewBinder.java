/*
 * Binds the views of the nickname editor for Butter Knife. Both bind entry points cast the target
 * and delegate to bindViews, which builds Bindings. Bindings runs the base binder, fills the field
 * and button of the target and wires the return button to closed(). unbind() clears them again.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ChangeNickActivity$$ViewBinder<T extends ChangeNickActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast to T makes a target of any other activity type fail before binding.
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  protected static class Bindings<T extends ChangeNickActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeView;

    protected Bindings(final T target, Finder finder, Object source) {
      // The base bindings run first, so inherited views are bound before this screen's own fields.
      super(target, finder, source);

      // Each required lookup fails when the id is missing or the view has another type; the quoted
      // text names the field in that failure.
      target.nickEdt = finder.findRequiredViewAsType(source, R.id.nick_edt, "field 'nickEdt'", EditText.class);
      target.doneBtn = finder.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", Button.class);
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
      // The target is captured before the base unbind, so the clearing below acts on the same
      // instance.
      T target = this.target;

      super.unbind();

      target.nickEdt = null;
      target.doneBtn = null;

      // Detaching the listener releases its reference to the target.
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
