/*
 * Fills the injected fields of a FolderRepository that already exists; FolderRepositoryFactory
 * calls it right after construction. The base injector runs first, then folderListModel is taken
 * from its provider, so the repository's own field is set last.
 */
package com.evsatix.player.player.models.impl;

import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FolderRepository's folderListModel, after the base members.
 */
public final class FolderRepository_MembersInjector implements MembersInjector<FolderRepository> {
    private final MembersInjector<Object> baseInjector;
    private final Provider<FolderListModel> folderListModelProvider;

    public FolderRepository_MembersInjector(MembersInjector<Object> baseInjector,
            Provider<FolderListModel> folderListModelProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert folderListModelProvider != null;
        this.folderListModelProvider = folderListModelProvider;
    }

    @Override
    public void injectMembers(FolderRepository instance) {
        // A null target fails at once with a message, before either injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // The provider is asked on every injection, so whether repositories share one
        // FolderListModel depends on what this provider returns.
        instance.folderListModel = folderListModelProvider.get();
    }

    public static MembersInjector<FolderRepository> create(MembersInjector<Object> baseInjector,
            Provider<FolderListModel> folderListModelProvider) {
        return new FolderRepository_MembersInjector(baseInjector, folderListModelProvider);
    }
}
