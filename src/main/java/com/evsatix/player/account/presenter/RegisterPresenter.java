/*
 * Connects a LoginView and a HelpModel through BasePresenter and adds no behaviour of its own;
 * Dagger supplies the HelpModel through the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.HelpContract;
import com.evsatix.player.account.data.HelpModel;
import com.evsatix.player.account.views.LoginView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter<LoginView,HelpContract> {
    @Inject
    public RegisterPresenter(HelpModel model) {
        super(model);
    }
}
