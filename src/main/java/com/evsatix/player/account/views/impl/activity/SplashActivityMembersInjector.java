/*
 * Dagger member injector for SplashActivity. injectMembers rejects a null activity with
 * NullPointerException, runs the BaseActivity injector to fill inherited members, and then sets
 * splashPresenter from presenterProvider.get(). create is the static factory that builds the
 * injector from those two dependencies.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.SplashViewContract;
import com.evsatix.player.account.presenter.SettingsPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity<SplashViewContract>> superInjector;

  private final Provider<SettingsPresenter> presenterProvider;

  public SplashActivityMembersInjector(
      MembersInjector<BaseActivity<SplashViewContract>> superInjector,
      Provider<SettingsPresenter> presenterProvider) {
    // These asserts only check when the JVM runs with assertions enabled; otherwise a null
    // dependency is stored here and fails later, inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so everything BaseActivity injection sets is in place before
    // splashPresenter is assigned.
    superInjector.injectMembers(instance);
    instance.splashPresenter = presenterProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity<SplashViewContract>> superInjector,
      Provider<SettingsPresenter> presenterProvider) {
    return new SplashActivityMembersInjector(superInjector, presenterProvider);
  }
}
