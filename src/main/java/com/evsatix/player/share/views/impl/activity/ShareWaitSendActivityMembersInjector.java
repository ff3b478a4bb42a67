/*
 * Injects a ShareWaitSendActivity. The BaseActivity<ShareWaitSendContract> injector handles the
 * inherited fields, and then the sharePresenter field is set from the SendFilePresenter provider.
 * create is a plain factory over the constructor, and the two collaborators never change after
 * construction.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ShareWaitSendContract;
import com.evsatix.player.share.presenters.SendFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareWaitSendActivityMembersInjector implements MembersInjector<ShareWaitSendActivity> {
  private final MembersInjector<BaseActivity<ShareWaitSendContract>> baseInjector;
  private final Provider<SendFilePresenter> presenterProvider;

  public ShareWaitSendActivityMembersInjector(
      MembersInjector<BaseActivity<ShareWaitSendContract>> baseInjector,
      Provider<SendFilePresenter> presenterProvider) {
    // Both checks are assert statements and are skipped unless assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareWaitSendActivity instance) {
    // A null activity ends injection with a NullPointerException before either step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The target field here is sharePresenter, and it is filled only after the base injection
    // succeeds.
    instance.sharePresenter = presenterProvider.get();
  }

  public static MembersInjector<ShareWaitSendActivity> create(
      MembersInjector<BaseActivity<ShareWaitSendContract>> baseInjector,
      Provider<SendFilePresenter> presenterProvider) {
    return new ShareWaitSendActivityMembersInjector(baseInjector, presenterProvider);
  }
}
