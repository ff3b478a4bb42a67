/*
 * Builds AppInfoPresenter instances for Dagger. Each get call takes a repository from the
 * provider, constructs the presenter with it, and then runs member injection on the new object.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.impl.AppInfoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoPresenter_Factory implements Factory<AppInfoPresenter> {
    private final MembersInjector<AppInfoPresenter> membersInjector;
    private final Provider<AppInfoRepository> provider;

    @Override
    public AppInfoPresenter get() {
        return newInstance();
    }

    public AppInfoPresenter_Factory(MembersInjector<AppInfoPresenter> membersInjector, Provider<AppInfoRepository> provider) {
        // These asserts check only when the JVM runs with assertions enabled; otherwise a null is
        // stored and fails in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public AppInfoPresenter newInstance() {
        // The constructor must run before injectMembers, which needs an instance; nothing is
        // cached, so every call returns a new presenter.
        AppInfoPresenter appInfoPresenter = new AppInfoPresenter(this.provider.get());
        this.membersInjector.injectMembers(appInfoPresenter);
        return appInfoPresenter;
    }

    public static Factory<AppInfoPresenter> create(MembersInjector<AppInfoPresenter> membersInjector, Provider<AppInfoRepository> provider) {
        return new AppInfoPresenter_Factory(membersInjector, provider);
    }
}
