/*
 * Builds one graph of Dagger providers and member injectors, then hands each supported activity to
 * the injector built for it. The private constructor fills the fields in four ordered parts. A
 * typical chain is a model provider, then a presenter provider built from it, then an activity
 * injector built from that presenter provider, and later statements reuse earlier fields, so
 * several screens share one provider object. Callers obtain an instance only through
 * Builder.build() or create(), then call the inject overload that matches the activity's class.
 * Each overload either forwards to a stored injector or to Dagger's no-op injector, and after
 * construction the fields are only read.
 */
package com.evsatix.player.di.component;

import static dagger.internal.MembersInjectors.noOp;

import com.evsatix.player.MainActivity;
import com.evsatix.player.MainActivityMembersInjector;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.data.AreaCodeModelFactory;
import com.evsatix.player.account.data.BindModel;
import com.evsatix.player.account.data.BindModelFactory;
import com.evsatix.player.account.data.ContactModel;
import com.evsatix.player.account.models.impl.ContactModelFactory;
import com.evsatix.player.account.data.CountryModel;
import com.evsatix.player.account.data.CountryModelFactory;
import com.evsatix.player.account.data.FaqModel;
import com.evsatix.player.account.models.impl.FaqModelFactory;
import com.evsatix.player.account.data.HelpModel;
import com.evsatix.player.account.models.impl.HelpModelFactory;
import com.evsatix.player.account.data.LanguageModel;
import com.evsatix.player.account.data.LanguageModelFactory;
import com.evsatix.player.account.data.NotificationModel;
import com.evsatix.player.account.models.impl.NotificationModelFactory;
import com.evsatix.player.account.data.PasswordLoginModel;
import com.evsatix.player.account.data.PasswordLoginModelFactory;
import com.evsatix.player.account.data.PrivacyModel;
import com.evsatix.player.account.models.impl.PrivacyModelFactory;
import com.evsatix.player.account.data.ProfileModel;
import com.evsatix.player.account.models.impl.ProfileModelFactory;
import com.evsatix.player.account.data.SecurityModel;
import com.evsatix.player.account.models.impl.SecurityModelFactory;
import com.evsatix.player.account.data.ShareModel;
import com.evsatix.player.account.models.impl.ShareModelFactory;
import com.evsatix.player.account.data.ThemeModel;
import com.evsatix.player.account.data.ThemeModelFactory;
import com.evsatix.player.account.data.UpgradeModel;
import com.evsatix.player.account.data.UpgradeModelFactory;
import com.evsatix.player.account.presenter.AvatarUploadPresenter;
import com.evsatix.player.account.presenter.AvatarUploadPresenterFactory;
import com.evsatix.player.account.presenter.CodePresenter;
import com.evsatix.player.account.presenter.CountryPresenter;
import com.evsatix.player.account.presenter.CountryPresenter_Factory;
import com.evsatix.player.account.presenter.DownloadPresenter;
import com.evsatix.player.account.presenter.DownloadPresenter_Factory;
import com.evsatix.player.account.presenter.DownloadPresenter_MembersInjector;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenterFactory;
import com.evsatix.player.account.presenter.LoginPresenter;
import com.evsatix.player.account.presenter.LoginPresenter2;
import com.evsatix.player.account.presenter.LoginPresenter2Factory;
import com.evsatix.player.account.presenter.LoginPresenterFactory;
import com.evsatix.player.account.presenter.PasswordPresenter;
import com.evsatix.player.account.presenter.PasswordPresenterFactory;
import com.evsatix.player.account.presenter.PhoneVerifyPresenter;
import com.evsatix.player.account.presenter.PhoneVerifyPresenter_Factory;
import com.evsatix.player.account.presenter.ProfilePresenter2;
import com.evsatix.player.account.presenter.ProfilePresenter_Factory;
import com.evsatix.player.account.presenter.RegisterPresenter;
import com.evsatix.player.account.presenter.RegisterPresenter_Factory;
import com.evsatix.player.account.presenter.SettingsPresenter;
import com.evsatix.player.account.presenter.SettingsPresenterFactory;
import com.evsatix.player.account.presenter.UploadPresenter;
import com.evsatix.player.account.presenter.UploadPresenterFactory;
import com.evsatix.player.account.presenter.VerifyPhonePresenter;
import com.evsatix.player.account.presenter.VerifyPhonePresenterFactory;
import com.evsatix.player.account.views.impl.activity.ChangeGenderActivity;
import com.evsatix.player.account.views.impl.activity.ChangeGenderActivity_MembersInjector;
import com.evsatix.player.account.views.impl.activity.ChangeInfoActivity;
import com.evsatix.player.account.views.impl.activity.ChangeInfoActivity_MembersInjector;
import com.evsatix.player.account.views.impl.activity.ChangeNickActivity;
import com.evsatix.player.account.views.impl.activity.ChangeNickActivity_MembersInjector;
import com.evsatix.player.account.views.impl.activity.ChoiceAreaCodeActivity;
import com.evsatix.player.account.views.impl.activity.ChoiceAreaCodeActivityInjector;
import com.evsatix.player.account.views.impl.activity.FeedBackActivity;
import com.evsatix.player.account.views.impl.activity.FeedBackActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordActivity;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordCodeActivity;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordCodeActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.IInternaLoginActivity;
import com.evsatix.player.account.views.impl.activity.InternaLoginActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.account.views.impl.activity.LoginMainActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.PhoneChangeActivity;
import com.evsatix.player.account.views.impl.activity.PhoneChangeActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.PhoneLoginActivity;
import com.evsatix.player.account.views.impl.activity.PhoneLoginActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.PhoneRegisterActivity;
import com.evsatix.player.account.views.impl.activity.PhoneRegisterActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.RegisterCodeActivity;
import com.evsatix.player.account.views.impl.activity.RegisterCodeActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.SplashActivity;
import com.evsatix.player.account.views.impl.activity.SplashActivityMembersInjector;
import com.evsatix.player.account.views.impl.activity.UserBasicInfoActivity;
import com.evsatix.player.account.views.impl.activity.UserBasicInfoActivityMembersInjector;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.DownloadedModel;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.own.models.impl.DownloadCountModuleFactory;
import com.evsatix.player.own.models.impl.DownloadSettingsRepository;
import com.evsatix.player.own.models.impl.DownloadSettingsRepositoryFactory;
import com.evsatix.player.own.models.impl.DownloadedModule;
import com.evsatix.player.own.models.impl.DownloadedModuleFactory;
import com.evsatix.player.own.models.impl.DownloadedRepository;
import com.evsatix.player.own.models.impl.DownloadedRepositoryFactory;
import com.evsatix.player.own.models.impl.FollowedUsersRepository;
import com.evsatix.player.own.models.impl.FollowedUsersRepositoryFactory;
import com.evsatix.player.own.models.impl.ListRepository;
import com.evsatix.player.own.models.impl.ListRepositoryFactory;
import com.evsatix.player.own.models.impl.LockModule;
import com.evsatix.player.own.models.impl.LockModuleFactory;
import com.evsatix.player.own.models.impl.PrivateFolderModule;
import com.evsatix.player.own.models.impl.PrivateFolderModuleFactory;
import com.evsatix.player.own.models.impl.UserInfoModelImpl;
import com.evsatix.player.own.models.impl.UserInfoModelFactory;
import com.evsatix.player.own.models.impl.SettingMainModelImpl;
import com.evsatix.player.own.models.impl.VersionModelFactory;
import com.evsatix.player.own.presenter.DownloadCountPresenter;
import com.evsatix.player.own.presenter.DownloadCountPresenterFactory;
import com.evsatix.player.own.presenter.DownloadSettingsPresenter;
import com.evsatix.player.own.presenter.DownloadSettingsPresenterFactory;
import com.evsatix.player.own.presenter.DownloadedListPresenter;
import com.evsatix.player.own.presenter.DownloadedListPresenterFactory;
import com.evsatix.player.own.presenter.FollowedUsersPresenter;
import com.evsatix.player.own.presenter.FollowedUsersPresenterFactory;
import com.evsatix.player.own.presenter.ListPresenter;
import com.evsatix.player.own.presenter.ListPresenterFactory;
import com.evsatix.player.own.presenter.LockCheckPresenter;
import com.evsatix.player.own.presenter.LockCheckPresenterFactory;
import com.evsatix.player.own.presenter.PresenterMembersInjector;
import com.evsatix.player.own.presenter.PrivateFolderPresenter;
import com.evsatix.player.own.presenter.PrivateFolderPresenterFactory;
import com.evsatix.player.own.presenter.PrivateFolderPresenterMembersInjector;
import com.evsatix.player.own.presenter.UserInfoPresenter;
import com.evsatix.player.own.presenter.UserInfoPresenterFactory;
import com.evsatix.player.own.presenter.VersionPresenter;
import com.evsatix.player.own.presenter.VersionPresenterFactory;
import com.evsatix.player.own.views.DownloadTaskView;
import com.evsatix.player.own.views.impl.activity.AboutUsActivity;
import com.evsatix.player.own.views.impl.activity.CoreNumInjector;
import com.evsatix.player.own.views.impl.activity.DownLoadDeleteTaskActivity;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.DownloadDeleteTaskInjector;
import com.evsatix.player.own.views.impl.activity.DownloadMainInjector;
import com.evsatix.player.own.views.impl.activity.DownloadSettingActivity;
import com.evsatix.player.own.views.impl.activity.DownloadSettingCoreNumActivity;
import com.evsatix.player.own.views.impl.activity.DownloadSettingInjector;
import com.evsatix.player.own.views.impl.activity.FollowedUsersActivity;
import com.evsatix.player.own.views.impl.activity.FollowedUsersActivityMembersInjector;
import com.evsatix.player.own.views.impl.activity.LanguageSettingActivity;
import com.evsatix.player.own.views.impl.activity.NotifiSettingActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopeActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopeActivityMembersInjector;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivityMembersInjector;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivityMembersInjector;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivityMembersInjector;
import com.evsatix.player.own.views.impl.activity.StorageSettingActivity;
import com.evsatix.player.own.views.impl.activity.TransferSettingActivity;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.impl.FolderListRepositoryFactory;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.impl.FolderRepositoryFactory;
import com.evsatix.player.player.models.impl.FolderRepository_MembersInjector;
import com.evsatix.player.player.models.data.PlayFolderModelImpl;
import com.evsatix.player.player.models.impl.MoveModelFactory;
import com.evsatix.player.player.models.data.PlayFolderRepository;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.resource.model.RemoteSearchModelFactory;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.models.data.SplashScreenModel;
import com.evsatix.player.player.models.data.SplashScreenModelFactory;
import com.evsatix.player.player.presenter.FolderManagePresenter;
import com.evsatix.player.player.presenter.ChannelPresenter_Factory;
import com.evsatix.player.player.presenter.ChannelPresenter_MembersInjector;
import com.evsatix.player.player.presenter.PlayFolderPresenter_MembersInjector;
import com.evsatix.player.player.presenter.PlayFolderPresenter2;
import com.evsatix.player.player.presenter.PlayFolderPresenterFactory;
import com.evsatix.player.player.presenter.PlayTimePresenter;
import com.evsatix.player.player.presenter.PlayTimePresenterFactory;
import com.evsatix.player.player.presenter.SplashScreenMembersInjector;
import com.evsatix.player.player.presenter.SplashScreenPresenter;
import com.evsatix.player.player.presenter.SplashScreenPresenterFactory;
import com.evsatix.player.player.presenter.VideoPresenter;
import com.evsatix.player.player.presenter.VideoPresenter_Factory;
import com.evsatix.player.player.presenter.PlayerMembersInjector;
import com.evsatix.player.player.views.impl.activity.AllVideoActivity;
import com.evsatix.player.player.views.impl.activity.AllVideoActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.GuideActivity;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.MoveActivity;
import com.evsatix.player.player.views.impl.activity.MoveActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.PlayListActivity;
import com.evsatix.player.player.views.impl.activity.PlayListActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.PlayListDetailActivity;
import com.evsatix.player.player.views.impl.activity.PlayListDetailActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivityMembersInjector;
import com.evsatix.player.player.views.impl.activity.PremissionSettingActivity;
import com.evsatix.player.player.views.impl.activity.WelcomeActivity;
import com.evsatix.player.player.views.impl.activity.WelcomeActivityMembersInjector;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchHistoryModelFactory;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.player.models.data.SearchVideoModelFactory;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.model.SearchWebModelFactory;
import com.evsatix.player.resource.model.RemoteListModelImpl;
import com.evsatix.player.resource.model.RemoteListModelFactory;
import com.evsatix.player.resource.presenter.SearchPresenter;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl_Factory;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl_MembersInjector;
import com.evsatix.player.resource.presenter.UserSpacePresenter;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivityMembersInjector;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivityMembersInjector;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivityMembersInjector;
import com.evsatix.player.share.models.impl.LinkModelImpl;
import com.evsatix.player.share.models.impl.LinkModelFactory;
import com.evsatix.player.share.models.impl.ReceiveRepository;
import com.evsatix.player.share.models.impl.ReceiveRepositoryFactory;
import com.evsatix.player.share.models.impl.ReceivedVideoRepository;
import com.evsatix.player.share.models.impl.ReceivedVideoRepositoryFactory;
import com.evsatix.player.share.models.impl.SelectFolderModel;
import com.evsatix.player.share.models.impl.SelectFolderModelFactory;
import com.evsatix.player.share.models.impl.SelectVideosModel;
import com.evsatix.player.share.models.impl.SelectVideosModelFactory;
import com.evsatix.player.share.models.impl.SendFileModelProvider;
import com.evsatix.player.share.models.impl.SendFileModelProviderFactory;
import com.evsatix.player.share.models.impl.ShareEntityRepository;
import com.evsatix.player.share.models.impl.ShareEntityRepositoryFactory;
import com.evsatix.player.share.models.impl.ShareFileRepository;
import com.evsatix.player.share.models.impl.ShareFileRepositoryFactory;
import com.evsatix.player.share.models.impl.ShareFilesRepository;
import com.evsatix.player.share.models.impl.ShareFilesRepositoryFactory;
import com.evsatix.player.share.models.impl.ShareHistoryModelProvider;
import com.evsatix.player.share.models.impl.ShareHistoryModelProviderFactory;
import com.evsatix.player.share.models.impl.ShareReceivedModel;
import com.evsatix.player.share.models.impl.ShareReceivedModelFactory;
import com.evsatix.player.share.models.impl.ShareSelectRepository;
import com.evsatix.player.share.models.impl.ShareSelectFilesModelFactory;
import com.evsatix.player.share.models.impl.ShareTargetModelProvider;
import com.evsatix.player.share.models.impl.ShareTargetModelProviderFactory;
import com.evsatix.player.share.presenters.FileReceivePresenter;
import com.evsatix.player.share.presenters.FileReceivePresenter_Factory;
import com.evsatix.player.share.presenters.LinkPresenter;
import com.evsatix.player.share.presenters.PlayFolderPresenter;
import com.evsatix.player.share.presenters.PlayFolderPresenter_Factory;
import com.evsatix.player.share.presenters.PrivateVideoPresenter;
import com.evsatix.player.share.presenters.SelectVideosComponent;
import com.evsatix.player.share.presenters.SelectVideosComponentFactory;
import com.evsatix.player.share.presenters.SelectVideosComponentMembersInjector;
import com.evsatix.player.share.presenters.SendFilePresenter;
import com.evsatix.player.share.presenters.SendFilePresenter2;
import com.evsatix.player.share.presenters.SendFilePresenterFactory2;
import com.evsatix.player.share.presenters.ShareEntityPresenter;
import com.evsatix.player.share.presenters.ShareFilePresenter;
import com.evsatix.player.share.presenters.ShareFilesPresenter;
import com.evsatix.player.share.presenters.ShareHistoryPresenter;
import com.evsatix.player.share.presenters.ShareHistoryPresenterFactory;
import com.evsatix.player.share.presenters.ShareReceivedPresenter;
import com.evsatix.player.share.presenters.ShareReceivedPresenterFactory;
import com.evsatix.player.share.presenters.ShareSelectPresenter;
import com.evsatix.player.share.presenters.ShareSelectPresenterFactory;
import com.evsatix.player.share.presenters.ShareTargetPresenter;
import com.evsatix.player.share.presenters.ShareTargetPresenterFactory;
import com.evsatix.player.share.views.impl.activity.ReceivedAppsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedAppsMembersInjector;
import com.evsatix.player.share.views.impl.activity.ReceivedImagesActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedImagesMembersInjector;
import com.evsatix.player.share.views.impl.activity.ReceivedMusicsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedMusicsMembersInjector;
import com.evsatix.player.share.views.impl.activity.ReceivedVideosActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedVideosMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNewMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareHelpActivity;
import com.evsatix.player.share.views.impl.activity.ShareHelpActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareNoLinkActivity;
import com.evsatix.player.share.views.impl.activity.ShareNoLinkActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.SharePrivatePasswordAcitivty;
import com.evsatix.player.share.views.impl.activity.SharePrivatePasswordActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.SharePrivateVideoActivity;
import com.evsatix.player.share.views.impl.activity.SharePrivateVideoActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareReceivedActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareReceivedActivityNewMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivity;
import com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareSelectVideosActivity;
import com.evsatix.player.share.views.impl.activity.ShareSelectVideosActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareSendActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareSendActivityNewMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivityMembersInjector;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Java picks among the inject overloads by the argument's static type at compile time. A subclass
 * of a listed activity therefore resolves to its parent's overload and goes through the parent's
 * injector. Every field below is assigned exactly once, inside the constructor, and only read
 * afterwards.
 */
