/*
 * Creates FollowedUsersPresenter instances for dagger. Each get() builds one around the repository
 * from the provider and then runs the members injector on it.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.FollowedUsersRepository;

public final class FollowedUsersPresenterFactory implements Factory<FollowedUsersPresenter> {
    private final MembersInjector<FollowedUsersPresenter> membersInjector;

    private final Provider<FollowedUsersRepository> modelProvider;

    public FollowedUsersPresenterFactory(MembersInjector<FollowedUsersPresenter> membersInjector,
                                         Provider<FollowedUsersRepository> modelProvider) {
        // Null checks that hold only with assertions enabled; without them a null shows up later,
        // as an error inside createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public FollowedUsersPresenter get() {
        return createPresenter();
    }

    public FollowedUsersPresenter createPresenter() {
        FollowedUsersPresenter presenter = new FollowedUsersPresenter(modelProvider.get());
        // Done after the constructor, which has already received the repository it needs.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<FollowedUsersPresenter> create(MembersInjector<FollowedUsersPresenter> membersInjector,
                                                         Provider<FollowedUsersRepository> modelProvider) {

        return new FollowedUsersPresenterFactory(membersInjector, modelProvider);
    }


}
