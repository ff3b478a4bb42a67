/*
 * Completes injection of a ShareSendActivityNew. The BaseActivity<LinkPresenterContract> injector
 * runs first for inherited fields, then the activity's presenter is set from the LinkPresenter
 * provider. create is a thin factory over the constructor, and the two collaborators are fixed for
 * the injector's life.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.LinkPresenterContract;
import com.evsatix.player.share.presenters.LinkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareSendActivityNewMembersInjector implements MembersInjector<ShareSendActivityNew> {
  private final MembersInjector<BaseActivity<LinkPresenterContract>> baseInjector;
  private final Provider<LinkPresenter> presenterProvider;

  public ShareSendActivityNewMembersInjector(
      MembersInjector<BaseActivity<LinkPresenterContract>> baseInjector,
      Provider<LinkPresenter> presenterProvider) {
    // These null guards are assertions and do nothing unless assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareSendActivityNew instance) {
    // Null targets throw immediately, so neither injector step runs on them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Each injection pulls from the provider again, after the base fields are already in place.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShareSendActivityNew> create(
      MembersInjector<BaseActivity<LinkPresenterContract>> baseInjector,
      Provider<LinkPresenter> presenterProvider) {
    return new ShareSendActivityNewMembersInjector(baseInjector, presenterProvider);
  }
}
