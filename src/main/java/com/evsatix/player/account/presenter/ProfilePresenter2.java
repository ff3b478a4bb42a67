package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.ThemeContract;
import com.evsatix.player.account.data.ThemeModel;
import com.evsatix.player.account.presenter.LoginMainPresenter;
import com.evsatix.player.account.views.SimpleInfoView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

/**
 * Adds no behaviour of its own; everything comes from BasePresenter and the injected ThemeModel.
 */
public class ProfilePresenter2 extends BasePresenter<SimpleInfoView,ThemeContract> implements LoginMainPresenter {
    @Inject
    public ProfilePresenter2(ThemeModel model) {
        super(model);
    }
}
