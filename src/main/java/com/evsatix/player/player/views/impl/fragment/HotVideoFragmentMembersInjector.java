/*
 * Dagger members injector for HotVideoFragment. It first runs the injector given for the
 * BaseFragment superclass, then stores a HomePresenter from its provider in the fragment's
 * fragmentPresenter field. create is the static factory that builds it from those two
 * collaborators, and callers must pass a non-null fragment.
 */
package com.evsatix.player.player.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.player.presenter.HotVideoPresenter;
import com.evsatix.player.player.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link HotVideoFragment}.
 */
public final class HotVideoFragmentMembersInjector implements MembersInjector<HotVideoFragment> {
  private final MembersInjector<BaseFragment<HotVideoPresenter>> baseMembersInjector;
  private final Provider<HomePresenter> presenterProvider;

  public HotVideoFragmentMembersInjector(
      MembersInjector<BaseFragment<HotVideoPresenter>> baseMembersInjector,
      Provider<HomePresenter> presenterProvider) {
    this.baseMembersInjector = baseMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HotVideoFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the subclass field is set on an already injected
    // base.
    baseMembersInjector.injectMembers(instance);
    // get() is called on every injection; whether it returns a new presenter depends on the
    // provider's scope.
    instance.fragmentPresenter = presenterProvider.get();
  }

  public static MembersInjector<HotVideoFragment> create(
      MembersInjector<BaseFragment<HotVideoPresenter>> baseMembersInjector,
      Provider<HomePresenter> presenterProvider) {
    return new HotVideoFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
