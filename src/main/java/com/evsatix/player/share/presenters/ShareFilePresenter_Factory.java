/*
 * Dagger factory for ShareFilePresenter. Each get call constructs a presenter around a repository
 * from the provider, then injects its members; no instance is cached or reused.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareFileRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareFilePresenter_Factory implements Factory<ShareFilePresenter> {
    private final MembersInjector<ShareFilePresenter> membersInjector;
    private final Provider<ShareFileRepository> provider;

    @Override
    public ShareFilePresenter get() {
        return newInstance();
    }

    public ShareFilePresenter_Factory(MembersInjector<ShareFilePresenter> membersInjector, Provider<ShareFileRepository> provider) {
        // These asserts only check when assertions are enabled; otherwise a null is kept until
        // newInstance dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ShareFilePresenter newInstance() {
        // injectMembers needs the constructed presenter, so it must run after the constructor and
        // before the presenter is returned.
        ShareFilePresenter shareFilePresenter = new ShareFilePresenter(this.provider.get());
        this.membersInjector.injectMembers(shareFilePresenter);
        return shareFilePresenter;
    }

    public static Factory<ShareFilePresenter> create(MembersInjector<ShareFilePresenter> membersInjector, Provider<ShareFileRepository> provider) {
        return new ShareFilePresenter_Factory(membersInjector, provider);
    }
}
