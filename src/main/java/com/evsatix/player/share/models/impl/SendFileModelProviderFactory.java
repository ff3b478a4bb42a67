/*
 * Builds SendFileModelProvider for Dagger. create() keeps the members injector, and every get()
 * constructs a new provider and injects it before returning, so instances are never shared.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new SendFileModelProvider and injects its members after the constructor
 * returns.
 */
public final class SendFileModelProviderFactory implements Factory<SendFileModelProvider> {
    private final MembersInjector<SendFileModelProvider> membersInjector;

    public SendFileModelProviderFactory(MembersInjector<SendFileModelProvider> membersInjector) {
        // The assert checks only when assertions are enabled; otherwise a null injector fails
        // later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SendFileModelProvider get() {
        SendFileModelProvider instance = new SendFileModelProvider();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SendFileModelProvider> create(MembersInjector<SendFileModelProvider> membersInjector) {
        return new SendFileModelProviderFactory(membersInjector);
    }
}
