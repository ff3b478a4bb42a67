package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.ShareFilesScanModelProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates injected instances of {@link ShareFilesScanPresenter}.
 */
public final  class ShareFilesScanPresenterFactory implements Factory<ShareFilesScanPresenter> {
    /**
     * Both are fixed at construction. A new presenter is built from them on every get().
     */
    private final MembersInjector<ShareFilesScanPresenter> membersInjector;
    private final Provider<ShareFilesScanModelProvider> modelProvider;


    /**
     * @param membersInjector performs field and method injection on the presenter.
     * @param modelProvider The provider for the presenter's model.
     */
    public ShareFilesScanPresenterFactory(
            MembersInjector<ShareFilesScanPresenter> membersInjector,
            Provider<ShareFilesScanModelProvider> modelProvider) {
        // These asserts only run when assertions are enabled. Without them, a null is stored and
        // only fails at first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ShareFilesScanPresenter get() {
        // No caching: each call returns a fresh presenter.
        return createInstance();
    }

    /**
     * Return a new instantiated and injected {@link ShareFilesScanPresenter}.
     */
    public ShareFilesScanPresenter createInstance() {
        // Constructor injection comes first, then member injection. Injected fields are therefore
        // not yet set while the constructor runs.
        ShareFilesScanPresenter presenter = new ShareFilesScanPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Create a factory that provides instances of {@link ShareFilesScanPresenter}.
     */
    public static Factory<ShareFilesScanPresenter> create(
            MembersInjector<ShareFilesScanPresenter> membersInjector,
            Provider<ShareFilesScanModelProvider> modelProvider) {
        return new ShareFilesScanPresenterFactory(membersInjector,modelProvider);

    }
}
