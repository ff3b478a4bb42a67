/*
 * Builds a fresh SettingMainModelImpl on every get() and runs the stored MembersInjector on it, so
 * instances are never shared. create is a static wrapper around the constructor.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new SettingMainModelImpl and injects its members after the constructor
 * returns.
 */
public final class VersionModelFactory implements Factory<SettingMainModelImpl> {
    private final MembersInjector<SettingMainModelImpl> membersInjector;

    public VersionModelFactory(MembersInjector<SettingMainModelImpl> membersInjector) {
        // Assertions are off unless enabled, and in that case a null injector is accepted here and
        // fails on get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SettingMainModelImpl get() {
        SettingMainModelImpl instance = new SettingMainModelImpl();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SettingMainModelImpl> create(MembersInjector<SettingMainModelImpl> membersInjector) {
        return new VersionModelFactory(membersInjector);
    }
}
