/*
 * Adds nothing to BasePresenter: it pairs a plain BaseView with a NotificationModel, and its
 * injected constructor only forwards the model to the superclass.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.NotificationContract;
import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.data.NotificationModel;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;

import javax.inject.Inject;

public class EmptyPresenter extends BasePresenter<BaseView, NotificationContract> implements IEmptyPresenter {

    @Inject
    public EmptyPresenter(NotificationModel model) {
        super(model);
    }
}
