/*
 * Dagger factory for SettingsPresenter. get() pulls a SecurityModel from the provider, builds a
 * new presenter with it, then applies member injection before returning; the static create method
 * calls the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.SecurityModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
    private final MembersInjector<SettingsPresenter> membersInjector;

    private final Provider<SecurityModel> securityModelProvider;

    public SettingsPresenterFactory(
            MembersInjector<SettingsPresenter> membersInjector,
            Provider<SecurityModel> securityModelProvider) {
        // Enforced only with assertions enabled; otherwise a null is kept until get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert securityModelProvider != null;
        this.securityModelProvider = securityModelProvider;
    }

    @Override
    public SettingsPresenter get() {
        SettingsPresenter instance = new SettingsPresenter(securityModelProvider.get());
        // Injection follows construction, so injected members are unset while the constructor
        // runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SettingsPresenter> create(
            MembersInjector<SettingsPresenter> membersInjector,
            Provider<SecurityModel> securityModelProvider) {
        return new SettingsPresenterFactory(membersInjector, securityModelProvider);
    }
}
