/*
 * Builds SearchCachePresenter instances for injection. get constructs the presenter with a
 * SearchModel from the provider, then runs the members injector, which fills the
 * DownloadCountModule field, before returning it. create is a static shorthand for the
 * constructor.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.SearchModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCachePresenterFactory implements Factory<SearchCachePresenter> {
  private final MembersInjector<SearchCachePresenter> membersInjector;

  private final Provider<SearchModel> modelProvider;

  public SearchCachePresenterFactory(
      MembersInjector<SearchCachePresenter> membersInjector, Provider<SearchModel> modelProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null argument fails
    // later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchCachePresenter get() {
    SearchCachePresenter presenter = new SearchCachePresenter(modelProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SearchCachePresenter> create(
      MembersInjector<SearchCachePresenter> membersInjector, Provider<SearchModel> modelProvider) {
    return new SearchCachePresenterFactory(membersInjector, modelProvider);
  }
}
