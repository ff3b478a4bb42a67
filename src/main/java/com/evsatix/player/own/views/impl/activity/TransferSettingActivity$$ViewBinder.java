/*
 * Binds the transfer settings screen's two views, the return image and the switch, to the
 * activity's fields after the base binder has run, and nulls both fields on unbind. The three bind
 * entry points cast the target to T and share bindActivity.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class TransferSettingActivity$$ViewBinder<T extends TransferSettingActivity> extends BaseActivity$$ViewBinder {

  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  public Unbinder bindActivity(Finder finder, T activity, Object source) {
    return new TransferSettingActivityUnbinder<>(activity, finder, source);
  }

  protected static class TransferSettingActivityUnbinder<T extends TransferSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected TransferSettingActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      // The switch must be in the layout and be of the switch class; otherwise
      // findRequiredViewAsType throws and the screen cannot bind.
      target.sbTransferSetting = finder.findRequiredViewAsType(source, R.id.sb_transfer_setting, "field 'sbTransferSetting'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      // Held as the concrete type before super.unbind() so that both fields can be nulled through
      // it.
      TransferSettingActivity target = (TransferSettingActivity) this.target;
      super.unbind();
      target.ivReturn = null;
      target.sbTransferSetting = null;
    }
  }
}
