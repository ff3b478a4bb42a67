/*
 * Injects a ShareAppsFragment. The BaseSharePresenterFragment<AppInfoContract> injector fills the
 * inherited members, and then presenter gets the AppInfoPresenter provider's value. That field is
 * what ShareAppsFragment.injectDependencies then passes to its base class. create only forwards to
 * the constructor.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.share.presenters.AppInfoContract;
import com.evsatix.player.share.presenters.AppInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareAppsFragmentMembersInjector implements MembersInjector<ShareAppsFragment> {
  private final MembersInjector<BaseSharePresenterFragment<AppInfoContract>> baseInjector;
  private final Provider<AppInfoPresenter> presenterProvider;

  public ShareAppsFragmentMembersInjector(
      MembersInjector<BaseSharePresenterFragment<AppInfoContract>> baseInjector,
      Provider<AppInfoPresenter> presenterProvider) {
    // These guards are assertions, so they check for null only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareAppsFragment instance) {
    // Refusing null first keeps the base injector from receiving a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked again on each call, after the base fields are set.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareAppsFragment> create(
      MembersInjector<BaseSharePresenterFragment<AppInfoContract>> baseInjector,
      Provider<AppInfoPresenter> presenterProvider) {
    return new ShareAppsFragmentMembersInjector(baseInjector, presenterProvider);
  }
}
