package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareHistoryModelProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates injected instances of {@link ShareHistoryPresenter}.
 */
public final  class ShareHistoryPresenterFactory implements Factory<ShareHistoryPresenter> {
    /**
     * Both are fixed at construction. A new presenter is built from them on every get().
     */
    private final MembersInjector<ShareHistoryPresenter> membersInjector;
    private final Provider<ShareHistoryModelProvider> modelProvider;


    /**
     * @param membersInjector performs field and method injection on the presenter.
     * @param modelProvider The provider for the presenter's model.
     */
    public ShareHistoryPresenterFactory(
            MembersInjector<ShareHistoryPresenter> membersInjector,
            Provider<ShareHistoryModelProvider> modelProvider) {
        // These asserts only run when assertions are enabled. Without them, a null is stored and
        // only fails at first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ShareHistoryPresenter get() {
        // No caching: each call returns a fresh presenter.
        return createInstance();
    }

    /**
     * Return a new instantiated and injected {@link ShareHistoryPresenter}.
     */
    public ShareHistoryPresenter createInstance() {
        // Constructor injection comes first, then member injection. Injected fields are therefore
        // not yet set while the constructor runs.
        ShareHistoryPresenter presenter = new ShareHistoryPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Create a factory that provides instances of {@link ShareHistoryPresenter}.
     */
    public static Factory<ShareHistoryPresenter> create(
            MembersInjector<ShareHistoryPresenter> membersInjector,
            Provider<ShareHistoryModelProvider> modelProvider) {
        return new ShareHistoryPresenterFactory(membersInjector,modelProvider);

    }
}
