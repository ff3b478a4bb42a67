/*
 * Keeps the MembersInjector passed in and applies it to each repository it builds, so every get()
 * returns a separate, unscoped instance. create is only a static shorthand for the constructor.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new FollowedUsersRepository and injects its members after the constructor
 * returns.
 */
public final class FollowedUsersRepositoryFactory implements Factory<FollowedUsersRepository> {
    private final MembersInjector<FollowedUsersRepository> membersInjector;

    public FollowedUsersRepositoryFactory(MembersInjector<FollowedUsersRepository> membersInjector) {
        // Java asserts run only when assertions are enabled; otherwise a null injector is stored
        // and fails at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FollowedUsersRepository get() {
        FollowedUsersRepository instance = new FollowedUsersRepository();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FollowedUsersRepository> create(MembersInjector<FollowedUsersRepository> membersInjector) {
        return new FollowedUsersRepositoryFactory(membersInjector);
    }
}
