/*
 * Builds ShareSelectPresenter instances for dependency injection: each get() creates a new
 * presenter from a repository taken from the provider, then runs the members injector, which must
 * happen before filterByName or loadPaths since both use injected fields.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.share.models.impl.ShareSelectRepository;

public final class ShareSelectPresenterFactory implements Factory<ShareSelectPresenter> {
    private final MembersInjector<ShareSelectPresenter> membersInjector;

    private final Provider<ShareSelectRepository> repositoryProvider;

    public ShareSelectPresenterFactory(
            MembersInjector<ShareSelectPresenter> membersInjector,
            Provider<ShareSelectRepository> repositoryProvider) {
        // Assertions only; when assertions are off a null argument is stored and fails later in
        // createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ShareSelectPresenter get() {
        return createInstance();
    }

    public ShareSelectPresenter createInstance() {
        ShareSelectPresenter instance = new ShareSelectPresenter(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareSelectPresenter> create(
            MembersInjector<ShareSelectPresenter> membersInjector,
            Provider<ShareSelectRepository> repositoryProvider) {
        return new ShareSelectPresenterFactory(membersInjector, repositoryProvider);
    }
}
