/*
 * Builds ShareHistoryModelProvider for Dagger. create() keeps the members injector, and each get()
 * constructs a new provider and injects it before returning it, so no instance is reused.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareHistoryModelProvider and injects its members after the constructor
 * returns.
 */
public final class ShareHistoryModelProviderFactory implements Factory<ShareHistoryModelProvider> {
    private final MembersInjector<ShareHistoryModelProvider> membersInjector;

    public ShareHistoryModelProviderFactory(MembersInjector<ShareHistoryModelProvider> membersInjector) {
        // The assert checks only when assertions are enabled; otherwise a null injector fails
        // later, with a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareHistoryModelProvider get() {
        ShareHistoryModelProvider instance = new ShareHistoryModelProvider();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareHistoryModelProvider> create(MembersInjector<ShareHistoryModelProvider> membersInjector) {
        return new ShareHistoryModelProviderFactory(membersInjector);
    }
}
