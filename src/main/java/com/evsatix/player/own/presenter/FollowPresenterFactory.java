/*
 * Dagger factory that makes a FollowPresenter from a CenterModelImpl taken from the provider on
 * each call, then runs member injection, so each get() returns a new, fully injected instance. The
 * asserts check the arguments only when Java assertions are enabled.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.CenterModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowPresenterFactory implements Factory<FollowPresenter> {
    private final MembersInjector<FollowPresenter> membersInjector;
    private final Provider<CenterModelImpl> provider;

    public FollowPresenterFactory(MembersInjector<FollowPresenter> membersInjector, Provider<CenterModelImpl> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public FollowPresenter get() {
        return newInstance();
    }

    public FollowPresenter newInstance() {
        // Member injection has to follow construction, because it fills in fields on an instance
        // that must already exist.
        FollowPresenter instance = new FollowPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FollowPresenter> create(MembersInjector<FollowPresenter> membersInjector, Provider<CenterModelImpl> provider) {
        return new FollowPresenterFactory(membersInjector, provider);
    }
}
