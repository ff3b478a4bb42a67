/*
 * Model that declares only an @Inject constructor, so all its behaviour is inherited from
 * BaseModel.
 */
package com.evsatix.player.account.data;

import javax.inject.Inject;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.FeedbackContract;

public class FeedbackModel extends BaseModel implements FeedbackContract {

    @Inject
    public FeedbackModel() {}
}
