/*
 * Injects a PhoneRegisterActivity: the BaseActivity<PhoneRegisterPresenter> injector fills the
 * inherited members, then the registerPresenter field is set to a LoginPresenter2 from the
 * provider. Both collaborators are fixed when the injector is built.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.PhoneRegisterPresenter;
import com.evsatix.player.account.presenter.LoginPresenter2;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneRegisterActivityMembersInjector
        implements MembersInjector<PhoneRegisterActivity> {
    private final MembersInjector<BaseActivity<PhoneRegisterPresenter>>
    baseMembersInjector;
    private final Provider<LoginPresenter2> presenterProvider;

    public PhoneRegisterActivityMembersInjector(
            MembersInjector<BaseActivity<PhoneRegisterPresenter>> baseMembersInjector,
            Provider<LoginPresenter2> presenterProvider) {
        // Enforced only with assertions enabled; otherwise a null collaborator fails later, inside
        // injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhoneRegisterActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // get() is called on every injection, after the base members are already in place.
        instance.registerPresenter = presenterProvider.get();
    }

    public static MembersInjector<PhoneRegisterActivity> create(
            MembersInjector<BaseActivity<PhoneRegisterPresenter>> baseMembersInjector,
            Provider<LoginPresenter2> presenterProvider) {
        return new PhoneRegisterActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
