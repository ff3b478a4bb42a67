/*
 * Injects a ReceivedMusicsActivity. baseInjector fills the BaseActivity members, then musicModel
 * receives a value from presenterProvider, in that order. create is a static factory that wraps
 * both arguments in a new injector.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ReceivedMusicsPresenter;
import com.evsatix.player.share.presenters.ShareFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivedMusicsMembersInjector
    implements MembersInjector<ReceivedMusicsActivity> {
  private final MembersInjector<BaseActivity<ReceivedMusicsPresenter>> baseInjector;
  private final Provider<ShareFilePresenter> presenterProvider;

  public ReceivedMusicsMembersInjector(
      MembersInjector<BaseActivity<ReceivedMusicsPresenter>> baseInjector,
      Provider<ShareFilePresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument appears later,
    // on the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReceivedMusicsActivity instance) {
    // A null target is rejected at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first. The activity's own musicModel field is set after them.
    baseInjector.injectMembers(instance);
    instance.musicModel = presenterProvider.get();
  }

  public static MembersInjector<ReceivedMusicsActivity> create(
      MembersInjector<BaseActivity<ReceivedMusicsPresenter>> baseInjector,
      Provider<ShareFilePresenter> presenterProvider) {
    return new ReceivedMusicsMembersInjector(baseInjector, presenterProvider);
  }
}
