/*
 * Supplies ShareEntityRepository to Dagger. Every get() constructs a fresh repository and passes
 * it through the stored members injector before returning it, so callers never share one.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareEntityRepository and injects its members after the constructor
 * returns.
 */
public final class ShareEntityRepositoryFactory implements Factory<ShareEntityRepository> {
    private final MembersInjector<ShareEntityRepository> membersInjector;

    public ShareEntityRepositoryFactory(MembersInjector<ShareEntityRepository> membersInjector) {
        // Effective only with assertions enabled; otherwise a null injector goes unnoticed until
        // get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareEntityRepository get() {
        ShareEntityRepository instance = new ShareEntityRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareEntityRepository> create(MembersInjector<ShareEntityRepository> membersInjector) {
        return new ShareEntityRepositoryFactory(membersInjector);
    }
}
