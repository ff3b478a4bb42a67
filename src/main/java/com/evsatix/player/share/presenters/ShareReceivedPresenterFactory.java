/*
 * Dagger factory for ShareReceivedPresenter. get() asks the model provider for a
 * ShareReceivedModel, builds the presenter with it, then runs the members injector on it.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareReceivedModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new ShareReceivedPresenter and injects its members.
 */
public final class ShareReceivedPresenterFactory implements Factory<ShareReceivedPresenter> {
    private final MembersInjector<ShareReceivedPresenter> membersInjector;
    private final Provider<ShareReceivedModel> modelProvider;

    public ShareReceivedPresenterFactory(MembersInjector<ShareReceivedPresenter> membersInjector,
            Provider<ShareReceivedModel> modelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null argument passes here
        // and fails later, when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ShareReceivedPresenter get() {
        ShareReceivedPresenter instance = new ShareReceivedPresenter(modelProvider.get());
        // Member injection follows construction, so injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ShareReceivedPresenter> create(MembersInjector<ShareReceivedPresenter> membersInjector,
            Provider<ShareReceivedModel> modelProvider) {
        return new ShareReceivedPresenterFactory(membersInjector, modelProvider);
    }
}
