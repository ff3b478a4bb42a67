/*
 * Supplies ShareFilesRepository to Dagger. Every get() constructs a fresh repository and passes it
 * through the stored members injector before returning it, so callers never share one.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareFilesRepository and injects its members after the constructor
 * returns.
 */
public final class ShareFilesRepositoryFactory implements Factory<ShareFilesRepository> {
    private final MembersInjector<ShareFilesRepository> membersInjector;

    public ShareFilesRepositoryFactory(MembersInjector<ShareFilesRepository> membersInjector) {
        // Effective only with assertions enabled; otherwise a null injector goes unnoticed until
        // get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareFilesRepository get() {
        ShareFilesRepository instance = new ShareFilesRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareFilesRepository> create(MembersInjector<ShareFilesRepository> membersInjector) {
        return new ShareFilesRepositoryFactory(membersInjector);
    }
}