public final class AppComponent implements AppInjector {
    /**
     * This provider is passed to both resourceHelperInjector and resourceHelperBProvider.
     * Replacing it changes both routes by which a UserSpacePresenterImpl receives a RemoteListModelImpl.
     */
    private Provider<RemoteListModelImpl> sharedResourceProvider;

    /**
     * Shared by resourceHelperInjector in part one and by the UserSpacePresenter factory in part
     * four. Both presenter types draw RemoteSearchModelImpl from this one provider object, so
     * replacing it here changes both screens.
     */
    private Provider<RemoteSearchModelImpl> resourceRepositoryProvider;

    /**
     * SearchVideoModelImpl reaches UserSpacePresenterImpl, UserSpacePresenter and VideoPresenter.
     * VideoPresenter receives it twice, once through its injector and once through its factory, so
     * a change here affects all three presenters.
     */
    private Provider<SearchVideoModelImpl> resourceCacheProvider;

    /**
     * Assigned a constructor reference, so every get() runs new FollowRepository().
     * UserSpacePresenterImpl's injector and VideoPresenter's injector each receive a fresh
     * instance per request, and neither shares state through this provider.
     */
    private Provider<FollowRepository> followRepositoryProvider;

    /**
     * An injector for the presenter UserSpacePresenterImpl rather than for an activity. It is read
     * only once, as the first argument of the factory that builds resourceHelperBProvider.
     */
    private MembersInjector<UserSpacePresenterImpl> resourceHelperInjector;

