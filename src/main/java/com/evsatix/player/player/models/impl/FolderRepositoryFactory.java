/*
 * Dagger factory for FolderRepository. It builds the repository with its no-arg constructor and
 * then runs the members injector, so fields such as folderListModel are unset during construction
 * and set before get() returns.
 */
package com.evsatix.player.player.models.impl;

import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new repository and injects its members (its FolderListModel) after
 * construction.
 */
public final class FolderRepositoryFactory implements Factory<FolderRepository> {
    private final MembersInjector<FolderRepository> membersInjector;

    public FolderRepositoryFactory(MembersInjector<FolderRepository> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FolderRepository get() {
        // No instance is kept, so every get() yields a separate repository.
        FolderRepository repository = new FolderRepository();
        membersInjector.injectMembers(repository);
        return repository;
    }

    public static Factory<FolderRepository> create(MembersInjector<FolderRepository> membersInjector) {
        return new FolderRepositoryFactory(membersInjector);
    }
}
