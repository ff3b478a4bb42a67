/*
 * Shows video search results in a two-column grid with pull-to-refresh and load-more, a history
 * and hot-word panel that fades in while the keyboard is up, and rotating banner ads. The keyword
 * comes from the launching intent or the search box. loadData, search(), the refresh handler and
 * the load-more handler all call the presenter's searchVideos, and the presenter answers through
 * the SearchResultView callbacks. showVideos interleaves advert placeholders, advances page and
 * calls updateLoadState, which settles the shared refreshing and loadingMore flags. Ads run on
 * adTimeoutHandler: onResume schedules showFacebookAd, and a banner that fails or is late falls
 * back to showStartAppAd, which repeats every 10 seconds while the screen is not paused.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoWrapBean;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.views.adapter.SearchResultAdapter;
import com.evsatix.player.player.views.adapter.SearchWordAdapter;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.resource.presenter.SearchContract;
import com.evsatix.player.resource.presenter.SearchPresenter;
import com.evsatix.player.resource.views.SearchResultView;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;
import com.evsatix.player.widget.immerse.StatusBarUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.RefreshFrameLayout;
import com.evsatix.player.widget.refresh.RefreshRecyclerHandler;
import com.evsatix.player.widget.refresh.RefreshSizeLookup;
import com.evsatix.player.widget.refresh.header.MaterialHeader;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyleViewHandler;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecylerViewContainerInterf;
import com.evsatix.player.widget.refresh.loadmore.OnErrorloadRetryListener;
import com.evsatix.player.widget.refreshview.CSRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchResultActivity extends BaseActivity<SearchContract> implements SearchResultView {

    @BindView(R.id.et_search)
    EditText searchEdt;
    @BindView(R.id.iv_search_word_delete)
    ImageView searchWordDeleteIv;
    @Inject
    SearchPresenter presenter;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.er_search_result)
    RecyclerView searchResult;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.search_empty)
    View searchEmpty;
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.search_word_ll)
    LinearLayout searchWordLl;
    @BindView(R.id.search_word_rv)
    RecyclerView searchWordRv;
    @BindView(R.id.error_hot_video_ll)
    LinearLayout errorNetLl;
    @BindView(R.id.error_hot_video_btn)
    Button errorNetBtn;

    @BindView(R.id.fl_start_app_ad_content)
    FrameLayout startAppLayout;

    @BindView(R.id.startapp_hide)
    ImageView startAppHide;
    @BindView(R.id.ab_hide)
    ImageView abHide;
    @BindView(R.id.fl_ad_content)
    FrameLayout flAdContent;

    private SearchWordAdapter searchWordAdapter;
    private SearchResultAdapter searchResultAdapter;
    public static final String EXTRA_KEYWORD_KEY = "extra_data_key";
    public static final String EXTRA_FIELD_NAME = "auto_filed_name";

    /**
     * True from the start of the show animation until the start of the hide animation. The
     * keyboard listener checks it so a layout pass does not restart the show, and closed() and the
     * back key run the hide only while it is set.
     */
    private Boolean searchWordShown = false;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private String autoFieldId;
    private String keyword;
    /**
     * The keyword from the launching intent, never null. Each searchVideos call sends 1 as its
     * last argument while keyword still equals it, and 0 once the user has searched for something
     * else.
     */
    private String originalKeyword;

    public static final String EXTRA_FIELD_ID = "auto_filed_id";

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private AppConstants.AdPlatform adPlatform = AppConstants.AdPlatform.FACEBOOK;
    AdView fbAdView;
    protected boolean refreshing;
    private MoProgressHUD progressHud;
    protected boolean loadingMore;
    private static final int MSG_BANNER_DELAY = 1001;
    /**
     * Milliseconds fbAdView gets to load before MSG_START_APP_TIMEOUT switches to the StartApp
     * banner; onAdLoaded and onError cancel that message.
     */
    private static final int FB_LOAD_TIMEOUT = 5 * 1000;
    /**
     * Advert placeholders inserted by showVideos. It resets only when from is 1, and a placeholder
     * created once the count stands at three or more gets type 1002.
     */
    int advertCount = 0;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private final long delayMillis = 400;

    /**
     * The back key in onKeyDown repeats these steps. With the word panel visible, a screen opened
     * without a keyword that has not searched yet closes at once; otherwise a shown panel is
     * hidden instead of leaving, and any running show is cancelled first. A panel that is still
     * VISIBLE but whose hide has already begun gets no action.
     */
    @OnClick(R.id.iv_return)
    public void closed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        }
        if (searchWordLl.getVisibility() == View.VISIBLE) {
            if (keywordEmpty) {
                finish();
            } else if (searchWordShown) {
                if (showAnimator != null && showAnimator.isRunning()) {
                    showAnimator.cancel();
                }
                createHideAnimator();
                hideAnimator.start();
            }
        } else {
            finish();
        }
    }

    public static void start(Context context, String keyword, String fieldid, String url, String fieldname) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD_KEY, keyword);
        intent.putExtra(EXTRA_FIELD_ID, fieldid);
        intent.putExtra(EXTRA_FIELD_NAME, fieldname);
        context.startActivity(intent);
    }

    public static void startNewTask(Context context, String keyword, String fieldid, String url, String fieldname) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEYWORD_KEY, keyword);
        intent.putExtra(EXTRA_FIELD_ID, fieldid);
        intent.putExtra(EXTRA_FIELD_NAME, fieldname);
        context.startActivity(intent);
    }

    /**
     * Copies the injected presenter into basePresenter, the field through which the base class and
     * every handler here call it, so this must complete before any of them run.
     */
    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setImmersive(true);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD_KEY);
        autoFieldId = getIntent().getStringExtra(EXTRA_FIELD_ID);
        autoFieldName = getIntent().getStringExtra(EXTRA_FIELD_NAME);
        if (keyword == null) {
            keyword = "";
        }
        originalKeyword = keyword;
        if (StringUtils.isEmpty((Object) keyword)) {
            keywordEmpty = true;
        }
    }

    /**
     * Order matters: initRefreshView ends by calling searchResultAdapter.hideLoadMoreView(), so
     * the result list and its adapter must exist first.
     */
    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        initSearchWordList();
        initSearchResultList();
        initRefreshView();
    }

    private void initRefreshView() {
        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();
        refreshView.setPinContent(true);
        MaterialHeader header = new MaterialHeader(getApplicationContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        RefreshFrameLayout.LayoutParams lp = new RefreshFrameLayout.LayoutParams(RefreshFrameLayout.LayoutParams.MATCH_PARENT,
                RefreshFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        header.setPadding(0, DensityUtils.dp2px(15), 0, DensityUtils.dp2px(10));
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {

            // A refresh always restarts from page 1 and replaces the list (isLoadmore false).
            // refreshing tells updateLoadState to close the header when the response arrives.
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                page = 1;
                refreshing = true;
                basePresenter.searchVideos(keyword, page, false, keyword.equals(originalKeyword) ? 1 : 0);
            }
        });

        // page already holds the next page to fetch, because showVideos advances it only after a
        // non-empty response; the retry listener below sends that same request again after a
        // load-more error.
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf recyclerHandler) {
                loadingMore = true;
                basePresenter.searchVideos(keyword, page, true, keyword.equals(originalKeyword) ? 1 : 0);
            }
        });
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View view) {
                loadingMore = true;
                basePresenter.searchVideos(keyword, page, true, keyword.equals(originalKeyword) ? 1 : 0);
            }
        });
        refreshView.autoRefresh(false);
        searchResultAdapter.hideLoadMoreView();
    }

    private void initSearchResultList() {
        searchResult.setItemAnimator(null);
        searchResultAdapter = new SearchResultAdapter(this, null);
        searchResult.setAdapter(searchResultAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Rows whose data type is 1005 or 1003 span getColum() columns, while every other row
        // takes one of the two columns, so two ordinary results share a row.
        RefreshSizeLookup gridSizeLookup = new RefreshSizeLookup(2, searchResultAdapter) {
            @Override
            protected int spanSzie(int position, BaseRecyclerAdapter adapter) {
                switch (adapter.getDataType(position)) {
                    case 1005:
                    case 1003:
                        return getColum();
                }
                return 1;
            }
        };
        gridLayoutManager.setSpanSizeLookup(gridSizeLookup);
        searchResult.setLayoutManager(gridLayoutManager);
    }

    private final static int MSG_START_APP_TIMEOUT = 10014;
    private long pausedAtMillis;
    private boolean paused;

    /**
     * Carries only MSG_BANNER_DELAY, posted from the BottmBanner onClose callback in showBannerAd
     * and removed in onPause, and turns it into a showBannerAd call.
     */
    private ActivityHandler bannerHandler = new ActivityHandler(this) {

        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            if (message.what == MSG_BANNER_DELAY) {
                showBannerAd();
            }
        }

    };


    /**
     * Called only from bannerHandler, so a closed banner comes back 10 seconds later through
     * onClose.
     */
    private void showBannerAd() {
        // only without the soft keyboard, with a configured banner id and no back animation view on screen
        if (isSoftInputVisible() || TextUtils.isEmpty(getString(R.string.exo_serach_banner)) || hasAnimBackView()) {
            return;
        }

        adPlatform = AppConstants.AdPlatform.FACEBOOK;

        flAdContent.setVisibility(View.GONE);

        String adUrl = getString(R.string.ault_ad_url, getString(R.string.exo_serach_banner), getString(R.string.exo_serach_banner), getString(R.string.exo_serach_banner));

        BottmBanner banner = new BottmBanner(new ActivityBanner(this), adUrl);
        banner.show(new BottmBanner.OnBannerListener() {
            @Override
            public void onStart() {
                flAdContent.setVisibility(View.GONE);

            }

            @Override
            public void onFinsh() {
                flAdContent.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                // Removing the pending message first keeps at most one scheduled showBannerAd in
                // the queue.
                bannerHandler.removeMessages(MSG_BANNER_DELAY);
                bannerHandler.sendEmptyMessageDelayed(MSG_BANNER_DELAY, 10 * 1000);
            }
        });

        AdLoader adLoader = new ExoAdLoader();
        Map<String, String> headerInfo = new HashMap<>();
        headerInfo.put("siteId", getString(R.string.exo_serach_banner));
        headerInfo.put("adPlatform", "exo");
        adLoader.load(headerInfo, new HttpSubscriber() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(Object obj) {

            }

            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onFinshed() {

            }
        });
    }


    /**
     * Replaces any StartApp banner in startAppLayout with a new one and keeps the layout hidden
     * until the banner answers. Both answers post MSG_START_APP_TIMEOUT 10 seconds ahead unless
     * paused, and that message calls this method again. While the screen is in front, the banner
     * is therefore rebuilt every 10 seconds; onPause removes the pending message.
     */
    private void showStartAppAd() {
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad");
        if (!canShowAd)
            return;

        startAppLayout.setVisibility(View.GONE);
        // Found by the fixed id set below, so each call leaves at most one banner from this method
        // in the layout.
        View existedView = startAppLayout.findViewById(R.id.startapp_banner_id);
        if (existedView != null) {
            startAppLayout.removeView(existedView);
        }

        Banner startAppBanner = new Banner(getApplicationContext());
        startAppBanner.setId(R.id.startapp_banner_id);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startAppLayout.addView(startAppBanner, 0, bannerParameters);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                // A received banner takes over from flAdContent, which is hidden so that only one
                // banner area shows.
                startAppLayout.setVisibility(View.VISIBLE);
                flAdContent.setVisibility(View.GONE);
                if (!paused) {
                    adTimeoutHandler.sendEmptyMessageDelayed(MSG_START_APP_TIMEOUT, 10 * 1000);
                }
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                startAppLayout.setVisibility(View.GONE);
                if (!paused) {
                    adTimeoutHandler.sendEmptyMessageDelayed(MSG_START_APP_TIMEOUT, 10 * 1000);
                }
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * History and hot words are requested every time. A search starts only when the intent carried
     * a keyword, and it passes 1 because keyword still equals originalKeyword. setText also fires
     * the TextWatcher, which filters history and shows the delete icon, and the cursor then moves
     * to the end of the text.
     */
    @Override
    protected void loadData() {
        super.loadData();
        basePresenter.loadHistory();
        basePresenter.loadHotWords(true);
        if (StringUtils.isNotEmpty((Object) keyword)) {
            flBg.setBackgroundColor(Color.parseColor("#EDF1F2"));
            searchEdt.setText(keyword);
            searchEdt.setSelection(searchEdt.getText().length());
            progressHud.showLoading();
            page = 1;
            basePresenter.searchVideos(keyword, page, false, 1);
        }
        searchEdt.requestFocus();

    }

    /**
     * Reads the window's requested soft-input mode, not whether a keyboard is actually on screen.
     * It is true only when the mode equals SOFT_INPUT_STATE_VISIBLE exactly, so a mode that also
     * carries adjust bits counts as not visible.
     */
    private boolean isSoftInputVisible() {
        return getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
    }

    /**
     * Checks only the direct children of the window's content frame for the anim_back_view id;
     * deeper descendants are not searched.
     */
    private boolean hasAnimBackView() {
        Window window = getWindow();
        FrameLayout content = (FrameLayout) (window.findViewById(android.R.id.content));

        int count = content.getChildCount();
        for (int i = 0; i < count; i++) {
            if (content.getChildAt(i).getId() == R.id.anim_back_view) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call builds fbAdView inside the hidden flAdContent. Later calls reuse it and
     * reload only while flAdContent is GONE, that is, before any ad has loaded or after the user
     * hid it with abHide. Each load posts MSG_START_APP_TIMEOUT FB_LOAD_TIMEOUT ahead, so a banner
     * that neither loads nor errors within 5 seconds is replaced by showStartAppAd.
     */
    private void showFacebookAd() {

        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad");
        if (!canShowAd)
            return;
        if (null == fbAdView) {
            fbAdView = new AdView(getApplicationContext(),
                    getString(R.string.fb_banner_allvideo_bottom), AdSize.BANNER_HEIGHT_50);
            flAdContent.setVisibility(View.GONE);
            flAdContent.addView(fbAdView, 0);
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // An error cancels the pending timeout and falls back to StartApp at once
                    // instead of waiting out the 5 seconds, unless the screen is paused.
                    adTimeoutHandler.removeMessages(MSG_START_APP_TIMEOUT);
                    if (!paused) {
                        showStartAppAd();
                    }
                }

                @Override
                public void onAdLoaded(Ad facebookAd) {
                    // A load in time cancels the fallback and shows abHide, whose click hides this
                    // container again.
                    flAdContent.setVisibility(View.VISIBLE);
                    adTimeoutHandler.removeMessages(MSG_START_APP_TIMEOUT);
                    abHide.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbAdView.loadAd();
            adTimeoutHandler.sendEmptyMessageDelayed(MSG_START_APP_TIMEOUT, FB_LOAD_TIMEOUT);
        } else {
            if (flAdContent.getVisibility() == View.GONE) {
                fbAdView.loadAd();
                adTimeoutHandler.sendEmptyMessageDelayed(MSG_START_APP_TIMEOUT, FB_LOAD_TIMEOUT);
            }
        }
    }

    private void initSearchWordList() {
        searchWordAdapter = new SearchWordAdapter(this);
        searchWordRv.setAdapter(searchWordAdapter);
        searchWordRv.setLayoutManager(new LinearLayoutManager(this));
        searchWordAdapter.setListener(new SearchWordAdapter.SearchWordListener() {
            @Override
            public void onKeywordSelected(String content) {
                // setText fires the TextWatcher before the search. A blank hot word or history
                // entry fills the box but starts no search.
                searchEdt.setText(content);
                if (searchEdt.getText().toString().trim().length() > 0) {
                    search();
                }
            }

            @Override
            public void onHistoryDelete(SearchHistroyBean bean) {
                basePresenter.deleteHistory(bean);
            }

            @Override
            public void onClearAll() {
                basePresenter.clearHistory();
            }
        });
    }

    /**
     * Detects the keyboard as a gap between the screen height and the visible frame's bottom.
     * Example: on a 1920 px screen with an 800 px keyboard, r.bottom is 1120, heightDiff is 800
     * and the panel fades in; a gap equal to the navigation bar height, say 126 px, is ignored.
     * This listener only ever shows the panel; search(), closed() and the back key hide it.
     */
    private void registerKeyboardListener() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                searchWordLl.getWindowVisibleDisplayFrame(r);
                DisplayMetrics metrics = searchWordLl.getContext().getResources().getDisplayMetrics();
                int heightDiff = metrics.heightPixels - r.bottom;
                if (heightDiff != 0 && Math.abs(heightDiff) != StatusBarUtils.getNavi_height() && !searchWordShown) {
                    if (hideAnimator != null && hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                    }
                    createShowAnimator();
                    showAnimator.start();
                }
            }
        };
        refreshView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private void createHideAnimator() {
        // Duration 0, so alpha jumps from its present value to 0 in one step. The animator is
        // rebuilt on every use so it starts from the panel's current alpha.
        hideAnimator = ValueAnimator.ofFloat(searchWordLl.getAlpha(), 0).setDuration(0);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                searchWordLl.setAlpha(value);
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                searchWordShown = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                searchEdt.setCursorVisible(false);
                // INVISIBLE, not GONE, so the panel keeps its layout space. closed() and the back
                // key treat any state other than VISIBLE as a request to leave the screen.
                searchWordLl.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void createShowAnimator() {
        float alphaFlip = (1 - searchWordLl.getAlpha()) * 1f;
        // Duration scales with the alpha still to gain, at 0.0025 per millisecond: from 0 the fade
        // takes 400 ms, from 0.5 it takes 200 ms, and an already opaque panel gets 0 ms.
        showAnimator = ValueAnimator.ofFloat(searchWordLl.getAlpha(), 1).setDuration((long) (alphaFlip / 0.0025f));
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                searchWordLl.setAlpha(value);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                searchEdt.setCursorVisible(true);
                searchEdt.setFocusable(true);
                searchWordShown = true;
                searchWordLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        abHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once flAdContent is GONE, the next showFacebookAd reloads the banner.
                flAdContent.setVisibility(View.GONE);
            }
        });

        startAppHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the StartApp banner schedules a fresh showFacebookAd 10 seconds later
                // and replaces any one already pending.
                startAppLayout.setVisibility(View.GONE);
                adTimeoutHandler.removeMessages(MSG_BANNER_DELAY);
                adTimeoutHandler.sendEmptyMessageDelayed(MSG_BANNER_DELAY, 10 * 1000);
            }
        });

        errorNetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorNetLl.setVisibility(View.GONE);
                if (searchEdt.getText().toString().trim().length() > 0) {
                    search();
                } else {
                    searchEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        registerKeyboardListener();
        searchWordDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdt.setText("");
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key. Either one is
                // consumed even when the box is blank, and then no search runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        search();
                    }
                    return true;
                }
                return false;
            }

        });

        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // History is filtered on the trimmed text, but the delete icon follows the raw
                // length, so a box holding only spaces still shows it.
                searchWordAdapter.filterHistory(searchEdt.getText() == null ? "" : searchEdt.getText().toString().trim());
                if (searchEdt.getText().toString().length() == 0) {
                    searchWordDeleteIv.setVisibility(View.GONE);
                } else {
                    searchWordDeleteIv.setVisibility(View.VISIBLE);
                }

            }
        });

        searchResultAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {

                // Every adapter item is cast to SearchVideoWrapBean; a wrapper that holds no video
                // bean opens nothing.
                SearchVideoBean bean = ((SearchVideoWrapBean) searchResultAdapter.getItem(postion)).getSearchVideoBean();
                if (bean != null)
                    HotVideoDetailsActivity.start(SearchResultActivity.this, bean.getFileId());
            }
        });

    }

    /**
     * The banner delay is whatever remains of 10 seconds since onPause. For example, a 4-second
     * pause posts MSG_BANNER_DELAY after 6000 ms, and a pause of 10 seconds or more posts it at
     * once. On the first resume pausedAtMillis is still 0, so delay is the whole epoch time and
     * the first attempt is immediate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        MobclickAgent.onPageStart("视频搜索结果页");

        long now = System.currentTimeMillis();
        long delay = now - pausedAtMillis;
        boolean canShowAd = PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad", false);
        if (canShowAd) {
            adTimeoutHandler.removeMessages(MSG_BANNER_DELAY);
            adTimeoutHandler.sendEmptyMessageDelayed(MSG_BANNER_DELAY, delay >= 10 * 1000 ? 0 : 10 * 1000 - delay);
        }
    }

    /**
     * The next page to request. A fresh search sets it to 1, and showVideos sets it to 2 or page +
     * 1 after a non-empty response.
     */
    private int page = 1;
    private String autoFieldName;
    /**
     * True only while a screen opened without a keyword has not yet run search(); during that time
     * closed() and the back key finish at once.
     */
    private Boolean keywordEmpty = false;

    /**
     * Holds the ad schedule: MSG_BANNER_DELAY tries the Facebook banner and MSG_START_APP_TIMEOUT
     * the StartApp one.
     */
    private ActivityHandler adTimeoutHandler = new ActivityHandler(this) {

        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            switch (message.what) {

                case MSG_BANNER_DELAY:
                    showFacebookAd();
                    break;
                case MSG_START_APP_TIMEOUT:
                    showStartAppAd();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void showHistory(List<SearchHistroyBean> resp) {
        searchWordAdapter.replaceHistory(resp);
    }

    @Override
    public void showLikeWords(List<String> resp) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Turns one page of results into adapter rows with AdvertBean placeholders between the videos.
     * When from is 1 the count restarts, and a placeholder follows indexes 2, 8, 14 and so on, so
     * 10 videos give v0 v1 v2 AD v3 … v8 AD v9. Otherwise getPage() shifts the pattern: with
     * addposition 0 placeholders follow indexes 5, 11 and 17, with 2 they follow 3, 9 and 15, and
     * above 5 none are added.
     */
    @Override
    public void showVideos(List<SearchVideoBean> resp, Boolean isLoadmore, int from) {
        progressHud.dismiss();

        List<SearchVideoWrapBean> searchVideoWrapBeans = new ArrayList<>();
        if (resp != null && resp.size() > 0) {
            if (from == 1) {
                advertCount = 0;
                for (int m = 0; m < resp.size(); m++) {
                    searchVideoWrapBeans.add(new SearchVideoWrapBean(resp.get(m)));
                    if (m == 2) {
                        advertCount++;
                        searchVideoWrapBeans.add(new SearchVideoWrapBean(new AdvertBean()));
                    }

                    if (m > 2 && m % 6 == 2) {
                        advertCount++;
                        SearchVideoWrapBean advertDate = new SearchVideoWrapBean(new AdvertBean());
                        if (advertCount >= 3) {
                            advertDate.setAd_type(1002);
                        }

                        searchVideoWrapBeans.add(advertDate);
                    }
                }
            } else {
                int addposition = getPage();
                for (int m = 0; m < resp.size(); m++) {
                    searchVideoWrapBeans.add(new SearchVideoWrapBean(resp.get(m)));
                    if ((m + 1 + addposition) >= 6 && (m % 6 + addposition == 5)) {
                        SearchVideoWrapBean advertDate = new SearchVideoWrapBean(new AdvertBean());
                        if (advertCount >= 3) {
                            advertDate.setAd_type(1002);
                        }
                        searchVideoWrapBeans.add(advertDate);

                        advertCount++;
                    }
                }
            }
        } else {
            // An empty response with from 1 still yields a single placeholder row; with any other
            // from, an empty list is passed on.
            if (from == 1) {
                searchVideoWrapBeans.add(new SearchVideoWrapBean(new AdvertBean()));
            }
        }


        // A response that is not load-more replaces the whole list, so a new search or refresh
        // drops earlier rows; load-more appends.
        if (!isLoadmore) {
            searchResultAdapter.setData(searchVideoWrapBeans, keyword);
        } else {
            searchResultAdapter.appendData(searchVideoWrapBeans, keyword);
        }

        // The page advances only on a non-empty response, so an empty load-more asks for the same
        // page again. A first page (the opening search and the auto refresh both load one) is
        // always followed by page 2.
        if (resp != null && resp.size() > 0) {
            page = isLoadmore ? page + 1 : 2;
        }
        int count = searchResultAdapter.getBasicItemCount();
        if (count == 0) {
            searchEmpty.setVisibility(View.VISIBLE);
        } else {
            searchEmpty.setVisibility(View.GONE);
        }
        updateLoadState(resp);

    }

    @Override
    public void showHotWords(List<SearchHotBean> resp) {
        searchWordAdapter.setHotWords(resp);
    }

    @Override
    public void clearResults() {

    }

    @Override
    public List<SearchHistroyBean> getHistory() {
        return searchWordAdapter.getHistory();
    }

    /**
     * Does not touch the input method; it only empties the adapter's history list.
     */
    @Override
    public void hideKeyboard() {
        //隐藏历史记录view
        searchWordAdapter.replaceHistory(new ArrayList<SearchHistroyBean>());
    }

    /**
     * Treats any message as a failed load. The load-more container enters its error state, whose
     * retry listener requests the same page again, and the footer stays visible only when rows
     * exist.
     */
    @Override
    public void showMessage(String msg) {
        progressHud.dismiss();
        loaderMoare.loadMoreError(0, null);
        int count = searchResultAdapter.getBasicItemCount();
        if (count <= 0) {
            searchResultAdapter.hideLoadMoreView();
        } else {
            searchResultAdapter.showLoadMoreView();
        }
    }

    /**
     * With no rows after a search, the network error panel replaces the empty view, and
     * errorNetBtn then retries with the current text.
     */
    @Override
    public void onSearchFinished() {
        int count = searchResultAdapter.getBasicItemCount();
        if (count == 0) {
            searchEmpty.setVisibility(View.GONE);
            errorNetLl.setVisibility(View.VISIBLE);
        } else {
            errorNetLl.setVisibility(View.GONE);
        }
        if (count <= 0) {
            searchResultAdapter.hideLoadMoreView();
        } else {
            searchResultAdapter.showLoadMoreView();
        }
    }

    /**
     * Returns the adapter's ad position, not a page number; showVideos uses it as addposition to
     * place placeholders in appended pages.
     */
    @Override
    public int getPage() {
        return searchResultAdapter.getAdPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fbAdView != null) {
            fbAdView.destroy();
        }
    }

    /**
     * Runs a fresh first-page search for the trimmed box text and records it in history. Clearing
     * keywordEmpty makes later back presses hide the panel rather than finish.
     */
    public void search() {
        keywordEmpty = false;
        errorNetLl.setVisibility(View.GONE);
        if (searchEdt != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
            }
        }
        // If the panel were hidden while the keyboard is still up, the next layout pass would see
        // a gap with searchWordShown false and show the panel again. The 300 ms delay lets the
        // keyboard close first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (searchWordLl.getVisibility() == View.VISIBLE) {
                    if (showAnimator != null && showAnimator.isRunning()) {
                        showAnimator.cancel();
                    }
                    createHideAnimator();
                    hideAnimator.start();
                }
            }
        }, 300);

        basePresenter.addHistory(new SearchHistroyBean(searchEdt.getText().toString().trim()));//搜索后再history中添加keyword
        progressHud.showLoading();
        page = 1;
        // keyword is updated before the call so that refresh and load-more keep using the new
        // query; the last argument becomes 0 once it differs from originalKeyword.
        keyword = searchEdt.getText().toString().trim();
        basePresenter.searchVideos(keyword, page, false, keyword.equals(originalKeyword) ? 1 : 0);
    }

    /**
     * Records the time for onResume's delay and sets paused, which stops the StartApp callbacks
     * from scheduling another round. It also drops the pending StartApp timeout and
     * bannerHandler's delayed message.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.pausedAtMillis = System.currentTimeMillis();
        paused = true;
        bannerHandler.removeMessages(MSG_BANNER_DELAY);
        adTimeoutHandler.removeMessages(MSG_START_APP_TIMEOUT);
        MobclickAgent.onPageEnd("视频搜索结果页");
        if (searchEdt != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
            }
        }
    }


    /**
     * Closes whichever request was running: a refresh also collapses the header through
     * refreshComplete, while a load-more only clears its flag. More pages are assumed only when
     * the response held more than 6 videos, so 7 keep the footer and 6 or fewer hide it. Example:
     * a load-more returns 4 videos onto 20 rows, so the footer hides and, with at least 8 rows,
     * the no-more-data toast appears.
     */
    private void updateLoadState(List<SearchVideoBean> videos) {
        if (refreshing) {
            refreshing = false;
            loadingMore = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            refreshing = false;
            loadingMore = false;
        }

        boolean emptyResult = null == videos || videos.isEmpty();
        boolean canLoadMore = !emptyResult && videos != null && videos.size() > 6;
        loaderMoare.loadMoreFinish(emptyResult, canLoadMore);
        int count = searchResultAdapter.getBasicItemCount();
        if (count <= 0) {
            searchResultAdapter.hideLoadMoreView();
        } else {
            if (emptyResult || (videos != null && videos.size() <= 6)) {
                searchResultAdapter.hideLoadMoreView();
                if (count >= 8) {
                    Toast.makeText(this, getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
                }
            } else {
                searchResultAdapter.showLoadMoreView();
            }
        }
    }

    /**
     * Acts only while refreshLayout is pulling. A flag of 3 or 4 is passed to the header as its
     * state, any other flag leaves the state alone, and the header finishes 200 ms later.
     */
    protected void finishHeaderRefresh(final CSRefreshView refreshLayout, int flag) {
        if (refreshLayout.mPullRefreshing) {
            if (flag == 3) {
                refreshLayout.getHeaderView().setState(3);
            }
            if (flag == 4) {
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

    /**
     * The progress HUD gets the key first, and when it captures the key nothing below runs.
     * Otherwise back repeats closed()'s steps and is always consumed, even when it leads to no
     * action, and every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean captured = progressHud.onKeyDown(keyCode, event);
        if (captured) {
            return captured;
        } else {
            boolean isBackKey = keyCode == KeyEvent.KEYCODE_BACK;
            if (isBackKey) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
                }
                if (searchWordLl.getVisibility() == View.VISIBLE) {
                    if (keywordEmpty) {
                        finish();
                    } else if (searchWordShown) {
                        if (showAnimator != null && showAnimator.isRunning()) {
                            showAnimator.cancel();
                        }
                        createHideAnimator();
                        hideAnimator.start();
                    }
                } else {
                    finish();
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
