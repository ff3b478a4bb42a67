/*
 * Injects a ShareWaitReceiveActivity. The BaseActivity<ReceiveContract> injector fills the
 * inherited members first, and then presenter receives the FileReceivePresenter provider's value.
 * create only forwards to the constructor, and both collaborators are held in final fields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ReceiveContract;
import com.evsatix.player.share.presenters.FileReceivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareWaitReceiveActivityMembersInjector implements MembersInjector<ShareWaitReceiveActivity> {
  private final MembersInjector<BaseActivity<ReceiveContract>> baseInjector;
  private final Provider<FileReceivePresenter> presenterProvider;

  public ShareWaitReceiveActivityMembersInjector(
      MembersInjector<BaseActivity<ReceiveContract>> baseInjector,
      Provider<FileReceivePresenter> presenterProvider) {
    // The assertions guard against null collaborators only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareWaitReceiveActivity instance) {
    // A null target is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection has to come first; if it throws, the presenter field is left untouched.
    baseInjector.injectMembers(instance);
    // The provider is consulted once for each injected activity.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareWaitReceiveActivity> create(
      MembersInjector<BaseActivity<ReceiveContract>> baseInjector,
      Provider<FileReceivePresenter> presenterProvider) {
    return new ShareWaitReceiveActivityMembersInjector(baseInjector, presenterProvider);
  }
}
