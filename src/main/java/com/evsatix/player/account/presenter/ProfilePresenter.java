/*
 * Dagger builds it through ProfilePresenterFactory, and its constructor only forwards the model to
 * the superclass.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.FeedbackContract;
import com.evsatix.player.account.presenter.ProfilePresenterApi;
import com.evsatix.player.account.data.FeedbackModel;
import com.evsatix.player.account.views.FeedBackView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

/**
 * Adds no behaviour to BasePresenter; it pairs a FeedBackView with a FeedbackModel.
 */
public class ProfilePresenter extends BasePresenter<FeedBackView, FeedbackContract> implements ProfilePresenterApi {

    @Inject
    public ProfilePresenter(FeedbackModel model) {
        super(model);
    }
}
