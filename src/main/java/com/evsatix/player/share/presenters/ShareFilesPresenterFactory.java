/*
 * Builds ShareFilesPresenter instances for dependency injection: every get() constructs a new
 * presenter with a repository taken from the provider, then applies the members injector to fill
 * injected fields. Nothing is reused between calls.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.share.models.impl.ShareFilesRepository;

public final class ShareFilesPresenterFactory implements Factory<ShareFilesPresenter> {
    private final MembersInjector<ShareFilesPresenter> membersInjector;

    private final Provider<ShareFilesRepository> repositoryProvider;

    public ShareFilesPresenterFactory(
            MembersInjector<ShareFilesPresenter> membersInjector,
            Provider<ShareFilesRepository> repositoryProvider) {
        // Assertions only; with assertions disabled a null provider or injector is accepted here
        // and fails on the first createInstance call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ShareFilesPresenter get() {
        return createInstance();
    }

    public ShareFilesPresenter createInstance() {
        ShareFilesPresenter instance = new ShareFilesPresenter(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareFilesPresenter> create(
            MembersInjector<ShareFilesPresenter> membersInjector,
            Provider<ShareFilesRepository> repositoryProvider) {
        return new ShareFilesPresenterFactory(membersInjector, repositoryProvider);
    }
}
