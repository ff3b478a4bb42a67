/*
 * Dagger members injector for ShareMainFragment. injectMembers runs the injector for the
 * BaseFragment<MainPresenter> part first, then fills the fragment's own presenter field from a
 * ReceivedSumPresenter provider, so base fields are always set before the subclass field.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.share.presenters.MainPresenter;
import com.evsatix.player.share.presenters.ReceivedSumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareMainFragmentMembersInjector implements MembersInjector<ShareMainFragment> {
  private final MembersInjector<BaseFragment<MainPresenter>> baseInjector;
  private final Provider<ReceivedSumPresenter> presenterProvider;

  public ShareMainFragmentMembersInjector(
      MembersInjector<BaseFragment<MainPresenter>> baseInjector,
      Provider<ReceivedSumPresenter> presenterProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument is stored and fails later, inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareMainFragment instance) {
    // A null fragment is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that only forwards both arguments to the constructor.
   */
  public static MembersInjector<ShareMainFragment> create(
      MembersInjector<BaseFragment<MainPresenter>> baseInjector,
      Provider<ReceivedSumPresenter> presenterProvider) {
    return new ShareMainFragmentMembersInjector(
        baseInjector, presenterProvider);
  }

}
