/*
 * Turns each FragmentComponent inject call into a run of one prebuilt members injector on the
 * given fragment or adapter. Control flows from Builder.build into the private constructor, which
 * fills every injector field through four initialize methods grouped by feature package; after
 * that the fields are only read. Each injector is created over a presenter provider, and that
 * provider pulls its models either from constructor references or from nested factories. To change
 * what a view receives, edit the chain in the matching initialize method.
 */
package com.evsatix.player.di.component;

import static dagger.internal.MembersInjectors.noOp;

import com.evsatix.player.di.module.ApplicationModule;
import com.evsatix.player.own.models.impl.CenterModelImpl;
import com.evsatix.player.own.models.impl.DownloadCountModuleFactory;
import com.evsatix.player.own.models.impl.DownloadModel;
import com.evsatix.player.own.models.impl.DownloadedModuleFactory;
import com.evsatix.player.own.models.impl.DownloadedRepositoryFactory;
import com.evsatix.player.own.presenter.DownloadedListPresenter;
import com.evsatix.player.own.presenter.DownloadedListPresenterFactory;
import com.evsatix.player.own.presenter.DownloadedPresenter;
import com.evsatix.player.own.presenter.DownloadedPresenterFactory;
import com.evsatix.player.own.presenter.DownloadingPresenter;
import com.evsatix.player.own.presenter.DownloadingPresenterFactory;
import com.evsatix.player.own.presenter.FollowPresenter;
import com.evsatix.player.own.presenter.FollowPresenterFactory;
import com.evsatix.player.own.views.impl.fragment.CenterFragment;
import com.evsatix.player.own.views.impl.fragment.CenterFragmentMembersInjector;
import com.evsatix.player.own.views.impl.fragment.DownLoadAllFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadAllFragmentMembersInjector;
import com.evsatix.player.own.views.impl.fragment.DownLoadedFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadedFragmentMembersInjector;
import com.evsatix.player.own.views.impl.fragment.DownLoadingFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadingFragment_MembersInjector;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.models.data.SearchModel;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.player.models.impl.FolderListRepositoryFactory;
import com.evsatix.player.player.models.impl.FolderRepositoryFactory;
import com.evsatix.player.player.models.impl.FolderRepository_MembersInjector;
import com.evsatix.player.player.presenter.HomePresenter;
import com.evsatix.player.player.presenter.HomePresenter_Factory;
import com.evsatix.player.player.presenter.HomePresenter_MembersInjector;
import com.evsatix.player.player.presenter.PlayFolderPresenter;
import com.evsatix.player.player.presenter.PlayFolderPresenterFactory;
import com.evsatix.player.player.presenter.SearchCacheMembersInjector;
import com.evsatix.player.player.presenter.SearchCachePresenter;
import com.evsatix.player.player.presenter.SearchCachePresenterFactory;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragment;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragmentMembersInjector;
import com.evsatix.player.player.views.impl.fragment.MainFragment;
import com.evsatix.player.player.views.impl.fragment.PlayListFragment;
import com.evsatix.player.player.views.impl.fragment.PlayListFragmentMembersInjector;
import com.evsatix.player.player.views.impl.fragment.TdVideoFragment;
import com.evsatix.player.player.views.impl.fragment.TdVideoFragmentMembersInjector;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.model.HotUserModelImpl;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.RemoteListModelImpl;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.model.WebNavigationModelImpl;
import com.evsatix.player.resource.presenter.HotSearchMembersInjector;
import com.evsatix.player.resource.presenter.HotSearchPresenterFactory;
import com.evsatix.player.resource.presenter.HotSearchPresenterImpl;
import com.evsatix.player.resource.presenter.SearchHistoryPresenterFactory;
import com.evsatix.player.resource.presenter.UserFollowMembersInjector;
import com.evsatix.player.resource.presenter.UserFollowPresenterFactory;
import com.evsatix.player.resource.presenter.UserFollowPresenterImpl;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl_Factory;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl_MembersInjector;
import com.evsatix.player.resource.presenter.WebNavigationPresenterImpl;
import com.evsatix.player.resource.presenter.WebNavigationPresenterImpl_Factory;
import com.evsatix.player.resource.views.adapter.SearchHistoryAdapter;
import com.evsatix.player.resource.views.adapter.SearchHistoryAdapterMembersInjector;
import com.evsatix.player.resource.views.impl.fragment.HotUserFragment;
import com.evsatix.player.resource.views.impl.fragment.HotUserFragmentMembersInjector;
import com.evsatix.player.resource.views.impl.fragment.SearchFragment;
import com.evsatix.player.resource.views.impl.fragment.SearchFragmentMembersInjector;
import com.evsatix.player.resource.views.impl.fragment.UserStationFragment;
import com.evsatix.player.resource.views.impl.fragment.UserStationFragmentMembersInjector;
import com.evsatix.player.resource.views.impl.fragment.WebNaviFragment;
import com.evsatix.player.resource.views.impl.fragment.WebNaviFragmentMembersInjector;
import com.evsatix.player.share.models.impl.AppInfoRepository;
import com.evsatix.player.share.models.impl.ContactRepository;
import com.evsatix.player.share.models.impl.FolderListModelImpl;
import com.evsatix.player.share.models.impl.ReceivedSumModelProvider;
import com.evsatix.player.share.models.impl.ShareDeviceModelImpl;
import com.evsatix.player.share.models.impl.ShareFilesScanModelProvider;
import com.evsatix.player.share.models.impl.ShareMusicRepository;
import com.evsatix.player.share.presenters.AppInfoPresenter;
import com.evsatix.player.share.presenters.AppInfoPresenter_Factory;
import com.evsatix.player.share.presenters.ContactPresenter;
import com.evsatix.player.share.presenters.ContactPresenter_Factory;
import com.evsatix.player.share.presenters.FolderListPresenter;
import com.evsatix.player.share.presenters.FolderListPresenterFactory;
import com.evsatix.player.share.presenters.ReceivedSumPresenter;
import com.evsatix.player.share.presenters.ShareDevicePresenter;
import com.evsatix.player.share.presenters.ShareDevicePresenterFactory;
import com.evsatix.player.share.presenters.ShareFilesScanPresenter;
import com.evsatix.player.share.presenters.ShareFilesScanPresenterFactory;
import com.evsatix.player.share.presenters.ShareMusicPresenter;
import com.evsatix.player.share.presenters.ShareMusicPresenterFactory;
import com.evsatix.player.share.views.impl.fragment.ShareAppsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareAppsFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareContactsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareContactsFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareImagesFragment;
import com.evsatix.player.share.views.impl.fragment.ShareImagesFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareMainFragment;
import com.evsatix.player.share.views.impl.fragment.ShareMainFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareMusicsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareMusicsFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareVideosFragment;
import com.evsatix.player.share.views.impl.fragment.ShareVideosFragmentMembersInjector;
import com.evsatix.player.share.views.impl.fragment.ShareWordsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareWordsFragmentMembersInjector;

