/*
 * Model that adds nothing to BaseModel except an @Inject constructor so Dagger can create it.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.CountryContract;

public class CountryModel extends BaseModel implements CountryContract {

    @Inject
    public CountryModel() {}
}
