/*
 * Injects a RegisterCodeActivity: the BaseActivity<RegisterCodePresenter> injector fills the
 * inherited members, then the registerPresenter field receives a PasswordPresenter from the
 * provider. The constructor fixes both collaborators for every call.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.RegisterCodePresenter;
import com.evsatix.player.account.presenter.PasswordPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterCodeActivityMembersInjector
        implements MembersInjector<RegisterCodeActivity> {
    private final MembersInjector<BaseActivity<RegisterCodePresenter>>
    baseMembersInjector;
    private final Provider<PasswordPresenter> presenterProvider;

    public RegisterCodeActivityMembersInjector(
            MembersInjector<BaseActivity<RegisterCodePresenter>> baseMembersInjector,
            Provider<PasswordPresenter> presenterProvider) {
        // With assertions disabled these checks are skipped and a null argument is stored as is.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RegisterCodeActivity instance) {
        // Null input stops injection before any collaborator is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // The provider is asked once per injection, after the base step has completed.
        instance.registerPresenter = presenterProvider.get();
    }

    public static MembersInjector<RegisterCodeActivity> create(
            MembersInjector<BaseActivity<RegisterCodePresenter>> baseMembersInjector,
            Provider<PasswordPresenter> presenterProvider) {
        return new RegisterCodeActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
