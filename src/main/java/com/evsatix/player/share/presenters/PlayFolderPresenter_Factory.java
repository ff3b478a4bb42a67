/*
 * Dagger factory for PlayFolderPresenter. get builds a presenter from the provider's repository on
 * every call and then applies member injection, so callers never receive a shared instance.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ReceivedVideoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayFolderPresenter_Factory implements Factory<PlayFolderPresenter> {
    private final MembersInjector<PlayFolderPresenter> membersInjector;
    private final Provider<ReceivedVideoRepository> provider;

    @Override
    public PlayFolderPresenter get() {
        return newInstance();
    }

    public PlayFolderPresenter_Factory(MembersInjector<PlayFolderPresenter> membersInjector, Provider<ReceivedVideoRepository> provider) {
        // These asserts check only when assertions are enabled; with them off, a null is stored
        // and fails on the first call to get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public PlayFolderPresenter newInstance() {
        // The presenter must exist before injectMembers can act on it, so construction comes
        // first.
        PlayFolderPresenter playFolderPresenter = new PlayFolderPresenter(this.provider.get());
        this.membersInjector.injectMembers(playFolderPresenter);
        return playFolderPresenter;
    }

    public static Factory<PlayFolderPresenter> create(MembersInjector<PlayFolderPresenter> membersInjector, Provider<ReceivedVideoRepository> provider) {
        return new PlayFolderPresenter_Factory(membersInjector, provider);
    }
}
