/*
 * Builds ShareTargetModelProvider for Dagger. create() keeps the members injector, and each get()
 * constructs a new provider and injects it before returning it, so no instance is reused.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareTargetModelProvider and injects its members after the constructor
 * returns.
 */
public final class ShareTargetModelProviderFactory implements Factory<ShareTargetModelProvider> {
    private final MembersInjector<ShareTargetModelProvider> membersInjector;

    public ShareTargetModelProviderFactory(MembersInjector<ShareTargetModelProvider> membersInjector) {
        // The assert checks only when assertions are enabled; otherwise a null injector fails
        // later, with a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareTargetModelProvider get() {
        ShareTargetModelProvider instance = new ShareTargetModelProvider();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareTargetModelProvider> create(MembersInjector<ShareTargetModelProvider> membersInjector) {
        return new ShareTargetModelProviderFactory(membersInjector);
    }
}
