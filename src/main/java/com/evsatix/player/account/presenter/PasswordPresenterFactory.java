/*
 * Dagger factory for PasswordPresenter. Each get() takes a ProfileModel from the provider,
 * constructs a new presenter with it, then performs member injection on that presenter; create
 * calls the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.ProfileModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PasswordPresenterFactory implements Factory<PasswordPresenter> {
    private final MembersInjector<PasswordPresenter> membersInjector;

    private final Provider<ProfileModel> profileModelProvider;

    public PasswordPresenterFactory(
            MembersInjector<PasswordPresenter> membersInjector,
            Provider<ProfileModel> profileModelProvider) {
        // Assert-based checks apply only when the runtime enables assertions.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert profileModelProvider != null;
        this.profileModelProvider = profileModelProvider;
    }

    @Override
    public PasswordPresenter get() {
        PasswordPresenter instance = new PasswordPresenter(profileModelProvider.get());
        // Runs on the finished object, so the constructor cannot see injected members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PasswordPresenter> create(
            MembersInjector<PasswordPresenter> membersInjector,
            Provider<ProfileModel> profileModelProvider) {
        return new PasswordPresenterFactory(membersInjector, profileModelProvider);
    }
}
