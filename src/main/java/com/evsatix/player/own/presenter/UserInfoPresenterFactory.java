/*
 * Dagger factory that makes a UserInfoPresenter from a UserInfoModelImpl taken from the provider
 * on each call, then runs member injection, so each get() returns a new, fully injected instance.
 * The asserts check the arguments only when Java assertions are enabled.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.own.models.impl.UserInfoModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
    private final MembersInjector<UserInfoPresenter> membersInjector;
    private final Provider<UserInfoModelImpl> provider;

    public UserInfoPresenterFactory(MembersInjector<UserInfoPresenter> membersInjector, Provider<UserInfoModelImpl> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public UserInfoPresenter get() {
        return newInstance();
    }

    public UserInfoPresenter newInstance() {
        // Member injection has to follow construction, because it fills in fields on an instance
        // that must already exist.
        UserInfoPresenter instance = new UserInfoPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInfoPresenter> create(MembersInjector<UserInfoPresenter> membersInjector, Provider<UserInfoModelImpl> provider) {
        return new UserInfoPresenterFactory(membersInjector, provider);
    }
}
