package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareTargetModelProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates injected instances of {@link ShareTargetPresenter}.
 */
public final  class ShareTargetPresenterFactory implements Factory<ShareTargetPresenter> {
    /**
     * Both are fixed at construction. A new presenter is built from them on every get().
     */
    private final MembersInjector<ShareTargetPresenter> membersInjector;
    private final Provider<ShareTargetModelProvider> modelProvider;


    /**
     * @param membersInjector performs field and method injection on the presenter.
     * @param modelProvider The provider for the presenter's model.
     */
    public ShareTargetPresenterFactory(
            MembersInjector<ShareTargetPresenter> membersInjector,
            Provider<ShareTargetModelProvider> modelProvider) {
        // These asserts only run when assertions are enabled. Without them, a null is stored and
        // only fails at first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ShareTargetPresenter get() {
        // No caching: each call returns a fresh presenter.
        return createInstance();
    }

    /**
     * Return a new instantiated and injected {@link ShareTargetPresenter}.
     */
    public ShareTargetPresenter createInstance() {
        // Constructor injection comes first, then member injection. Injected fields are therefore
        // not yet set while the constructor runs.
        ShareTargetPresenter presenter = new ShareTargetPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Create a factory that provides instances of {@link ShareTargetPresenter}.
     */
    public static Factory<ShareTargetPresenter> create(
            MembersInjector<ShareTargetPresenter> membersInjector,
            Provider<ShareTargetModelProvider> modelProvider) {
        return new ShareTargetPresenterFactory(membersInjector,modelProvider);

    }
}
