/*
 * Injects a PhoneLoginActivity in two steps, inherited members first through the base injector and
 * then one field from the provider. Here the base presenter type and the provided type are both
 * RegisterPresenter. The constructor fixes both collaborators for every later call.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.RegisterPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for PhoneLoginActivity. It fills the BaseActivity members, then
 * loginPresenter with a RegisterPresenter.
 */
public final class PhoneLoginActivityMembersInjector
        implements MembersInjector<PhoneLoginActivity> {
    private final MembersInjector<BaseActivity<RegisterPresenter>>
    baseMembersInjector;
    private final Provider<RegisterPresenter> presenterProvider;

    public PhoneLoginActivityMembersInjector(
            MembersInjector<BaseActivity<RegisterPresenter>> baseMembersInjector,
            Provider<RegisterPresenter> presenterProvider) {
        // Assertions run only when enabled in the JVM, so with them off a null argument passes
        // through.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhoneLoginActivity instance) {
        // A null instance is refused before either injector step, leaving nothing partly filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // Runs after the base injector, so this field is the last one set on the instance.
        instance.loginPresenter = presenterProvider.get();
    }

    public static MembersInjector<PhoneLoginActivity> create(
            MembersInjector<BaseActivity<RegisterPresenter>> baseMembersInjector,
            Provider<RegisterPresenter> presenterProvider) {
        return new PhoneLoginActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
