/*
 * Injects a PlayListActivity for Dagger. It first applies the BaseActivity<PlayListPresenter>
 * injector, then sets folderModel from a PlayFolderPresenter provider. create builds the same
 * injector as the constructor.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.PlayListPresenter;
import com.evsatix.player.player.presenter.PlayFolderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayListActivityMembersInjector implements MembersInjector<PlayListActivity> {
  private final MembersInjector<BaseActivity<PlayListPresenter>>
      baseActivityMembersInjector;

  private final Provider<PlayFolderPresenter> folderModelProvider;

  public PlayListActivityMembersInjector(
      MembersInjector<BaseActivity<PlayListPresenter>> baseActivityMembersInjector,
      Provider<PlayFolderPresenter> folderModelProvider) {
    // Checked only when Java assertions are enabled; a null provider otherwise fails later, in
    // injectMembers.
    assert baseActivityMembersInjector != null;
    this.baseActivityMembersInjector = baseActivityMembersInjector;
    assert folderModelProvider != null;
    this.folderModelProvider = folderModelProvider;
  }

  @Override
  public void injectMembers(PlayListActivity instance) {
    // Rejects a null instance before any injection step touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityMembersInjector.injectMembers(instance);
    // Runs after the base members are set; folderModel is written directly, so it must be
    // accessible from this package.
    instance.folderModel = folderModelProvider.get();
  }

  public static MembersInjector<PlayListActivity> create(
      MembersInjector<BaseActivity<PlayListPresenter>> baseActivityMembersInjector,
      Provider<PlayFolderPresenter> folderModelProvider) {
    return new PlayListActivityMembersInjector(baseActivityMembersInjector, folderModelProvider);
  }
}