    /**
     * Read by two activity injectors: allVideoInjector in part one and userSpaceActivityInjector
     * in part four. AllVideoActivity and UserSpaceActivity therefore obtain UserSpacePresenterImpl
     * through the same provider object.
     */
    private Provider<UserSpacePresenterImpl> resourceHelperBProvider;

    private MembersInjector<AllVideoActivity> allVideoInjector;

    /**
     * FolderListModel source read in three places: FolderRepository's injector in part one, then
     * PlayFolderPresenter2's injector and FolderManagePresenter's factory in part two.
     */
    private Provider<FolderListModel> playerHelperProvider;

    private MembersInjector<FolderRepository> playerHelperInjector;

    /**
     * This FolderRepository provider feeds PlayFolderPresenter, PrivateFolderPresenter,
     * PlayFolderPresenter2 and FolderManagePresenter. It must be assigned in part one, before any of
     * those are built.
     */
    private Provider<FolderRepository> playerQueueProvider;

    /**
     * Spelled with its full package because the simple name PlayFolderPresenter is imported for
     * the class in the share presenters package. The two are distinct types.
     */
    private Provider<com.evsatix.player.player.presenter.PlayFolderPresenter> playListPresenterProvider;

    private MembersInjector<PlayListActivity> playListInjector;

    private Provider<UpgradeModel> internalLoginModelProvider;

    private Provider<CountryPresenter> internalLoginPresenterProvider;

    private MembersInjector<IInternaLoginActivity> internalLoginInjector;

    /**
     * DownloadedModule source shared by DownloadCountPresenter's injector in part one and
     * DownloadedListPresenter's factory in part four.
     */
    private Provider<DownloadedModule> downloadModelProvider;

    private MembersInjector<DownloadCountPresenter> downloadPresenterInjector;

    /**
     * DownloadCountModule source with three consumers across three parts: DownloadCountPresenter's
     * factory in part one, SearchPresenter's injector in part three and VideoPresenter's injector
     * in part four.
     */
    private Provider<DownloadCountModule> userModelProvider;

    private Provider<DownloadCountPresenter> downloadMainPresenterProvider;

    private MembersInjector<DownLoadMainActivity> downLoadMainInjector;

    private Provider<SettingMainModelImpl> settingMainModelProvider;

    private Provider<VersionPresenter> settingMainPresenterProvider;

    private MembersInjector<SettingMainActivity> settingMainInjector;

    private Provider<PlayFolderRepository> playerSettingModelProvider;

    private Provider<PlayTimePresenter> playerSettingPresenterProvider;

    /**
     * Injector for PrivateFolderPresenter that carries playerQueueProvider. Its only consumer is
     * the factory that builds taskPresenterProvider.
     */
    private MembersInjector<PrivateFolderPresenter> downloadTaskInjector;

    /**
     * PrivateFolderModule source passed to PrivateFolderPresenter's factory in part one and to
     * PrivateVideoPresenter's injector in part four.
     */
    private Provider<PrivateFolderModule> taskModelProvider;

    /**
     * Shared by playerMainInjector and privateScopeInjector, so PlayerMainActivity and
     * PrivateScopeActivity reach PrivateFolderPresenter through one provider object.
     */
    private Provider<PrivateFolderPresenter> taskPresenterProvider;

    private MembersInjector<PlayerMainActivity> playerMainInjector;

    private Provider<DownloadSettingsRepository> settingModelProvider;

    private Provider<DownloadSettingsPresenter> downloadSettingPresenterProvider;

    private MembersInjector<DownloadSettingActivity> downloadSettingInjector;

    /**
     * LockModule source used by LockCheckPresenter's factory in part one and again by
     * ShareSelectPresenter's injector in part four.
     */
    private Provider<LockModule> storageModelProvider;

    private Provider<LockCheckPresenter> privateScopePresenterProvider;

    private MembersInjector<PrivateScopeSettingActivity> privateScopeSettingInjector;

    private MembersInjector<PrivateScopeActivity> privateScopeInjector;

    /**
     * UserInfoModelImpl source used by UserInfoPresenter's factory in part one and by
     * ShareSelectPresenter's injector in part four.
     */
    private Provider<UserInfoModelImpl> privateScopeModelProvider;

    private Provider<UserInfoPresenter> privateScopePasswordPresenterProvider;

    private MembersInjector<PrivateScopePasswordActivity> privateScopePasswordInjector;

    private Provider<ListRepository> coreNumModelProvider;

    private Provider<ListPresenter> coreNumPresenterProvider;

    private MembersInjector<DownloadSettingCoreNumActivity> downloadSettingCoreNumInjector;

    /**
     * Feeds DownloadPresenter in part two.
     */
    private Provider<DownloadedRepository> downloadedRepositoryProvider;

    /**
     * Injector for DownloadPresenter that carries downloadedRepositoryProvider. Its only consumer
     * is the factory that builds accountPresenterProvider.
     */
    private MembersInjector<DownloadPresenter> userBasicInjector;

    private Provider<ShareModel> accountModelProvider;

    private Provider<DownloadPresenter> accountPresenterProvider;

    private MembersInjector<MainActivity> mainInjector;

    private Provider<HomeModel> playerModelProvider;

    private MembersInjector<SplashScreenPresenter> playerPresenterInjector;

    private Provider<SplashScreenModel> playerListModelProvider;

    private Provider<SplashScreenPresenter> playerPresenterProvider;

    private MembersInjector<WelcomeActivity> welcomeInjector;

    private Provider<ThemeModel> loginModelProvider;

    private Provider<ProfilePresenter2> loginPresenterProvider;

    private MembersInjector<LoginMainActivity> loginMainInjector;

    private Provider<HelpModel> phoneLoginModelProvider;

    private Provider<RegisterPresenter> phoneLoginPresenterProvider;

    private MembersInjector<PhoneLoginActivity> phoneLoginInjector;

    private Provider<ContactModel> phoneRegisterModelProvider;

    private Provider<LoginPresenter2> phoneRegisterPresenterProvider;

    private MembersInjector<PhoneRegisterActivity> phoneRegisterInjector;

    private Provider<ProfileModel> registerCodeModelProvider;

    private Provider<PasswordPresenter> registerCodePresenterProvider;

    private MembersInjector<RegisterCodeActivity> registerCodeInjector;

    private Provider<FaqModel> phoneChangeModelProvider;

    private Provider<PhoneVerifyPresenter> phoneChangePresenterProvider;

    private MembersInjector<PhoneChangeActivity> phoneChangeInjector;

    private Provider<AreaCodeModel> areaCodeModelProvider;

    /**
     * Spelled with its full package because the simple name ListPresenter is imported for the
     * class in the own presenter package. The two are distinct types.
     */
    private Provider<com.evsatix.player.account.presenter.ListPresenter> areaCodePresenterProvider;

    private MembersInjector<ChoiceAreaCodeActivity> choiceAreaCodeInjector;

    private Provider<CountryModel> forgetCodeModelProvider;

    private Provider<CodePresenter> forgetCodePresenterProvider;

    private MembersInjector<ForgetPasswordCodeActivity> forgetPasswordCodeInjector;

    private Provider<LanguageModel> forgetPasswordModelProvider;

    private Provider<VerifyPhonePresenter> forgetPasswordPresenterProvider;

    private MembersInjector<ForgetPasswordActivity> forgetPasswordInjector;

    private Provider<SecurityModel> splashModelProvider;

    private Provider<SettingsPresenter> splashPresenterProvider;

    private MembersInjector<SplashActivity> splashInjector;

    private Provider<PrivacyModel> userInfoModelProvider;

    private Provider<AvatarUploadPresenter> userInfoPresenterProvider;

    private MembersInjector<UserBasicInfoActivity> userBasicInfoInjector;

    private MembersInjector<PlayFolderPresenter2> movePresenterInjector;

    private Provider<PlayFolderModelImpl> moveModelProvider;

    private Provider<PlayFolderPresenter2> movePresenterProvider;

    private MembersInjector<MoveActivity> moveActivityInjector;

    private MembersInjector<FolderManagePresenter> playListDetailPresenterInjector;

