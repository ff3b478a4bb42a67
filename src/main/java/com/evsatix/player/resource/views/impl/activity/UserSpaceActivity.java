/*
 * Shows one user's space: a header with avatar, name, counts, signature and a follow button, above
 * a paged list of that user's files and folders. onActivityCreate reads the extras and registers a
 * login receiver, which onDestroy unregisters. initViews builds the adapter and header, then
 * setupRefresh starts the first load through basePresenter. Results arrive through the
 * UserSpaceDetailView methods, which share the page counter, the refreshing and loadingMore flags,
 * firstLoad and userInfo. Every request to the presenter passes a WeakReference to the activity.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.bean.UserSpaceInfoBean;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;
import com.evsatix.player.resource.views.UserSpaceDetailView;
import com.evsatix.player.resource.views.adapter.UserSpaceAdapter;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.RefreshFrameLayout;
import com.evsatix.player.widget.refresh.RefreshRecyclerHandler;
import com.evsatix.player.widget.refresh.header.MaterialHeader;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyleViewHandler;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecylerViewContainerInterf;
import com.evsatix.player.widget.refresh.loadmore.OnErrorloadRetryListener;
import com.evsatix.player.widget.refreshview.CSRefreshView;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

/**
 * UserSpaceActivity [用户个人空间]
 *
 */
public class UserSpaceActivity extends BaseActivity<UserSpacePresenterApi> implements UserSpaceDetailView {

