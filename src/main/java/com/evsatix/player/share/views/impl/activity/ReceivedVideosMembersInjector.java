/*
 * Injects a ReceivedVideosActivity. baseInjector fills the BaseActivity members, then videosModel
 * receives a value from presenterProvider, in that order. create is a static factory that wraps
 * both arguments in a new injector.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ReceivedVideosPresenter;
import com.evsatix.player.share.presenters.PlayFolderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivedVideosMembersInjector
    implements MembersInjector<ReceivedVideosActivity> {
  private final MembersInjector<BaseActivity<ReceivedVideosPresenter>> baseInjector;
  private final Provider<PlayFolderPresenter> presenterProvider;

  public ReceivedVideosMembersInjector(
      MembersInjector<BaseActivity<ReceivedVideosPresenter>> baseInjector,
      Provider<PlayFolderPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument appears later,
    // on the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReceivedVideosActivity instance) {
    // A null target is rejected at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first. The activity's own videosModel field is set after them.
    baseInjector.injectMembers(instance);
    instance.videosModel = presenterProvider.get();
  }

  public static MembersInjector<ReceivedVideosActivity> create(
      MembersInjector<BaseActivity<ReceivedVideosPresenter>> baseInjector,
      Provider<PlayFolderPresenter> presenterProvider) {
    return new ReceivedVideosMembersInjector(baseInjector, presenterProvider);
  }
}
