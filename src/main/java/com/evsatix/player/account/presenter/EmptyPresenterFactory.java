/*
 * Dagger factory for EmptyPresenter. Every get() pulls a NotificationModel from its provider,
 * builds a new presenter with it, then performs member injection on that object; the static create
 * method just calls the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.NotificationModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EmptyPresenterFactory implements Factory<EmptyPresenter> {
    private final MembersInjector<EmptyPresenter> membersInjector;

    private final Provider<NotificationModel> notificationModelProvider;

    public EmptyPresenterFactory(
            MembersInjector<EmptyPresenter> membersInjector,
            Provider<NotificationModel> notificationModelProvider) {
        // These null checks are asserts, so they do nothing unless assertions are enabled when the
        // app runs.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert notificationModelProvider != null;
        this.notificationModelProvider = notificationModelProvider;
    }

    @Override
    public EmptyPresenter get() {
        EmptyPresenter instance = new EmptyPresenter(notificationModelProvider.get());
        // Member injection follows construction, so injected members are unavailable inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<EmptyPresenter> create(
            MembersInjector<EmptyPresenter> membersInjector,
            Provider<NotificationModel> notificationModelProvider) {
        return new EmptyPresenterFactory(membersInjector, notificationModelProvider);
    }
}
