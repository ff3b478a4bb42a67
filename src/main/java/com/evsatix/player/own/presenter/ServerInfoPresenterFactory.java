/*
 * Makes ServerInfoPresenter objects for dagger. Each get() constructs one with the
 * ServerInfoRepository from the provider and then runs member injection on it.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.ServerInfoRepository;

public final class ServerInfoPresenterFactory implements Factory<ServerInfoPresenter> {
    private final MembersInjector<ServerInfoPresenter> membersInjector;

    private final Provider<ServerInfoRepository> modelProvider;

    public ServerInfoPresenterFactory(MembersInjector<ServerInfoPresenter> membersInjector,
                                      Provider<ServerInfoRepository> modelProvider) {
        // Checked only when assertions are enabled; otherwise a null waits until get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ServerInfoPresenter get() {
        return createPresenter();
    }

    public ServerInfoPresenter createPresenter() {
        ServerInfoPresenter presenter = new ServerInfoPresenter(modelProvider.get());
        // Injection follows construction, because the constructor needs the repository before the
        // object exists.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<ServerInfoPresenter> create(MembersInjector<ServerInfoPresenter> membersInjector,
                                                      Provider<ServerInfoRepository> modelProvider) {

        return new ServerInfoPresenterFactory(membersInjector, modelProvider);
    }


}
