/*
 * Declares one void inject overload for each activity type, so an implementation can fill that
 * activity's members in place on the instance it is handed. Java picks the overload at compile
 * time from the argument's static type, not its runtime class. Each call therefore reaches only
 * the bindings declared for that exact class. Because every method returns nothing, the effect of
 * a call is visible only on the object that was passed in. Adding a screen means adding an
 * overload here and a matching implementation in every class that implements this interface.
 */
package com.evsatix.player.di.component;

import com.evsatix.player.MainActivity;
import com.evsatix.player.account.views.impl.activity.ChangeGenderActivity;
import com.evsatix.player.account.views.impl.activity.ChangeInfoActivity;
import com.evsatix.player.account.views.impl.activity.ChangeNickActivity;
import com.evsatix.player.account.views.impl.activity.ChoiceAreaCodeActivity;
import com.evsatix.player.account.views.impl.activity.FeedBackActivity;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordActivity;
import com.evsatix.player.account.views.impl.activity.ForgetPasswordCodeActivity;
import com.evsatix.player.account.views.impl.activity.IInternaLoginActivity;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.account.views.impl.activity.PhoneChangeActivity;
import com.evsatix.player.account.views.impl.activity.PhoneLoginActivity;
import com.evsatix.player.account.views.impl.activity.PhoneRegisterActivity;
import com.evsatix.player.account.views.impl.activity.RegisterCodeActivity;
import com.evsatix.player.account.views.impl.activity.SplashActivity;
import com.evsatix.player.account.views.impl.activity.UserBasicInfoActivity;
import com.evsatix.player.own.views.impl.activity.AboutUsActivity;
import com.evsatix.player.own.views.impl.activity.DownLoadDeleteTaskActivity;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.DownloadSettingActivity;
import com.evsatix.player.own.views.impl.activity.DownloadSettingCoreNumActivity;
import com.evsatix.player.own.views.impl.activity.FollowedUsersActivity;
import com.evsatix.player.own.views.impl.activity.LanguageSettingActivity;
import com.evsatix.player.own.views.impl.activity.NotifiSettingActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopeActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopeSettingActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.own.views.impl.activity.StorageSettingActivity;
import com.evsatix.player.own.views.impl.activity.TransferSettingActivity;
import com.evsatix.player.player.views.impl.activity.AllVideoActivity;
import com.evsatix.player.player.views.impl.activity.GuideActivity;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.player.views.impl.activity.MoveActivity;
import com.evsatix.player.player.views.impl.activity.PlayListActivity;
import com.evsatix.player.player.views.impl.activity.PlayListDetailActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.player.views.impl.activity.PremissionSettingActivity;
import com.evsatix.player.player.views.impl.activity.WelcomeActivity;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedAppsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedImagesActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedMusicsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedVideosActivity;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareHelpActivity;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareNoLinkActivity;
import com.evsatix.player.share.views.impl.activity.SharePrivatePasswordAcitivty;
import com.evsatix.player.share.views.impl.activity.SharePrivateVideoActivity;
import com.evsatix.player.share.views.impl.activity.ShareReceivedActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivity;
import com.evsatix.player.share.views.impl.activity.ShareSelectVideosActivity;
import com.evsatix.player.share.views.impl.activity.ShareSendActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivity;

/**
 * Injection entry points of the activities: each screen hands itself to the overload for its own
 * type in injectDependencies. AppComponent implements it; AppComponent.builder().build() and
 * AppComponent.create() return it.
 */
public interface AppInjector {

    /**
     * Each parameter type may appear only once: a second overload with the same activity type does
     * not compile, so a new screen needs its own class here.
     */
    void inject(AllVideoActivity activity);

    void inject(PlayListActivity activity);

    /**
     * Account-package screens start here; the caller must hold the object as IInternaLoginActivity
     * or a subclass for this overload to be chosen.
     */
    void inject(IInternaLoginActivity activity);

    /**
     * Own-package screens start here; the overloads are not grouped strictly by package, so order
     * carries no meaning.
     */
    void inject(DownLoadMainActivity activity);

