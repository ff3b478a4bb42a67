/*
 * Binds the login text view of IInternaLoginActivity through ButterKnife and clears it again on
 * unbind. Both bind entry points cast the activity and build a Binding through bindTyped. The
 * constructor fills tvLogin after the base binding, and unbind clears it after the base unbind.
 */
package com.evsatix.player.account.views.impl.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class IInternaLoginActivity$$ViewBinder<T extends IInternaLoginActivity>
    extends BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder, BaseActivity activity, Object caller) {
    return bindTyped(finder, (T) (IInternaLoginActivity) activity, caller);
  }

  @Override public Unbinder bind(Finder finder, Object activity, Object caller) {
    return bindTyped(finder, (T) (IInternaLoginActivity) activity, caller);
  }

  public Unbinder bindTyped(Finder finder, T target, Object caller) {
    return new Binding(target, finder, caller);
  }

  protected static class Binding<T extends IInternaLoginActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

    protected Binding(T target, Finder finder, Object caller) {
      super(target, finder, caller);
      // Fails with an error naming tvLogin if the layout has no tv_login view.
      target.tvLogin =
          finder.findRequiredViewAsType(caller, R.id.tv_login, "field 'tvLogin'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      super.unbind();
      target.tvLogin = null;
    }
  }
}
