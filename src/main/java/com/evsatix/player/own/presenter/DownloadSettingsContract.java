/*
 * One loader and two setters, all void, so the caller gets no confirmation that a setting was
 * stored.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Reads and writes the download settings.
 */
public interface DownloadSettingsContract extends BasePresenter {

    void loadSettings();

    void setOnlyDownloadByWifi(boolean isChecked);

    void setCanDownloadCoreNum(int coreNum);
}