import com.evsatix.player.player.presenter.FolderSelectPresenterFactory;
import com.evsatix.player.player.presenter.FolderSelectPresenter_Factory;
import com.evsatix.player.player.views.adapter.PlayFolderListAdapter2;
import com.evsatix.player.player.views.adapter.PlayFolderListAdapterMembersInjector;
import com.evsatix.player.player.views.adapter.PlayListAdapter;
import com.evsatix.player.player.views.adapter.PlayListAdapter_MembersInjector;
import com.evsatix.player.share.models.impl.ShareRepository;
import com.evsatix.player.share.presenters.SharePresenter_Factory;
import com.evsatix.player.share.views.adapter.ShareAppsAdapter;
import com.evsatix.player.share.views.adapter.ShareAppsAdapterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * FragmentComponent, wired by hand like AppComponent: every fragment's presenter and the
 * presenter's model are built through their factories and members injectors, all set up once in
 * the constructor. Models without a factory are created by their no-arg constructor. No provider
 * is scoped, so every injection gets new presenter and model instances.
 */
public final class ComponentBuilder implements FragmentComponent {

    /**
     * Injector fields are written only by the initialize methods the constructor calls, so each
     * one is set before a component can be handed out and is never reassigned.
     */
    private MembersInjector<WebNaviFragment> webNaviInjector;

    private MembersInjector<UserStationFragment> userStationInjector;

    private MembersInjector<HotUserFragment> hotUserInjector;

    private MembersInjector<SearchFragment> searchInjector;

    private MembersInjector<SearchHistoryAdapter> searchHistoryInjector;

    private MembersInjector<ShareWordsFragment> shareWordsInjector;

    private MembersInjector<ShareAppsFragment> shareAppsInjector;

    private MembersInjector<ShareMusicsFragment> shareMusicsInjector;

