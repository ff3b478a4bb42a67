/*
 * Builds ShareEntityPresenter instances for dependency injection: each get() creates a new
 * presenter from a freshly requested repository, then runs the members injector on it so any
 * field-injected members are filled. No instance is cached between calls.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.share.models.impl.ShareEntityRepository;

public final class ShareEntityPresenterFactory implements Factory<ShareEntityPresenter> {
    private final MembersInjector<ShareEntityPresenter> membersInjector;

    private final Provider<ShareEntityRepository> repositoryProvider;

    public ShareEntityPresenterFactory(
            MembersInjector<ShareEntityPresenter> membersInjector,
            Provider<ShareEntityRepository> repositoryProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later in createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ShareEntityPresenter get() {
        return createInstance();
    }

    public ShareEntityPresenter createInstance() {
        ShareEntityPresenter instance = new ShareEntityPresenter(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareEntityPresenter> create(
            MembersInjector<ShareEntityPresenter> membersInjector,
            Provider<ShareEntityRepository> repositoryProvider) {
        return new ShareEntityPresenterFactory(membersInjector, repositoryProvider);
    }
}
