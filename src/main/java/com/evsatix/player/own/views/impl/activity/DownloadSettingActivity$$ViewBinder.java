/*
 * Wires DownloadSettingActivity's views for the download settings screen. bindView and bind both
 * cast the target and hand off to bindTarget, which builds a Holder. The Holder's constructor runs
 * the base binder first, then looks up nine views by id into the activity's fields and puts a
 * debounced click handler on the back icon that calls closed(). unbind() reverses this by clearing
 * those fields and detaching the back icon's listener, so it relies on construction having
 * finished.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

@SuppressWarnings("unchecked")
public class DownloadSettingActivity$$ViewBinder<T extends com.evsatix.player.own.views.impl.activity.DownloadSettingActivity>
        extends BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder,
      BaseActivity target, Object source) {
    // The cast is unchecked, which the class-level suppression covers. Both entry points share
    // bindTarget, so they build the same Holder.
    return bindTarget(finder, (T)target, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T)target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new Holder<T>(target, finder, source);
  }

  protected static class Holder<T extends com.evsatix.player.own.views.impl.activity.DownloadSettingActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    /**
     * Kept only so unbind() can remove the click listener set on the back icon.
     */
    private View closeView;

    protected Holder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup is required, so a layout without one of these ids fails here at binding time
      // rather than leaving a null field.
      target.sbPowerSetting = finder.findRequiredViewAsType(source, R.id.sb_power_setting, "field 'sbPowerSetting'", SwitchButton.class);
      target.flPowerDetail = finder.findRequiredViewAsType(source, R.id.fl_power_detail, "field 'flPowerDetail'", FrameLayout.class);
      target.sbCharging = finder.findRequiredViewAsType(source, R.id.sb_charging, "field 'sbCharging'", SwitchButton.class);
      target.powerWarnCsb = finder.findRequiredViewAsType(source, R.id.power_warn_csb, "field 'powerWarnCsb'", SeekBar.class);
      target.sbWifiDownload = finder.findRequiredViewAsType(source, R.id.sb_wifi_download, "field 'sbWifiDownload'", SwitchButton.class);
      target.tvTasksCut = finder.findRequiredViewAsType(source, R.id.tv_tasks_cut, "field 'tvTasksCut'", TextView.class);
      target.tvTasksAdd = finder.findRequiredViewAsType(source, R.id.tv_tasks_add, "field 'tvTasksAdd'", TextView.class);
      target.tvTasksNum = finder.findRequiredViewAsType(source, R.id.tv_tasks_num, "field 'tvTasksNum'", TextView.class);
      target.powerWarnTv = finder.findRequiredViewAsType(source, R.id.power_warn_tv, "field 'powerWarnTv'", TextView.class);
      View view = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeView = view;
      // The debouncing listener collapses rapid repeated taps into a single call of closed().
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.closed();
        }
      });
    }

    @Override public void unbind() {
      // The target is read into a typed local before the base unbind runs, and the fields are
      // cleared through that local afterwards.
      DownloadSettingActivity target = (DownloadSettingActivity) this.target;
      super.unbind();
      target.sbPowerSetting = null;
      target.flPowerDetail = null;
      target.sbCharging = null;
      target.powerWarnCsb = null;
      target.sbWifiDownload = null;
      target.tvTasksCut = null;
      target.tvTasksAdd = null;
      target.tvTasksNum = null;
      target.powerWarnTv = null;

      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
