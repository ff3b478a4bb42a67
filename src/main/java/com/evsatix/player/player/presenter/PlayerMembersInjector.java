/*
 * Sets the field-injected members of a VideoPresenter after construction. It runs the
 * BasePresenter injector first, then assigns three fields from three providers. The provider and
 * field names differ: the SearchVideoModelImpl provider fills videoModel, the FollowRepository
 * provider fills searchApi, and the DownloadCountModule provider fills userApi. Because the base
 * injector is typed for BasePresenter of SearchVideoView and SearchVideoModelImpl and is called
 * with a VideoPresenter, VideoPresenter must be a subtype of that presenter type.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.player.views.SearchVideoView;
import com.evsatix.player.resource.model.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerMembersInjector implements MembersInjector<VideoPresenter> {
  private final MembersInjector<BasePresenter<SearchVideoView, SearchVideoModelImpl>> baseMembersInjector;
  private final Provider<SearchVideoModelImpl> adModelProvider;
  private final Provider<FollowRepository> resourceRepositoryProvider;
  private final Provider<DownloadCountModule> ownModelProvider;

  public PlayerMembersInjector(
      MembersInjector<BasePresenter<SearchVideoView, SearchVideoModelImpl>> baseMembersInjector,
      Provider<SearchVideoModelImpl> adModelProvider,
       Provider<FollowRepository> resourceRepositoryProvider,
      Provider<DownloadCountModule> ownModelProvider) {
    // These checks run only when Java assertions are enabled.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert adModelProvider != null;
    this.adModelProvider = adModelProvider;
    assert resourceRepositoryProvider != null;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    assert ownModelProvider != null;
    this.ownModelProvider = ownModelProvider;
  }

  @Override
  public void injectMembers(VideoPresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first, then the three subclass fields.
    baseMembersInjector.injectMembers(instance);
    // Each get() asks the provider anew, so a shared instance here depends on the provider's
    // scope.
    instance.videoModel = adModelProvider.get();
    instance.searchApi = resourceRepositoryProvider.get();
    instance.userApi = ownModelProvider.get();
  }

  public static MembersInjector<VideoPresenter> create(
      MembersInjector<BasePresenter<SearchVideoView, SearchVideoModelImpl>> baseMembersInjector,
      Provider<SearchVideoModelImpl> adModelProvider,
      Provider<FollowRepository> resourceRepositoryProvider,
      Provider<DownloadCountModule> ownModelProvider) {
    return new PlayerMembersInjector(
        baseMembersInjector, adModelProvider, resourceRepositoryProvider, ownModelProvider);
  }
}
