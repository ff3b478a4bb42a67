/*
 * Stateless injectable DownloadSettingsModel with no methods; Dagger builds it through its @Inject
 * constructor.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.DownloadSettingsModel;

import javax.inject.Inject;

/**
 * Model of the download settings screen; the settings themselves are read and written in the "config" preferences.
 */
public class DownloadSettingsRepository implements DownloadSettingsModel {

    @Inject
    public DownloadSettingsRepository() {
    }
}
