/*
 * Creates a new PrivateFolderModule on each get() and injects its members with the stored
 * MembersInjector. Nothing is cached, so every caller gets its own module and its own
 * FolderRepository.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new PrivateFolderModule and injects its members after the constructor
 * returns.
 */
public final class PrivateFolderModuleFactory implements Factory<PrivateFolderModule> {
    private final MembersInjector<PrivateFolderModule> membersInjector;

    public PrivateFolderModuleFactory(MembersInjector<PrivateFolderModule> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector surfaces at the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PrivateFolderModule get() {
        PrivateFolderModule instance = new PrivateFolderModule();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PrivateFolderModule> create(MembersInjector<PrivateFolderModule> membersInjector) {
        return new PrivateFolderModuleFactory(membersInjector);
    }
}
