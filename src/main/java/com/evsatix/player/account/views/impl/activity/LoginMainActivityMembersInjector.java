/*
 * Injects a LoginMainActivity: the BaseActivity<LoginMainPresenter> injector fills the inherited
 * members first, and the presenter field then receives a ProfilePresenter2 from the provider. The
 * pair of collaborators is fixed at construction for all later calls.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.LoginMainPresenter;
import com.evsatix.player.account.presenter.ProfilePresenter2;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for LoginMainActivity. It fills the BaseActivity members, then
 * presenter.
 */
public final class LoginMainActivityMembersInjector
        implements MembersInjector<LoginMainActivity> {
    private final MembersInjector<BaseActivity<LoginMainPresenter>>
    baseMembersInjector;
    private final Provider<ProfilePresenter2> presenterProvider;

    public LoginMainActivityMembersInjector(
            MembersInjector<BaseActivity<LoginMainPresenter>> baseMembersInjector,
            Provider<ProfilePresenter2> presenterProvider) {
        // Takes effect only when assertions are enabled; otherwise a null argument is stored
        // without complaint.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LoginMainActivity instance) {
        // A null activity stops injection with NullPointerException before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // One provider call per injection; instance sharing is decided by the provider's binding.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<LoginMainActivity> create(
            MembersInjector<BaseActivity<LoginMainPresenter>> baseMembersInjector,
            Provider<ProfilePresenter2> presenterProvider) {
        return new LoginMainActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
