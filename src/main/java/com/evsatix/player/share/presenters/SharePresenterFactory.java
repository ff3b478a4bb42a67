/*
 * Builds ReceivedSumPresenter instances for dependency injection, each from a model obtained from
 * the provider and then passed through the members injector. Every get() makes a new presenter.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.share.models.impl.ReceivedSumModelProvider;

public final class SharePresenterFactory implements Factory<ReceivedSumPresenter> {
    private final MembersInjector<ReceivedSumPresenter> membersInjector;

    private final Provider<ReceivedSumModelProvider> modelProvider;

    public SharePresenterFactory(
            MembersInjector<ReceivedSumPresenter> membersInjector,
            Provider<ReceivedSumModelProvider> modelProvider) {
        // The null checks are assertions, active only when assertions are enabled; with them off,
        // a null provider shows up on the first createInstance call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ReceivedSumPresenter get() {
        return createInstance();
    }

    public ReceivedSumPresenter createInstance() {
        // Field injection runs only after the constructor returns, so the constructor cannot rely
        // on injected fields.
        ReceivedSumPresenter instance = new ReceivedSumPresenter(modelProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReceivedSumPresenter> create(
            MembersInjector<ReceivedSumPresenter> membersInjector,
            Provider<ReceivedSumModelProvider> modelProvider) {
        return new SharePresenterFactory(membersInjector, modelProvider);
    }
}
