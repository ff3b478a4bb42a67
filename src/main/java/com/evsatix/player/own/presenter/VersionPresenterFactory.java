/*
 * Dagger factory that makes a VersionPresenter from a SettingMainModelImpl taken from the provider
 * on each call, then runs member injection, so each get() returns a new, fully injected instance.
 * The asserts check the arguments only when Java assertions are enabled.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.SettingMainModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionPresenterFactory implements Factory<VersionPresenter> {
    private final MembersInjector<VersionPresenter> membersInjector;
    private final Provider<SettingMainModelImpl> provider;

    public VersionPresenterFactory(MembersInjector<VersionPresenter> membersInjector, Provider<SettingMainModelImpl> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public VersionPresenter get() {
        return newInstance();
    }

    public VersionPresenter newInstance() {
        // Member injection has to follow construction, because it fills in fields on an instance
        // that must already exist.
        VersionPresenter instance = new VersionPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VersionPresenter> create(MembersInjector<VersionPresenter> membersInjector, Provider<SettingMainModelImpl> provider) {
        return new VersionPresenterFactory(membersInjector, provider);
    }
}
