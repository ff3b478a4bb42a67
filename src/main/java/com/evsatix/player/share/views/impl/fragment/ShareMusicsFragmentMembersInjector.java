/*
 * Dagger members injector for ShareMusicsFragment. It injects the
 * BaseSharePresenterFragment<MusicPresenter> part through baseInjector, then sets the fragment's
 * presenter field from a ShareMusicPresenter provider. That order means the subclass field is
 * always written last.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.share.presenters.ShareMusicPresenter;
import com.evsatix.player.share.presenters.MusicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareMusicsFragmentMembersInjector implements MembersInjector<ShareMusicsFragment> {
  private final MembersInjector<BaseSharePresenterFragment<MusicPresenter>> baseInjector;
  private final Provider<ShareMusicPresenter> presenterProvider;

  public ShareMusicsFragmentMembersInjector(
      MembersInjector<BaseSharePresenterFragment<MusicPresenter>> baseInjector,
      Provider<ShareMusicPresenter> presenterProvider) {
    // The null checks act only when assertions are enabled; otherwise a null is stored and
    // surfaces when injectMembers uses it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareMusicsFragment instance) {
    // A null fragment fails with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same two arguments.
   */
  public static MembersInjector<ShareMusicsFragment> create(
      MembersInjector<BaseSharePresenterFragment<MusicPresenter>> baseInjector,
      Provider<ShareMusicPresenter> presenterProvider) {
    return new ShareMusicsFragmentMembersInjector(
        baseInjector, presenterProvider);
  }

}
