/*
 * Shows the account center screen: a login header, counts of followed users and downloads, and
 * entries that open play history, feedback, settings, the private area, the download list,
 * followed users, technical support and an external page. Views are bound through @BindView, and
 * each onResume redraws the header, choosing the logged-in or logged-out version from
 * AccountManager, and rereads the download count. The logged-out path picks an avatar index once
 * and stores it on PlayerApplication so later resumes reuse it. The logged-in path loads the
 * avatar URL with Glide and then requests the follow count through a callback. progressHud,
 * created in initView, serves both the avatar picker and back-press handling.
 */
package com.evsatix.player.own.views.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.umeng.socialize.ShareContent;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.FollowCountModel;
import com.evsatix.player.account.callback.FollowCountCallback;
import com.evsatix.player.account.views.impl.activity.FeedBackActivity;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.account.views.impl.activity.PolicyActivity;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.own.presenter.CenterPresenter;
import com.evsatix.player.own.presenter.FollowPresenter;
import com.evsatix.player.own.views.CenterView;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.FollowedUsersActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.own.views.impl.activity.TechnicalSupportActivity;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.views.impl.activity.PlayerHistoryActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.modialog.MoProgressView;

import java.util.Random;

import javax.inject.Inject;

public class CenterFragment extends BaseFragment<CenterPresenter> implements CenterView {

    /**
     * Filled during injection and then copied into presenter by injectDependencies.
     */
    @Inject
    FollowPresenter module;

    @BindView(value= R.id.btn_nologin_hint)
    TextView btnNologinHint;

    @BindView(value= R.id.tv_login_name)
    TextView tvLoginName;

    @BindView(value= R.id.iv_login_header)
    ImageView loginHeader;

    @BindView(value= R.id.ll_setting)
    FrameLayout settingLayout;

    @BindView(value= R.id.ll_feedback)
    FrameLayout llFeedback;

    @BindView(value= R.id.account_ll)
    LinearLayout accountLl;

    @BindView(value= R.id.ll_private_scope)
    FrameLayout llPrivateScope;

    @BindView(value= R.id.ll_play_history)
    FrameLayout llPlayHistory;

    @BindView(value= R.id.ll_follow)
    FrameLayout llFollow;

    @BindView(value= R.id.tv_follow_count)
    TextView tvFollowCount;

    @BindView(value= R.id.ll_event)
    FrameLayout llEvent;

    @BindView(value= R.id.ll_like)
    FrameLayout llLike;

    @BindView(value= R.id.ll_shared_app)
    FrameLayout llSharedApp;

    @BindView(value= R.id.ll_technical_support)
    LinearLayout llTechnicalSupport;

    @BindView(value= R.id.ll_download_list)
    FrameLayout llDownloadList;

    @BindView(value= R.id.tv_download_count)
    TextView tvDownloadCount;

    @BindView(value= R.id.login_type_iv)
    ImageView loginTypeIv;

    /**
     * Created in initView; onBackPressed and the logged-out avatar click both use it, so both rely
     * on initView having run.
     */
    private MoProgressHUD progressHud;

    public static CenterFragment newInstance() {
        return new CenterFragment();
    }
    @Override
    protected void injectDependencies() {
        // module is set by this injection call, so the assignment below must come after it; doing
        // it earlier would copy a field that is not yet set.
        component.injectCenterFragment(this);
        presenter = module;
    }
    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned without being added to the container.
        return inflater.inflate(R.layout.fragment_center_hide, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Built after the base initView, using the fragment's current context.
        progressHud= new MoProgressHUD(getContext());
    }

    @Override
    protected void setupOthers() {
        super.setupOthers();
    }

    @Override
    public void onResume() {
        com.umeng.a.C.a("个人中心");
        super.onResume();
        // Re-evaluated on every resume, so returning from the login or account screens shows the
        // current state.
        refreshLoginState();

        // Read fresh from DownloadUtils on each resume; unlike setDownloadCount, this line assumes
        // the views are bound.
        tvDownloadCount.setText(String.valueOf(DownloadUtils.getInstance().getDownloadCount()));
    }


    @Override
    public void loadFollowCount() {
        // A new FollowCountModel is made on each call; the callback writes the count straight into
        // tvFollowCount, and an error leaves the previous text unchanged.
        new FollowCountModel().fetchFollowCount(new FollowCountCallback() {
            @Override
            public void onFollowCount(long count) {
                tvFollowCount.setText(String.valueOf(count));
            }

            @Override
            public void onFollowCountError(String error) {

            }
        });
    }

    @Override
    public void onPause() {
        com.umeng.a.C.b("个人中心");
        super.onPause();
    }