    private Provider<FolderManagePresenter> playListDetailPresenterProvider;

    private MembersInjector<PlayListDetailActivity> playListDetailInjector;

    private Provider<SearchWebModelImpl> resourceModelProvider;

    private Provider<HotWordRepository> resourceHelperProvider;

    private MembersInjector<SearchPresenter> searchPresenterInjector;

    private Provider<SearchPresenter> searchPresenterProvider;

    private MembersInjector<SearchResultActivity> searchResultInjector;

    private Provider<BindModel> changeInfoModelProvider;

    private Provider<UploadPresenter> changeInfoPresenterProvider;

    private MembersInjector<ChangeInfoActivity> changeInfoInjector;

    private Provider<NotificationModel> changeNickModelProvider;

    /**
     * One EmptyPresenter provider read by three activity injectors: ChangeNickActivity and
     * ChangeGenderActivity in part three, and ShareNoLinkActivity in part four.
     */
    private Provider<EmptyPresenter> changeNickPresenterProvider;

    private MembersInjector<ChangeNickActivity> changeNickInjector;

    private MembersInjector<ChangeGenderActivity> changeGenderInjector;

    private Provider<SendFileModelProvider> shareModelProvider;

    private Provider<SendFilePresenter2> sharePresenterProvider;

    private MembersInjector<ShareFileActivityNew> shareFileInjector;

    private Provider<LinkModelImpl> shareSendModelProvider;

    private Provider<LinkPresenter> shareSendPresenterProvider;

    private MembersInjector<ShareSendActivityNew> shareSendInjector;

    /**
     * SelectVideosModel source read by SelectVideosComponent's injector in part three and by
     * PrivateVideoPresenter's injector in part four.
     */
    private Provider<SelectVideosModel> shareSelectModelProvider;

    private MembersInjector<SelectVideosComponent> shareSelectPresenterInjector;

    private Provider<SelectFolderModel> shareSelectImagesModelProvider;

    /**
     * Shared by the ShareSelectImagesActivity and ShareSelectVideosActivity injectors, so both
     * screens take SelectVideosComponent from one provider object.
     */
    private Provider<SelectVideosComponent> shareSelectPresenterProvider;

    private MembersInjector<ShareSelectImagesActivity> shareSelectImagesInjector;

    private Provider<ShareEntityRepository> receivedImagesModelProvider;

    private Provider<ShareEntityPresenter> receivedImagesPresenterProvider;

    private MembersInjector<ReceivedImagesActivity> receivedImagesInjector;

    private Provider<ShareFileRepository> receivedMusicsModelProvider;

    private Provider<ShareFilePresenter> receivedMusicsPresenterProvider;

    private MembersInjector<ReceivedMusicsActivity> receivedMusicsInjector;

    private Provider<ReceivedVideoRepository> receivedVideosModelProvider;

    /**
     * The type is the imported PlayFolderPresenter from the share presenters package, not the
     * player presenter class held by playListPresenterProvider.
     */
    private Provider<PlayFolderPresenter> receivedVideosPresenterProvider;

    private MembersInjector<ReceivedVideosActivity> receivedVideosInjector;

    private Provider<ShareReceivedModel> shareReceivedModelProvider;

    private Provider<ShareReceivedPresenter> shareReceivedPresenterProvider;

    private MembersInjector<ShareReceivedActivityNew> shareReceivedInjector;

    private MembersInjector<ShareSelectVideosActivity> shareSelectVideosInjector;

    private Provider<ShareFilesRepository> receivedAppsModelProvider;

    private Provider<ShareFilesPresenter> receivedAppsPresenterProvider;

    private MembersInjector<ReceivedAppsActivity> receivedAppsInjector;

    private Provider<PasswordLoginModel> feedbackModelProvider;

    private Provider<LoginPresenter> feedbackPresenterProvider;

    private MembersInjector<FeedBackActivity> feedBackInjector;

    private Provider<ShareTargetModelProvider> shareHelpModelProvider;

    private Provider<ShareTargetPresenter> shareHelpPresenterProvider;

    private MembersInjector<ShareHelpActivity> shareHelpInjector;

    private Provider<ShareHistoryModelProvider> shareHistoryModelProvider;

    private Provider<ShareHistoryPresenter> shareHistoryPresenterProvider;

    private MembersInjector<ShareHistoryActivity> shareHistoryInjector;

    private MembersInjector<ShareSelectPresenter> sharePrivatePasswordPresenterInjector;

    /**
     * Has the same type as sharePrivateVideoModelProvider, but the two are built by separate
     * ShareSelectFilesModelFactory.create calls, so the fields hold different provider objects.
     */
    private Provider<ShareSelectRepository> sharePrivatePasswordModelProvider;

    private Provider<ShareSelectPresenter> sharePrivatePasswordPresenterProvider;

    private MembersInjector<SharePrivatePasswordAcitivty> sharePrivatePasswordInjector;

    private MembersInjector<PrivateVideoPresenter> sharePrivateVideoPresenterInjector;

    private Provider<ShareSelectRepository> sharePrivateVideoModelProvider;

    private Provider<PrivateVideoPresenter> sharePrivateVideoPresenterProvider;

    private MembersInjector<SharePrivateVideoActivity> sharePrivateVideoInjector;

    /**
     * Typed to the generic base presenter. It exists only to be passed to delegatingTo in part
     * four.
     */
    private MembersInjector<BasePresenter<DownloadTaskView, DownloadedModel>> ownBaseInjector;

    private MembersInjector<DownloadedListPresenter> delegatingInjector;

    private Provider<DownloadedListPresenter> downloadTaskPresenterProvider;

    private MembersInjector<DownLoadDeleteTaskActivity> downLoadDeleteTaskInjector;

    private Provider<ReceiveRepository> shareWaitModelProvider;

    private Provider<FileReceivePresenter> shareWaitPresenterProvider;

    private MembersInjector<ShareWaitReceiveActivity> shareWaitReceiveInjector;

    /**
     * Built by its own SendFileModelProviderFactory.create call, so it is a different provider
     * object from shareModelProvider even though both have the same type.
     */
    private Provider<SendFileModelProvider> shareWaitSendModelProvider;

    private Provider<SendFilePresenter> shareWaitSendPresenterProvider;

    private MembersInjector<ShareWaitSendActivity> shareWaitSendInjector;

    private Provider<FollowedUsersRepository> followedModelProvider;

    private Provider<FollowedUsersPresenter> followedPresenterProvider;

    private MembersInjector<FollowedUsersActivity> followedUsersInjector;

    private MembersInjector<UserSpacePresenter> userSpaceInjector;

    private Provider<UserSpacePresenter> userSpaceProvider;

    private MembersInjector<UserSpaceActivity> userSpaceActivityInjector;

    private MembersInjector<UserSpaceDetailActivity> userSpaceDetailInjector;

    private MembersInjector<ShareNoLinkActivity> shareNoLinkInjector;

    private MembersInjector<VideoPresenter> hotVideoPresenterInjector;

    private Provider<VideoPresenter> hotVideoPresenterProvider;

    private MembersInjector<HotVideoDetailsActivity> hotVideoInjector;

    /**
     * The four parts must run in this order, because later parts read fields assigned in earlier
     * ones. Part two reads playerQueueProvider and playerHelperProvider from part one. Part three
     * reads userModelProvider from part one. Part four reads shareSelectModelProvider from part
     * three. Fields start as null, so swapping two calls, or moving an assignment above a field
     * it reads, hands null to a factory instead of a provider.
     */
    private AppComponent(Builder builder) {
        // Runs only when assertions are enabled; otherwise this line has no effect. The only
        // caller, Builder.build(), passes this, so the value is never null there.
        assert builder != null;
        initializeBindingsPartOne(builder);
        initializeBindingsPartTwo(builder);
        initializeBindingsPartThree(builder);
        // Part four also reads many part-one fields and part three's changeNickPresenterProvider.
        // The part-one fields are privateScopeModelProvider, storageModelProvider,
        // taskModelProvider, downloadModelProvider, resourceHelperBProvider,
        // resourceCacheProvider, resourceRepositoryProvider, followRepositoryProvider and
        // userModelProvider. It must therefore stay last.
        initializeBindingsPartFour(builder);
    }

    /**
     * Returns a new Builder on every call. Two build() calls on two builders give two components
     * whose fields are assigned independently.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Equivalent to builder().build() with no module set, so build() supplies a default
     * ActivityModule and a default ApplicationModule.
     */
    public static AppInjector create() {
        return builder().build();
    }

