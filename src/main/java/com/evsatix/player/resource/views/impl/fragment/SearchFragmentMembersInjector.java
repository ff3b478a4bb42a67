/*
 * Fills the injected members of SearchFragment. The base-fragment injector runs first, and then
 * searchPresenter gets the provider's current value. create is a static factory that only calls
 * the constructor. The constructor asserts that both inputs are non-null, which has effect only
 * with assertions enabled.
 */
package com.evsatix.player.resource.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.resource.presenter.ResourcePresenter;
import com.evsatix.player.resource.presenter.HotSearchPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link SearchFragment}.
 */
public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Handles the fields declared in the base fragment; it runs before searchPresenter is set.
   */
  private final MembersInjector<BaseFragment<ResourcePresenter>> baseMembersInjector;
  private final Provider<HotSearchPresenterImpl> presenterProvider;

  public SearchFragmentMembersInjector(
      MembersInjector<BaseFragment<ResourcePresenter>> baseMembersInjector,
      Provider<HotSearchPresenterImpl> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A null fragment is rejected before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each injection asks the provider again, so sharing depends on the provider's scope.
    instance.searchPresenter = presenterProvider.get();
  }

  public static MembersInjector<SearchFragment> create(
      MembersInjector<BaseFragment<ResourcePresenter>> baseMembersInjector,
      Provider<HotSearchPresenterImpl> presenterProvider) {
    return new SearchFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