    private MembersInjector<ShareVideosFragment> shareVideosInjector;

    private MembersInjector<ShareImagesFragment> shareImagesInjector;

    private MembersInjector<ShareContactsFragment> shareContactsInjector;

    private MembersInjector<ShareMainFragment> shareMainInjector;

    private MembersInjector<DownLoadedFragment> downLoadedInjector;

    private MembersInjector<CenterFragment> centerInjector;

    private MembersInjector<DownLoadingFragment> downLoadingInjector;

    private MembersInjector<DownLoadAllFragment> downLoadAllInjector;

    private MembersInjector<PlayListFragment> playListInjector;

    private MembersInjector<TdVideoFragment> tdVideoInjector;

    private MembersInjector<HotVideoFragment> hotVideoInjector;

    private MembersInjector<PlayListAdapter> playListAdapterInjector;

    private MembersInjector<PlayFolderListAdapter2> playFolderListAdapterInjector;

    private MembersInjector<ShareAppsAdapter> shareAppsAdapterInjector;

    /**
     * The four initialize calls share no locals and write disjoint fields, so their order carries
     * no dependency; a new binding must be assigned in one of them, or its inject method throws
     * NullPointerException on the null field.
     */
    private ComponentBuilder(Builder builder) {
        initializeResourceBindings();
        initializeShareBindings();
        initializeOwnBindings();
        initializePlayerBindings();
    }