    /**
     * Every later part reads at least one field assigned here, so this part must run first. Part
     * two reads the folder providers, part three reads userModelProvider, and part four reads nine
     * fields from this part.
     */
    private void initializeBindingsPartOne(Builder builder) {
        // The model factories in this component receive noOp(), an injector that does nothing. No
        // member injection of RemoteListModelImpl therefore comes from this component.
        this.sharedResourceProvider = RemoteListModelFactory.create(noOp());

        this.resourceRepositoryProvider = RemoteSearchModelFactory.create(noOp());

        this.resourceCacheProvider = SearchVideoModelFactory.create(noOp());

        // A constructor reference fits Provider because get() is its single abstract method.
        this.followRepositoryProvider = FollowRepository::new;

        // UserSpacePresenterImpl's members injector receives four providers. sharedResourceProvider
        // also goes to the factory on the next statement.
        this.resourceHelperInjector =
                UserSpacePresenterImpl_MembersInjector.create(
                        noOp(),
                        sharedResourceProvider,
                        resourceRepositoryProvider,
                        followRepositoryProvider,
                        resourceCacheProvider);

        // The factory receives the injector built just above, so this statement must follow it.
        // Passing noOp() here instead would give the factory an injector that sets no fields on
        // UserSpacePresenterImpl.
        this.resourceHelperBProvider =
                UserSpacePresenterImpl_Factory.create(
                        resourceHelperInjector, sharedResourceProvider);

        // Built from resourceHelperBProvider, so it must follow that field's assignment. Placed
        // any earlier, the field would still be null when handed to the factory.
        this.allVideoInjector =
                AllVideoActivityMembersInjector.create(
                        noOp(), resourceHelperBProvider);

        this.playerHelperProvider = FolderListRepositoryFactory.create(noOp());

        // Must be assigned before playerQueueProvider, because FolderRepositoryFactory takes this
        // injector as its only input.
        this.playerHelperInjector =
                FolderRepository_MembersInjector.create(
                        noOp(), playerHelperProvider);

        // The injector is this factory's only argument, so a FolderRepository receives its
        // FolderListModel solely through member injection.
        this.playerQueueProvider = FolderRepositoryFactory.create(playerHelperInjector);

        // First consumer of playerQueueProvider. It pairs the FolderRepository provider with the
        // player-package PlayFolderPresenter factory, which takes noOp() as its injector.
        this.playListPresenterProvider =
                PlayFolderPresenterFactory.create(
                        noOp(), playerQueueProvider);

        // PlayListActivity's injector is the only consumer of playListPresenterProvider.
        this.playListInjector =
                PlayListActivityMembersInjector.create(
                        noOp(), playListPresenterProvider);

        // From here the plain three-step chain begins: a model provider, a presenter provider
        // built from it, then an activity injector built from that presenter provider. Moving a
        // step above the one it reads passes a null field to the next factory.
        this.internalLoginModelProvider = UpgradeModelFactory.create(noOp());

        this.internalLoginPresenterProvider =
                CountryPresenter_Factory.create(
                        noOp(), internalLoginModelProvider);

        this.internalLoginInjector =
                InternaLoginActivityMembersInjector.create(
                        noOp(), internalLoginPresenterProvider);

        this.downloadModelProvider =
                DownloadedModuleFactory.create(noOp());

        // This DownloadCountPresenter injector carries DownloadedModule, and the factory two
        // statements below adds DownloadCountModule. The presenter is therefore tied to two model
        // providers, one on each route.
        this.downloadPresenterInjector =
                PresenterMembersInjector.create(
                        noOp(), downloadModelProvider);

        this.userModelProvider =
                DownloadCountModuleFactory.create(noOp());

        this.downloadMainPresenterProvider =
                DownloadCountPresenterFactory.create(
                        downloadPresenterInjector, userModelProvider);

        // DownLoadMainActivity's presenter provider depends on both download model providers
        // above, so all four preceding download assignments must stay ahead of this one.
        this.downLoadMainInjector =
                DownloadMainInjector.create(
                        noOp(), downloadMainPresenterProvider);

        this.settingMainModelProvider = VersionModelFactory.create(noOp());

        this.settingMainPresenterProvider =
                VersionPresenterFactory.create(noOp(), settingMainModelProvider);

        this.settingMainInjector =
                SettingMainActivityMembersInjector.create(
                        noOp(), settingMainPresenterProvider);

        // PlayFolderRepository source read only by PlayTimePresenter's factory.
        // PlayerMainActivity's injector then reads that presenter provider.
        this.playerSettingModelProvider =
                com.evsatix.player.player.models.data.PlayFolderRepositoryFactory.create(noOp());

        this.playerSettingPresenterProvider =
                PlayTimePresenterFactory.create(
                        noOp(), playerSettingModelProvider);

        // Second consumer of playerQueueProvider. This PrivateFolderPresenter injector is combined
        // with taskModelProvider in the factory call two statements below.
        this.downloadTaskInjector =
                PrivateFolderPresenterMembersInjector.create(
                        noOp(), playerQueueProvider);

        this.taskModelProvider = PrivateFolderModuleFactory.create(noOp());

        this.taskPresenterProvider =
                PrivateFolderPresenterFactory.create(
                        downloadTaskInjector, taskModelProvider);

        // The only activity injector in the component that takes two presenter providers,
        // PlayTimePresenter and PrivateFolderPresenter. Both must be assigned above it.
        this.playerMainInjector =
                PlayerMainActivityMembersInjector.create(
                        noOp(),
                        playerSettingPresenterProvider,
                        taskPresenterProvider);

        this.settingModelProvider =
                DownloadSettingsRepositoryFactory.create(noOp());

        this.downloadSettingPresenterProvider =
                DownloadSettingsPresenterFactory.create(
                        noOp(), settingModelProvider);

        this.downloadSettingInjector =
                DownloadSettingInjector.create(
                        noOp(), downloadSettingPresenterProvider);

        // Kept in a field rather than used once, because ShareSelectPresenter's injector in part
        // four reads it again.
        this.storageModelProvider = LockModuleFactory.create(noOp());

        this.privateScopePresenterProvider =
                LockCheckPresenterFactory.create(
                        noOp(), storageModelProvider);

        // Only PrivateScopeSettingActivity reads LockCheckPresenter's provider, although
        // LockModule itself has a second consumer in part four.
        this.privateScopeSettingInjector =
                PrivateScopeSettingActivityMembersInjector.create(
                        noOp(), privateScopePresenterProvider);

        // Reuses taskPresenterProvider from the PlayerMainActivity wiring instead of building a
        // second PrivateFolderPresenter provider.
        this.privateScopeInjector =
                PrivateScopeActivityMembersInjector.create(
                        noOp(), taskPresenterProvider);

        // Kept as a field because ShareSelectPresenter's injector in part four reads this
        // UserInfoModelImpl provider.
        this.privateScopeModelProvider = UserInfoModelFactory.create(noOp());

        this.privateScopePasswordPresenterProvider =
                UserInfoPresenterFactory.create(
                        noOp(), privateScopeModelProvider);

        this.privateScopePasswordInjector =
                PrivateScopePasswordActivityMembersInjector.create(
                        noOp(), privateScopePasswordPresenterProvider);

        this.coreNumModelProvider = ListRepositoryFactory.create(noOp());

        this.coreNumPresenterProvider =
                ListPresenterFactory.create(noOp(), coreNumModelProvider);

        // Last assignment of part one. The overload inject(DownloadSettingCoreNumActivity) reads
        // this field.
        this.downloadSettingCoreNumInjector =
                CoreNumInjector.create(
                        noOp(), coreNumPresenterProvider);
    }

