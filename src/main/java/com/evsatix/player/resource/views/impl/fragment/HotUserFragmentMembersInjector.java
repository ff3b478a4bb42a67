/*
 * Fills the injected members of HotUserFragment. The base-fragment injector runs first, and then
 * fragmentPresenter gets the provider's current value. create is a static factory that only calls
 * the constructor.
 */
package com.evsatix.player.resource.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.resource.presenter.HotUserPresenter;
import com.evsatix.player.resource.presenter.UserFollowPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link HotUserFragment}.
 */
public final class HotUserFragmentMembersInjector implements MembersInjector<HotUserFragment> {
  /**
   * Handles the fields declared in the base fragment; it runs before the presenter assignment.
   */
  private final MembersInjector<BaseFragment<HotUserPresenter>> baseMembersInjector;
  private final Provider<UserFollowPresenterImpl> presenterProvider;

  public HotUserFragmentMembersInjector(
      MembersInjector<BaseFragment<HotUserPresenter>> baseMembersInjector,
      Provider<UserFollowPresenterImpl> presenterProvider) {
    // These asserts take effect only when assertions are enabled; otherwise a null argument
    // surfaces at the first injectMembers call.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HotUserFragment instance) {
    // A null fragment is rejected explicitly, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each injection asks the provider anew, so the provider's scope decides whether fragments
    // share one presenter.
    instance.fragmentPresenter = presenterProvider.get();
  }

  public static MembersInjector<HotUserFragment> create(
      MembersInjector<BaseFragment<HotUserPresenter>> baseMembersInjector,
      Provider<UserFollowPresenterImpl> presenterProvider) {
    return new HotUserFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
