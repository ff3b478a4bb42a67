/*
 * Supplies DownloadedPresenter to dagger. Each get() goes through createPresenter, which builds
 * the presenter around whatever the DownloadedRepository provider returns and then fills its
 * injectable members.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.DownloadedRepository;

public final class DownloadedPresenterFactory implements Factory<DownloadedPresenter> {
    private final MembersInjector<DownloadedPresenter> membersInjector;

    private final Provider<DownloadedRepository> modelProvider;

    public DownloadedPresenterFactory(MembersInjector<DownloadedPresenter> membersInjector,
                                      Provider<DownloadedRepository> modelProvider) {
        // Checked only when assertions are enabled; otherwise a null is stored and surfaces at the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public DownloadedPresenter get() {
        return createPresenter();
    }

    public DownloadedPresenter createPresenter() {
        DownloadedPresenter presenter = new DownloadedPresenter(modelProvider.get());
        // Injection runs after the constructor because the object and its repository must exist
        // first.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DownloadedPresenter> create(MembersInjector<DownloadedPresenter> membersInjector,
                                                      Provider<DownloadedRepository> modelProvider) {

        return new DownloadedPresenterFactory(membersInjector, modelProvider);
    }


}
