/*
 * Model whose only code is an @Inject constructor; all behaviour is inherited from BaseModel.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.PrivacyContract;

public class PrivacyModel extends BaseModel implements PrivacyContract {

    @Inject
    public PrivacyModel() {}
}
