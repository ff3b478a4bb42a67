/*
 * Injects a ChangeInfoActivity for Dagger in two steps: baseInjector fills the BaseActivity
 * members, then accountPresenter is taken from presenterProvider. Passing null throws
 * NullPointerException and injects nothing. The constructor's non-null checks are assert
 * statements, active only when assertions are enabled; create just wraps the constructor.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.IUploadPresenter;
import com.evsatix.player.account.presenter.UploadPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeInfoActivity_MembersInjector implements MembersInjector<ChangeInfoActivity> {
  private final MembersInjector<BaseActivity<IUploadPresenter>> baseInjector;

  private final Provider<UploadPresenter> presenterProvider;

  public ChangeInfoActivity_MembersInjector(
      MembersInjector<BaseActivity<IUploadPresenter>> baseInjector,
      Provider<UploadPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChangeInfoActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ChangeInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      baseInjector.injectMembers(instance);
      // Assigned only after the base members are in place.
      instance.accountPresenter = presenterProvider.get();
    }
  }

  public static MembersInjector<ChangeInfoActivity> create(
      MembersInjector<BaseActivity<IUploadPresenter>> baseInjector,
      Provider<UploadPresenter> presenterProvider) {
    return new ChangeInfoActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
