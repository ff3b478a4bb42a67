/*
 * Fills in the field-injected members of a HomePresenter after construction. It first delegates to
 * the BasePresenter injector for the inherited members, then sets resourceRepository from its
 * provider. Each injection calls the provider again, so whether the repository instance is shared
 * depends on the provider's scope.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.views.HotVideoView;
import com.evsatix.player.resource.model.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final MembersInjector<BasePresenter<HotVideoView, HomeModel>> baseMembersInjector;
  private final Provider<FollowRepository> resourceRepositoryProvider;

  public HomePresenter_MembersInjector(
          MembersInjector<BasePresenter<HotVideoView, HomeModel>> baseMembersInjector,
          Provider<FollowRepository> resourceRepositoryProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert resourceRepositoryProvider != null;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the subclass field, so the inherited state is ready before
    // resourceRepository is set.
    baseMembersInjector.injectMembers(instance);
    instance.resourceRepository = resourceRepositoryProvider.get();
  }

  public static MembersInjector<HomePresenter> create(
      MembersInjector<BasePresenter<HotVideoView, HomeModel>> baseMembersInjector,
      Provider<FollowRepository> resourceRepositoryProvider) {
    return new HomePresenter_MembersInjector(baseMembersInjector, resourceRepositoryProvider);
  }
}
