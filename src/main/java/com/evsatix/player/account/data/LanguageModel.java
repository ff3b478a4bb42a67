/*
 * Model with no members besides the @Inject constructor that lets Dagger instantiate it.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.LanguageContract;

public class LanguageModel extends BaseModel implements LanguageContract {

    @Inject
    public LanguageModel() {}
}
