/*
 * Supplies SelectVideosModel to Dagger. Each get() constructs a new instance and then hands it to
 * the stored members injector, so nothing is cached between calls.
 */
package com.evsatix.player.share.models.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new SelectVideosModel and injects its members after the constructor
 * returns.
 */
public final class SelectVideosModelFactory implements Factory<SelectVideosModel> {
    private final MembersInjector<SelectVideosModel> membersInjector;

    public SelectVideosModelFactory(MembersInjector<SelectVideosModel> membersInjector) {
        // Runs only with assertions enabled; without them, a null injector surfaces as a
        // NullPointerException on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SelectVideosModel get() {
        SelectVideosModel instance = new SelectVideosModel();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SelectVideosModel> create(MembersInjector<SelectVideosModel> membersInjector) {
        return new SelectVideosModelFactory(membersInjector);
    }
}
