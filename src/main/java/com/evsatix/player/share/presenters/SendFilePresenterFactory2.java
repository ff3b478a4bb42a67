package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.SendFileModelProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates injected instances of {@link SendFilePresenter2}.
 */
public final  class SendFilePresenterFactory2  implements Factory<SendFilePresenter2> {
    /**
     * Both are fixed at construction. A new presenter is built from them on every get().
     */
    private final MembersInjector<SendFilePresenter2> membersInjector;
    private final Provider<SendFileModelProvider> modelProvider;


    /**
     * @param membersInjector performs field and method injection on the presenter.
     * @param modelProvider The provider for the presenter's model.
     */
    public SendFilePresenterFactory2(
            MembersInjector<SendFilePresenter2> membersInjector,
            Provider<SendFileModelProvider> modelProvider) {
        // These asserts only run when assertions are enabled. Without them, a null is stored and
        // only fails at first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public SendFilePresenter2 get() {
        // No caching: each call returns a fresh presenter.
        return createInstance();
    }

    /**
     * Return a new instantiated and injected {@link SendFilePresenter2}.
     */
    public SendFilePresenter2 createInstance() {
        // Constructor injection comes first, then member injection. Injected fields are therefore
        // not yet set while the constructor runs.
        SendFilePresenter2 presenter = new SendFilePresenter2(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Create a factory that provides instances of {@link SendFilePresenter2}.
     */
    public static Factory<SendFilePresenter2> create(
            MembersInjector<SendFilePresenter2> membersInjector,
            Provider<SendFileModelProvider> modelProvider) {
        return new SendFilePresenterFactory2(membersInjector,modelProvider);

    }
}
