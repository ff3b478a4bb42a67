/*
 * Fills a DownLoadingFragment's injected fields for Dagger by first running the injector for its
 * BaseFragment<FragmentPresenter> supertype, then setting downloadPresenter from a provider.
 */
package com.evsatix.player.own.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.own.presenter.DownloadingPresenter;
import com.evsatix.player.own.presenter.FragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownLoadingFragment_MembersInjector
    implements MembersInjector<DownLoadingFragment> {
  private final MembersInjector<BaseFragment<FragmentPresenter>> baseFragmentInjector;
  private final Provider<DownloadingPresenter> downloadManagerProvider;

  public DownLoadingFragment_MembersInjector(
      MembersInjector<BaseFragment<FragmentPresenter>> baseFragmentInjector,
      Provider<DownloadingPresenter> downloadManagerProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null is stored and
    // fails later, at injection time.
    assert baseFragmentInjector != null;
    this.baseFragmentInjector = baseFragmentInjector;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public void injectMembers(DownLoadingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field, so supertype state is in place
    // first.
    baseFragmentInjector.injectMembers(instance);
    // Calls get() once per injection; whether instances are shared depends on the provider.
    instance.downloadPresenter = downloadManagerProvider.get();
  }

  public static MembersInjector<DownLoadingFragment> create(
      MembersInjector<BaseFragment<FragmentPresenter>> baseFragmentInjector,
      Provider<DownloadingPresenter> downloadManagerProvider) {
    return new DownLoadingFragment_MembersInjector(baseFragmentInjector, downloadManagerProvider);
  }
}
