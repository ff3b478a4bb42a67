/*
 * Injects a MoveActivity by first applying the injector for BaseActivity<MoveFolderPresenter>
 * members, then setting its presenter field from a PlayFolderPresenter2 provider.
 * MoveActivity.injectDependencies later copies that field into basePresenter. create is a static
 * factory for the constructor.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.MoveFolderPresenter;
import com.evsatix.player.player.presenter.PlayFolderPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoveActivityMembersInjector implements MembersInjector<MoveActivity> {
  private final MembersInjector<BaseActivity<MoveFolderPresenter>>
      baseActivityMembersInjector;

  private final Provider<PlayFolderPresenter2> presenterProvider;

  public MoveActivityMembersInjector(
      MembersInjector<BaseActivity<MoveFolderPresenter>> baseActivityMembersInjector,
      Provider<PlayFolderPresenter2> presenterProvider) {
    // Enforced only when Java assertions are enabled; otherwise null providers are stored and fail
    // on first use.
    assert baseActivityMembersInjector != null;
    this.baseActivityMembersInjector = baseActivityMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MoveActivity instance) {
    // A null instance fails with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityMembersInjector.injectMembers(instance);
    // presenter has package access in MoveActivity, so this class in the same package can assign
    // it directly.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MoveActivity> create(
      MembersInjector<BaseActivity<MoveFolderPresenter>> baseActivityMembersInjector,
      Provider<PlayFolderPresenter2> presenterProvider) {
    return new MoveActivityMembersInjector(baseActivityMembersInjector, presenterProvider);
  }
}
