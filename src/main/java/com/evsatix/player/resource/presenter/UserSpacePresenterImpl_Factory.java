/*
 * Builds UserSpacePresenterImpl for injection. get() calls the constructor with a
 * RemoteListModelImpl from repositoryProvider and then runs the members injector, so the @Inject
 * fields are set only after the constructor returns. Each get() call builds a new presenter.
 * create is a static shortcut to the constructor, and the asserts check its two arguments only
 * when Java assertions are enabled.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.resource.model.RemoteListModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSpacePresenterImpl_Factory implements Factory<UserSpacePresenterImpl> {
  private final MembersInjector<UserSpacePresenterImpl> membersInjector;
  private final Provider<RemoteListModelImpl> repositoryProvider;

  public UserSpacePresenterImpl_Factory(
      MembersInjector<UserSpacePresenterImpl> membersInjector,
      Provider<RemoteListModelImpl> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserSpacePresenterImpl get() {
    UserSpacePresenterImpl instance = new UserSpacePresenterImpl(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserSpacePresenterImpl> create(
      MembersInjector<UserSpacePresenterImpl> membersInjector,
      Provider<RemoteListModelImpl> repositoryProvider) {
    return new UserSpacePresenterImpl_Factory(membersInjector, repositoryProvider);
  }
}
