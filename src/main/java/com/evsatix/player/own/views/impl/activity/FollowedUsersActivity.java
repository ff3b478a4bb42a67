/*
 * Shows the users the current account follows, with pull-to-refresh, paged load-more and an
 * empty-state panel. Every load goes through the presenter's loadFollowedUsers with the cached
 * current-user object, a page number and an append flag. Results come back through
 * refreshListState and failures through showMessage. Those callbacks share page, refreshing and
 * loadingMore: page is the next page to request, and the two flags tell updateLoadMoreState
 * whether to close the refresh header or report the end of a load-more. initListeners uses the
 * adapter that initViews creates, so initViews must run first.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.FolloweredUsersBean;
import com.evsatix.player.own.presenter.FollowedUsersPresenter;
import com.evsatix.player.own.views.FollowedUsersView;
import com.evsatix.player.own.views.adapter.HotUserAdapter;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.WrapLinearLayoutManager;
import com.evsatix.player.widget.itemdecoration.HotUserListSpaceDecoration;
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

import java.util.List;

import javax.inject.Inject;

/**
 * Description:<关注用户页面>
 */
public class FollowedUsersActivity extends BaseActivity<FollowedUsersPresenter> implements FollowedUsersView {
    /**
     * Injected in injectDependencies and then used as basePresenter, through which every load is
     * sent.
     */
    @Inject
    FollowedUsersPresenter presenterProvider;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.erv_followered_users)
    EmptyRecyclerView followeredUsersRView;
    @BindView(R.id.empty_followed_user_ll)
    LinearLayout emptyFollowedUserll;

    private MoProgressHUD progressHud;
    private HotUserAdapter adapter;
    /**
     * Rows currently shown, kept in the same order as the adapter: replaced on a fresh load and
     * extended on an append. Item clicks index into it by adapter position.
     */
    private List<FolloweredUsersBean> followedUsers;
    private CacheManager currentUser;
    /**
     * Next page to request. onResume and pull-to-refresh reset it to 1, and only a non-empty
     * result moves it forward.
     */
    private int page = 1;
    /**
     * Set before a page-1 request so that updateLoadMoreState closes the refresh header.
     */
    protected boolean refreshing;
    /**
     * Set before a later-page request so that updateLoadMoreState checks for a short last page.
     */
    protected boolean loadingMore;
    WindowManager windowManager = null;


    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenterProvider;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_followed_users);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The background id is read from the clicked row's text view, not from the bean.
                TextView tvBackGroudId = (TextView) view.findViewById(R.id.tv_head_backgroud_id);
                String id = tvBackGroudId.getText().toString();
                // Depends on followedUsers having the same order as the adapter, so the position
                // maps to the same user.
                FolloweredUsersBean followeredUsersBean = followedUsers.get(position);
                // When StringUtils.isEmpty accepts the id, the user space opens without a head
                // background; otherwise the id is passed along with the follower id.
                if (StringUtils.isEmpty((Object) id)) {
                    UserSpaceActivity.start(FollowedUsersActivity.this, followeredUsersBean.getFollowerId(), 1);
                } else {
                    UserSpaceActivity.startWithHeadBackground(FollowedUsersActivity.this, followeredUsersBean.getFollowerId(), 1, id);
                }
            }
        });
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View view) {
                // A retry repeats the failed request. page is still 1 when the first page failed,
                // because page only moves forward after a non-empty result.
                if (page == 1) {
                    refreshing = true;
                    basePresenter.loadFollowedUsers(currentUser, page, false);
                } else {
                    loadingMore = true;
                    basePresenter.loadFollowedUsers(currentUser, page, true);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        currentUser = CacheManager.getInstance(FollowedUsersActivity.this);
        progressHud = new MoProgressHUD(this);
        // With no item animator, replaceAll and addAll redraw the rows without change animations.
        followeredUsersRView.setItemAnimator(null);
        adapter = new HotUserAdapter(this, followedUsers);
        followeredUsersRView.setAdapter(adapter);
        followeredUsersRView.setLayoutManager(new WrapLinearLayoutManager(this));
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;//目前只做了高度处理
        // Item spacing is 1/64 of the screen height in pixels, truncated: for example, a 1920 px
        // tall screen gives 30 px.
        final int space = (int) (height * 0.015625);
        followeredUsersRView.addItemDecoration(new HotUserListSpaceDecoration(space));
        setupRefresh();
    }

    private void setupRefresh() {

        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        refreshView.setLoadingMinTime(2000);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();
        refreshView.setPinContent(true);
        // The Material header is both the header view and a UI handler, so it receives the pull
        // and refresh events it animates.
        final MaterialHeader header1 = new MaterialHeader(this.getApplicationContext());
        header1.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header1.setLayoutParams(new RefreshFrameLayout.LayoutParams(-1, -2));
        header1.setPadding(0, DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(10.0f));
        refreshView.setHeaderView(header1);
        refreshView.addPtrUIHandler(header1);
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                // Pull-to-refresh starts again from page 1 and replaces the list (append false).
                page = 1;
                refreshing = true;
                basePresenter.loadFollowedUsers(currentUser, page, false);
            }
        });
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf frame) {
                // Load-more asks for the current page, which refreshListState has already moved
                // past the last page shown. For example, after the first page arrives, page is 2.
                loadingMore = true;
                basePresenter.loadFollowedUsers(currentUser, page, true);
            }
        });
        refreshView.autoRefresh(false);
        // The footer stays hidden until updateLoadMoreState sees a full page.
        adapter.hideLoadMoreView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list is loaded again from page 1 and replaced.
        page = 1;
        basePresenter.loadFollowedUsers(currentUser, page, false);
    }

    @Override
    public void refreshListState(List<FolloweredUsersBean> hotUsers, boolean append) {
        // Only a non-empty result changes page and the list. An empty replacing load shows the
        // empty panel, while an empty append leaves the shown rows alone. Example: after pages 1
        // and 2 have loaded, page is 3, and a load-more that returns 20 rows makes it 4.
        if (hotUsers != null && !hotUsers.isEmpty()) {
            // A replacing load is page 1 (onResume and the auto refresh both send one).
            page = append ? page + 1 : 2;
            emptyFollowedUserll.setVisibility(View.GONE);
            followeredUsersRView.setVisibility(View.VISIBLE);
            if (append) {
                followedUsers.addAll(hotUsers);
                adapter.addAll(hotUsers);

            } else {
                // The list returned by the presenter becomes the backing list, so later appends
                // add to that same object.
                followedUsers = hotUsers;
                adapter.replaceAll(followedUsers);

                // Scrolls back to the top only when rows are shown.
                if (adapter.getBasicItemCount() > 0) {
                    followeredUsersRView.scrollToPosition(0);
                }
            }
        } else if (!append) {
            emptyFollowedUserll.setVisibility(View.VISIBLE);
            followeredUsersRView.setVisibility(View.GONE);
        }
        updateLoadMoreState(hotUsers);
    }

    @Override
    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // A failure is handled as an empty result: the header closes or the load-more flag clears,
        // and the no-more-data check runs.
        updateLoadMoreState(null);
        // The empty panel appears only when nothing has loaded yet, so a failed load-more keeps
        // the rows already shown.
        if (followedUsers == null || followedUsers.isEmpty()) {
            emptyFollowedUserll.setVisibility(View.VISIBLE);
            followeredUsersRView.setVisibility(View.GONE);
        }
        // Puts the container in its error state, from which the retry listener repeats the
        // request. Footer visibility then depends only on whether rows are shown.
        loaderMoare.loadMoreError(0, null);
        if (adapter.getBasicItemCount() <= 0) {
            adapter.hideLoadMoreView();
        } else {
            adapter.showLoadMoreView();
        }
    }

    private void updateLoadMoreState(List<FolloweredUsersBean> moviesBeen) {
        // A page of 20 or more rows is taken to mean that more may follow.
        int itemCount = adapter.getBasicItemCount();
        int pageSize = 20;
        // A page-1 load from refresh or retry closes the header, and a load-more clears its flag
        // and checks for the end instead. The onResume load sets neither flag, so for it only the
        // footer state below changes.
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
            //当上次加载数量与本次加载数量小于一页数量时，toast提示无更多数据
            if (itemCount >= pageSize && moviesBeen != null && moviesBeen.size() >= pageSize) {

            } else {
                // Reached when this load returned fewer than 20 rows, or when fewer than 20 rows
                // are shown in total.
                Toast.makeText(this, getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
            }
        }
        // Passes (result empty, more may follow): 20 rows give (false, true), 7 rows give (false,
        // false), and null gives (true, false).
        loaderMoare.loadMoreFinish(moviesBeen == null || moviesBeen.isEmpty(), moviesBeen != null && moviesBeen.size() >= pageSize);

        //判断是否需要显示加载更多页布局
        if (1 > itemCount) {
            // With no rows at all the footer is hidden. Otherwise it is shown only after a page of
            // 20 or more rows.
            adapter.hideLoadMoreView();
        } else if (moviesBeen == null || (moviesBeen != null && (moviesBeen.isEmpty() || moviesBeen.size() < pageSize))) {
            adapter.hideLoadMoreView();
        } else {
            adapter.showLoadMoreView();
        }

    }

    /**
     * 下拉刷新中时按状态设置头部，并在200毫秒后结束头部刷新
     *
     * @param target 刷新控件
     * @param delay  头部状态（3 或 4）
     */
    protected void showRefreshFinish(final CSRefreshView target, int delay) {
        // Does nothing unless the target is in the middle of a pull refresh. A value other than 3
        // or 4 skips setState but still ends the header refresh.
        if (target.mPullRefreshing) {
            if (delay == 3) {
                target.getHeaderView().setState(3);
            }

            if (delay == 4) {
                target.getHeaderView().setState(4);
            }

            // The finish is posted on the target view, so it runs on that view's UI thread 200 ms
            // later.
            target.postDelayed(new Runnable() {
                public void run() {
                    target.onHeaderRefreshFinish();
                }
            }, 200L);
        }
    }

}
