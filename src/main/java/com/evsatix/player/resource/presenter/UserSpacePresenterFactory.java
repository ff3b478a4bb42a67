/*
 * Dagger factory that builds a UserSpacePresenter around a provided RemoteSearchModelImpl and then
 * injects its fields; create is the static way to get one.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.evsatix.player.resource.model.RemoteSearchModelImpl;

public final class UserSpacePresenterFactory
    implements Factory<UserSpacePresenter> {
  private final MembersInjector<UserSpacePresenter> membersInjector;
  private final javax.inject.Provider<RemoteSearchModelImpl>
      repository;

  public UserSpacePresenterFactory(MembersInjector<UserSpacePresenter> membersInjector,
      javax.inject.Provider<RemoteSearchModelImpl>
          repository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repository != null;
    this.repository = repository;
  }

  @Override
  public UserSpacePresenter get() {
    // searchModel stays null until injectMembers returns, so the presenter can be used only after
    // get completes.
    UserSpacePresenter presenter = new UserSpacePresenter(repository.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UserSpacePresenter> create(
      MembersInjector<UserSpacePresenter> membersInjector,
      javax.inject.Provider<RemoteSearchModelImpl>
          repository) {
    return new UserSpacePresenterFactory(membersInjector, repository);
  }
}
