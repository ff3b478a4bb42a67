/*
 * Loads three download settings from the "config" preference group through BasePresenter's helpers
 * and pushes each to the view. It also writes the wifi-only and core-number choices back under the
 * same keys.
 */
package com.evsatix.player.own.presenter;

import javax.inject.Inject;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.presenter.DownloadSettingsContract;
import com.evsatix.player.own.models.DownloadSettingsModel;
import com.evsatix.player.own.models.impl.DownloadSettingsRepository;
import com.evsatix.player.own.views.DownloadSettingsView;

public class DownloadSettingsPresenter extends BasePresenter<DownloadSettingsView, DownloadSettingsModel> implements DownloadSettingsContract {

    @Inject
    public DownloadSettingsPresenter(DownloadSettingsRepository repository){
        super(repository);
    }



    @Override
    public void loadSettings() {
        // The wifi and core-number keys must match the ones the setters below save under, or a
        // saved choice is never read back.
        boolean stopDownloadFromLowPower = getBoolean("config", "stop_download_from_low_power_", true);
        boolean onlyDownloadByWifi = getBoolean("config", "only_download_by_wifi", true);
        int canDownloadCoreNum = getInt("config", "candownload_core_num", 3);

        view.showStopDownloadFromLowPower(stopDownloadFromLowPower);
        view.showOnlyDownloadByWifi(onlyDownloadByWifi);
        view.showCanDownloadCoreNum(canDownloadCoreNum);
    }

    @Override
    public void setOnlyDownloadByWifi(boolean isChecked) {
        // The value is stored before the view call, so the switch shows exactly what was just
        // saved.
        savePreference("config", "only_download_by_wifi", isChecked);
        view.showOnlyDownloadByWifi(isChecked);
    }

    @Override
    public void setCanDownloadCoreNum(int coreNum) {
        // This only stores the number; unlike the wifi setter, it makes no view call.
        savePreference("config", "candownload_core_num", coreNum);
    }
}