    /**
     * Only its last two chains, for MoveActivity and PlayListDetailActivity, read part-one fields,
     * namely playerQueueProvider and playerHelperProvider. Every earlier chain in this part
     * depends only on fields assigned within it.
     */
    private void initializeBindingsPartTwo(Builder builder) {
        this.downloadedRepositoryProvider =
                DownloadedRepositoryFactory.create(noOp());

        // DownloadPresenter's injector carries DownloadedRepository, while its factory two
        // statements below carries ShareModel. The presenter is fed by two model providers.
        this.userBasicInjector =
                DownloadPresenter_MembersInjector.create(
                        noOp(), downloadedRepositoryProvider);

        this.accountModelProvider = ShareModelFactory.create(noOp());

        // The factory receives userBasicInjector rather than noOp(), so the DownloadedRepository
        // provider travels with it. With noOp() in its place, that provider would not reach the
        // factory at all.
        this.accountPresenterProvider =
                DownloadPresenter_Factory.create(userBasicInjector, accountModelProvider);

        // MainActivity's chain spans three providers in order: DownloadedRepository, ShareModel
        // and the DownloadPresenter provider built from them.
        this.mainInjector =
                MainActivityMembersInjector.create(
                        noOp(), accountPresenterProvider);

        // Like followRepositoryProvider, this constructor reference builds a new HomeModel on each
        // get(). Its only reader is the splash presenter's injector.
        this.playerModelProvider = HomeModel::new;

        this.playerPresenterInjector =
                SplashScreenMembersInjector.create(
                        noOp(), playerModelProvider);

        this.playerListModelProvider = SplashScreenModelFactory.create(noOp());

        // The splash presenter's injector carries HomeModel, and the factory carries
        // SplashScreenModel. Both must be assigned before this line.
        this.playerPresenterProvider =
                SplashScreenPresenterFactory.create(
                        playerPresenterInjector, playerListModelProvider);

        this.welcomeInjector =
                WelcomeActivityMembersInjector.create(
                        noOp(), playerPresenterProvider);

        // The account chains from here through UserBasicInfoActivity all pass noOp() to their
        // presenter factories. None of those presenters gets member injection from this component;
        // each receives only its model provider.
        this.loginModelProvider = ThemeModelFactory.create(noOp());

        this.loginPresenterProvider =
                ProfilePresenter_Factory.create(noOp(), loginModelProvider);

        this.loginMainInjector =
                LoginMainActivityMembersInjector.create(
                        noOp(), loginPresenterProvider);

        this.phoneLoginModelProvider = HelpModelFactory.create(noOp());

        this.phoneLoginPresenterProvider =
                RegisterPresenter_Factory.create(noOp(), phoneLoginModelProvider);

        this.phoneLoginInjector =
                PhoneLoginActivityMembersInjector.create(
                        noOp(), phoneLoginPresenterProvider);

        this.phoneRegisterModelProvider = ContactModelFactory.create(noOp());

        this.phoneRegisterPresenterProvider =
                LoginPresenter2Factory.create(noOp(), phoneRegisterModelProvider);

        this.phoneRegisterInjector =
                PhoneRegisterActivityMembersInjector.create(
                        noOp(), phoneRegisterPresenterProvider);

        this.registerCodeModelProvider = ProfileModelFactory.create(noOp());

        this.registerCodePresenterProvider =
                PasswordPresenterFactory.create(noOp(), registerCodeModelProvider);

        this.registerCodeInjector =
                RegisterCodeActivityMembersInjector.create(
                        noOp(), registerCodePresenterProvider);

        this.phoneChangeModelProvider = FaqModelFactory.create(noOp());

        this.phoneChangePresenterProvider =
                PhoneVerifyPresenter_Factory.create(noOp(), phoneChangeModelProvider);

        this.phoneChangeInjector =
                PhoneChangeActivityMembersInjector.create(
                        noOp(), phoneChangePresenterProvider);

        this.areaCodeModelProvider = AreaCodeModelFactory.create(noOp());

        // Spelled with its full package because ListPresenterFactory is imported for the own
        // presenter package. This call builds the account-package ListPresenter.
        this.areaCodePresenterProvider =
                com.evsatix.player.account.presenter.ListPresenterFactory.create(noOp(), areaCodeModelProvider);

        this.choiceAreaCodeInjector =
                ChoiceAreaCodeActivityInjector.create(
                        noOp(), areaCodePresenterProvider);

        this.forgetCodeModelProvider = CountryModelFactory.create(noOp());

        this.forgetCodePresenterProvider =
                com.evsatix.player.account.presenter.CodePresenterFactory.create(noOp(), forgetCodeModelProvider);

        this.forgetPasswordCodeInjector =
                ForgetPasswordCodeActivityMembersInjector.create(
                        noOp(), forgetCodePresenterProvider);

        this.forgetPasswordModelProvider = LanguageModelFactory.create(noOp());

        this.forgetPasswordPresenterProvider =
                VerifyPhonePresenterFactory.create(noOp(), forgetPasswordModelProvider);

        this.forgetPasswordInjector =
                ForgetPasswordActivityMembersInjector.create(
                        noOp(), forgetPasswordPresenterProvider);

        this.splashModelProvider = SecurityModelFactory.create(noOp());

        // The explicit type witness is equivalent to the inferred noOp() used elsewhere. It fixes
        // the injector to SettingsPresenter.
        this.splashPresenterProvider =
                SettingsPresenterFactory.create(
                        MembersInjectors.<SettingsPresenter>noOp(), splashModelProvider);

        this.splashInjector =
                SplashActivityMembersInjector.create(noOp(), splashPresenterProvider);

        this.userInfoModelProvider = PrivacyModelFactory.create(noOp());

        this.userInfoPresenterProvider =
                AvatarUploadPresenterFactory.create(
                        noOp(), userInfoModelProvider);

        this.userBasicInfoInjector =
                UserBasicInfoActivityMembersInjector.create(
                        noOp(), userInfoPresenterProvider);

        // Third consumer of playerQueueProvider and second of playerHelperProvider. This injector
        // for PlayFolderPresenter2 goes to the factory two statements below.
        this.movePresenterInjector =
                PlayFolderPresenter_MembersInjector.create(
                        noOp(),
                        playerQueueProvider,
                        playerHelperProvider);

        // PlayFolderModelImpl is the factory-side input of PlayFolderPresenter2. The
        // FolderRepository and FolderListModel inputs arrive through movePresenterInjector
        // instead.
        this.moveModelProvider = MoveModelFactory.create(noOp());

        // Spelled with its full package because PlayFolderPresenter_Factory is imported for the
        // share presenters package, which builds a different presenter type.
        this.movePresenterProvider =
                com.evsatix.player.player.presenter.PlayFolderPresenter_Factory.create(movePresenterInjector, moveModelProvider);

        this.moveActivityInjector =
                MoveActivityMembersInjector.create(
                        noOp(), movePresenterProvider);

        // FolderManagePresenter's injector takes FolderRepository, and its factory takes
        // FolderListModel. Both come from part one.
        this.playListDetailPresenterInjector =
                ChannelPresenter_MembersInjector.create(
                        noOp(), playerQueueProvider);

        this.playListDetailPresenterProvider =
                ChannelPresenter_Factory.create(
                        playListDetailPresenterInjector, playerHelperProvider);

        // Last assignment of part two. PlayListDetailActivity's presenter depends on both part-one
        // folder providers, one through the injector and one through the factory.
        this.playListDetailInjector =
                PlayListDetailActivityMembersInjector.create(
                        noOp(), playListDetailPresenterProvider);
    }

    /**
     * Reads only one part-one field, userModelProvider. It assigns shareSelectModelProvider and
     * changeNickPresenterProvider, which part four reads, so it must run between parts two and
     * four.
     */
    private void initializeBindingsPartThree(Builder builder) {
        this.resourceModelProvider = SearchWebModelFactory.create(noOp());

        this.resourceHelperProvider = SearchHistoryModelFactory.create(noOp());

        // SearchPresenter's injector combines three model providers: userModelProvider from part
        // one and the two built just above. resourceHelperProvider also goes to the factory below,
        // so HotWordRepository reaches the presenter by two routes.
        this.searchPresenterInjector =
                com.evsatix.player.resource.presenter.SearchPresenterMembersInjector.create(
                        noOp(),
                        resourceModelProvider,
                        userModelProvider,
                        resourceHelperProvider);

        this.searchPresenterProvider =
                com.evsatix.player.resource.presenter.SearchPresenterFactory.create(
                        searchPresenterInjector, resourceHelperProvider);

        this.searchResultInjector =
                SearchResultActivityMembersInjector.create(
                        noOp(), searchPresenterProvider);

        this.changeInfoModelProvider = BindModelFactory.create(noOp());

        this.changeInfoPresenterProvider =
                UploadPresenterFactory.create(noOp(), changeInfoModelProvider);

        this.changeInfoInjector =
                ChangeInfoActivity_MembersInjector.create(
                        noOp(), changeInfoPresenterProvider);

        this.changeNickModelProvider = NotificationModelFactory.create(noOp());

        this.changeNickPresenterProvider =
                EmptyPresenterFactory.create(noOp(), changeNickModelProvider);

        this.changeNickInjector =
                ChangeNickActivity_MembersInjector.create(
                        noOp(), changeNickPresenterProvider);

        // ChangeGenderActivity reuses ChangeNickActivity's presenter provider, so no separate
        // model or presenter provider exists for it. This line must follow
        // changeNickPresenterProvider's assignment.
        this.changeGenderInjector =
                ChangeGenderActivity_MembersInjector.create(
                        noOp(), changeNickPresenterProvider);

        // A second SendFileModelProviderFactory.create call in part four builds
        // shareWaitSendModelProvider. The two fields hold separate provider objects.
        this.shareModelProvider =
                SendFileModelProviderFactory.create(noOp());

        this.sharePresenterProvider =
                SendFilePresenterFactory2.create(noOp(), shareModelProvider);

        // ShareFileActivityNew gets SendFilePresenter2 from SendFilePresenterFactory2.
        // ShareWaitSendActivity in part four gets SendFilePresenter from another factory, and the
        // two chains share no provider.
        this.shareFileInjector =
                ShareFileActivityNewMembersInjector.create(
                        noOp(), sharePresenterProvider);

        this.shareSendModelProvider = LinkModelFactory.create(noOp());

        this.shareSendPresenterProvider =
                com.evsatix.player.share.presenters.LinkPresenterFactory.create(noOp(), shareSendModelProvider);

        this.shareSendInjector =
                ShareSendActivityNewMembersInjector.create(
                        noOp(), shareSendPresenterProvider);

        this.shareSelectModelProvider = SelectVideosModelFactory.create(noOp());

        // SelectVideosComponent takes SelectVideosModel through this injector and
        // SelectFolderModel through its factory below. Both providers must be assigned before the
        // factory call.
        this.shareSelectPresenterInjector =
                SelectVideosComponentMembersInjector.create(noOp(), shareSelectModelProvider);

        this.shareSelectImagesModelProvider = SelectFolderModelFactory.create(noOp());

        this.shareSelectPresenterProvider =
                SelectVideosComponentFactory.create(
                        shareSelectPresenterInjector, shareSelectImagesModelProvider);

        this.shareSelectImagesInjector =
                ShareSelectImagesActivityMembersInjector.create(
                        noOp(), shareSelectPresenterProvider);

        this.receivedImagesModelProvider = ShareEntityRepositoryFactory.create(noOp());

        this.receivedImagesPresenterProvider =
                com.evsatix.player.share.presenters.ShareEntityPresenterFactory.create(
                        noOp(), receivedImagesModelProvider);

        this.receivedImagesInjector =
                ReceivedImagesMembersInjector.create(
                        noOp(), receivedImagesPresenterProvider);

        this.receivedMusicsModelProvider = ShareFileRepositoryFactory.create(noOp());

        this.receivedMusicsPresenterProvider =
                com.evsatix.player.share.presenters.ShareFilePresenter_Factory.create(
                        noOp(), receivedMusicsModelProvider);

        this.receivedMusicsInjector =
                ReceivedMusicsMembersInjector.create(
                        noOp(), receivedMusicsPresenterProvider);

        this.receivedVideosModelProvider = ReceivedVideoRepositoryFactory.create(noOp());

        // Uses the imported share-package PlayFolderPresenter_Factory, whereas the MoveActivity
        // chain in part two spells out the player-package factory in full.
        this.receivedVideosPresenterProvider =
                PlayFolderPresenter_Factory.create(noOp(), receivedVideosModelProvider);

        this.receivedVideosInjector =
                ReceivedVideosMembersInjector.create(
                        noOp(), receivedVideosPresenterProvider);

        this.shareReceivedModelProvider = ShareReceivedModelFactory.create(noOp());

        this.shareReceivedPresenterProvider =
                ShareReceivedPresenterFactory.create(
                        noOp(), shareReceivedModelProvider);

        this.shareReceivedInjector =
                ShareReceivedActivityNewMembersInjector.create(
                        noOp(), shareReceivedPresenterProvider);

        // Reuses shareSelectPresenterProvider, so it must stay below the
        // SelectVideosComponentFactory call that assigns it.
        this.shareSelectVideosInjector =
                ShareSelectVideosActivityMembersInjector.create(
                        noOp(), shareSelectPresenterProvider);

        this.receivedAppsModelProvider = ShareFilesRepositoryFactory.create(noOp());

        this.receivedAppsPresenterProvider =
                com.evsatix.player.share.presenters.ShareFilesPresenterFactory.create(
                        noOp(), receivedAppsModelProvider);

        this.receivedAppsInjector =
                ReceivedAppsMembersInjector.create(
                        noOp(), receivedAppsPresenterProvider);

        // Feedback chain: PasswordLoginModel feeds LoginPresenter through a noOp() factory, and
        // FeedBackActivity's injector is the only reader of that presenter provider.
        this.feedbackModelProvider = PasswordLoginModelFactory.create(noOp());

        this.feedbackPresenterProvider =
                LoginPresenterFactory.create(noOp(), feedbackModelProvider);

        this.feedBackInjector =
                FeedBackActivityMembersInjector.create(
                        noOp(), feedbackPresenterProvider);

        this.shareHelpModelProvider = ShareTargetModelProviderFactory.create(noOp());

        this.shareHelpPresenterProvider =
                ShareTargetPresenterFactory.create(noOp(), shareHelpModelProvider);

        // Last assignment of part three. Nothing in part four reads the ShareHelpActivity chain.
        this.shareHelpInjector =
                ShareHelpActivityMembersInjector.create(
                        noOp(), shareHelpPresenterProvider);
    }

