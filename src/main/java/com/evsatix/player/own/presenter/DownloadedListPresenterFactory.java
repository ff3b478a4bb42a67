/*
 * Builds DownloadedListPresenter instances for Dagger. get() constructs one from the provided
 * DownloadedModule and then runs the members injector on it.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.DownloadedModule;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedListPresenterFactory implements Factory<DownloadedListPresenter> {
    private final MembersInjector<DownloadedListPresenter> membersInjector;
    private final Provider<DownloadedModule> provider;

    /**
     * The asserts guard against null arguments only when assertions are enabled.
     */
    public DownloadedListPresenterFactory(MembersInjector<DownloadedListPresenter> membersInjector, Provider<DownloadedModule> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call returns a new presenter; it does not listen on RxBus until attachView is called.
     */
    public DownloadedListPresenter get() {
        DownloadedListPresenter presenter = new DownloadedListPresenter(this.provider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DownloadedListPresenter> create(MembersInjector<DownloadedListPresenter> membersInjector, Provider<DownloadedModule> provider) {
        return new DownloadedListPresenterFactory(membersInjector, provider);
    }
}
