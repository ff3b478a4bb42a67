/*
 * Gives Dagger a provider of DownloadedModule; each get() makes a new instance, and the only state
 * held is the injector.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new DownloadedModule and injects its members after the constructor
 * returns.
 */
public final class DownloadedModuleFactory implements Factory<DownloadedModule> {
    private final MembersInjector<DownloadedModule> membersInjector;

    public DownloadedModuleFactory(MembersInjector<DownloadedModule> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector fails later, inside
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DownloadedModule get() {
        DownloadedModule instance = new DownloadedModule();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point for generated component code; same as calling the constructor.
     */
    public static Factory<DownloadedModule> create(MembersInjector<DownloadedModule> membersInjector) {
        return new DownloadedModuleFactory(membersInjector);
    }
}
