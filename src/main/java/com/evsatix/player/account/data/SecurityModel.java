/*
 * Model that exists for Dagger to construct; it declares nothing beyond an @Inject constructor.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.SecurityContract;

public class SecurityModel extends BaseModel implements SecurityContract {

    @Inject
    public SecurityModel() {}
}
