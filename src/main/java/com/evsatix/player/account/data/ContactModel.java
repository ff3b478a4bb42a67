/*
 * Injectable model with no code of its own beyond the @Inject constructor Dagger uses to build it.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.ContactContract;

public class ContactModel extends BaseModel implements ContactContract {

    @Inject
    public ContactModel() {}
}