    /**
     * Besides new chains, two activity injectors here reuse earlier presenter providers.
     * UserSpaceActivity takes resourceHelperBProvider and ShareNoLinkActivity takes
     * changeNickPresenterProvider, so neither builds its own presenter provider.
     */
    private void initializeBindingsPartFour(Builder builder) {
        this.shareHistoryModelProvider = ShareHistoryModelProviderFactory.create(noOp());

        this.shareHistoryPresenterProvider =
                ShareHistoryPresenterFactory.create(noOp(), shareHistoryModelProvider);

        // The ShareHistoryActivity chain reads no earlier field, so it could run anywhere in this
        // part.
        this.shareHistoryInjector =
                ShareHistoryActivityMembersInjector.create(
                        noOp(), shareHistoryPresenterProvider);

        // ShareSelectPresenter's injector takes two part-one providers, UserInfoModelImpl and
        // LockModule. Its factory two statements below adds a ShareSelectRepository provider.
        this.sharePrivatePasswordPresenterInjector =
                com.evsatix.player.share.presenters.ShareSelectMembersInjector.create(
                        noOp(), privateScopeModelProvider, storageModelProvider);

        this.sharePrivatePasswordModelProvider = ShareSelectFilesModelFactory.create(noOp());

        this.sharePrivatePasswordPresenterProvider =
                ShareSelectPresenterFactory.create(
                        sharePrivatePasswordPresenterInjector,
                        sharePrivatePasswordModelProvider);

        this.sharePrivatePasswordInjector =
                SharePrivatePasswordActivityMembersInjector.create(
                        noOp(), sharePrivatePasswordPresenterProvider);

        // PrivateVideoPresenter's injector takes PrivateFolderModule from part one and
        // SelectVideosModel from part three. Its ShareSelectRepository comes through the separate
        // sharePrivateVideoModelProvider in the factory.
        this.sharePrivateVideoPresenterInjector =
                com.evsatix.player.share.presenters.PrivateVideoPresenterMembersInjector.create(
                        noOp(),
                        taskModelProvider,
                        shareSelectModelProvider);

        this.sharePrivateVideoModelProvider = ShareSelectFilesModelFactory.create(noOp());

        this.sharePrivateVideoPresenterProvider =
                com.evsatix.player.share.presenters.PrivateVideoPresenterFactory.create(
                        sharePrivateVideoPresenterInjector, sharePrivateVideoModelProvider);

        this.sharePrivateVideoInjector =
                SharePrivateVideoActivityMembersInjector.create(
                        noOp(), sharePrivateVideoPresenterProvider);

        // Built for the base type BasePresenter<DownloadTaskView, DownloadedModel>, which has no
        // injected members.
        this.ownBaseInjector = noOp();

        // delegatingTo accepts an injector for a supertype. This line therefore compiles only
        // while DownloadedListPresenter is a BasePresenter<DownloadTaskView,
        // DownloadedModel>. Changing the presenter's type arguments breaks it.
        this.delegatingInjector =
                MembersInjectors.delegatingTo(ownBaseInjector);

        // DownloadedListPresenter takes downloadModelProvider, the same provider object that
        // DownloadCountPresenter's injector used in part one. Its injector delegates to the no-op
        // base injector, so it adds no members.
        this.downloadTaskPresenterProvider =
                DownloadedListPresenterFactory.create(
                        delegatingInjector, downloadModelProvider);

        // DownLoadDeleteTaskActivity is the only activity whose presenter chain goes through the
        // delegating injector above.
        this.downLoadDeleteTaskInjector =
                DownloadDeleteTaskInjector.create(
                        noOp(), downloadTaskPresenterProvider);

        this.shareWaitModelProvider = ReceiveRepositoryFactory.create(noOp());

        // FileReceivePresenter gets ReceiveRepository through a noOp() factory.
        // ShareWaitReceiveActivity's injector is the only reader of this presenter provider.
        this.shareWaitPresenterProvider =
                FileReceivePresenter_Factory.create(noOp(), shareWaitModelProvider);

        this.shareWaitReceiveInjector =
                ShareWaitReceiveActivityMembersInjector.create(
                        noOp(), shareWaitPresenterProvider);

        this.shareWaitSendModelProvider = SendFileModelProviderFactory.create(noOp());

        this.shareWaitSendPresenterProvider =
                com.evsatix.player.share.presenters.SendFilePresenterFactory.create(
                        noOp(), shareWaitSendModelProvider);

        this.shareWaitSendInjector =
                ShareWaitSendActivityMembersInjector.create(
                        noOp(), shareWaitSendPresenterProvider);

        // FollowedUsersRepository feeds FollowedUsersPresenter, and only FollowedUsersActivity's
        // injector reads the result.
        this.followedModelProvider = FollowedUsersRepositoryFactory.create(noOp());

        this.followedPresenterProvider =
                FollowedUsersPresenterFactory.create(noOp(), followedModelProvider);

        this.followedUsersInjector =
                FollowedUsersActivityMembersInjector.create(
                        noOp(), followedPresenterProvider);

        // Built from part one's resourceHelperBProvider. This injector and allVideoInjector are
        // the two activity injectors fed by that provider.
        this.userSpaceActivityInjector =
                UserSpaceActivityMembersInjector.create(
                        noOp(), resourceHelperBProvider);

        // UserSpacePresenter's injector takes SearchVideoModelImpl, and its factory below takes
        // RemoteSearchModelImpl. Both come from part one.
        this.userSpaceInjector =
                com.evsatix.player.resource.presenter.UserSpacePresenterMembersInjector.create(
                        noOp(), resourceCacheProvider);

        this.userSpaceProvider =
                com.evsatix.player.resource.presenter.UserSpacePresenterFactory.create(
                        userSpaceInjector, resourceRepositoryProvider);

        // UserSpaceDetailActivity gets UserSpacePresenter, a different presenter type from the
        // UserSpacePresenterImpl that UserSpaceActivity receives.
        this.userSpaceDetailInjector =
                UserSpaceDetailActivityMembersInjector.create(
                        noOp(), userSpaceProvider);

        // The third activity injector on changeNickPresenterProvider. It depends on part three
        // having run.
        this.shareNoLinkInjector =
                ShareNoLinkActivityMembersInjector.create(
                        noOp(), changeNickPresenterProvider);

        // The injector takes three providers from part one. resourceCacheProvider is passed
        // again to the factory below.
        this.hotVideoPresenterInjector =
                PlayerMembersInjector.create(
                        noOp(),
                        resourceCacheProvider,
                        followRepositoryProvider,
                        userModelProvider);

        this.hotVideoPresenterProvider =
                VideoPresenter_Factory.create(
                        hotVideoPresenterInjector, resourceCacheProvider);

        // Final assignment of the constructor. It must follow hotVideoPresenterProvider, which is
        // itself built from the injector above.
        this.hotVideoInjector =
                HotVideoDetailsActivityMembersInjector.create(
                        noOp(), hotVideoPresenterProvider);
    }

