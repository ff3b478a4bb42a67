/*
 * Builds a FolderSelectPresenter in two steps. First it calls the constructor with a
 * FolderRepository from the provider, then it runs the MembersInjector on the new instance. Each
 * get() call makes a fresh presenter, because this class keeps no cached instance.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.FolderRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderSelectPresenter_Factory implements Factory<FolderSelectPresenter> {
  private final MembersInjector<FolderSelectPresenter> membersInjector;
  private final Provider<FolderRepository> modelProvider;

  public FolderSelectPresenter_Factory(
      MembersInjector<FolderSelectPresenter> membersInjector,
      Provider<FolderRepository> modelProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public FolderSelectPresenter get() {
    return createPresenter();
  }

  public FolderSelectPresenter createPresenter() {
    FolderSelectPresenter instance = new FolderSelectPresenter(modelProvider.get());
    // Member injection runs after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FolderSelectPresenter> create(
      MembersInjector<FolderSelectPresenter> membersInjector,
      Provider<FolderRepository> modelProvider) {
    return new FolderSelectPresenter_Factory(membersInjector, modelProvider);
  }
}
