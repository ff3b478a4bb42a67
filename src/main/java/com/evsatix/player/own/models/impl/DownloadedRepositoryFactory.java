/*
 * Gives Dagger a provider of DownloadedRepository; each get() makes a new instance, and the only
 * state held is the injector.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new DownloadedRepository and injects its members after the constructor
 * returns.
 */
public final class DownloadedRepositoryFactory implements Factory<DownloadedRepository> {
    private final MembersInjector<DownloadedRepository> membersInjector;

    public DownloadedRepositoryFactory(MembersInjector<DownloadedRepository> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector fails later, inside
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DownloadedRepository get() {
        DownloadedRepository instance = new DownloadedRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point for generated component code; same as calling the constructor.
     */
    public static Factory<DownloadedRepository> create(MembersInjector<DownloadedRepository> membersInjector) {
        return new DownloadedRepositoryFactory(membersInjector);
    }
}