    /**
     * Lets other code push a new count; the null check skips the update when the views are not
     * bound yet or were cleared by unbind.
     */
    public void setDownloadCount(int downloadCount) {
        if(tvDownloadCount != null) {
            tvDownloadCount.setText(String.valueOf(downloadCount));
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // The event entry is hidden, so its click listener below fires only if the entry is made
        // visible again.
        llEvent.setVisibility(View.GONE);
        llEvent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens PolicyActivity with the event title and a page URL formed by appending a
                // fixed path to ApiConstants.MAIN_BASE_URL.
                PolicyActivity.start(getContext(), getString(R.string.center_event), ApiConstants.MAIN_BASE_URL + "player/promotion/showPromotionInfo.action");
            }
        });

        llLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes both a web URL and a page id to ExternalLinks.openPageLink.
                ExternalLinks.openPageLink(getContext(), AppConstants.FB_OFFICIAL_WEB_URL, AppConstants.FB_OFFICIAL_PAGE_ID);
            }
        });

        //播放历史
        llPlayHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), PlayerHistoryActivity.class));
            }
        });

        //意见反馈
        llFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), FeedBackActivity.class));
            }
        });

        //设置
        settingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), SettingMainActivity.class));
            }
        });

        //私领域
        llPrivateScope.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), PrivateScopePasswordActivity.class));
            }
        });

        //下载列表
        llDownloadList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), DownLoadMainActivity.class));
            }
        });
        //关注用户列表
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The followed-users list needs an account, so a tap while logged out opens the
                // login screen instead.
                if(zed.accountlib.com.social.AccountManager.getInstance().isLoggedIn()) {
                    intent = new Intent(getContext(), FollowedUsersActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginMainActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        llTechnicalSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TechnicalSupportActivity.class);
                getContext().startActivity(intent);
            }
        });
        //分享应用
        llSharedApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a network connection; the share URL comes from the "config"
                // preferences and is null when none was saved.
                if(NetworkUtils.isNetworkAvailable(getContext())) {
                    String sharedUrl = PrefsUtils.getString(getContext(), "config", "shared_app_url", null);
                    ShareContent shareContent = new ShareContent();
                    shareContent.mTitle = getString(R.string.hot_user_more_shared);
                    shareContent.mText = "";
                    shareContent.mTargetUrl = sharedUrl;
                }
            }
        });
    }

    public void refreshLoginState() {
        // AccountManager decides which of the two header layouts is drawn.
        if(zed.accountlib.com.social.AccountManager.getInstance().isLoggedIn()) {
            showLoggedIn();
        } else {
            showNotLoggedIn();
        }
    }

    public void showNotLoggedIn() {
        // Logged-out header: the follow count reads 0, and the login-type badge is hidden but
        // keeps its layout space.
        tvFollowCount.setText("0");
        loginTypeIv.setVisibility(View.INVISIBLE);
        //如果没有头像头像，则随机分配一个
        int headImg = ((PlayerApplication) getContext().getApplicationContext()).getNoLoginHeadImg();
        // -1 means no avatar has been chosen yet; nextInt(12) gives an index from 0 to 11, which
        // is stored on the application. An index of 7, for example, stays the same across resumes
        // until the user picks another. AVATAR_IMAGE_RES_IDS needs at least 12 entries.
        if(headImg == -1) {
            headImg = new Random().nextInt(12);
            ((PlayerApplication) getContext().getApplicationContext()).setNoLoginHeadImg(headImg);
        }
        // The index here is either the stored one or the one just picked, so it is no longer -1.
        loginHeader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[headImg]);
        tvLoginName.setText(((PlayerApplication) getContext().getApplicationContext()).getNoLoginName());
        btnNologinHint.setText(R.string.centerfragment_login);
        // Makes the avatar tappable so a default image can be chosen while logged out.
        loginHeader.setClickable(true);
        loginHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The login state is checked again at tap time, because this listener stays
                // registered until showLoggedIn clears it.
                if(!zed.accountlib.com.social.AccountManager.getInstance().isLoggedIn()) {
                    progressHud.showDefaultHeadimg(new MoProgressView.OnNoLoginNickClickListener() {
                            @Override
                            public void onNoLoginNickClick(int position) {
                                // Dismisses the picker, saves the chosen position as the avatar
                                // index and redraws the logged-out header with it; the redraw also
                                // registers this listener again.
                                progressHud.dismiss();
                                ((PlayerApplication) getContext().getApplicationContext()).setNoLoginHeadImg(position);
                                showNotLoggedIn();
                            }
                        });
                }
            }
        });
    }

    private void showLoggedIn() {
        // The nickname and icon URL come from the current account; this path runs only after
        // isLoggedIn returned true.
        String displayName = zed.accountlib.com.social.AccountManager.getInstance().getAccount().getNickName();
        String profileImageUrl = zed.accountlib.com.social.AccountManager.getInstance().getAccount().getIconUrl();

        btnNologinHint.setText(R.string.centerfragment_edit);
        // An empty nickname keeps whatever tvLoginName already shows, such as the logged-out name.
        if(!TextUtils.isEmpty(displayName)) {
            tvLoginName.setText(displayName);
        }
        if(!TextUtils.isEmpty(profileImageUrl)) {
            // Glide shows the default head while loading, crops the image to fill the view and
            // caches the transformed result on disk.
            Glide.with(getContext())
                    .load(profileImageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.pic_user_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(loginHeader);
        } else {
            // With no icon URL, the default head image is shown directly.
            loginHeader.setImageResource(R.drawable.pic_user_default_head);
        }
        tvFollowCount.setVisibility(View.VISIBLE);
        // Removes the logged-out avatar-picker listener so a tap no longer opens it.
        loginHeader.setOnClickListener(null);
        loginHeader.setClickable(false);
        //设置登录方式图标
        if(zed.accountlib.com.social.AccountManager.getInstance().getLoginType() == 4) {
            // Login type 4 gets this badge, 5 and 6 each choose their own below, and any other
            // value hides the badge.
            loginTypeIv.setVisibility(View.VISIBLE);
            loginTypeIv.setImageResource(R.drawable.icon_account_fb);
        } else if(zed.accountlib.com.social.AccountManager.getInstance().getLoginType() == 5) {
            loginTypeIv.setVisibility(View.VISIBLE);
            loginTypeIv.setImageResource(R.drawable.icon_account_twt);
        } else if(zed.accountlib.com.social.AccountManager.getInstance().getLoginType() == 6) {
            loginTypeIv.setVisibility(View.VISIBLE);
            loginTypeIv.setImageResource(R.drawable.icon_account_google);
        } else {
            loginTypeIv.setVisibility(View.INVISIBLE);
        }
        // The follow count is fetched only on the logged-in path; the logged-out path sets it to 0
        // without a request.
        loadFollowCount();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is passed to progressHud, which initView must already have created.
        return progressHud.onPressBack();
    }

}
