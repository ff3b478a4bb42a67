/*
 * Click listener that passes every click, together with the clicked view, to
 * SettingMainActivity.openDownloadSetting.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;

final class SettingMainActivityClickListener implements View.OnClickListener {
  private final SettingMainActivity activity;

  /**
   * Private constructor; instances come only from create.
   */
  private SettingMainActivityClickListener(SettingMainActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingMainActivity activity) {
    return new SettingMainActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openDownloadSetting(view);
  }
}
