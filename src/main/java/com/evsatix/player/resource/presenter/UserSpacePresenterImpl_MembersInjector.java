/*
 * Fills the @Inject fields of an already constructed UserSpacePresenterImpl. injectMembers first
 * runs the BasePresenter injector, then sets this class's four repository and model fields, each
 * from its own provider. The Factory calls it right after the constructor. A null instance throws
 * NullPointerException before any field is touched.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.resource.model.UserSpaceModel;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.model.RemoteListModelImpl;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.resource.views.UserSpaceDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSpacePresenterImpl_MembersInjector
    implements MembersInjector<UserSpacePresenterImpl> {
  /**
   * Injector for the BasePresenter part of the object. Running it first means the base fields are
   * set before this class's own.
   */
  private final MembersInjector<BasePresenter<UserSpaceDetailView, UserSpaceModel>>
      parentMembersInjector;
  private final Provider<RemoteListModelImpl> userSpaceRepositoryProvider;
  private final Provider<RemoteSearchModelImpl> netDiskRepositoryProvider;
  private final Provider<FollowRepository> followRepositoryProvider;
  private final Provider<SearchVideoModelImpl> searchModelProvider;

  /**
   * The asserts check each argument for null only when Java assertions are enabled. Otherwise a
   * null provider fails later, when injectMembers calls it.
   */
  public UserSpacePresenterImpl_MembersInjector(
      MembersInjector<BasePresenter<UserSpaceDetailView, UserSpaceModel>> parentMembersInjector,
      Provider<RemoteListModelImpl> userSpaceRepositoryProvider,
      Provider<RemoteSearchModelImpl> netDiskRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<SearchVideoModelImpl> searchModelProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert userSpaceRepositoryProvider != null;
    this.userSpaceRepositoryProvider = userSpaceRepositoryProvider;
    assert netDiskRepositoryProvider != null;
    this.netDiskRepositoryProvider = netDiskRepositoryProvider;
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
    assert searchModelProvider != null;
    this.searchModelProvider = searchModelProvider;
  }

  @Override
  public void injectMembers(UserSpacePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    // Each field takes a value from its own get() call. userSpaceRepository therefore comes from a
    // separate call from the Factory's constructor argument, and whether the two are one object
    // depends on the provider.
    instance.userSpaceRepository = userSpaceRepositoryProvider.get();
    instance.netDiskRepository = netDiskRepositoryProvider.get();
    instance.followRepository = followRepositoryProvider.get();
    instance.searchModel = searchModelProvider.get();
  }

  /**
   * Static helper that forwards its arguments to the constructor.
   */
  public static MembersInjector<UserSpacePresenterImpl> create(
      MembersInjector<BasePresenter<UserSpaceDetailView, UserSpaceModel>> parentMembersInjector,
      Provider<RemoteListModelImpl> userSpaceRepositoryProvider,
      Provider<RemoteSearchModelImpl> netDiskRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<SearchVideoModelImpl> searchModelProvider) {
    return new UserSpacePresenterImpl_MembersInjector(
        parentMembersInjector,
        userSpaceRepositoryProvider,
        netDiskRepositoryProvider,
        followRepositoryProvider,
        searchModelProvider);
  }
}
