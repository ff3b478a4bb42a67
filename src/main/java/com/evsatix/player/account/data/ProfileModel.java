/*
 * Injectable model with an empty constructor for Dagger and no further members of its own.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.ProfileContract;

public class ProfileModel extends BaseModel implements ProfileContract {

    @Inject
    public ProfileModel() {}
}
