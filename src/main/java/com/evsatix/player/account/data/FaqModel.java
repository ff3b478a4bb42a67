/*
 * Injectable model whose only member is the constructor Dagger calls; its behaviour comes from
 * BaseModel.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.FaqContract;

public class FaqModel extends BaseModel implements FaqContract {

    @Inject
    public FaqModel() {}
}
