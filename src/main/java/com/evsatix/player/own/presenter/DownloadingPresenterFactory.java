/*
 * Gives dagger new DownloadingPresenter objects. Each one is constructed around the DownloadModel
 * the provider supplies, then handed to the members injector before it is returned.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.DownloadModel;

public final class DownloadingPresenterFactory implements Factory<DownloadingPresenter> {
    private final MembersInjector<DownloadingPresenter> membersInjector;

    private final Provider<DownloadModel> modelProvider;

    public DownloadingPresenterFactory(MembersInjector<DownloadingPresenter> membersInjector,
                                       Provider<DownloadModel> modelProvider) {
        // Active only with assertions enabled; a null otherwise goes unnoticed until get() is
        // called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public DownloadingPresenter get() {
        return createPresenter();
    }

    public DownloadingPresenter createPresenter() {
        DownloadingPresenter presenter = new DownloadingPresenter(modelProvider.get());
        // Runs after construction, since the injector needs an existing object to fill.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DownloadingPresenter> create(MembersInjector<DownloadingPresenter> membersInjector,
                                                       Provider<DownloadModel> modelProvider) {

        return new DownloadingPresenterFactory(membersInjector, modelProvider);
    }


}
