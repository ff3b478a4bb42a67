/*
 * Dagger factory for ProfilePresenter. get() asks the provider for a FeedbackModel, builds the
 * presenter with it, and applies member injection before returning, giving a new instance per
 * call; create wraps the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.FeedbackModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
    private final MembersInjector<ProfilePresenter> membersInjector;

    private final Provider<FeedbackModel> feedbackModelProvider;

    public ProfilePresenterFactory(
            MembersInjector<ProfilePresenter> membersInjector,
            Provider<FeedbackModel> feedbackModelProvider) {
        // These asserts do nothing unless assertions are enabled, so a null provider can otherwise
        // be stored.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert feedbackModelProvider != null;
        this.feedbackModelProvider = feedbackModelProvider;
    }

    @Override
    public ProfilePresenter get() {
        ProfilePresenter instance = new ProfilePresenter(feedbackModelProvider.get());
        // Member injection happens only after the constructor has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ProfilePresenter> create(
            MembersInjector<ProfilePresenter> membersInjector,
            Provider<FeedbackModel> feedbackModelProvider) {
        return new ProfilePresenterFactory(membersInjector, feedbackModelProvider);
    }
}
