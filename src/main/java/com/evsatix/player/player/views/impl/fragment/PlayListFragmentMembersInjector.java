/*
 * Dagger members injector for PlayListFragment. It first runs the injector given for the
 * BaseFragment superclass, then stores a PlayFolderPresenter from its provider in the fragment's
 * injectedPresenter field. create is the static factory that builds it from those two
 * collaborators, and callers must pass a non-null fragment.
 */
package com.evsatix.player.player.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.player.presenter2.PlayListPresenter;
import com.evsatix.player.player.presenter.PlayFolderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link PlayListFragment}.
 */
public final class PlayListFragmentMembersInjector implements MembersInjector<PlayListFragment> {
  private final MembersInjector<BaseFragment<PlayListPresenter>> baseMembersInjector;
  private final Provider<PlayFolderPresenter> presenterProvider;

  public PlayListFragmentMembersInjector(
      MembersInjector<BaseFragment<PlayListPresenter>> baseMembersInjector,
      Provider<PlayFolderPresenter> presenterProvider) {
    this.baseMembersInjector = baseMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PlayListFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the subclass field is set on an already injected
    // base.
    baseMembersInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a new presenter depends on the
    // provider's scope.
    instance.injectedPresenter = presenterProvider.get();
  }

  public static MembersInjector<PlayListFragment> create(
      MembersInjector<BaseFragment<PlayListPresenter>> baseMembersInjector,
      Provider<PlayFolderPresenter> presenterProvider) {
    return new PlayListFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
