/*
 * Fills a PhoneChangeActivity: the BaseActivity<PhoneChangePresenter> injector sets the inherited
 * members, after which the presenter field gets a PhoneVerifyPresenter from the provider. Both
 * collaborators come in through the constructor, or the create factory, and never change
 * afterwards.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.PhoneChangePresenter;
import com.evsatix.player.account.presenter.PhoneVerifyPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for PhoneChangeActivity. It fills the BaseActivity members, then
 * presenter.
 */
public final class PhoneChangeActivityMembersInjector
        implements MembersInjector<PhoneChangeActivity> {
    private final MembersInjector<BaseActivity<PhoneChangePresenter>>
    baseMembersInjector;
    private final Provider<PhoneVerifyPresenter> presenterProvider;

    public PhoneChangeActivityMembersInjector(
            MembersInjector<BaseActivity<PhoneChangePresenter>> baseMembersInjector,
            Provider<PhoneVerifyPresenter> presenterProvider) {
        // The null checks depend on assertions being enabled; with them off the error only appears
        // later, in injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhoneChangeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members go in before the presenter field, so the instance is fully injected
        // only after both lines run.
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static factory that forwards its two arguments to the constructor unchanged.
     */
    public static MembersInjector<PhoneChangeActivity> create(
            MembersInjector<BaseActivity<PhoneChangePresenter>> baseMembersInjector,
            Provider<PhoneVerifyPresenter> presenterProvider) {
        return new PhoneChangeActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
