/*
 * Shows a two-column grid of files and folders loaded page by page, with ad placeholder rows mixed
 * in, and cycles bottom banner ads. First load, pull-to-refresh, the retry button and load-more
 * all call basePresenter.loadFilesAndFolders with webmasterId and a page; results come back
 * through showUserSpace, failures through showMessage. The refreshing and loadingMore flags set
 * before a request tell those callbacks what to finish, and pageIndex holds the last page that
 * returned items. Banners run on adHandler messages: a Facebook banner, with a StartApp banner
 * when it errs or misses a 5 s timeout; onPause stops them and onResume reschedules.
 */
package com.evsatix.player.player.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.bean.UserSpaceInfoBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;
import com.evsatix.player.resource.views.UserSpaceDetailView;
import com.evsatix.player.resource.views.adapter.UserSpaceAdapter;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.evsatix.player.widget.AllVideoSizeLookup;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.RefreshFrameLayout;
import com.evsatix.player.widget.refresh.RefreshRecyclerHandler;
import com.evsatix.player.widget.refresh.header.MaterialHeader;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyleViewHandler;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecylerViewContainerInterf;
import com.evsatix.player.widget.refresh.loadmore.OnErrorloadRetryListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AllVideoActivity extends BaseActivity<UserSpacePresenterApi> implements UserSpaceDetailView {

    /**
     * Posted to adHandler to load or reload the Facebook banner; bannerHandler also checks it and
     * calls showBottomBanner.
     */
    private static final int MSG_AD_REFRESH = 1001;
    /**
     * How long the Facebook banner gets to load before adHandler falls back to the StartApp
     * banner.
     */
    private static final int AD_LOAD_TIMEOUT_MS = 5000;

    /**
     * Posted to adHandler to load a new StartApp banner, either as the fallback for a late
     * Facebook banner or every 10 s from the StartApp listener.
     */
    private static final int MSG_STARTAPP_REFRESH = 10014;

    /**
     * Created in initListeners with no data; showUserSpace fills it with items and ad placeholder
     * rows.
     */
    private UserSpaceAdapter resultAdapter;
    @Inject
    UserSpacePresenterImpl presenter;

    private SearchVideoDownloadBean downloadBean;
    private SearchVideoBean searchBean;

    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R.id.error_hot_video_btn)
    Button againBtn;
    /**
     * 空结果布局
     */
    @BindView(R.id.ll_videolist_empty)
    LinearLayout searchEmpty;
    /**
     * 搜索失败布局
     */
    @BindView(R.id.error_hot_video_ll)
    LinearLayout searchError;
    /**
     * 搜索结果列表
     */
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;

    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    //分页
    private int pageIndex = 1;
    /**
     * Not sent with requests: showUserSpace uses pageSize * 3 = 6 as the spacing between ad rows.
     */
    private int pageSize = 2;
    private String channelId;
    /**
     * Set in onActivityCreate: removes every "WEBMASTER_" from channelId when it contains that
     * text, so "WEBMASTER_42" gives "42". Any other or empty channelId gives "". The result goes
     * with every page request.
     */
    private String webmasterId = "";

    /**
     * Ads inserted so far. It is reset when page 1 arrives and kept across later pages, so from
     * the fourth ad on each new ad gets type 1002.
     */
    int adCount = 0;

    private Boolean loadingFlag = true;
    /**
     * Set before a page-1 request and cleared by updateLoadState or showMessage, which also end
     * the refresh animation.
     */
    protected Boolean refreshing = false;
    /**
     * Set before a load-more request and cleared by updateLoadState.
     */
    protected Boolean loadingMore = false;

    //Handler
    private ActivityHandler bannerHandler = new ActivityHandler(this) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_AD_REFRESH) {
                showBottomBanner();
            }
        }
    };
    private MoProgressHUD loadingHud;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // Must follow inject: the injected presenter becomes basePresenter, which every
        // loadFilesAndFolders call goes through.
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_allvideo);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        channelId = com.umeng.a.A.b(this);
        webmasterId = StringUtils.isNotEmpty((Object) channelId) && channelId.contains("WEBMASTER_") ? channelId.replace("WEBMASTER_", "") : "";
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadingHud.showLoading();
        refreshing = true;
        // Always starts at page 1, and showUserSpace replaces the whole list when page is 1.
        pageIndex = 1;
        basePresenter.loadFilesAndFolders(new WeakReference<Activity>(this), webmasterId, pageIndex);
    }


    @Override
    protected void initListeners() {
        super.initListeners();

        abHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abHide.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
            }
        });

        startAppHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppLayout.setVisibility(View.GONE);
                // Closing the StartApp banner replaces any pending Facebook banner load with one
                // 10 s from now.
                adHandler.removeMessages(MSG_AD_REFRESH);
                adHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 10000);
            }
        });

        againBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Restarts from page 1 with the refresh flag set, so the result replaces the list;
                // the button stays hidden until showMessage shows it again.
                refreshing = true;
                pageIndex = 1;
                basePresenter.loadFilesAndFolders(new WeakReference<Activity>(AllVideoActivity.this), webmasterId, pageIndex);
                againBtn.setVisibility(View.INVISIBLE);
            }
        });


        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        loadingHud = new MoProgressHUD(this);
        // Files open HotVideoDetailsActivity and folders open UserSpaceDetailActivity, both keyed
        // by the bean's file id.
        resultAdapter = new UserSpaceAdapter(this, null, new UserSpaceAdapter.UserSpaceClickListener() {
            @Override
            public void onFileClick(UserSpaceFileBean bean) {
                HotVideoDetailsActivity.start(AllVideoActivity.this, bean.getFileId());
            }

            @Override
            public void onFolderClick(UserSpaceFolderBean bean) {
                UserSpaceDetailActivity.start(AllVideoActivity.this, bean.getFileId(), bean.getFolderName());
            }
        }, rvSearchResult);
        rvSearchResult.setAdapter(resultAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // AllVideoSizeLookup gets the 2-column count and the adapter and decides each row's span.
        manager.setSpanSizeLookup(new AllVideoSizeLookup(2, resultAdapter));

        rvSearchResult.setLayoutManager(manager);
        // The load-more footer stays hidden until the first non-empty page arrives.
        resultAdapter.hideLoadMoreView();

        // No item animator, so replaceAll and addAll change the grid without animations.
        rvSearchResult.setItemAnimator(null);

        initRefresh();
    }

    /**
     * Reached from bannerHandler on MSG_AD_REFRESH; does nothing when the banner id string is
     * empty or an anim_back_view sits in the window content.
     */
    private void showBottomBanner() {
        if (TextUtils.isEmpty(getString(R.string.exo_allvideo_banner)) || hasAnimBackView()) {
            return;
        }
        bannerContainer.setVisibility(View.GONE);
        // The same banner id fills all three placeholders of the ad URL format.
        String SECLICT_URL = getString(R.string.ault_ad_url, getString(R.string.exo_allvideo_banner), getString(R.string.exo_allvideo_banner), getString(R.string.exo_allvideo_banner));
        // onClose schedules the next Facebook banner load on adHandler 10 s later; onStart and
        // onFinsh keep bannerContainer hidden.
        new BottmBanner(new ActivityBanner(this), SECLICT_URL).show(new BottmBanner.OnBannerListener() {
            @Override
            public void onStart() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFinsh() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                adHandler.removeMessages(MSG_AD_REFRESH);
                adHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 10000);
            }
        });

        AdLoader adLoader = new ExoAdLoader();
        Map<String, String> params = new HashMap<>();
        params.put("siteId", getString(R.string.exo_allvideo_banner));
        params.put("adPlatform", "exo");
        adLoader.load(params, new HttpSubscriber() {
            @Override
            public void onSuccessed(Object o) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinshed() {
            }
        });
    }


    private void initRefresh() {
        // Colors passed to the MaterialHeader's color scheme.
        final int[] colors = getResources().getIntArray(R.array.google_colors);

        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();
        refreshView.setPinContent(true);

        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height; padding adds 15 dp
        // above and 10 dp below.
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15.0F),
                0, DensityUtils.dp2px(10.0F));
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {

            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                // Pull-to-refresh reloads page 1, and showUserSpace then replaces the list.
                AllVideoActivity.this.refreshing = true;
                pageIndex = 1;
                basePresenter.loadFilesAndFolders(new WeakReference<Activity>(AllVideoActivity.this), webmasterId, pageIndex);
            }
        });

        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf loadMoreContainer) {
                loadingMore = true;
                // Asks for the page after pageIndex without advancing it. pageIndex moves only
                // when showUserSpace gets a non-empty page, so an empty or failed page is
                // requested again next time.
                basePresenter.loadFilesAndFolders(new WeakReference<Activity>(AllVideoActivity.this), webmasterId, pageIndex + 1);
            }
        });

        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View retryView) {
                AllVideoActivity.this.loadingMore = true;
                // Retry repeats the same next-page request as onLoadMore.
                basePresenter.loadFilesAndFolders(new WeakReference<Activity>(AllVideoActivity.this), webmasterId, pageIndex + 1);
            }
        });

        // Requests a refresh as soon as setup ends.
        refreshView.autoRefresh(false);
    }


    @Override
    public void showUserInfo(UserSpaceInfoBean userSpaceInfoBean) {

    }

    @Override
    public void showUserSpace(List<UserSpaceBean> list, int page) {
        loadingFlag = false;

        int adPos = 0;
        // halfIndex is the list index after which the first ad goes; allIndex = 6 is the spacing
        // for the ads after it.
        int halfIndex = 1;
        int allIndex = pageSize * 3;
        List<UserSpaceBean> tempSpaceBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adCount = 0;
                // An ad item follows the second entry and then every sixth entry
                for (int i = 0; i < list.size(); i++) {
                    tempSpaceBeans.add(list.get(i));
                    if (i == halfIndex) {
                        adCount++;
                        tempSpaceBeans.add(new UserSpaceBean(1005, new AdvertBean()));
                    }

                    // With 14 entries on page 1, ads go after indexes 1, 7 and 13, giving 17 rows.
                    // The third ad makes adCount 3, so a fourth ad on a later page gets type 1002.
                    if (i > halfIndex && i % allIndex == halfIndex) {
                        UserSpaceBean bean = new UserSpaceBean(1005, new AdvertBean());
                        if (adCount >= 3) {
                            bean.setAd_type(1002);
                        }
                        tempSpaceBeans.add(bean);
                        adCount++;
                    }
                }
            } else {
                // Continue the ad spacing from where the shown items left off
                adPos = getPage();
                for (int i = 0; i < list.size(); i++) {
                    tempSpaceBeans.add(list.get(i));
                    // adPos is how many rows follow the last ad, and an ad goes after the new item
                    // that makes that run six. With adPos 2, ads follow new indexes 3 and 9; with
                    // adPos 0, indexes 5 and 11; adPos 6 matches no index, so that batch gets
                    // none.
                    if (((i + 1 + adPos) >= allIndex) && ((i % allIndex) + adPos == (allIndex - 1))) {
                        UserSpaceBean bean = new UserSpaceBean(1005, new AdvertBean());
                        if (adCount >= 3) {
                            bean.setAd_type(1002);
                        }
                        tempSpaceBeans.add(bean);
                        adCount++;
                    }
                }
            }

        }

        if (page == 1) {
            // Page 1 replaces everything, even with an empty list, which clears the grid; later
            // pages append.
            resultAdapter.replaceAll(tempSpaceBeans);
            if (tempSpaceBeans != null && tempSpaceBeans.size() > 0) {
                resultAdapter.showLoadMoreView();
            }
        } else {
            resultAdapter.addAll(tempSpaceBeans);
        }
        if (tempSpaceBeans != null && tempSpaceBeans.size() > 0) {
            // Only a page with items moves pageIndex.
            pageIndex = page;
        }
        // showEmpty only dismisses the HUD; updateLoadState picks the empty layout or the list
        // layout.
        showEmpty();
        updateLoadState(tempSpaceBeans);

    }


    @Override
    public void showFollowState(String userId, int state) {

    }

    @Override
    public void hideLoading() {
        loadingHud.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        // Failure path: ends the HUD and any refresh and reports a load-more error, so its retry
        // listener can ask again. The error layout and retry button show only when the list has no
        // items; otherwise the items stay visible.
        loadingHud.dismiss();
        loadingFlag = false;
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        }
        resultAdapter.addAll(null);
        loaderMoare.loadMoreError(0, null);
        if (resultAdapter.getBasicItemCount() <= 0) {
            resultAdapter.hideLoadMoreView();

            searchEmpty.setVisibility(View.INVISIBLE);
            searchError.setVisibility(View.VISIBLE);
            againBtn.setVisibility(View.VISIBLE);
        } else {
            resultAdapter.showLoadMoreView();

            searchEmpty.setVisibility(View.INVISIBLE);
            searchError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        loadingHud.dismiss();
    }

    @Override
    public void showVideo(SearchVideoBean searchVideoBean) {
        // Missing or empty play URLs show a toast instead of opening the player.
        if (searchVideoBean == null || searchVideoBean.getPlayUrl() == null || searchVideoBean.getPlayUrl().size() <= 0) {
            Toast.makeText(this, getString(R.string.no_play_resource), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PlayerMainActivity.class);
        intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean));
        startActivity(intent);
    }

    @Override
    public int getPage() {
        int listCnt = resultAdapter.getBasicItemCount();
        int page = listCnt;
        if (listCnt >= 2) {
            if (listCnt == 2) {
                page = 0;
            } else {
                int index = listCnt - 3;
                page = index % 7;
            }
        }
        return page;
    }

    private void updateLoadState(List<UserSpaceBean> adList) {
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }

        // The first flag is true for an empty batch and the second for a batch with rows, so the
        // two are always opposite.
        loaderMoare.loadMoreFinish(adList == null || adList.isEmpty(), adList != null && adList.size() > 0);

        if (resultAdapter.getBasicItemCount() <= 0) {
            searchEmpty.setVisibility(View.VISIBLE);
            searchError.setVisibility(View.INVISIBLE);
        } else {
            searchEmpty.setVisibility(View.INVISIBLE);
            searchError.setVisibility(View.INVISIBLE);
        }

        // An empty batch ends paging: the footer hides, and with more than 8 rows a no-more-data
        // toast shows.
        if (adList == null || adList.isEmpty() || (adList != null && adList.size() <= 0)) {
            resultAdapter.hideLoadMoreView();
            if (resultAdapter.getBasicItemCount() > 8) {
                Toast.makeText(this, getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
            }
        } else {
            resultAdapter.showLoadMoreView();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD gets the key first; the activity handles it only when the HUD does not consume
        // it.
        Boolean result = loadingHud.onKeyDown(keyCode, event);
        return result ? result : super.onKeyDown(keyCode, event);
    }


    //ad_impl
    AdView adView;

    @BindView(R.id.fl_start_app_ad_content)
    FrameLayout startAppLayout;
    @BindView(R.id.startapp_hide)
    ImageView startAppHide;
    @BindView(R.id.ab_hide)
    ImageView abHide;
    /**
     * Runs the banner chain: MSG_AD_REFRESH loads the Facebook banner and MSG_STARTAPP_REFRESH the
     * StartApp one. Both are removed in onPause, and all messages in onDestroy.
     */
    private ActivityHandler adHandler = new ActivityHandler(AllVideoActivity.this) {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_AD_REFRESH:
                    loadFbBanner();
                    break;
                case MSG_STARTAPP_REFRESH:
                    loadStartAppBanner();
                    break;
            }
        }
    };

    private void loadFbBanner() {
        // The can_show_ad preference gates every Facebook banner load.
        if (!PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            return;
        }
        if (adView == null) {
            // On the first call the AdView goes in at index 0 of bannerContainer, which stays
            // hidden until onAdLoaded.
            adView = new AdView(this, getString(R.string.fb_banner_allvideo_bottom), AdSize.BANNER_HEIGHT_50);
            bannerContainer.setVisibility(View.GONE);
            bannerContainer.addView(adView, 0);
            // Set the listener for the ad
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error, the pending timeout is dropped and, unless paused, StartApp is
                    // loaded straight away, so it is not loaded a second time when the timeout fires.
                    adHandler.removeMessages(MSG_STARTAPP_REFRESH);
                    if (!paused) {
                        loadStartAppBanner();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A loaded ad shows the container and the close button and cancels the pending
                    // StartApp fallback.
                    bannerContainer.setVisibility(View.VISIBLE);
                    adHandler.removeMessages(MSG_STARTAPP_REFRESH);
                    abHide.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
            // Fall back to the StartApp banner if nothing loads in time
            adHandler.sendEmptyMessageDelayed(MSG_STARTAPP_REFRESH, AD_LOAD_TIMEOUT_MS);
        } else {
            // Later calls reload only when the container is hidden, so a Facebook banner already
            // on screen is not replaced.
            if (bannerContainer.getVisibility() != View.GONE) {
                return;
            }
            adView.loadAd();
            // Each reload arms the StartApp fallback again.
            adHandler.sendEmptyMessageDelayed(MSG_STARTAPP_REFRESH, AD_LOAD_TIMEOUT_MS);
        }
    }

    private void loadStartAppBanner() {
        if (!PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            return;
        }
        // Any previous banner, found by its fixed id, is removed before the new one goes in, so
        // only one StartApp banner is held.
        startAppLayout.setVisibility(View.GONE);
        View view = startAppLayout.findViewById(R.id.startapp_banner_id);
        if (view != null) {
            startAppLayout.removeView(view);
        }
        Banner startAppBanner = new Banner(getApplicationContext());
        startAppBanner.setId(R.id.startapp_banner_id);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppLayout.addView(startAppBanner, 0, bannerParameters);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                // A received ad takes the Facebook banner's place and schedules the next StartApp
                // load in 10 s, so the banner refreshes itself while the screen is resumed.
                startAppLayout.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                if (!paused) {
                    adHandler.sendEmptyMessageDelayed(MSG_STARTAPP_REFRESH, 10000);
                }

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // On failure the layout hides, and the load is still retried after 10 s unless the
                // screen is paused.
                startAppLayout.setVisibility(View.GONE);
                if (!paused) {
                    adHandler.sendEmptyMessageDelayed(MSG_STARTAPP_REFRESH, 10000);
                }
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message so no ad load runs on a destroyed activity.
        adHandler.removeCallbacksAndMessages(null);
        bannerHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    private long pausedAt;
    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        // pausedAt lets onResume keep a 10 s gap between Facebook banner loads across a pause.
        pausedAt = System.currentTimeMillis();
        paused = true;
        adHandler.removeMessages(MSG_AD_REFRESH);
        adHandler.removeMessages(MSG_STARTAPP_REFRESH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Paused for 3000 ms gives a 7000 ms delay, and 12000 ms or more loads at once. On the
        // first resume pausedAt is 0, so the gap is the current time and the load is immediate.
        long gapTime = System.currentTimeMillis() - pausedAt;
        boolean canShow = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false);
        if (canShow) {
            adHandler.removeMessages(MSG_AD_REFRESH);
            if (gapTime >= 10000) {
                adHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 0);
            } else {
                adHandler.sendEmptyMessageDelayed(MSG_AD_REFRESH, 10000 - gapTime);
            }
        }

    }


    /**
     * True when a view with id anim_back_view is a direct child of the window's content frame;
     * deeper views are not checked.
     */
    private boolean hasAnimBackView() {
        FrameLayout frameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        int count = frameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (frameLayout.getChildAt(i).getId() == R.id.anim_back_view) {
                return true;
            }
        }
        return false;
    }
}
