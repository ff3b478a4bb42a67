/*
 * Runs the stored MembersInjector on every UserInfoModelImpl it constructs, so each get() gives an
 * independent instance. create simply calls the constructor.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new UserInfoModelImpl and injects its members after the constructor
 * returns.
 */
public final class UserInfoModelFactory implements Factory<UserInfoModelImpl> {
    private final MembersInjector<UserInfoModelImpl> membersInjector;

    public UserInfoModelFactory(MembersInjector<UserInfoModelImpl> membersInjector) {
        // This check runs only with assertions enabled; without them a null injector fails later,
        // in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public UserInfoModelImpl get() {
        UserInfoModelImpl instance = new UserInfoModelImpl();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInfoModelImpl> create(MembersInjector<UserInfoModelImpl> membersInjector) {
        return new UserInfoModelFactory(membersInjector);
    }
}
