/*
 * Dagger factory for PrivateVideoPresenter. get() asks the model provider for a
 * ShareSelectRepository, builds the presenter with it, then runs the members injector to fill its
 * @Inject fields.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareSelectRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new PrivateVideoPresenter and injects its members.
 */
public final class PrivateVideoPresenterFactory implements Factory<PrivateVideoPresenter> {
    private final MembersInjector<PrivateVideoPresenter> membersInjector;
    private final Provider<ShareSelectRepository> modelProvider;

    public PrivateVideoPresenterFactory(MembersInjector<PrivateVideoPresenter> membersInjector,
            Provider<ShareSelectRepository> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null argument passes here
        // and fails later, when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public PrivateVideoPresenter get() {
        PrivateVideoPresenter instance = new PrivateVideoPresenter(modelProvider.get());
        // Field injection comes after construction, so injected fields are still null while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PrivateVideoPresenter> create(MembersInjector<PrivateVideoPresenter> membersInjector,
            Provider<ShareSelectRepository> modelProvider) {
        return new PrivateVideoPresenterFactory(membersInjector, modelProvider);
    }
}
