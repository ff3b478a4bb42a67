package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ListRepository and injects its members after the constructor
 * returns.
 */
public final class ListRepositoryFactory implements Factory<ListRepository> {
    private final MembersInjector<ListRepository> membersInjector;

    public ListRepositoryFactory(MembersInjector<ListRepository> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ListRepository get() {
        ListRepository instance = new ListRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ListRepository> create(MembersInjector<ListRepository> membersInjector) {
        return new ListRepositoryFactory(membersInjector);
    }
}
