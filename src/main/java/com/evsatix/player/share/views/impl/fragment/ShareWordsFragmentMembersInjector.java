/*
 * Dagger members injector for ShareWordsFragment. injectMembers runs the
 * BaseFragment<WordsPresenter> injector, then sets the fragment's presenter field from a
 * ShareDevicePresenter provider. That order leaves the subclass field written last.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.share.presenters.WordsPresenter;
import com.evsatix.player.share.presenters.ShareDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareWordsFragmentMembersInjector implements MembersInjector<ShareWordsFragment> {
  private final MembersInjector<BaseFragment<WordsPresenter>> baseInjector;
  private final Provider<ShareDevicePresenter> presenterProvider;

  public ShareWordsFragmentMembersInjector(
      MembersInjector<BaseFragment<WordsPresenter>> baseInjector,
      Provider<ShareDevicePresenter> presenterProvider) {
    // With assertions disabled these checks are skipped, and a null argument only fails once
    // injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareWordsFragment instance) {
    // A null fragment throws NullPointerException before any field is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory with the same effect as calling the constructor directly.
   */
  public static MembersInjector<ShareWordsFragment> create(
      MembersInjector<BaseFragment<WordsPresenter>> baseInjector,
      Provider<ShareDevicePresenter> presenterProvider) {
    return new ShareWordsFragmentMembersInjector(
        baseInjector, presenterProvider);
  }

}
