/*
 * Model declaring only the @Inject constructor Dagger needs; its behaviour comes from BaseModel.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.SettingsContract;

public class SettingsModel extends BaseModel implements SettingsContract {

    @Inject
    public SettingsModel() {}
}
