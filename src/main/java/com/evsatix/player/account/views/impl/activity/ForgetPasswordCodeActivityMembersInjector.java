/*
 * Fills a ForgetPasswordCodeActivity, whose base type is BaseActivity<AccountPresenter>: the
 * matching base injector sets the inherited members, and the presenter field then gets a
 * CodePresenter from the provider. Construction stores both collaborators once, and each
 * injectMembers call reuses them.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.AccountPresenter;
import com.evsatix.player.account.presenter.CodePresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for ForgetPasswordCodeActivity. It fills the BaseActivity members, then
 * presenter.
 */
public final class ForgetPasswordCodeActivityMembersInjector
        implements MembersInjector<ForgetPasswordCodeActivity> {
    private final MembersInjector<BaseActivity<AccountPresenter>>
    baseMembersInjector;
    private final Provider<CodePresenter> presenterProvider;

    public ForgetPasswordCodeActivityMembersInjector(
            MembersInjector<BaseActivity<AccountPresenter>> baseMembersInjector,
            Provider<CodePresenter> presenterProvider) {
        // Only checked with assertions enabled; with them off a null provider is stored and fails
        // at the first injection.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ForgetPasswordCodeActivity instance) {
        // Rejecting null up front keeps the base injector from ever receiving a null instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // get() runs once per injection; whether each activity gets its own CodePresenter depends
        // on how the provider is bound.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ForgetPasswordCodeActivity> create(
            MembersInjector<BaseActivity<AccountPresenter>> baseMembersInjector,
            Provider<CodePresenter> presenterProvider) {
        return new ForgetPasswordCodeActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
