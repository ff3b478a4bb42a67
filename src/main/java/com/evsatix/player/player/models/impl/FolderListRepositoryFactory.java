/*
 * Dagger factory that makes a FolderListModel. get() calls the no-arg constructor and then hands
 * the object to the members injector, so injected fields are set only after the constructor has
 * run and cannot be used inside it.
 */
package com.evsatix.player.player.models.impl;

import com.evsatix.player.player.models.data.FolderListModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new FolderListModel and injects its members after construction.
 */
public final class FolderListRepositoryFactory implements Factory<FolderListModel> {
    private final MembersInjector<FolderListModel> membersInjector;

    public FolderListRepositoryFactory(MembersInjector<FolderListModel> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FolderListModel get() {
        FolderListModel model = new FolderListModel();
        // Each call returns a new model; nothing is kept between calls.
        membersInjector.injectMembers(model);
        return model;
    }

    public static Factory<FolderListModel> create(MembersInjector<FolderListModel> membersInjector) {
        return new FolderListRepositoryFactory(membersInjector);
    }
}
