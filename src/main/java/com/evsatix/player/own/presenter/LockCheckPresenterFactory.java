/*
 * Builds LockCheckPresenter instances for Dagger. get() constructs one from the provided
 * LockModule and then injects its fields.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.LockModule;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockCheckPresenterFactory implements Factory<LockCheckPresenter> {
    private final MembersInjector<LockCheckPresenter> membersInjector;
    private final Provider<LockModule> provider;

    /**
     * The asserts reject null arguments only when assertions are enabled.
     */
    public LockCheckPresenterFactory(MembersInjector<LockCheckPresenter> membersInjector, Provider<LockModule> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Construction comes first and injection second, and each call returns a new presenter.
     */
    public LockCheckPresenter get() {
        LockCheckPresenter presenter = new LockCheckPresenter(this.provider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<LockCheckPresenter> create(MembersInjector<LockCheckPresenter> membersInjector, Provider<LockModule> provider) {
        return new LockCheckPresenterFactory(membersInjector, provider);
    }
}
