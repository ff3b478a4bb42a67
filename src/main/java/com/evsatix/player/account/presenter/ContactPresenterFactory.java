/*
 * Dagger factory for ContactPresenter. get() asks the provider for a SettingsModel, constructs the
 * presenter with it, and then applies member injection before returning, so each call yields a
 * separate instance; create wraps the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.SettingsModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContactPresenterFactory implements Factory<ContactPresenter> {
    private final MembersInjector<ContactPresenter> membersInjector;

    private final Provider<SettingsModel> settingsModelProvider;

    public ContactPresenterFactory(
            MembersInjector<ContactPresenter> membersInjector,
            Provider<SettingsModel> settingsModelProvider) {
        // Assertions are checked only when enabled at runtime; otherwise null is accepted here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsModelProvider != null;
        this.settingsModelProvider = settingsModelProvider;
    }

    @Override
    public ContactPresenter get() {
        ContactPresenter instance = new ContactPresenter(settingsModelProvider.get());
        // Runs after construction, so any injected members are set only once the constructor has
        // returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ContactPresenter> create(
            MembersInjector<ContactPresenter> membersInjector,
            Provider<SettingsModel> settingsModelProvider) {
        return new ContactPresenterFactory(membersInjector, settingsModelProvider);
    }
}
