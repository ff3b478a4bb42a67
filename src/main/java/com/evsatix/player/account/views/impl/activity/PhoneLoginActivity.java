/*
 * A screen that injects a RegisterPresenter through the activity component and hands it to the
 * base class as its presenter; its layout hook sets no content view.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.RegisterPresenter;
import com.evsatix.player.account.views.LoginView;
import com.evsatix.player.base.view.impl.BaseActivity;

import javax.inject.Inject;

public class PhoneLoginActivity extends BaseActivity<RegisterPresenter> implements LoginView {

    @Inject
    RegisterPresenter loginPresenter;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = loginPresenter;
    }

    @Override
    protected void initLayout() {

    }
}
