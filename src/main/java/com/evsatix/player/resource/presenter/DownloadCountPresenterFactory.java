/*
 * Dagger factory that builds a DownloadCountPresenter from a provided SearchWebModelImpl and then
 * runs member injection on it; create is the static entry point for getting one.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.evsatix.player.resource.model.SearchWebModelImpl;

public final class DownloadCountPresenterFactory
    implements Factory<DownloadCountPresenter> {
  private final MembersInjector<DownloadCountPresenter> membersInjector;
  private final javax.inject.Provider<SearchWebModelImpl> repository;

  public DownloadCountPresenterFactory(MembersInjector<DownloadCountPresenter> membersInjector,
      javax.inject.Provider<SearchWebModelImpl> repository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repository != null;
    this.repository = repository;
  }

  @Override
  public DownloadCountPresenter get() {
    // The constructor runs first with a fresh value from the provider and field injection follows,
    // so injected fields are not yet set while the constructor executes.
    DownloadCountPresenter presenter = new DownloadCountPresenter(repository.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DownloadCountPresenter> create(
      MembersInjector<DownloadCountPresenter> membersInjector,
      javax.inject.Provider<SearchWebModelImpl> repository) {
    return new DownloadCountPresenterFactory(membersInjector, repository);
  }
}
