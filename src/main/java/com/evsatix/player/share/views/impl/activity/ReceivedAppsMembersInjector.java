/*
 * Injects a ReceivedAppsActivity in two steps. baseInjector fills the members declared on
 * BaseActivity, then the activity's presenter field gets a value from presenterProvider. create is
 * the static factory for this injector.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ReceivedAppsPresenter;
import com.evsatix.player.share.presenters.ShareFilesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivedAppsMembersInjector implements MembersInjector<ReceivedAppsActivity> {
  private final MembersInjector<BaseActivity<ReceivedAppsPresenter>> baseInjector;
  private final Provider<ShareFilesPresenter> presenterProvider;

  public ReceivedAppsMembersInjector(
      MembersInjector<BaseActivity<ReceivedAppsPresenter>> baseInjector,
      Provider<ShareFilesPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument surfaces
    // later, on the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReceivedAppsActivity instance) {
    // A null target is rejected at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so the superclass is filled before the subclass field.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReceivedAppsActivity> create(
      MembersInjector<BaseActivity<ReceivedAppsPresenter>> baseInjector,
      Provider<ShareFilesPresenter> presenterProvider) {
    return new ReceivedAppsMembersInjector(baseInjector, presenterProvider);
  }
}
