/*
 * Builds UserFollowPresenterImpl in two steps. A HotUserModelImpl from modelProvider goes to the
 * constructor, which hands it to BasePresenter; then the members injector adds userModel. Each get
 * returns a new presenter.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.resource.model.HotUserModelImpl;

public final class UserFollowPresenterFactory implements Factory<UserFollowPresenterImpl> {
  private final MembersInjector<UserFollowPresenterImpl> membersInjector;

  private final Provider<HotUserModelImpl> modelProvider;

  public UserFollowPresenterFactory(
      MembersInjector<UserFollowPresenterImpl> membersInjector,
       Provider<HotUserModelImpl> modelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserFollowPresenterImpl get() {
    // Construction must come before injectMembers, which needs the instance and throws
    // NullPointerException on null.
    UserFollowPresenterImpl instance = new UserFollowPresenterImpl(modelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserFollowPresenterImpl> create(
      MembersInjector<UserFollowPresenterImpl> membersInjector,
      Provider<HotUserModelImpl> modelProvider) {
    return new UserFollowPresenterFactory(membersInjector, modelProvider);
  }
}
