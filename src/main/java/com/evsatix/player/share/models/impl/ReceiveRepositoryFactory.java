/*
 * Supplies ReceiveRepository to Dagger. create() only wraps the members injector, and every get()
 * returns a separate repository, so nothing is cached here.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ReceiveRepository and injects its members after the constructor
 * returns.
 */
public final class ReceiveRepositoryFactory implements Factory<ReceiveRepository> {
    private final MembersInjector<ReceiveRepository> membersInjector;

    public ReceiveRepositoryFactory(MembersInjector<ReceiveRepository> membersInjector) {
        // Assertions are normally off at run time, so a null injector usually passes here and
        // fails only when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ReceiveRepository get() {
        ReceiveRepository instance = new ReceiveRepository();
        // Injection runs after construction, so the constructor must not depend on injected
        // members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReceiveRepository> create(MembersInjector<ReceiveRepository> membersInjector) {
        return new ReceiveRepositoryFactory(membersInjector);
    }
}
