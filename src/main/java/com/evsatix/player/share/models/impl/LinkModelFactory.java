/*
 * Supplies LinkModelImpl to Dagger. create() only wraps the given members injector, and nothing is
 * cached, so each request gets a separate model.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new LinkModelImpl and injects its members after the constructor
 * returns.
 */
public final class LinkModelFactory implements Factory<LinkModelImpl> {
    private final MembersInjector<LinkModelImpl> membersInjector;

    public LinkModelFactory(MembersInjector<LinkModelImpl> membersInjector) {
        // Java assertions are usually disabled at run time, so a null injector normally gets past
        // here and fails only when get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public LinkModelImpl get() {
        LinkModelImpl instance = new LinkModelImpl();
        // Members are injected after the constructor returns, so the constructor cannot rely on
        // injected fields.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LinkModelImpl> create(MembersInjector<LinkModelImpl> membersInjector) {
        return new LinkModelFactory(membersInjector);
    }
}
