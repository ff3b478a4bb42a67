/*
 * Dagger factory for LoginPresenter. get() obtains a PasswordLoginModel from the provider, builds
 * a new LoginPresenter with it, and applies member injection before returning; create wraps the
 * constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.PasswordLoginModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    private final Provider<PasswordLoginModel> modelProvider;

    public LoginPresenterFactory(
            MembersInjector<LoginPresenter> membersInjector,
            Provider<PasswordLoginModel> modelProvider) {
        // The asserts run only when assertions are enabled, so null arguments may otherwise be
        // stored.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public LoginPresenter get() {
        LoginPresenter instance = new LoginPresenter(modelProvider.get());
        // Injection comes after the constructor, so injected members are not available inside it.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoginPresenter> create(
            MembersInjector<LoginPresenter> membersInjector,
            Provider<PasswordLoginModel> modelProvider) {
        return new LoginPresenterFactory(membersInjector, modelProvider);
    }
}
