/*
 * Gives Dagger a provider of DownloadSettingsRepository. Each get() makes a new instance, and the
 * only state held is the members injector passed in at construction.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new DownloadSettingsRepository and injects its members after the constructor
 * returns.
 */
public final class DownloadSettingsRepositoryFactory implements Factory<DownloadSettingsRepository> {
    private final MembersInjector<DownloadSettingsRepository> membersInjector;

    public DownloadSettingsRepositoryFactory(MembersInjector<DownloadSettingsRepository> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector fails later, inside
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DownloadSettingsRepository get() {
        DownloadSettingsRepository instance = new DownloadSettingsRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point for generated component code; same as calling the constructor.
     */
    public static Factory<DownloadSettingsRepository> create(MembersInjector<DownloadSettingsRepository> membersInjector) {
        return new DownloadSettingsRepositoryFactory(membersInjector);
    }
}
