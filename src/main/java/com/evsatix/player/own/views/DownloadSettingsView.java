/*
 * Three setters, one for each setting, each taking the current value for the screen to show.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The download settings screen.
 */
public interface DownloadSettingsView extends BaseView {

    void showStopDownloadFromLowPower(boolean stop);

    void showOnlyDownloadByWifi(boolean onlyWifi);

    void showCanDownloadCoreNum(int coreNum);
}
