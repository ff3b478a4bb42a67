/*
 * Builds ReceivedVideoRepository for Dagger. create() wraps the members injector, and each get()
 * makes a fresh instance and runs it through that injector, so no two callers share an instance.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ReceivedVideoRepository and injects its members after the constructor
 * returns.
 */
public final class ReceivedVideoRepositoryFactory implements Factory<ReceivedVideoRepository> {
    private final MembersInjector<ReceivedVideoRepository> membersInjector;

    public ReceivedVideoRepositoryFactory(MembersInjector<ReceivedVideoRepository> membersInjector) {
        // The assert checks only when assertions are enabled; otherwise a null injector fails
        // later, with a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ReceivedVideoRepository get() {
        ReceivedVideoRepository instance = new ReceivedVideoRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReceivedVideoRepository> create(MembersInjector<ReceivedVideoRepository> membersInjector) {
        return new ReceivedVideoRepositoryFactory(membersInjector);
    }
}
