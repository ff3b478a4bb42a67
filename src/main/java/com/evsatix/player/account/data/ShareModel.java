/*
 * Injectable model with no members besides its @Inject constructor; BaseModel supplies the rest.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.ShareContract;

public class ShareModel extends BaseModel implements ShareContract {

    @Inject
    public ShareModel() {}
}
