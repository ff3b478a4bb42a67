package com.evsatix.player.own.models;

/**
 * Model of the settings hub; the version check goes through AppVersionModel.
 */
public interface SettingMainModel {
}
