/*
 * Adds no behaviour beyond BasePresenter: it pairs a SplashView with a SecurityModel, and the
 * injected constructor just forwards the model.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.SecurityContract;
import com.evsatix.player.account.presenter.SplashViewContract;
import com.evsatix.player.account.data.SecurityModel;
import com.evsatix.player.account.views.SplashView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter<SplashView, SecurityContract> implements SplashViewContract {
    @Inject
    public SettingsPresenter(SecurityModel model) {
        super(model);
    }
}
