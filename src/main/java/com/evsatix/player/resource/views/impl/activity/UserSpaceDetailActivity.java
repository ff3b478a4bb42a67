/*
 * Shows the contents of one user-space folder as a paged two-column grid, with entries wrapping an
 * AdvertBean spliced in between the fetched items. start() puts the folder's id and name into the
 * Intent. initViews then builds the adapter, the grid and the refresh and load-more wiring. Every
 * load goes through basePresenter.loadUserSpaceFiles with a page number. The presenter answers
 * through showUserSpace, or through showMessage, which treats the load as failed; both settle the
 * refreshing and loadingMore flags, the load-more footer and an empty-view footer. The page field
 * advances only when a page brings entries, so load-more and later-page retries ask for page + 1
 * from the last non-empty page.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.resource.presenter.UserSpacePresenter;
import com.evsatix.player.resource.presenter.UserSpaceContract;
import com.evsatix.player.resource.views.UserSpaceListView;
import com.evsatix.player.resource.views.adapter.UserSpaceAdapter;
import com.evsatix.player.widget.AllVideoSizeLookup;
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
import java.util.List;

import javax.inject.Inject;

public class UserSpaceDetailActivity extends BaseActivity<UserSpaceContract>
        implements UserSpaceListView {

    @Inject
    UserSpacePresenter userSpacePresenter;

    @BindView(R.id.iv_return)
    ImageView ivReturn;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;

    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;

    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private MoProgressHUD progressHud;

    private UserSpaceAdapter adapter;
    private View emptyView;

    private SearchVideoBean searchVideoBean;
    private SearchVideoDownloadBean searchDownloadBean;

    /**
     * Last page number that returned entries; it starts at 1 and is reset to 1 on every refresh or
     * first load.
     */
    private int page = 1;
    /**
     * Decides whether showMessage puts its message in the HUD; it turns false after the first
     * answer of either kind.
     */
    private Boolean firstLoad = true;
    /**
     * Counts advert entries inserted since the last page-1 load; later inserts made while it is
     * already 3 or more get type 1002.
     */
    int adCount = 0;
    /**
     * Grid span count; it is also the base of maxCount in showUserSpace and of the modulus in
     * getPage, so changing it moves the advert positions.
     */
    private int columnCount = 2;


    /**
     * Mark which kind of request is in flight; updateLoadState and showMessage clear them, and
     * only a refresh also needs refreshComplete().
     */
    private Boolean refreshing = false;
    private Boolean loadingMore = false;

    private String fileId;
    private String folderName;

    @Override
    protected void initListeners() {
        super.initListeners();
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSpaceDetailActivity.this.finish();
            }
        });
    }

    /**
     * The extra keys must match those read in onActivityCreate. Folder clicks inside this screen
     * call it again, so nested folders open as separate activities.
     */
    public static void start(Activity activity,
                             String fileId, String folderName) {
        Intent intent = new Intent(activity, UserSpaceDetailActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("folderName", folderName);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle mBundle) {
        super.onActivityCreate(mBundle);
        Intent intent = getIntent();
        fileId = intent.getStringExtra("fileId");
        folderName = intent.getStringExtra("folderName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText(folderName);
        progressHud = new MoProgressHUD(this);
        emptyView = createEmptyView();
        // File clicks open the video details screen by file id; folder clicks open another
        // instance of this activity for that folder.
        UserSpaceAdapter.UserSpaceClickListener userSpaceClickListener = new UserSpaceAdapter.UserSpaceClickListener() {
            @Override
            public void onFileClick(UserSpaceFileBean fileBean) {
                HotVideoDetailsActivity.start(UserSpaceDetailActivity.this,fileBean.getFileId());

            }

            @Override
            public void onFolderClick(UserSpaceFolderBean folderBean) {
                UserSpaceDetailActivity.start(UserSpaceDetailActivity.this,
                        folderBean.getFileId(), folderBean.getFolderName());
            }
        };
        // The adapter gets the click listener and the RecyclerView itself; its rows arrive later
        // through replaceAll and addAll in showUserSpace.
        adapter = new UserSpaceAdapter(this, null,
                userSpaceClickListener, rvSearchResult);

        rvSearchResult.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        // The span lookup receives both the column count and the adapter, so it can decide each
        // position's span from the adapter's items.
        layoutManager.setSpanSizeLookup(new AllVideoSizeLookup(columnCount, adapter));
        rvSearchResult.setLayoutManager(layoutManager);

        rvSearchResult.setItemAnimator(null);

        initRefresh();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // basePresenter must be set here because every load in this activity goes through it.
        basePresenter = userSpacePresenter;
    }

    private void initRefresh() {
        refreshView.setResistance(2.2F);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2F);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);

        loaderMoare.useDefaultHeader();
        refreshView.setPinContent(true);

        final MaterialHeader mDefaultHeader = new MaterialHeader(getApplicationContext());
        mDefaultHeader.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        mDefaultHeader.setLayoutParams(new RefreshFrameLayout.LayoutParams(
                RefreshFrameLayout.LayoutParams.MATCH_PARENT,
                RefreshFrameLayout.LayoutParams.WRAP_CONTENT
        ));
        mDefaultHeader.setPadding(0, DensityUtils.dp2px(15), 0, DensityUtils.dp2px(10));
        refreshView.setHeaderView(mDefaultHeader);
        refreshView.addPtrUIHandler(mDefaultHeader);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(final RefreshFrameLayout frame) {
                // A pull refresh always reloads page 1 and resets page, so the next load-more asks
                // for page 2.
                refreshing = true;
                page = 1;

                basePresenter.loadUserSpaceFiles(new WeakReference<Activity>(UserSpaceDetailActivity.this), fileId, 1);

            }
        });
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf containerInterf) {
                // Requests the page after the last one that returned entries; page itself is
                // updated only in showUserSpace.
                loadingMore = true;

                basePresenter.loadUserSpaceFiles(new WeakReference<Activity>(UserSpaceDetailActivity.this),
                        fileId, page + 1);
            }
        });

        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View view) {
                // page == 1 means no later page has loaded yet, so the retry repeats the
                // first-page load; otherwise it repeats the next-page request.
                if (page == 1) {
                    refreshing = true;
                    page = 1;
                    basePresenter.loadUserSpaceFiles(new WeakReference<Activity>(UserSpaceDetailActivity.this),
                            fileId, 1);
                } else {
                    loadingMore = true;

                    basePresenter.loadUserSpaceFiles(new WeakReference<Activity>(UserSpaceDetailActivity.this),
                            fileId, page + 1);
                }
            }
        });

        refreshView.autoRefresh(false);
        // The load-more view stays hidden until a first page brings entries.
        adapter.hideLoadMoreView();

    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_userspace_detail);
    }

    @Override
    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showMessage(String message) {
        // On the first answer the message is shown in the HUD; afterwards the HUD is only
        // dismissed, so later failures show no message here.
        if (firstLoad) {
            progressHud.showInfo(message);
        } else {
            progressHud.dismiss();
        }
        firstLoad = false;
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        }
        // Puts the load-more footer into its error state after a failed load.
        loaderMoare.loadMoreError(0, null);
        // The empty view is added as a footer only when there are no basic items and no footer
        // yet, and removed once items exist, which keeps it from being added twice here.
        if (adapter.getBasicItemCount() <= 0) {
            if (adapter.getFooterSize() <= 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            if (adapter.getFooterSize() > 0) {
                adapter.removeFooterView(emptyView);
            }
        }
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Shows the HUD and requests page 1 directly, without going through the refresh handler.
        progressHud.showLoading();
        page = 1;

        basePresenter.loadUserSpaceFiles(new WeakReference<Activity>(UserSpaceDetailActivity.this),
                fileId, page);
    }

    @Override
    public void showUserSpace(List<UserSpaceBean> userSpace, int pageNum) {

        firstLoad = false;
        // With columnCount 2, maxCount is 2 * 2 + 2 = 6.
        int maxCount = columnCount * 2 + columnCount;
        List<UserSpaceBean> searchResultList = new ArrayList<>();

        if (userSpace != null && userSpace.size() > 0) {
            UserSpaceBean videoBean = null;

            if (pageNum == 1) {
                adCount = 0;

                // advert items go after the second entry and then after every further group of entries
                for (int i = 0; i < userSpace.size(); i++) {

                    videoBean = userSpace.get(i);
                    searchResultList.add(videoBean);

                    // Page 1 example with 20 items: adverts follow indices 1, 7, 13 and 19. The
                    // first three keep the default type; the one after 19 is inserted when adCount
                    // is already 3 and gets type 1002.
                    if (i == 1) {
                        adCount++;
                        searchResultList.add(new UserSpaceBean(1005, new AdvertBean()));
                    }

                    if (i > 1 && (i % maxCount) == 1) {
                        UserSpaceBean advertBean = new UserSpaceBean(1005, new AdvertBean());
                        if (adCount >= 3) {
                            advertBean.setAd_type(1002);
                        }
                        searchResultList.add(advertBean);
                        adCount++;
                    }
                }

            } else {
                // Later pages continue the pattern from the offset returned by getPage(). An
                // advert follows index i when (i % 6) + offset == 5 and (i + 1) + offset is at
                // least 6; for offset 2 that is after i = 3, 9 and 15.
                int positionStart = getPage();
                for (int i = 0; i < userSpace.size(); i++) {

                    videoBean = userSpace.get(i);
                    searchResultList.add(videoBean);

                    if (((i + 1) + positionStart) >= maxCount
                            && (((i % maxCount) + positionStart) == (maxCount - 1))) {
                        UserSpaceBean advertBean = new UserSpaceBean(1005, new AdvertBean());
                        if (adCount >= 3) {
                            advertBean.setAd_type(1002);
                        }
                        searchResultList.add(advertBean);
                        adCount++;
                    }
                }
            }
        }

        // Page 1 replaces the whole list, so a refresh drops earlier pages, while other pages
        // append. An empty page 1 clears the grid and leaves the load-more view hidden.
        if (pageNum == 1) {
            adapter.replaceAll(searchResultList);
            if (searchResultList != null && searchResultList.size() > 0) {
                adapter.showLoadMoreView();
            }
        } else {
            adapter.addAll(searchResultList);
        }

        // An empty reply leaves page unchanged, so the next request uses the same page number
        // again.
        if (searchResultList != null && searchResultList.size() > 0) {
            page = pageNum;
        }
        progressHud.dismiss();

        updateLoadState(searchResultList);
    }

    @Override
    public void showVideo(SearchVideoBean bean) {
        if (bean != null && bean.getPlayUrl() != null
                && bean.getPlayUrl().size() > 0) {
            Intent i = new Intent(this, PlayerMainActivity.class);
            i.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, bean));
            startActivity(i);
        } else {
            Toast.makeText(this, getString(R.string.no_play_resource), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Derives the advert offset for the next page from the adapter's basic item count. Below 2 the
     * offset is the count itself, exactly 2 gives 0, and otherwise it is (size - 3) % (columnCount
     * * 2 + 3); for example, 12 items give (12 - 3) % 7 = 2.
     */
    @Override
    public int getPage() {

        int size = adapter.getBasicItemCount();
        int lastVideoPosition = 0;
        if (size < 2) {
            lastVideoPosition = size;
        } else {
            if (size == 2) {
                lastVideoPosition = 0;
            } else {
                lastVideoPosition = size - 3;
                lastVideoPosition = lastVideoPosition % (columnCount * 2 + 3);
            }
        }
        return lastVideoPosition;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress HUD sees the key first; only keys it does not consume reach the default
        // handling.
        Boolean consumed = progressHud.onKeyDown(keyCode, event);

        return consumed ? consumed : super.onKeyDown(keyCode, event);
    }

    private void updateLoadState(List<UserSpaceBean> veBeanslist) {
        // Ends whichever request was pending; only a refresh has a header to close.
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }
        // The two flags passed are "the reply was empty or null" and "the reply had entries".
        loaderMoare.loadMoreFinish(veBeanslist == null || veBeanslist.isEmpty(), veBeanslist != null && veBeanslist.size() > 0);


        if (adapter.getBasicItemCount() <= 0) {
            if (adapter.getFooterSize() <= 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            if (adapter.getFooterSize() > 0) {
                adapter.removeFooterView(emptyView);
            }
        }
        // A reply with no entries hides the load-more view. The no-more-data toast appears only
        // when the grid already holds more than columnCount * 2 (4) basic items, so a short or
        // empty folder shows no toast.
        if (veBeanslist == null || veBeanslist.isEmpty() || (veBeanslist != null && veBeanslist.size() <= 0)) {
            adapter.hideLoadMoreView();
            if (adapter.getBasicItemCount() > (columnCount * 2)){
                Toast.makeText(getApplicationContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.showLoadMoreView();
        }
    }

    /**
     * The view is inflated against refreshView only for its layout params and is not attached. Its
     * height is refreshView's height at creation time less 150dp.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_search_empty, refreshView, false);
        ViewGroup.LayoutParams param = emptyView.getLayoutParams();
        if (param == null) {
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        param.height = refreshView.getHeight() - DensityUtils.dp2px(150);
        emptyView.setLayoutParams(param);

        return emptyView;
    }
}
