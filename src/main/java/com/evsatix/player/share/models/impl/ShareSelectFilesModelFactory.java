/*
 * Dagger factory for ShareSelectRepository, despite its name. create() stores the members
 * injector, and get() builds a new repository and runs the injector on it each time, so callers
 * never share an instance.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareSelectRepository and injects its members after the constructor
 * returns.
 */
public final class ShareSelectFilesModelFactory implements Factory<ShareSelectRepository> {
    private final MembersInjector<ShareSelectRepository> membersInjector;

    public ShareSelectFilesModelFactory(MembersInjector<ShareSelectRepository> membersInjector) {
        // The assert checks only when assertions are enabled; otherwise a null injector fails
        // later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareSelectRepository get() {
        ShareSelectRepository instance = new ShareSelectRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareSelectRepository> create(MembersInjector<ShareSelectRepository> membersInjector) {
        return new ShareSelectFilesModelFactory(membersInjector);
    }
}
