/*
 * Fills a ForgetPasswordActivity: the BaseActivity<ForgetPasswordPresenter> injector handles the
 * inherited members, and then the presenter field receives a VerifyPhonePresenter from the
 * provider. The constructor stores both dependencies in final fields, and every injectMembers call
 * uses them unchanged.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.ForgetPasswordPresenter;
import com.evsatix.player.account.presenter.VerifyPhonePresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for ForgetPasswordActivity. It fills the BaseActivity members, then
 * presenter.
 */
public final class ForgetPasswordActivityMembersInjector
        implements MembersInjector<ForgetPasswordActivity> {
    private final MembersInjector<BaseActivity<ForgetPasswordPresenter>>
    baseMembersInjector;
    private final Provider<VerifyPhonePresenter> presenterProvider;

    public ForgetPasswordActivityMembersInjector(
            MembersInjector<BaseActivity<ForgetPasswordPresenter>> baseMembersInjector,
            Provider<VerifyPhonePresenter> presenterProvider) {
        // These null checks are assertions, so they only take effect when assertions are enabled;
        // otherwise a null reaches injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ForgetPasswordActivity instance) {
        // A null target is refused before either collaborator is touched, so no partial injection
        // can happen.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static factory that does the same as calling the constructor directly.
     */
    public static MembersInjector<ForgetPasswordActivity> create(
            MembersInjector<BaseActivity<ForgetPasswordPresenter>> baseMembersInjector,
            Provider<VerifyPhonePresenter> presenterProvider) {
        return new ForgetPasswordActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
