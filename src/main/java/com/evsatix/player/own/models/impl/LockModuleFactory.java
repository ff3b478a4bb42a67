/*
 * Holds one MembersInjector and runs it on every LockModule it creates, so each get() returns a
 * fresh instance. The static create wraps the constructor for generated wiring.
 */
package com.evsatix.player.own.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new LockModule and injects its members after the constructor
 * returns.
 */
public final class LockModuleFactory implements Factory<LockModule> {
    private final MembersInjector<LockModule> membersInjector;

    public LockModuleFactory(MembersInjector<LockModule> membersInjector) {
        // The assert is active only with assertions enabled; without them a null injector is kept
        // until get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public LockModule get() {
        LockModule instance = new LockModule();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LockModule> create(MembersInjector<LockModule> membersInjector) {
        return new LockModuleFactory(membersInjector);
    }
}
