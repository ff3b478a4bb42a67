/*
 * Dagger factory that constructs a SearchPresenter with a provided HotWordRepository as its base
 * model, then completes it through the members injector.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.evsatix.player.resource.model.HotWordRepository;

public final class SearchPresenterFactory
    implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;
  private final javax.inject.Provider<HotWordRepository> provider;

  public SearchPresenterFactory(MembersInjector<SearchPresenter> membersInjector,
                 javax.inject.Provider<HotWordRepository> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SearchPresenter get() {
    // Constructor injection happens before field injection, so the @Inject fields are still null
    // inside the constructor.
    SearchPresenter presenter = new SearchPresenter(provider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point; both arguments are checked only by assert, which runs only when assertions
   * are enabled.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      javax.inject.Provider<HotWordRepository> provider) {
    return new SearchPresenterFactory(membersInjector, provider);
  }
}
