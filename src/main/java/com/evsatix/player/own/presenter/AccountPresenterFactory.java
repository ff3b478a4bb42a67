/*
 * Builds AccountPresenter instances for Dagger. get() constructs one from the provider's
 * AccountModule and then runs the members injector on it, so field injection always follows
 * construction.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.AccountModule;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
    private final MembersInjector<AccountPresenter> membersInjector;
    private final Provider<AccountModule> provider;

    /**
     * The asserts reject null arguments only when assertions are enabled; otherwise a null
     * surfaces later as a NullPointerException in get().
     */
    public AccountPresenterFactory(MembersInjector<AccountPresenter> membersInjector, Provider<AccountModule> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call yields a new presenter built on a module freshly obtained from the provider.
     */
    public AccountPresenter get() {
        AccountPresenter presenter = new AccountPresenter(this.provider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<AccountPresenter> create(MembersInjector<AccountPresenter> membersInjector, Provider<AccountModule> provider) {
        return new AccountPresenterFactory(membersInjector, provider);
    }
}
