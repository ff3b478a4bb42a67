/*
 * Supplies ShareReceivedModel to Dagger. Each get() constructs a new instance and then hands it to
 * the stored members injector, so nothing is cached between calls.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new ShareReceivedModel and injects its members after the constructor
 * returns.
 */
public final class ShareReceivedModelFactory implements Factory<ShareReceivedModel> {
    private final MembersInjector<ShareReceivedModel> membersInjector;

    public ShareReceivedModelFactory(MembersInjector<ShareReceivedModel> membersInjector) {
        // Runs only with assertions enabled; without them, a null injector surfaces as a
        // NullPointerException on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ShareReceivedModel get() {
        ShareReceivedModel instance = new ShareReceivedModel();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareReceivedModel> create(MembersInjector<ShareReceivedModel> membersInjector) {
        return new ShareReceivedModelFactory(membersInjector);
    }
}
