/*
 * Hands Dagger a provider of DownloadCountModule; the only dependency it holds is the members
 * injector given at construction, and no built instance is kept.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new DownloadCountModule and injects its members after the constructor
 * returns.
 */
public final class DownloadCountModuleFactory implements Factory<DownloadCountModule> {
    private final MembersInjector<DownloadCountModule> membersInjector;

    public DownloadCountModuleFactory(MembersInjector<DownloadCountModule> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector fails later, inside
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DownloadCountModule get() {
        DownloadCountModule instance = new DownloadCountModule();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point for generated component code; same as calling the constructor.
     */
    public static Factory<DownloadCountModule> create(MembersInjector<DownloadCountModule> membersInjector) {
        return new DownloadCountModuleFactory(membersInjector);
    }
}
