/*
 * Injects a HotVideoDetailsActivity for Dagger. It first applies the injector for members declared
 * on BaseActivity<FollowContract>, then sets presenterImpl from a VideoPresenter provider. create
 * is a static factory that passes the same two arguments to the constructor.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.FollowContract;
import com.evsatix.player.player.presenter.VideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotVideoDetailsActivityMembersInjector implements MembersInjector<HotVideoDetailsActivity> {
  private final MembersInjector<BaseActivity<FollowContract>>
      baseActivityMembersInjector;

  private final Provider<VideoPresenter> presenterImplProvider;

  public HotVideoDetailsActivityMembersInjector(
      MembersInjector<BaseActivity<FollowContract>> baseActivityMembersInjector,
      Provider<VideoPresenter> presenterImplProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, when it is used.
    assert baseActivityMembersInjector != null;
    this.baseActivityMembersInjector = baseActivityMembersInjector;
    assert presenterImplProvider != null;
    this.presenterImplProvider = presenterImplProvider;
  }

  @Override
  public void injectMembers(HotVideoDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first and the subclass field last; presenterImpl receives whatever
    // provider.get() returns on each call.
    baseActivityMembersInjector.injectMembers(instance);
    instance.presenterImpl = presenterImplProvider.get();
  }

  public static MembersInjector<HotVideoDetailsActivity> create(
      MembersInjector<BaseActivity<FollowContract>> baseActivityMembersInjector,
      Provider<VideoPresenter> presenterImplProvider) {
    return new HotVideoDetailsActivityMembersInjector(
        baseActivityMembersInjector, presenterImplProvider);
  }
}