    @Override
    public void inject(AllVideoActivity activity) {
        // Each overload forwards to a field assigned in the constructor. The constructor is
        // private and is called only from build(), so every stored injector is in place before any
        // inject call.
        allVideoInjector.injectMembers(activity);
    }

    @Override
    public void inject(PlayListActivity activity) {
        playListInjector.injectMembers(activity);
    }

    @Override
    public void inject(IInternaLoginActivity activity) {
        internalLoginInjector.injectMembers(activity);
    }

    @Override
    public void inject(DownLoadMainActivity activity) {
        downLoadMainInjector.injectMembers(activity);
    }

    @Override
    public void inject(SettingMainActivity activity) {
        settingMainInjector.injectMembers(activity);
    }

    @Override
    public void inject(PlayerMainActivity activity) {
        // The one injector stored here carries both presenter providers passed at its creation,
        // PlayTimePresenter and PrivateFolderPresenter.
        playerMainInjector.injectMembers(activity);
    }

    @Override
    public void inject(DownloadSettingActivity activity) {
        downloadSettingInjector.injectMembers(activity);
    }

    @Override
    public void inject(PrivateScopeSettingActivity activity) {
        privateScopeSettingInjector.injectMembers(activity);
    }

    @Override
    public void inject(AboutUsActivity activity) {
        // Seven overloads, this one included, have no stored injector and go to the no-op
        // injector, leaving the activity unchanged. The explicit type witness types the injector
        // as MembersInjector<AboutUsActivity>.
        MembersInjectors.<AboutUsActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(PrivateScopeActivity activity) {
        privateScopeInjector.injectMembers(activity);
    }

    @Override
    public void inject(PrivateScopePasswordActivity activity) {
        privateScopePasswordInjector.injectMembers(activity);
    }

    @Override
    public void inject(DownloadSettingCoreNumActivity activity) {
        downloadSettingCoreNumInjector.injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
        mainInjector.injectMembers(activity);
    }

    @Override
    public void inject(WelcomeActivity activity) {
        welcomeInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginMainActivity activity) {
        loginMainInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhoneLoginActivity activity) {
        phoneLoginInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhoneRegisterActivity activity) {
        phoneRegisterInjector.injectMembers(activity);
    }

    @Override
    public void inject(RegisterCodeActivity activity) {
        registerCodeInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhoneChangeActivity activity) {
        phoneChangeInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChoiceAreaCodeActivity activity) {
        choiceAreaCodeInjector.injectMembers(activity);
    }

    @Override
    public void inject(ForgetPasswordCodeActivity activity) {
        forgetPasswordCodeInjector.injectMembers(activity);
    }

    @Override
    public void inject(ForgetPasswordActivity activity) {
        forgetPasswordInjector.injectMembers(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
        splashInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserBasicInfoActivity activity) {
        userBasicInfoInjector.injectMembers(activity);
    }

    @Override
    public void inject(MoveActivity activity) {
        moveActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(PlayListDetailActivity activity) {
        playListDetailInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchResultActivity activity) {
        searchResultInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangeInfoActivity activity) {
        changeInfoInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangeNickActivity activity) {
        changeNickInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangeGenderActivity activity) {
        // Goes through the injector built on ChangeNickActivity's presenter provider, so both
        // screens obtain EmptyPresenter from the same provider object.
        changeGenderInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareFileActivityNew activity) {
        shareFileInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareSendActivityNew activity) {
        shareSendInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareSelectImagesActivity activity) {
        shareSelectImagesInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReceivedImagesActivity activity) {
        receivedImagesInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReceivedMusicsActivity activity) {
        receivedMusicsInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReceivedVideosActivity activity) {
        receivedVideosInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareReceivedActivityNew activity) {
        shareReceivedInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareSelectVideosActivity activity) {
        // Shares shareSelectPresenterProvider with the ShareSelectImagesActivity overload above.
        shareSelectVideosInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReceivedAppsActivity activity) {
        receivedAppsInjector.injectMembers(activity);
    }

    @Override
    public void inject(FeedBackActivity activity) {
        feedBackInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareHelpActivity activity) {
        shareHelpInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareHistoryActivity activity) {
        shareHistoryInjector.injectMembers(activity);
    }

    @Override
    public void inject(SharePrivatePasswordAcitivty activity) {
        sharePrivatePasswordInjector.injectMembers(activity);
    }

    @Override
    public void inject(SharePrivateVideoActivity activity) {
        sharePrivateVideoInjector.injectMembers(activity);
    }

    @Override
    public void inject(DownLoadDeleteTaskActivity activity) {
        downLoadDeleteTaskInjector.injectMembers(activity);
    }

    @Override
    public void inject(NotifiSettingActivity activity) {
        // With no target type, noOp() infers MembersInjector<Object>. Its injectMembers accepts
        // any activity and changes nothing, and the same holds for the other bare noOp() overloads
        // below.
        noOp().injectMembers(activity);
    }

    @Override
    public void inject(TransferSettingActivity activity) {
        noOp().injectMembers(activity);
    }

    @Override
    public void inject(LanguageSettingActivity activity) {
        noOp().injectMembers(activity);
    }

    @Override
    public void inject(StorageSettingActivity activity) {
        noOp().injectMembers(activity);
    }

    @Override
    public void inject(ShareWaitReceiveActivity activity) {
        shareWaitReceiveInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareWaitSendActivity activity) {
        shareWaitSendInjector.injectMembers(activity);
    }

    @Override
    public void inject(GuideActivity activity) {
        noOp().injectMembers(activity);
    }

    @Override
    public void inject(FollowedUsersActivity activity) {
        followedUsersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserSpaceActivity activity) {
        // Reaches UserSpacePresenterImpl through resourceHelperBProvider, the same provider
        // AllVideoActivity uses.
        userSpaceActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(UserSpaceDetailActivity activity) {
        userSpaceDetailInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShareNoLinkActivity activity) {
        shareNoLinkInjector.injectMembers(activity);
    }

    @Override
    public void inject(HotVideoDetailsActivity activity) {
        // HotVideoDetailsActivity's chain draws on three part-one providers through
        // VideoPresenter's injector and factory.
        hotVideoInjector.injectMembers(activity);
    }

    @Override
    public void inject(PremissionSettingActivity activity) {
        noOp().injectMembers(activity);
    }

    /**
     * Holds optional module instances until build(). Both setters reject null and return the same
     * Builder, so calls can be chained, as in
     * setActivityModule(a).setApplicationModule(b).build().
     */
    public static final class Builder {
        private com.evsatix.player.di.module.ActivityModule activityModule;

        private com.evsatix.player.di.module.ApplicationModule applicationModule;

        /**
         * Private, so only code inside AppComponent can create a Builder, and builder() does so.
         */
        private Builder() {
        }

        /**
         * Fills each module still unset with a new default instance, then constructs a new
         * AppComponent. For example, after only setApplicationModule(m), build() keeps m and
         * creates an ActivityModule. A second build() on the same Builder reuses the defaults
         * stored by the first.
         */
        public AppInjector build() {
            if (activityModule == null) {
                this.activityModule = new com.evsatix.player.di.module.ActivityModule();
            }
            if (applicationModule == null) {
                this.applicationModule = new com.evsatix.player.di.module.ApplicationModule();
            }
            return new AppComponent(this);
        }

        /**
         * Sets the value for the {@link com.evsatix.player.di.module.ActivityModule} property.
         */
        public Builder setActivityModule(com.evsatix.player.di.module.ActivityModule activityModule) {
            // Null is rejected at once, with the parameter name as the message. To get the default
            // module, skip this setter instead of passing null.
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Sets the value for the {@link com.evsatix.player.di.module.ApplicationModule} property.
         */
        public Builder setApplicationModule(com.evsatix.player.di.module.ApplicationModule applicationModule) {
            // Same null rule as setActivityModule. A non-null call replaces any earlier module, so
            // the last call before build() wins.
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }
    }
}
