/*
 * Creates a PlayFolderPresenter2 by calling its constructor with a PlayFolderModelImpl from the
 * provider. It then runs the MembersInjector, which sets the FolderRepository and FolderListModel
 * fields. Each get() call builds a separate presenter.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.PlayFolderModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayFolderPresenter_Factory implements Factory<PlayFolderPresenter2> {
  private final MembersInjector<PlayFolderPresenter2> membersInjector;
  private final Provider<PlayFolderModelImpl> modelProvider;

  public PlayFolderPresenter_Factory(
      MembersInjector<PlayFolderPresenter2> membersInjector,
      Provider<PlayFolderModelImpl> modelProvider) {
    // These checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public PlayFolderPresenter2 get() {
    return createPresenter();
  }

  public PlayFolderPresenter2 createPresenter() {
    PlayFolderPresenter2 instance = new PlayFolderPresenter2(modelProvider.get());
    // Must follow construction, because createFolder and moveFoldersOutOfDetail read the fields
    // this step sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlayFolderPresenter2> create(
      MembersInjector<PlayFolderPresenter2> membersInjector,
      Provider<PlayFolderModelImpl> modelProvider) {
    return new PlayFolderPresenter_Factory(membersInjector, modelProvider);
  }
}
