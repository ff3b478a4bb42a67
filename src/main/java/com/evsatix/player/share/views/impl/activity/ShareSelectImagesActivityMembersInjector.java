/*
 * Injects a ShareSelectImagesActivity. The injector for its BaseActivity<SelectVideosPresenter>
 * parent runs first and fills the inherited members. Then the activity's presenter field takes
 * whatever the SelectVideosComponent provider returns. The static create method is the only
 * factory shown, and it forwards straight to the constructor.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.SelectVideosPresenter;
import com.evsatix.player.share.presenters.SelectVideosComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareSelectImagesActivityMembersInjector implements MembersInjector<ShareSelectImagesActivity> {
  private final MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector;
  private final Provider<SelectVideosComponent> presenterProvider;

  public ShareSelectImagesActivityMembersInjector(
      MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector,
      Provider<SelectVideosComponent> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareSelectImagesActivity instance) {
    // Rejecting null up front keeps the base injector from ever seeing a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before the subclass field; if this call throws, presenter stays
    // unassigned.
    baseInjector.injectMembers(instance);
    // A new get call happens for every injected activity, so sharing depends on how the provider
    // is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareSelectImagesActivity> create(
      MembersInjector<BaseActivity<SelectVideosPresenter>> baseInjector,
      Provider<SelectVideosComponent> presenterProvider) {
    return new ShareSelectImagesActivityMembersInjector(baseInjector, presenterProvider);
  }
}
