/*
 * Fills the injected members of WebNaviFragment. The base-fragment injector runs first, and then
 * the fragment's presenter field gets the provider's value. The static create only calls the
 * constructor.
 */
package com.evsatix.player.resource.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.resource.presenter.WebNaviPresenter;
import com.evsatix.player.resource.presenter.WebNavigationPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link WebNaviFragment}.
 */
public final class WebNaviFragmentMembersInjector implements MembersInjector<WebNaviFragment> {
  /**
   * Handles the base-fragment fields; it must run before the assignment below so that this
   * injector's presenter value is the one left in place.
   */
  private final MembersInjector<BaseFragment<WebNaviPresenter>> baseMembersInjector;
  private final Provider<WebNavigationPresenterImpl> presenterProvider;

  public WebNaviFragmentMembersInjector(
      MembersInjector<BaseFragment<WebNaviPresenter>> baseMembersInjector,
      Provider<WebNavigationPresenterImpl> presenterProvider) {
    // Checked only with assertions enabled; otherwise a null argument shows up at the first
    // injectMembers call.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WebNaviFragment instance) {
    if (instance == null) {
      // A null fragment is rejected explicitly before any injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each call asks the provider again, so the provider's scope decides sharing.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WebNaviFragment> create(
      MembersInjector<BaseFragment<WebNaviPresenter>> baseMembersInjector,
      Provider<WebNavigationPresenterImpl> presenterProvider) {
    return new WebNaviFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
