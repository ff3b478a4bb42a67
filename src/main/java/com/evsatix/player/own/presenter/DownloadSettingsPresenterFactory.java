/*
 * Builds DownloadSettingsPresenter objects for dagger. get() calls the constructor with the
 * repository the provider returns, then runs member injection on the new object. The factory keeps
 * no presenter of its own, so every call returns a separate instance.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.DownloadSettingsRepository;

public final class DownloadSettingsPresenterFactory implements Factory<DownloadSettingsPresenter> {
    private final MembersInjector<DownloadSettingsPresenter> membersInjector;

    private final Provider<DownloadSettingsRepository> modelProvider;

    public DownloadSettingsPresenterFactory(MembersInjector<DownloadSettingsPresenter> membersInjector,
                                            Provider<DownloadSettingsRepository> modelProvider) {
        // These asserts run only when the JVM has assertions enabled. Without them a null provider
        // is not caught here and fails later, at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public DownloadSettingsPresenter get() {
        return createPresenter();
    }

    public DownloadSettingsPresenter createPresenter() {
        DownloadSettingsPresenter presenter = new DownloadSettingsPresenter(modelProvider.get());
        // Members can only be injected once the object exists, and the constructor needs the
        // repository first, hence this order.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DownloadSettingsPresenter> create(MembersInjector<DownloadSettingsPresenter> membersInjector,
                                                            Provider<DownloadSettingsRepository> modelProvider) {

        // Static entry point that does nothing beyond calling the constructor.
        return new DownloadSettingsPresenterFactory(membersInjector, modelProvider);
    }


}
