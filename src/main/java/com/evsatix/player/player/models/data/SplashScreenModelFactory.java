/*
 * Dagger factory that builds a fresh SplashScreenModel on each get() and runs the members injector
 * on it, so no instance is shared between callers.
 */
package com.evsatix.player.player.models.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new model and injects its members.
 */
public final class SplashScreenModelFactory implements Factory<SplashScreenModel> {
    private final MembersInjector<SplashScreenModel> membersInjector;

    public SplashScreenModelFactory(MembersInjector<SplashScreenModel> membersInjector) {
        // This check runs only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SplashScreenModel get() {
        SplashScreenModel model = new SplashScreenModel();
        // Injection happens after construction, so the constructor cannot use injected members.
        membersInjector.injectMembers(model);
        return model;
    }

    public static Factory<SplashScreenModel> create(MembersInjector<SplashScreenModel> membersInjector) {
        return new SplashScreenModelFactory(membersInjector);
    }
}
