/*
 * Dagger members injector for TdVideoFragment. It first runs the injector given for the
 * BaseFragment superclass, then stores a SearchCachePresenter from its provider in the fragment's
 * presenter field. create is the static factory that builds it from those two collaborators, and
 * callers must pass a non-null fragment.
 */
package com.evsatix.player.player.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.player.presenter2.VideoPresenter;
import com.evsatix.player.player.presenter.SearchCachePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link TdVideoFragment}.
 */
public final class TdVideoFragmentMembersInjector implements MembersInjector<TdVideoFragment> {
  private final MembersInjector<BaseFragment<VideoPresenter>> baseMembersInjector;
  private final Provider<SearchCachePresenter> presenterProvider;

  public TdVideoFragmentMembersInjector(
      MembersInjector<BaseFragment<VideoPresenter>> baseMembersInjector,
      Provider<SearchCachePresenter> presenterProvider) {
    this.baseMembersInjector = baseMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TdVideoFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the subclass field is set on an already injected
    // base.
    baseMembersInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a new presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TdVideoFragment> create(
      MembersInjector<BaseFragment<VideoPresenter>> baseMembersInjector,
      Provider<SearchCachePresenter> presenterProvider) {
    return new TdVideoFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
