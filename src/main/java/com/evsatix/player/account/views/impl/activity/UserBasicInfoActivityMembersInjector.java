/*
 * Dagger member injector for UserBasicInfoActivity, built by create from a BaseActivity injector
 * and an AvatarUploadPresenter provider. A null activity is rejected with NullPointerException
 * before anything is injected.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.UserBasicInfoPresenter;
import com.evsatix.player.account.presenter.AvatarUploadPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects UserBasicInfoActivity: BaseActivity members first, then the avatarPresenter field.
 */
public final class UserBasicInfoActivityMembersInjector implements MembersInjector<UserBasicInfoActivity> {
  private final MembersInjector<BaseActivity<UserBasicInfoPresenter>> superInjector;

  private final Provider<AvatarUploadPresenter> presenterProvider;

  public UserBasicInfoActivityMembersInjector(
      MembersInjector<BaseActivity<UserBasicInfoPresenter>> superInjector,
      Provider<AvatarUploadPresenter> presenterProvider) {
    // These null checks run only with assertions enabled; without them, a null dependency surfaces
    // as a NullPointerException in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserBasicInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // provider.get() is called on every injection, so whether two activities share a presenter
    // depends on the provider's scope.
    instance.avatarPresenter = presenterProvider.get();
  }

  public static MembersInjector<UserBasicInfoActivity> create(
      MembersInjector<BaseActivity<UserBasicInfoPresenter>> superInjector,
      Provider<AvatarUploadPresenter> presenterProvider) {
    return new UserBasicInfoActivityMembersInjector(superInjector, presenterProvider);
  }
}
