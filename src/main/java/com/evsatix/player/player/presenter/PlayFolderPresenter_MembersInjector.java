/*
 * Completes a constructed PlayFolderPresenter2 by setting the members it gets through injection.
 * It first runs the BasePresenter injector for the inherited state, then takes folderModel and
 * folderListModel from their providers, in that order. Each call asks the providers again, so
 * repeated injections get fresh or shared instances depending on each provider's scope. It is the
 * MembersInjector that PlayFolderPresenter_Factory applies after the constructor.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.PlayFolderModel;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.views.FolderListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayFolderPresenter_MembersInjector implements MembersInjector<PlayFolderPresenter2> {
  private final MembersInjector<BasePresenter<FolderListView, PlayFolderModel>> baseMembersInjector;
  private final Provider<FolderRepository> folderModelProvider;
  private final Provider<FolderListModel> folderListModelProvider;

  public PlayFolderPresenter_MembersInjector(
      MembersInjector<BasePresenter<FolderListView, PlayFolderModel>> baseMembersInjector,
      Provider<FolderRepository> folderModelProvider,
      Provider<FolderListModel> folderListModelProvider) {
    // These checks run only when Java assertions are enabled.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert folderModelProvider != null;
    this.folderModelProvider = folderModelProvider;
    assert folderListModelProvider != null;
    this.folderListModelProvider = folderListModelProvider;
  }

  @Override
  public void injectMembers(PlayFolderPresenter2 instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before the subclass fields.
    baseMembersInjector.injectMembers(instance);
    instance.folderModel = folderModelProvider.get();
    instance.folderListModel = folderListModelProvider.get();
  }

  public static MembersInjector<PlayFolderPresenter2> create(
      MembersInjector<BasePresenter<FolderListView, PlayFolderModel>> baseMembersInjector,
      Provider<FolderRepository> folderModelProvider,
      Provider<FolderListModel> folderListModelProvider) {
    return new PlayFolderPresenter_MembersInjector(
        baseMembersInjector, folderModelProvider, folderListModelProvider);
  }
}
