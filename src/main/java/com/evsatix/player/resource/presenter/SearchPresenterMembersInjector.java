/*
 * Dagger members injector that fills in SearchPresenter's field-injected dependencies after it is
 * constructed. It delegates to the BasePresenter injector first, then sets searchRepository,
 * userDataModel and hotWordRepository from their providers. The factory calls it right after the
 * constructor, so these fields can be used only once get has returned.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.resource.model.SearchRepository;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.views.SearchResultView;

public final class SearchPresenterMembersInjector
    implements MembersInjector<SearchPresenter> {
  private final MembersInjector<BasePresenter<SearchResultView, SearchRepository>> baseInjector;
  private final javax.inject.Provider<SearchWebModelImpl> searchRepositoryProvider;
  private final javax.inject.Provider<DownloadCountModule> userDataModelProvider;
  private final javax.inject.Provider<HotWordRepository> hotWordRepositoryProvider;

  public SearchPresenterMembersInjector(
      MembersInjector<BasePresenter<SearchResultView, SearchRepository>> baseInjector,
      javax.inject.Provider<SearchWebModelImpl> searchRepositoryProvider,
      javax.inject.Provider<DownloadCountModule> userDataModelProvider,
      javax.inject.Provider<HotWordRepository> hotWordRepositoryProvider) {
    // These assert checks run only when the JVM has assertions enabled; without them a null
    // provider is stored, and calling get on it later throws NullPointerException.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
    assert userDataModelProvider != null;
    this.userDataModelProvider = userDataModelProvider;
    assert hotWordRepositoryProvider != null;
    this.hotWordRepositoryProvider = hotWordRepositoryProvider;
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then the subclass fields.
    baseInjector.injectMembers(instance);
    // Each call asks the providers again and overwrites whatever the fields held.
    instance.searchRepository = searchRepositoryProvider.get();
    instance.userDataModel = userDataModelProvider.get();
    instance.hotWordRepository = hotWordRepositoryProvider.get();
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static MembersInjector<SearchPresenter> create(
      MembersInjector<BasePresenter<SearchResultView, SearchRepository>> baseInjector,
      javax.inject.Provider<SearchWebModelImpl> searchRepositoryProvider,
      javax.inject.Provider<DownloadCountModule> userDataModelProvider,
      javax.inject.Provider<HotWordRepository> hotWordRepositoryProvider) {
    return new SearchPresenterMembersInjector(
        baseInjector, searchRepositoryProvider, userDataModelProvider, hotWordRepositoryProvider);
  }
}