    /**
     * Each call returns a new Builder; the module and the AppComponent are optional.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initializeResourceBindings() {
        // A method reference to a no-arg constructor satisfies Provider, so each get() on it
        // constructs a new WebNavigationModelImpl.
        Provider<WebNavigationModelImpl> webNavigationModelProvider = WebNavigationModelImpl::new;
        // noOp() is Dagger's members injector that injects nothing, so the presenter receives no
        // member injection; its only input here is the model provider.
        Provider<WebNavigationPresenterImpl> webNavigationPresenterProvider =
                WebNavigationPresenterImpl_Factory.create(noOp(), webNavigationModelProvider);
        this.webNaviInjector =
                WebNaviFragmentMembersInjector.create(noOp(), webNavigationPresenterProvider);

        // FollowRepository also reaches the hot-user presenter below.
        Provider<FollowRepository> followRepositoryProvider = FollowRepository::new;
        // This one provider feeds both the presenter's members injector and its factory; since
        // each get() constructs anew, a field and a constructor argument drawn from it are
        // separate RemoteListModelImpl objects.
        Provider<RemoteListModelImpl> userSpaceRepositoryProvider = RemoteListModelImpl::new;
        // RemoteSearchModelImpl and SearchVideoModelImpl are passed as inline constructor
        // references because no other binding in this method takes them.
        MembersInjector<UserSpacePresenterImpl> userSpacePresenterInjector =
                UserSpacePresenterImpl_MembersInjector.create(
                        noOp(),
                        userSpaceRepositoryProvider,
                        RemoteSearchModelImpl::new,
                        followRepositoryProvider,
                        SearchVideoModelImpl::new);
        // The factory receives the finished userSpacePresenterInjector instead of noOp(), so
        // presenters from it go through that injector's four inputs.
        Provider<UserSpacePresenterImpl> userSpacePresenterProvider =
                UserSpacePresenterImpl_Factory.create(
                        userSpacePresenterInjector, userSpaceRepositoryProvider);
        this.userStationInjector =
                UserStationFragmentMembersInjector.create(noOp(), userSpacePresenterProvider);

        // Each get() on the shared followRepositoryProvider still builds a new FollowRepository,
        // so no repository object is shared between user-space and hot-user presenters through
        // this wiring.
        MembersInjector<UserFollowPresenterImpl> userFollowPresenterInjector =
                UserFollowMembersInjector.create(noOp(), followRepositoryProvider);
        // Inputs are split between the two create calls: HotUserModelImpl goes to the factory,
        // while FollowRepository arrives through the injector.
        Provider<UserFollowPresenterImpl> userFollowPresenterProvider =
                UserFollowPresenterFactory.create(
                        userFollowPresenterInjector, HotUserModelImpl::new);
        this.hotUserInjector =
                HotUserFragmentMembersInjector.create(noOp(), userFollowPresenterProvider);

        Provider<HotWordRepository> hotWordRepositoryProvider = HotWordRepository::new;
        // As with the user-space pair, hotWordRepositoryProvider is given to both the injector and
        // the factory, and each side gets its own HotWordRepository.
        MembersInjector<HotSearchPresenterImpl> hotSearchPresenterInjector =
                HotSearchMembersInjector.create(
                        noOp(), SearchWebModelImpl::new, hotWordRepositoryProvider);
        Provider<HotSearchPresenterImpl> hotSearchPresenterProvider =
                HotSearchPresenterFactory.create(
                        hotSearchPresenterInjector, hotWordRepositoryProvider);
        this.searchInjector =
                SearchFragmentMembersInjector.create(noOp(), hotSearchPresenterProvider);

        // The search-history adapter gets its own presenter chain with a fresh HotWordRepository
        // constructor reference; this behaves the same as reusing hotWordRepositoryProvider, since
        // both construct per get().
        this.searchHistoryInjector =
                SearchHistoryAdapterMembersInjector.create(noOp(),
                        SearchHistoryPresenterFactory.create(noOp(), HotWordRepository::new));
    }

    private void initializeShareBindings() {
        // Every share view below follows the same two steps: a presenter factory with no member
        // injection over one model constructor reference, then the view's injector over that
        // presenter provider.
        Provider<ShareDevicePresenter> shareDevicePresenterProvider =
                ShareDevicePresenterFactory.create(noOp(), ShareDeviceModelImpl::new);
        this.shareWordsInjector =
                ShareWordsFragmentMembersInjector.create(noOp(), shareDevicePresenterProvider);

        Provider<AppInfoPresenter> appInfoPresenterProvider =
                AppInfoPresenter_Factory.create(noOp(), AppInfoRepository::new);
        this.shareAppsInjector =
                ShareAppsFragmentMembersInjector.create(noOp(), appInfoPresenterProvider);

        Provider<ShareMusicPresenter> shareMusicPresenterProvider =
                ShareMusicPresenterFactory.create(noOp(), ShareMusicRepository::new);
        this.shareMusicsInjector =
                ShareMusicsFragmentMembersInjector.create(noOp(), shareMusicPresenterProvider);

        // ShareVideosFragment is backed by FolderListPresenter, not by a video-specific presenter.
        Provider<FolderListPresenter> folderListPresenterProvider =
                FolderListPresenterFactory.create(noOp(), FolderListModelImpl::new);
        this.shareVideosInjector =
                ShareVideosFragmentMembersInjector.create(noOp(), folderListPresenterProvider);

        // ShareImagesFragment is backed by the files-scan presenter and its
        // ShareFilesScanModelProvider model.
        Provider<ShareFilesScanPresenter> shareFilesScanPresenterProvider =
                ShareFilesScanPresenterFactory.create(noOp(), ShareFilesScanModelProvider::new);
        this.shareImagesInjector =
                ShareImagesFragmentMembersInjector.create(noOp(), shareFilesScanPresenterProvider);

        Provider<ContactPresenter> contactPresenterProvider =
                ContactPresenter_Factory.create(noOp(), ContactRepository::new);
        this.shareContactsInjector =
                ShareContactsFragmentMembersInjector.create(noOp(), contactPresenterProvider);

        // ReceivedSumPresenter has no factory; it is built straight from its model.
        Provider<ReceivedSumPresenter> receivedSumPresenterProvider =
                () -> new ReceivedSumPresenter(new ReceivedSumModelProvider());
        // The lambda builds both objects on each get(), so no ReceivedSumModelProvider is shared
        // between two ReceivedSumPresenter instances.
        this.shareMainInjector =
                ShareMainFragmentMembersInjector.create(noOp(), receivedSumPresenterProvider);
    }

    private void initializeOwnBindings() {
        // The model comes from DownloadedRepositoryFactory.create(noOp()) rather than a
        // constructor reference, so the repository is built through its factory without member
        // injection.
        Provider<DownloadedPresenter> downloadedPresenterProvider =
                DownloadedPresenterFactory.create(noOp(), DownloadedRepositoryFactory.create(noOp()));
        this.downLoadedInjector =
                DownLoadedFragmentMembersInjector.create(noOp(), downloadedPresenterProvider);

        // CenterFragment receives a FollowPresenter backed by CenterModelImpl; this chain is
        // independent of FollowRepository in the resource bindings.
        Provider<FollowPresenter> followPresenterProvider =
                FollowPresenterFactory.create(noOp(), CenterModelImpl::new);
        this.centerInjector = CenterFragmentMembersInjector.create(noOp(), followPresenterProvider);

        Provider<DownloadingPresenter> downloadingPresenterProvider =
                DownloadingPresenterFactory.create(noOp(), DownloadModel::new);
        this.downLoadingInjector =
                DownLoadingFragment_MembersInjector.create(noOp(), downloadingPresenterProvider);

        // DownloadedModuleFactory, not the DownloadedRepositoryFactory used above, supplies this
        // presenter's model, so the downloaded and download-all fragments get different model
        // types.
        Provider<DownloadedListPresenter> downloadedListPresenterProvider =
                DownloadedListPresenterFactory.create(noOp(), DownloadedModuleFactory.create(noOp()));
        this.downLoadAllInjector =
                DownLoadAllFragmentMembersInjector.create(noOp(), downloadedListPresenterProvider);
    }

    private void initializePlayerBindings() {
        // Same FolderRepository wiring as in AppComponent: its FolderListModel arrives by
        // member injection.
        MembersInjector<FolderRepository> folderRepositoryInjector =
                FolderRepository_MembersInjector.create(
                        noOp(), FolderListRepositoryFactory.create(noOp()));
        // folderRepositoryProvider is shared by the play-folder presenter and both folder-select
        // presenters below; each get() yields its own repository built through
        // folderRepositoryInjector.
        Provider<FolderRepository> folderRepositoryProvider =
                FolderRepositoryFactory.create(folderRepositoryInjector);
        Provider<PlayFolderPresenter> playFolderPresenterProvider =
                PlayFolderPresenterFactory.create(noOp(), folderRepositoryProvider);
        this.playListInjector =
                PlayListFragmentMembersInjector.create(noOp(), playFolderPresenterProvider);
        // The two adapters use two distinct factory classes, FolderSelectPresenter_Factory and
        // FolderSelectPresenterFactory, over the same repository provider; keep each one paired
        // with its adapter.
        this.playListAdapterInjector = PlayListAdapter_MembersInjector.create(noOp(),
                FolderSelectPresenter_Factory.create(noOp(), folderRepositoryProvider));
        this.playFolderListAdapterInjector = PlayFolderListAdapterMembersInjector.create(noOp(),
                FolderSelectPresenterFactory.create(noOp(), folderRepositoryProvider));
        // ShareAppsAdapter is wired here among the player bindings, with a SharePresenter over a
        // new ShareRepository for each get().
        this.shareAppsAdapterInjector = ShareAppsAdapterMembersInjector.create(noOp(),
                SharePresenter_Factory.create(noOp(), ShareRepository::new));

        // SearchCachePresenter takes its download-count model by member injection and SearchModel
        // through its factory, so both injection routes must be kept.
        MembersInjector<SearchCachePresenter> searchCachePresenterInjector =
                SearchCacheMembersInjector.create(noOp(), DownloadCountModuleFactory.create(noOp()));
        Provider<SearchCachePresenter> searchCachePresenterProvider =
                SearchCachePresenterFactory.create(searchCachePresenterInjector, SearchModel::new);
        this.tdVideoInjector =
                TdVideoFragmentMembersInjector.create(noOp(), searchCachePresenterProvider);

        // HomePresenter receives FollowRepository by member injection from a fresh constructor
        // reference; the followRepositoryProvider local of initializeResourceBindings is out of
        // scope here.
        MembersInjector<HomePresenter> homePresenterInjector =
                HomePresenter_MembersInjector.create(noOp(), FollowRepository::new);
        Provider<HomePresenter> homePresenterProvider =
                HomePresenter_Factory.create(homePresenterInjector, HomeModel::new);
        this.hotVideoInjector =
                HotVideoFragmentMembersInjector.create(noOp(), homePresenterProvider);
    }

    /**
     * The inject methods hold no logic of their own: each forwards the instance to the injector
     * field built for its type.
     */
    @Override
    public void injectWebNaviFragment(WebNaviFragment fragment) {
        webNaviInjector.injectMembers(fragment);
    }

