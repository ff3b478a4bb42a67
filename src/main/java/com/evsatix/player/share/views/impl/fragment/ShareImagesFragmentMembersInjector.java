/*
 * Injects a ShareImagesFragment. The BaseSharePresenterFragment<ImagesPresenter> injector handles
 * the inherited members first, and then imagesPresenter is assigned from the
 * ShareFilesScanPresenter provider. create wraps the constructor, and the two collaborators stay
 * fixed for the injector's lifetime.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.share.presenters.ImagesPresenter;
import com.evsatix.player.share.presenters.ShareFilesScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareImagesFragmentMembersInjector implements MembersInjector<ShareImagesFragment> {
  private final MembersInjector<BaseSharePresenterFragment<ImagesPresenter>> baseInjector;
  private final Provider<ShareFilesScanPresenter> presenterProvider;

  public ShareImagesFragmentMembersInjector(
      MembersInjector<BaseSharePresenterFragment<ImagesPresenter>> baseInjector,
      Provider<ShareFilesScanPresenter> presenterProvider) {
    // Because these are assertions, null collaborators are caught only when assertions are
    // enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareImagesFragment instance) {
    // Null targets are rejected before the base injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // A fresh provider lookup is made for each fragment injected, and it comes after the inherited
    // members are set.
    instance.imagesPresenter = presenterProvider.get();
  }

  public static MembersInjector<ShareImagesFragment> create(
      MembersInjector<BaseSharePresenterFragment<ImagesPresenter>> baseInjector,
      Provider<ShareFilesScanPresenter> presenterProvider) {
    return new ShareImagesFragmentMembersInjector(baseInjector, presenterProvider);
  }
}
