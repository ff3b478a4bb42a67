/*
 * Supplies SelectFolderModel to Dagger. Each get() constructs a new instance and then hands it to
 * the stored members injector, so nothing is cached between calls.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new SelectFolderModel and injects its members after the constructor
 * returns.
 */
public final class SelectFolderModelFactory implements Factory<SelectFolderModel> {
    private final MembersInjector<SelectFolderModel> membersInjector;

    public SelectFolderModelFactory(MembersInjector<SelectFolderModel> membersInjector) {
        // Runs only with assertions enabled; without them, a null injector surfaces as a
        // NullPointerException on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SelectFolderModel get() {
        SelectFolderModel instance = new SelectFolderModel();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SelectFolderModel> create(MembersInjector<SelectFolderModel> membersInjector) {
        return new SelectFolderModelFactory(membersInjector);
    }
}
