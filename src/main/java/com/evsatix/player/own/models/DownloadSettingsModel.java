package com.evsatix.player.own.models;

/**
 * Model of the download settings screen; the settings live in the "config" preferences.
 */
public interface DownloadSettingsModel {
}
