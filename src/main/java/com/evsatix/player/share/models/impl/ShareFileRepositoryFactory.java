/*
 * Supplies ShareFileRepository to Dagger. Every get() constructs a fresh repository and passes it
 * through the stored members injector before returning it, so callers never share one.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareFileRepository and injects its members after the constructor
 * returns.
 */
public final class ShareFileRepositoryFactory implements Factory<ShareFileRepository> {
    private final MembersInjector<ShareFileRepository> membersInjector;

    public ShareFileRepositoryFactory(MembersInjector<ShareFileRepository> membersInjector) {
        // Effective only with assertions enabled; otherwise a null injector goes unnoticed until
        // get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareFileRepository get() {
        ShareFileRepository instance = new ShareFileRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareFileRepository> create(MembersInjector<ShareFileRepository> membersInjector) {
        return new ShareFileRepositoryFactory(membersInjector);
    }
}
