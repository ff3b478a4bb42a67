/*
 * Creates SharePresenter for Dagger. Each get call constructs a presenter from the provider's
 * repository and then injects its members, so every call yields a separate instance.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenter_Factory implements Factory<SharePresenter> {
    private final MembersInjector<SharePresenter> membersInjector;
    private final Provider<ShareRepository> provider;

    @Override
    public SharePresenter get() {
        return newInstance();
    }

    public SharePresenter_Factory(MembersInjector<SharePresenter> membersInjector, Provider<ShareRepository> provider) {
        // These asserts check only when assertions are enabled; with them off, a null is stored
        // and fails on the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SharePresenter newInstance() {
        // Construction comes before member injection because injectMembers operates on this
        // instance.
        SharePresenter sharePresenter = new SharePresenter(this.provider.get());
        this.membersInjector.injectMembers(sharePresenter);
        return sharePresenter;
    }

    public static Factory<SharePresenter> create(MembersInjector<SharePresenter> membersInjector, Provider<ShareRepository> provider) {
        return new SharePresenter_Factory(membersInjector, provider);
    }
}
