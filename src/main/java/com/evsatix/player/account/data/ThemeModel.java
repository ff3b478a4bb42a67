/*
 * Model that declares only the @Inject constructor Dagger uses to create it.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.ThemeContract;

public class ThemeModel extends BaseModel implements ThemeContract {

    @Inject
    public ThemeModel() {}
}
