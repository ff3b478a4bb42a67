/*
 * Dagger factory for UploadPresenter. get() takes a BindModel from the provider, constructs a new
 * presenter with it and applies member injection before returning it; create is a static shortcut
 * to the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.BindModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class UploadPresenterFactory implements Factory<UploadPresenter> {
    private final MembersInjector<UploadPresenter> membersInjector;

    private final Provider<BindModel> userInfoModelProvider;

    public UploadPresenterFactory(
            MembersInjector<UploadPresenter> membersInjector,
            Provider<BindModel> userInfoModelProvider) {
        // Asserts only run when assertions are enabled, so a null provider may otherwise be
        // stored.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userInfoModelProvider != null;
        this.userInfoModelProvider = userInfoModelProvider;
    }

    @Override
    public UploadPresenter get() {
        UploadPresenter instance = new UploadPresenter(userInfoModelProvider.get());
        // Injection is done after construction, never inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UploadPresenter> create(
            MembersInjector<UploadPresenter> membersInjector,
            Provider<BindModel> userInfoModelProvider) {
        return new UploadPresenterFactory(membersInjector, userInfoModelProvider);
    }
}
