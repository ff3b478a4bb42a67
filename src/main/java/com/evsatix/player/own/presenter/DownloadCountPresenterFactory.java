/*
 * Builds DownloadCountPresenter instances for Dagger. get() constructs one with the provided
 * DownloadCountModule and then injects its fields, which is the point where downloadedModule gets
 * set.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.DownloadCountModule;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadCountPresenterFactory implements Factory<DownloadCountPresenter> {
    private final MembersInjector<DownloadCountPresenter> membersInjector;
    private final Provider<DownloadCountModule> provider;

    /**
     * The asserts check for null only when assertions are enabled; otherwise a null argument fails
     * later inside get().
     */
    public DownloadCountPresenterFactory(MembersInjector<DownloadCountPresenter> membersInjector, Provider<DownloadCountModule> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call makes a new presenter, and its constructor registers it on RxBus before
     * injectMembers runs.
     */
    public DownloadCountPresenter get() {
        DownloadCountPresenter presenter = new DownloadCountPresenter(this.provider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DownloadCountPresenter> create(MembersInjector<DownloadCountPresenter> membersInjector, Provider<DownloadCountModule> provider) {
        return new DownloadCountPresenterFactory(membersInjector, provider);
    }
}
