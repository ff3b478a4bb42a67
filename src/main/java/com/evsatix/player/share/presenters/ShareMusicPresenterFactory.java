/*
 * Builds ShareMusicPresenter instances for dependency injection: get() always makes a new
 * presenter from a repository supplied by the provider, then passes it through the members
 * injector so its injected fields are set before use.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.share.models.impl.ShareMusicRepository;

public final class ShareMusicPresenterFactory implements Factory<ShareMusicPresenter> {
    private final MembersInjector<ShareMusicPresenter> membersInjector;

    private final Provider<ShareMusicRepository> repositoryProvider;

    public ShareMusicPresenterFactory(
            MembersInjector<ShareMusicPresenter> membersInjector,
            Provider<ShareMusicRepository> repositoryProvider) {
        // These null checks are assertions, active only when assertions are enabled; without them
        // a null argument is kept and only fails inside createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ShareMusicPresenter get() {
        return createInstance();
    }

    public ShareMusicPresenter createInstance() {
        ShareMusicPresenter instance = new ShareMusicPresenter(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareMusicPresenter> create(
            MembersInjector<ShareMusicPresenter> membersInjector,
            Provider<ShareMusicRepository> repositoryProvider) {
        return new ShareMusicPresenterFactory(membersInjector, repositoryProvider);
    }
}
