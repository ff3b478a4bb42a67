/*
 * Creates SearchHistoryPresenterImpl for injection. get passes a SearchHistoryPresenterModel from
 * modelProvider to the constructor, then runs the members injector on the new presenter before
 * returning it. Each call yields a fresh presenter and a fresh provider lookup.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.resource.model.SearchHistoryPresenterModel;

public final class SearchHistoryPresenterFactory implements Factory<SearchHistoryPresenterImpl> {
  private final MembersInjector<SearchHistoryPresenterImpl> membersInjector;

  private final Provider<SearchHistoryPresenterModel> modelProvider;

  public SearchHistoryPresenterFactory(
      MembersInjector<SearchHistoryPresenterImpl> membersInjector,
      Provider<SearchHistoryPresenterModel> modelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchHistoryPresenterImpl get() {
    // The injector runs only after construction, since it needs the instance. A null injector or
    // provider gets past the asserts when assertions are off and fails here.
    SearchHistoryPresenterImpl instance = new SearchHistoryPresenterImpl(modelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchHistoryPresenterImpl> create(
      MembersInjector<SearchHistoryPresenterImpl> membersInjector,
      Provider<SearchHistoryPresenterModel> modelProvider) {
    return new SearchHistoryPresenterFactory(membersInjector, modelProvider);
  }
}