    void inject(SettingMainActivity activity);

    /**
     * PlayerMainActivity and MainActivity are separate types with separate overloads; injecting
     * one never fills the other's members.
     */
    void inject(PlayerMainActivity activity);

    void inject(DownloadSettingActivity activity);

    void inject(PrivateScopeSettingActivity activity);

    void inject(AboutUsActivity activity);

    void inject(PrivateScopeActivity activity);

    void inject(PrivateScopePasswordActivity activity);

    void inject(DownloadSettingCoreNumActivity activity);

    /**
     * The only overload for an activity in the root package rather than a feature package.
     */
    void inject(MainActivity activity);

    void inject(WelcomeActivity activity);

    /**
     * A subclass of a listed activity passed as its own type resolves to the nearest listed
     * supertype and gets only that supertype's members.
     */
    void inject(LoginMainActivity activity);

    void inject(PhoneLoginActivity activity);

    void inject(PhoneRegisterActivity activity);

    void inject(RegisterCodeActivity activity);

    void inject(PhoneChangeActivity activity);

    void inject(ChoiceAreaCodeActivity activity);

    void inject(ForgetPasswordCodeActivity activity);

    void inject(ForgetPasswordActivity activity);

    /**
     * Account-package splash screen; its overload is independent of WelcomeActivity's in the
     * player package.
     */
    void inject(SplashActivity activity);

    void inject(UserBasicInfoActivity activity);

    void inject(MoveActivity activity);

    void inject(PlayListDetailActivity activity);

    /**
     * Resource-package search results screen; the other resource-package screens appear near the
     * end of the list.
     */
    void inject(SearchResultActivity activity);

    void inject(ChangeInfoActivity activity);

    void inject(ChangeNickActivity activity);

    void inject(ChangeGenderActivity activity);

    /**
     * Share-package screens start here and run, with some interleaving, through the wait-send
     * screen.
     */
    void inject(ShareFileActivityNew activity);

    void inject(ShareSendActivityNew activity);

    void inject(ShareSelectImagesActivity activity);

    /**
     * The received-items screens for images, musics, videos and apps each have their own overload,
     * so each is injected only with its own bindings.
     */
    void inject(ReceivedImagesActivity activity);

    void inject(ReceivedMusicsActivity activity);

    void inject(ReceivedVideosActivity activity);

    void inject(ShareReceivedActivityNew activity);

    void inject(ShareSelectVideosActivity activity);

    void inject(ReceivedAppsActivity activity);

    /**
     * Account-package feedback screen, placed among the share overloads; placement does not affect
     * resolution.
     */
    void inject(FeedBackActivity activity);

    void inject(ShareHelpActivity activity);

    void inject(ShareHistoryActivity activity);

    /**
     * The parameter type must be spelled exactly as the class it names, or the interface fails to
     * compile.
     */
    void inject(SharePrivatePasswordAcitivty activity);

    void inject(SharePrivateVideoActivity activity);

    /**
     * Own-package screens resume here: the download-delete screen and the notification, transfer,
     * language and storage settings.
     */
    void inject(DownLoadDeleteTaskActivity activity);

    void inject(NotifiSettingActivity activity);

    void inject(TransferSettingActivity activity);

    void inject(LanguageSettingActivity activity);

    void inject(StorageSettingActivity activity);

    void inject(ShareWaitReceiveActivity activity);

    void inject(ShareWaitSendActivity activity);

    /**
     * Player-package guide screen; GuideActivity, WelcomeActivity and PremissionSettingActivity
     * all live in that package.
     */
    void inject(GuideActivity activity);

    void inject(FollowedUsersActivity activity);

    /**
     * Resource-package user space screens; the list and detail activities are distinct types with
     * separate overloads.
     */
    void inject(UserSpaceActivity activity);

    void inject(UserSpaceDetailActivity activity);

    void inject(ShareNoLinkActivity activity);

    void inject(HotVideoDetailsActivity activity);

    /**
     * Last overload; an implementing class must provide every method listed here, so removing one
     * also means deleting its implementation.
     */
    void inject(PremissionSettingActivity activity);
}
