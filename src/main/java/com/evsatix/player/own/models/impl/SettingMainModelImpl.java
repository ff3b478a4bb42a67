/*
 * Holds no state and adds no methods; Dagger builds it through its injectable no-argument
 * constructor.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.SettingMainModel;

import javax.inject.Inject;

/**
 * Model of the settings hub; the version check itself goes through AppVersionModel.
 */
public class SettingMainModelImpl implements SettingMainModel {

    @Inject
    public SettingMainModelImpl() {
    }
}
