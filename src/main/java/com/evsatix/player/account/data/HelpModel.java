/*
 * Injectable model with only an @Inject constructor; everything else comes from BaseModel.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.HelpContract;

public class HelpModel extends BaseModel implements HelpContract {

    @Inject
    public HelpModel() {}
}