    /**
     * Both keys are read back in onActivityCreate; the head background value is later parsed as an
     * int resource id.
     */
    public static final String USER_ID_EXTRA = "userId";
    public static final String HEAD_BACKGROUND_ID_EXTRA = "head_backgroud_id";
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.follow_tv)
    TextView followTv;
    private TextView nameFirstTv;
    private CircleImageView headImg;
    private TextView nameTv;
    private TextView shareFileCountTv;
    private TextView followCountTv;
    private TextView signTv;
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    /**
     * The same object is also stored in basePresenter by injectDependencies, and most calls go
     * through that field.
     */
    @Inject
    UserSpacePresenterImpl presenter;
    private String userId;
    private String headBackgroundId;
    private UserSpaceInfoBean userInfo;
    private SearchVideoDownloadBean downloadBean;
    private SearchVideoBean videoBean;
    private UserSpaceAdapter adapter;
    private View headerView;
    private View emptyView;
    /**
     * Last page that returned at least one item; load more asks for page + 1, so it starts from 2.
     */
    private int page = 1;
    /**
     * Set when a request starts and cleared by handleLoadFinished, or for refreshing also by
     * showMessage, so each result knows which kind of load finished.
     */
    protected Boolean refreshing = false;
    protected Boolean loadingMore = false;

    /**
     * Listens for the "account_action" broadcast. On login it reloads the user info with false as
     * the last argument so the follow state matches the new account; on logout it resets the
     * button to the unfollowed style.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean islogin = intent.getBooleanExtra("islogin", false);
            if (islogin) {
                presenter.loadUserInfo(new WeakReference<Activity>(UserSpaceActivity.this), userId, location, false);
            } else {
                followTv.setTextColor(Color.parseColor("#00C5F6"));
                followTv.setText(getString(R.string.userspace_follow));
            }
        }
    };
    /**
     * Defaults to 0 when the extra is missing and is passed unchanged to every loadUserInfo call.
     */
    private int location;
    private MoProgressHUD progressHud;
    private FrameLayout headLayout;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        Intent intent = getIntent();
        this.userId = intent.getStringExtra(USER_ID_EXTRA);
        this.location = intent.getIntExtra("location", 0);
        // Without the extra, headBackgroundId stays null and the header keeps its layout
        // background.
        if (intent.hasExtra(HEAD_BACKGROUND_ID_EXTRA)) {
            headBackgroundId = intent.getStringExtra(HEAD_BACKGROUND_ID_EXTRA);
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(loginReceiver, new IntentFilter("account_action"));
    }

    public static void start(Activity activity, String userId, int location) {
        Intent intent = new Intent(activity, UserSpaceActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra("location", location);
        activity.startActivity(intent);
    }

    public static void startWithHeadBackground(Activity activity, String userId, int location, String headbackgroundId) {
        Intent intent = new Intent(activity, UserSpaceActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        intent.putExtra("location", location);
        intent.putExtra(HEAD_BACKGROUND_ID_EXTRA, headbackgroundId);
        activity.startActivity(intent);
    }

    /**
     * progressHud is created in initViews, so this relies on initViews having run first.
     */
    @Override
    protected void loadData() {
        super.loadData();
        progressHud.showLoading();
        basePresenter.loadUserInfo(new WeakReference<Activity>(this), userId, location, true);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * basePresenter is set to the injected presenter, so the calls through basePresenter and the
     * one through presenter in loginReceiver reach the same object.
     */
    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    /**
     * The order matters: headerView must be inflated before bindHeaderViews reads from it, and
     * setupRefresh comes last because it starts the first refresh.
     */
    @Override
    protected void initViews() {
        super.initViews();
        emptyView = createEmptyView();
        progressHud = new MoProgressHUD(this);
        adapter = new UserSpaceAdapter(this, null, new UserSpaceAdapter.UserSpaceClickListener() {
            @Override
            public void onFileClick(UserSpaceFileBean resourceBean) {
                HotVideoDetailsActivity.start(UserSpaceActivity.this, resourceBean.getFileId());
            }

            @Override
            public void onFolderClick(UserSpaceFolderBean folderBean) {
                UserSpaceDetailActivity.start(UserSpaceActivity.this, folderBean.getFileId(), folderBean.getFolderName());
            }

        }, rvSearchResult);
        // refreshView is passed only for layout params; attachToRoot is false because the adapter
        // hosts the header.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_userspace_head, refreshView, false);
        adapter.addHeaderView(headerView);
        // The load-more footer stays hidden until a first page with items arrives.
        adapter.hideLoadMoreView();
        rvSearchResult.setAdapter(adapter);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, list changes are drawn directly without item animations.
        rvSearchResult.setItemAnimator(null);
        bindHeaderViews();
        setupRefresh();
    }

    /**
     * Sets the pull header's behaviour: a 200 ms close, a 2000 ms minimum loading time, and a
     * header kept visible while refreshing.
     */
    private void setupRefresh() {
        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();
        refreshView.setPinContent(true);
        // header
        final MaterialHeader header = new MaterialHeader(getApplicationContext());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are the Android values of MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(10.0F));
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                refreshing = true;
                basePresenter.loadUserInfo(new WeakReference<Activity>(UserSpaceActivity.this), userId, location, true);
            }
        });
        // loadMore
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {

            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf container) {
                loadingMore = true;
                // page advances only when a page brings items, so an empty page is requested
                // again. Example: with page 3 loaded this asks for 4; if 4 is empty, page stays 3
                // and the next load more asks for 4 again.
                basePresenter.loadFilesAndFolders(new WeakReference<Activity>(UserSpaceActivity.this), userId, page + 1);
            }
        });
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {

            @Override
            public void onRetry(View v) {
                // An empty name on page 1 means the header never loaded, so the retry repeats the
                // full load; otherwise it retries the next page.
                if (StringUtils.isEmpty(nameTv.getText()) && page == 1) {
                    refreshing = true;
                    basePresenter.loadUserInfo(new WeakReference<Activity>(UserSpaceActivity.this), userId, location, true);
                } else {
                    loadingMore = true;
                    basePresenter.loadFilesAndFolders(new WeakReference<Activity>(UserSpaceActivity.this), userId, page + 1);
                }
            }
        });

        // Runs after both handlers are installed, so the refresh it starts goes through
        // onRefreshBegin above.
        refreshView.autoRefresh(false);
    }

    private void bindHeaderViews() {
        headLayout = (FrameLayout) headerView.findViewById(R.id.fl_head);
        nameFirstTv = (TextView) headerView.findViewById(R.id.name_first_tv);
        headImg = (CircleImageView) headerView.findViewById(R.id.head_img_civ);
        nameTv = (TextView) headerView.findViewById(R.id.name_tv);
        shareFileCountTv = (TextView) headerView.findViewById(R.id.sharefile_count_tv);
        followCountTv = (TextView) headerView.findViewById(R.id.follow_count_tv);
        signTv = (TextView) headerView.findViewById(R.id.sign_tv);
        try {

            // A non-numeric value throws NumberFormatException, and an unknown id throws when the
            // resource is loaded. Both are caught below, leaving the layout's own background.
            if (StringUtils.isNotEmpty(headBackgroundId)) {
                int headbgId = Integer.parseInt(headBackgroundId);
                headLayout.setBackgroundResource(headbgId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login. For logged-in users nothing happens until
                // userInfo and its followed flag exist. "1" asks for confirmation before
                // followUser(userId, 0); any other value calls followUser(userId, 1) at once.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (userInfo != null && userInfo.getFollowed() != null) {
                        if (userInfo.getFollowed().equals("1")) {
                            progressHud.showTwoButton(getString(R.string.follow_cancel_msg), getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    basePresenter.followUser(userId, 0);
                                }
                            });
                        } else {
                            basePresenter.followUser(userId, 1);
                        }
                    }
                } else {
                    Intent intent = new Intent(UserSpaceActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Stays true until the first showUserInfo or showMessage, and decides whether showMessage
     * shows its text or only dismisses the HUD.
     */
    private Boolean firstLoad = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_userspace);
    }

    /**
     * Shows the avatar image when an icon URL exists; otherwise it hides it and shows the name's
     * first character.
     */
    @Override
    public void showUserInfo(UserSpaceInfoBean userInfo) {
        firstLoad = false;
        this.userInfo = userInfo;
        if (StringUtils.isNotEmpty(this.userInfo.getUserIco())) {
            headImg.setVisibility(View.VISIBLE);
            nameFirstTv.setVisibility(View.INVISIBLE);
            Glide.with(UserSpaceActivity.this).load(this.userInfo.getUserIco()).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().centerCrop().placeholder(R.drawable.pic_user_default_head).into(headImg);
        } else {
            headImg.setVisibility(View.INVISIBLE);
            nameFirstTv.setVisibility(View.VISIBLE);
            try {
                // Example: "abc" gives "a". A null or empty name throws here, which is caught and
                // leaves the text unchanged.
                nameFirstTv.setText(this.userInfo.getUserName().substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nameTv.setText(this.userInfo.getUserName());
        // An empty count is shown as "0".
        shareFileCountTv.setText(StringUtils.isEmpty(this.userInfo.getResourcesCount()) ? "0" : this.userInfo.getResourcesCount());
        followCountTv.setText(StringUtils.isEmpty(this.userInfo.getFollowersCount()) ? "0" : this.userInfo.getFollowersCount());
        signTv.setText(this.userInfo.getSign());

        followTv.setVisibility(View.VISIBLE);
        // Only a logged-in user with followed "1" sees the unfollow style; logged-out users always
        // see follow.
        if (AccountManager.getInstance().isLoggedIn()) {
            if ("1".equals(this.userInfo.getFollowed())) {
                followTv.setText(getString(R.string.userspace_unfollow));
                followTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                followTv.setText(getString(R.string.userspace_follow));
                followTv.setTextColor(Color.parseColor("#00C5F6"));
            }
        } else {
            followTv.setText(getString(R.string.userspace_follow));
            followTv.setTextColor(Color.parseColor("#00C5F6"));
        }
    }

    @Override
    public void showUserSpace(List<UserSpaceBean> result, int page) {
        // Page 1 replaces the list, as after a refresh; any other page is appended.
        if (page == 1) {
            adapter.replaceAll(result);
            // The load-more footer appears only when the first page has items.
            if (result != null && result.size() > 0) {
                adapter.showLoadMoreView();
            }
        } else {
            adapter.addAll(result);
        }

        // Example: page 2 with five items sets page to 2; page 2 with none leaves page as it was.
        if (result != null && result.size() > 0) {
            this.page = page;
        }
        showEmpty();
        handleLoadFinished(result);
    }

    @Override
    public void showFollowState(String uid, int follow) {
        // Dismisses the HUD first, which also closes the confirmation dialog opened by the follow
        // click.
        showEmpty();
        // Results for any other uid are ignored. An empty follower count counts as zero, and the
        // count is adjusted locally, e.g. "12" becomes "13" on follow.
        if (uid.equals(userInfo.getUid())) {
            // Stored as "1" or "0", so the equals("1") checks in the click listener and
            // showUserInfo read it correctly.
            userInfo.setFollowed(String.valueOf(follow));
            if (follow == 1) {
                userInfo.setFollowersCount(String.valueOf((StringUtils.isEmpty(userInfo.getFollowersCount()) ? 0 : Integer.parseInt(userInfo.getFollowersCount())) + 1));
            } else {
                userInfo.setFollowersCount(String.valueOf((StringUtils.isEmpty(userInfo.getFollowersCount()) ? 0 : Integer.parseInt(userInfo.getFollowersCount())) - 1));
            }
            if (AccountManager.getInstance().isLoggedIn()) {
                if (userInfo.getFollowed().equals("1")) {
                    followTv.setText(getString(R.string.userspace_unfollow));
                    followTv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    followTv.setText(getString(R.string.userspace_follow));
                    followTv.setTextColor(Color.parseColor("#00C5F6"));
                }
            } else {
                followTv.setText(getString(R.string.userspace_follow));
                followTv.setTextColor(Color.parseColor("#00C5F6"));
            }
            followCountTv.setText(userInfo.getFollowersCount());
        }
    }

    @Override
    public void hideLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showMessage(String msg) {
        // The first failed load shows its message in the HUD; later ones just close it.
        if (firstLoad) {
            progressHud.showInfo(msg);
        } else {
            progressHud.dismiss();
        }
        firstLoad = false;
        adapter.addAll(null);
        // A failed pull must end the refresh header, or it would keep spinning.
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        }
        loaderMoare.loadMoreError(0, null);

        // Load more stays visible only when there are items.
        if (adapter.getBasicItemCount() <= 0) {
            adapter.hideLoadMoreView();
        } else {
            adapter.showLoadMoreView();
        }
    }

    @Override
    public void showEmpty() {
        // Only dismisses the HUD; it is also called after list and follow results to close the
        // loading display.
        progressHud.dismiss();
    }

    @Override
    public void showVideo(SearchVideoBean video) {
        // Playback opens only when the play URL list has at least one entry; otherwise a toast
        // reports that there is nothing to play.
        if (video != null && video.getPlayUrl() != null && video.getPlayUrl().size() > 0) {
            Intent intent = new Intent(this, PlayerMainActivity.class);
            intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, video));
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.no_play_resource), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getPage() {
        return adapter.getBasicItemCount() % 4;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD gets the key first; the activity's default handling runs only when the HUD does
        // not consume it.
        Boolean handled = progressHud.onKeyDown(keyCode, event);
        return handled ? handled : super.onKeyDown(keyCode, event);
    }

    private void handleLoadFinished(List<UserSpaceBean> result) {
        // A refresh is finished on the header. A load more needs only its flag cleared, since
        // loadMoreFinish below ends its footer state.
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else {
            if (loadingMore) {
                loadingMore = false;
            }
        }
        // The first argument is true when nothing came back and the second when items did.
        loaderMoare.loadMoreFinish((result == null || result.isEmpty()), result != null && result.size() > 0);
        if (adapter.getBasicItemCount() <= 0) {
            // The empty view is added as a footer only when the list has no items and no footer
            // yet, and removed once items exist, so it is never added twice.
            if (adapter.getFooterSize() <= 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            if (adapter.getFooterSize() > 0) {
                adapter.removeFooterView(emptyView);
            }
        }

        if (result == null || result.isEmpty() || (result != null && result.size() <= 0)) {
            adapter.hideLoadMoreView();
            // With four or fewer items the end of the list is plain to see, so the no-more-data
            // toast is shown only for longer lists.
            if (adapter.getBasicItemCount() > 4) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.showLoadMoreView();
        }
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_search_empty, refreshView, false);
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        // Inflating with a parent normally supplies params; this fallback covers a null result.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The view fills the refresh container less dp2px(150). Example: a 1200 px container with
        // dp2px(150) giving 450 results in 750 px.
        params.height = refreshView.getHeight() - DensityUtils.dp2px(150.0F);
        emptyView.setLayoutParams(params);
        return emptyView;
    }

    /**
     * Acts only while refreshLayout.mPullRefreshing is true. For states 3 and 4 it passes the
     * state to the header view, and for others it leaves the header as is. It then calls
     * onHeaderRefreshFinish 200 ms later on the layout's own handler.
     */
    protected void finishHeaderRefresh(final CSRefreshView refreshLayout, final int state) {
        if (refreshLayout.mPullRefreshing) {
            if (state == 3) {
                refreshLayout.getHeaderView().setState(3);
            }
            if (state == 4) {
                refreshLayout.getHeaderView().setState(4);
            }
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onHeaderRefreshFinish();
                }
            }, 200);
        }
    }
}
