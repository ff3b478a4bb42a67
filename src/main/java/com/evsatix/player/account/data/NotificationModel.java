/*
 * Injectable model that contributes nothing beyond BaseModel apart from the constructor Dagger
 * calls to build it.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.NotificationContract;

public class NotificationModel extends BaseModel implements NotificationContract {

    @Inject
    public NotificationModel() {}
}
