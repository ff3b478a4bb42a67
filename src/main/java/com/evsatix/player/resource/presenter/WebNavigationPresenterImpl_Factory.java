/*
 * Builds WebNavigationPresenterImpl for injection. get() constructs it with a
 * WebNavigationModelImpl from repositoryProvider and then runs the members injector on it, so any
 * injected fields are set only after the constructor returns. Each get() call builds a new
 * presenter. create is a static shortcut to the constructor, and the asserts check its arguments
 * only when Java assertions are enabled.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.resource.model.WebNavigationModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebNavigationPresenterImpl_Factory
    implements Factory<WebNavigationPresenterImpl> {
  private final MembersInjector<WebNavigationPresenterImpl> membersInjector;
  private final Provider<WebNavigationModelImpl> repositoryProvider;

  public WebNavigationPresenterImpl_Factory(
      MembersInjector<WebNavigationPresenterImpl> membersInjector,
      Provider<WebNavigationModelImpl> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WebNavigationPresenterImpl get() {
    WebNavigationPresenterImpl instance =
        new WebNavigationPresenterImpl(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WebNavigationPresenterImpl> create(
      MembersInjector<WebNavigationPresenterImpl> membersInjector,
      Provider<WebNavigationModelImpl> repositoryProvider) {
    return new WebNavigationPresenterImpl_Factory(membersInjector, repositoryProvider);
  }
}