    @Override
    public void injectUserStationFragment(UserStationFragment fragment) {
        userStationInjector.injectMembers(fragment);
    }

    @Override
    public void injectHotUserFragment(HotUserFragment fragment) {
        hotUserInjector.injectMembers(fragment);
    }

    @Override
    public void injectSearchFragment(SearchFragment fragment) {
        searchInjector.injectMembers(fragment);
    }

    @Override
    public void injectSearchHistoryAdapter(SearchHistoryAdapter adapter) {
        searchHistoryInjector.injectMembers(adapter);
    }

    /**
     * The method name is fixed by FragmentComponent, which this overrides; the argument is a
     * ShareWordsFragment and goes to shareWordsInjector.
     */
    @Override
    public void injectShareMenuFragment(ShareWordsFragment fragment) {
        shareWordsInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareAppsFragment(ShareAppsFragment fragment) {
        shareAppsInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareMusicsFragment(ShareMusicsFragment fragment) {
        shareMusicsInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareVideosFragment(ShareVideosFragment fragment) {
        shareVideosInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareImagesFragment(ShareImagesFragment fragment) {
        shareImagesInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareContactsFragment(ShareContactsFragment fragment) {
        shareContactsInjector.injectMembers(fragment);
    }

    @Override
    public void injectShareMainFragment(ShareMainFragment fragment) {
        // Uses the injector fed by the ReceivedSumPresenter lambda in initializeShareBindings.
        shareMainInjector.injectMembers(fragment);
    }

    @Override
    public void injectDownLoadedFragment(DownLoadedFragment fragment) {
        // Forwards to the injector whose presenter model comes from DownloadedRepositoryFactory.
        downLoadedInjector.injectMembers(fragment);
    }

    @Override
    public void injectCenterFragment(CenterFragment fragment) {
        centerInjector.injectMembers(fragment);
    }

    @Override
    public void injectDownLoadingFragment(DownLoadingFragment fragment) {
        downLoadingInjector.injectMembers(fragment);
    }

    @Override
    public void injectDownLoadAllFragment(DownLoadAllFragment fragment) {
        // Forwards to the injector whose presenter model comes from DownloadedModuleFactory.
        downLoadAllInjector.injectMembers(fragment);
    }

    @Override
    public void injectPlayListFragment(PlayListFragment fragment) {
        // Forwards to the injector over the play-folder presenter, which shares
        // folderRepositoryProvider with the two folder-select adapters.
        playListInjector.injectMembers(fragment);
    }

    @Override
    public void injectTdVideoFragment(TdVideoFragment fragment) {
        tdVideoInjector.injectMembers(fragment);
    }

    @Override
    public void injectHotVideoFragment(HotVideoFragment fragment) {
        // Forwards to the injector over HomePresenter, whose FollowRepository is member-injected.
        hotVideoInjector.injectMembers(fragment);
    }

    /**
     * MainFragment declares nothing to inject.
     */
    @Override
    public void injectMainFragment(MainFragment fragment) {
        // noOp() is obtained at call time rather than stored, so MainFragment has no entry among
        // the injector fields.
        noOp().injectMembers(fragment);
    }

    @Override
    public void injectPlayListAdapter(PlayListAdapter adapter) {
        // Forwards to the injector built on FolderSelectPresenter_Factory.
        playListAdapterInjector.injectMembers(adapter);
    }

    @Override
    public void injectPlayFolderListAdapter2(PlayFolderListAdapter2 adapter) {
        // Forwards to the injector built on FolderSelectPresenterFactory, unlike the
        // PlayListAdapter path.
        playFolderListAdapterInjector.injectMembers(adapter);
    }

    @Override
    public void injectShareAppsAdapter(ShareAppsAdapter adapter) {
        // Forwards to the injector over SharePresenter, which is set up in
        // initializePlayerBindings.
        shareAppsAdapterInjector.injectMembers(adapter);
    }

    /**
     * The module and the AppComponent this component depends on are optional: the bindings here
     * need nothing from either. Setters reject null.
     */
    public static final class Builder {
        /**
         * When appModule was never called, build() fills this with a new ApplicationModule.
         */
        private ApplicationModule applicationModule;

        /**
         * Stays null unless appComponent is called; build() does not require it.
         */
        private AppInjector appComponent;

        private Builder() {
        }

        /**
         * build() may run more than once, and each call makes a separate component with its own
         * injectors; after the first call applicationModule is already set, so no second default
         * module is created.
         */
        public FragmentComponent build() {
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            return new ComponentBuilder(this);
        }

        /**
         * Returns this for chaining; a later call replaces any earlier value, and null throws
         * before the field changes.
         */
        public Builder appModule(ApplicationModule applicationModule) {
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * Takes the AppInjector interface rather than a concrete component, so any implementation
         * is accepted; null throws NullPointerException before the field changes.
         */
        public Builder appComponent(AppInjector appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
