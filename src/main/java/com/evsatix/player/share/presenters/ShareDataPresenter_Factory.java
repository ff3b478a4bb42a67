/*
 * Builds ShareDataPresenter for Dagger. get takes a repository from the provider, constructs the
 * presenter with it, and then runs member injection, returning a new object each time.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareDataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDataPresenter_Factory implements Factory<ShareDataPresenter> {
    private final MembersInjector<ShareDataPresenter> membersInjector;
    private final Provider<ShareDataRepository> provider;

    @Override
    public ShareDataPresenter get() {
        return newInstance();
    }

    public ShareDataPresenter_Factory(MembersInjector<ShareDataPresenter> membersInjector, Provider<ShareDataRepository> provider) {
        // These asserts run only with assertions enabled; otherwise a null provider or injector is
        // stored and fails inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ShareDataPresenter newInstance() {
        // Member injection works on the instance the constructor just produced, so the order of
        // these two steps is fixed.
        ShareDataPresenter shareDataPresenter = new ShareDataPresenter(this.provider.get());
        this.membersInjector.injectMembers(shareDataPresenter);
        return shareDataPresenter;
    }

    public static Factory<ShareDataPresenter> create(MembersInjector<ShareDataPresenter> membersInjector, Provider<ShareDataRepository> provider) {
        return new ShareDataPresenter_Factory(membersInjector, provider);
    }
}
