/*
 * Fills the injected field of a PlayListAdapter. The parent injector runs first for the
 * BaseListAdapter2 members, then the model field is set from the FolderSelectPresenter provider.
 * create is a static factory for this injector.
 */
package com.evsatix.player.player.views.adapter;

import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.presenter2.PlayListPresenterBase;
import com.evsatix.player.player.presenter.FolderSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayListAdapter_MembersInjector implements MembersInjector<PlayListAdapter> {
  private final MembersInjector<BaseListAdapter2<PlayFolder, PlayListPresenterBase>>
      parentInjector;

  private final Provider<FolderSelectPresenter> modelProvider;

  public PlayListAdapter_MembersInjector(
      MembersInjector<BaseListAdapter2<PlayFolder, PlayListPresenterBase>> parentInjector,
      Provider<FolderSelectPresenter> modelProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(PlayListAdapter instance) {
    // A null instance fails with a NullPointerException before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider is queried on every injection; whether that returns a new or a shared presenter
    // depends on its binding.
    instance.model = modelProvider.get();
  }

  public static MembersInjector<PlayListAdapter> create(
      MembersInjector<BaseListAdapter2<PlayFolder, PlayListPresenterBase>> parentInjector,
      Provider<FolderSelectPresenter> modelProvider) {
    return new PlayListAdapter_MembersInjector(parentInjector, modelProvider);
  }
}
