/*
 * Shows a paged list of users with pull-to-refresh and load-more, drawing a cached copy first and
 * then the network answer. Every data request goes through presenter.loadHotUsers, whether it
 * starts in setupData, the refresh header, the load-more handler, the retry listener, the error
 * button or the account broadcast. Results come back through showUsers or showLoadError, and both
 * end by clearing the refreshing or loadingMore flag. The shared state is page, the two flags, and
 * userList, which must stay in step with the adapter's items because a click position indexes
 * userList. Follow taps go through onFollow to presenter.followUser, and the follow change is
 * applied through updateFollowState.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.bean.UserResourceCollectionBeanResult;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.resource.presenter.HotUserPresenter;
import com.evsatix.player.resource.presenter.UserFollowPresenterImpl;
import com.evsatix.player.resource.views.UserResourceView;
import com.evsatix.player.resource.views.adapter.UserCollectionAdapter;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.json.JsonUtils;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

/**
 *  Hot Users.
 */
public class HotUserFragment extends BaseFragment<HotUserPresenter> implements View.OnClickListener ,
        BaseView, UserResourceView, UserCollectionAdapter.OnFollowListener {
  /**
   * Filled by the members injector; injectDependencies copies it into the base presenter field
   * that every load call uses.
   */
  @Inject
  UserFollowPresenterImpl fragmentPresenter;
    @BindView(R.id.erv_hot_users)
  EmptyRecyclerView hotUsersRView;


    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;

    @BindView(R.id.loader_more)
  LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.error_hot_user_ll)
    LinearLayout emptyHotUserLl;
    @BindView(R.id.error_hot_user_btn)
  Button errorHotUserBtn;
  /**
   * Set just before a pull or retry request. It tells finishLoading and showLoadError to close the
   * refresh header; this flag is checked before loadingMore.
   */
  protected boolean refreshing;
  protected boolean loadingMore;
  private UserCollectionAdapter userAdapter;
  private List<UserResourceCollectionBean> userList;

    private MoProgressHUD loadingHud;

    private CacheManager keyValueCache;

    /**
     * The next page a load-more asks for: reset to 1 before fresh loads, set to 2 after a
     * non-empty first page and raised by one after each non-empty extra page. It is never changed
     * on errors, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Mirrors getUserVisibleHint after each change of the visibility hint.
     */
    protected boolean visibleToUser;

    /**
     * Used only in initView, to read the screen height for the item spacing.
     */
    WindowManager windowManager = null;

    /**
     * Any broadcast with the account action reloads page 1 as a fresh list. refreshing stays
     * unset, so the refresh header is not closed afterwards.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            presenter.loadHotUsers(keyValueCache, page, false);
        }
    };

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The hint is read back after the super call, so the flag matches what the framework
        // stored.
        if (getUserVisibleHint()) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired one to one.
        registerAccountReceiver();
    }

    @Override
    protected void injectDependencies() {
        component.injectHotUserFragment(this);
        // Must run after the component call above; before it, fragmentPresenter is still null.
        presenter = this.fragmentPresenter;
    }

    public static HotUserFragment newInstance() {
        return new HotUserFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater,
                              ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hotuser, container, false);
    }

    /**
     * 下拉刷新及加载更多设置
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
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are the Android match-parent and wrap-content sizes: the header spans the full
        // width and is as tall as its content.
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(10.0f));
        refreshView.setHeaderView(header);
        // The header is both set as the header view and registered as a UI handler of the same
        // layout.
        refreshView.addPtrUIHandler(header);

        //下拉刷新
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                // A pull always restarts from page 1 and marks refreshing, so the answer replaces
                // the list and the header is closed.
                page = 1;
                refreshing = true;
                presenter.loadHotUsers(keyValueCache, page, false);

            }
        });

        //加载更多
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf container) {
                // Asks for the current page without changing it; showUsers advances page only when
                // this page arrives non-empty.
                loadingMore = true;
                presenter.loadHotUsers(keyValueCache, page, true);
            }
        });
        // Starts a refresh without a user pull, which runs the handler above; that is why this
        // call comes after the handler is set.
        refreshView.autoRefresh(false);
    }

    @Override
    protected void initView() {
        super.initView();
        loadingHud = new MoProgressHUD(getContext());
        keyValueCache = CacheManager.getInstance(getActivity());
        // No item animator, so the notifyItemChanged calls from follow updates redraw rows without
        // change animations.
        hotUsersRView.setItemAnimator(null);
        userAdapter = new UserCollectionAdapter(getContext(), userList);
        userAdapter.setFollowListener(this);
        hotUsersRView.setAdapter(userAdapter);
        hotUsersRView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metircs = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metircs);
        // spacing between items: 1/64 of the screen height
        int spaceDecoration = (int) (metircs.heightPixels * 0.015625);
        // For a screen 1920 px tall the gap is 1920 × 0.015625 = 30 px; the int cast drops
        // fractions, so 800 px gives 12.5 and then 12.
        HotUserListSpaceDecoration decoration = new HotUserListSpaceDecoration(spaceDecoration);
        hotUsersRView.addItemDecoration(decoration);

        // Runs last because its auto refresh issues a load that needs keyValueCache and the
        // adapter created above.
        setupRefresh();
    }

    @Override
    protected void setupData() {
        super.setupData();
        // The cached list is drawn before the request, so the list has content while the network
        // answer is pending.
        loadCachedUsers();
        presenter.loadHotUsers(keyValueCache, page, false);
    }

    /**
     * Does nothing when there is no cache, when the stored JSON string is empty, or when parsing
     * yields null. Otherwise it replaces the adapter content with the cached list and shows the
     * load-more footer only if that list has entries.
     */
    private void loadCachedUsers() {
        if (keyValueCache != null) {
            final String json = keyValueCache.getString("hot_user_cache");
            if (!TextUtils.isEmpty(json)) {
                final UserResourceCollectionBeanResult result
                        = JsonUtils.fromJson(json, UserResourceCollectionBeanResult.class);
                if (result != null) {
                    userList = result.getResources();
                    if (userList == null) {
                        // A cached result without a list becomes an empty list, so a later
                        // load-more can add to it.
                        userList = new ArrayList<>();
                    }
                    userAdapter.replaceAll(userList);
                    if (userList != null && !userList.isEmpty()) {
                        userAdapter.showLoadMoreView();
                    }
                }
            }
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        userAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The background id is read from a text view inside the tapped row; when its text
                // is empty, the user space opens without a header background.
                TextView headBackgroudIdTv = (TextView) view.findViewById(R.id.tv_head_backgroud_id);
                String headBackgroundId = headBackgroudIdTv.getText().toString();

                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // position indexes userList, which is valid only while showUsers and
                    // loadCachedUsers keep userList and the adapter in the same order.
                    UserResourceCollectionBean bean = userList.get(position);
                    if (StringUtils.isEmpty((Object) headBackgroundId)) {
                        UserSpaceActivity.start(getActivity(), bean.getUid(), 1);
                    } else {
                        UserSpaceActivity.startWithHeadBackground(getActivity(), bean.getUid(), 1, headBackgroundId);
                    }
                } else {
                    // When offline, no screen is opened; a toast shows the message for error code
                    // 1111.
                    Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Handled in onClick, which matches on this button's id.
        errorHotUserBtn.setOnClickListener(this);
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View retryView) {
                // page is still 1 when the first page has not yet come back non-empty, so the
                // failed first load is repeated as a refresh. Otherwise the failed load-more is
                // repeated for the same page.
                if (page == 1) {
                    refreshing = true;
                    presenter.loadHotUsers(keyValueCache, page, false);
                } else {
                    loadingMore = true;
                    presenter.loadHotUsers(keyValueCache, page, true);
                }
            }
        });
    }

    @Override
    public void showUsers(List<UserResourceCollectionBean> resourceCollectionBeen, boolean loadMore) {
        // An empty or null first page shows the empty layout and re-enables the retry button. An
        // empty load-more batch leaves the list unchanged.
        if (resourceCollectionBeen == null || resourceCollectionBeen.isEmpty()) {
            if (!loadMore) {
                userList = resourceCollectionBeen;
                emptyHotUserLl.setVisibility(View.VISIBLE);
                errorHotUserBtn.setEnabled(true);
                hotUsersRView.setVisibility(View.GONE);
            }
        } else {
            // Example: once page 1 arrives non-empty, the next load-more asks for page 2, also
            // when page 1 arrived twice (the first load and the auto refresh both ask for it).
            page = loadMore ? page + 1 : 2;
            emptyHotUserLl.setVisibility(View.GONE);
            hotUsersRView.setVisibility(View.VISIBLE);
            if (loadMore) {
                // An extra page is appended to userList and to the adapter alike, keeping
                // positions aligned.
                userList.addAll(resourceCollectionBeen);
                userAdapter.addAll(resourceCollectionBeen);
            } else {
                // A first page replaces both and scrolls back to the top.
                userList = resourceCollectionBeen;
                userAdapter.replaceAll(userList);
                if (userAdapter.getBasicItemCount() > 0) {
                    hotUsersRView.scrollToPosition(0);
                }
            }
        }
        // Runs for both empty and non-empty results, so the flags and the footer are always
        // settled.
        finishLoading(resourceCollectionBeen);
    }

    @Override
    public void showLoading() {
        loadingHud.showLoading();
    }

    @Override
    public void showLoadError(String errorTip) {
        // Clears whichever request flag is set, checking refreshing first, as finishLoading does.
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }
        // The empty layout replaces the list only when nothing is already shown; an error on a
        // later page keeps the loaded rows visible.
        if (userList == null || userList.isEmpty()) {
            emptyHotUserLl.setVisibility(View.VISIBLE);
            hotUsersRView.setVisibility(View.GONE);
            errorHotUserBtn.setEnabled(true);
        }
        // Puts the load-more container into its error state; page is untouched, so onRetry asks
        // for the same page again.
        loaderMoare.loadMoreError(0, null);
        // The footer is shown whenever the adapter has items, unlike finishLoading, which needs
        // more than five.
        if (userAdapter.getBasicItemCount() <= 0) {
            userAdapter.hideLoadMoreView();
        } else {
            userAdapter.showLoadMoreView();
        }
    }

    @Override
    public void hideLoading() {
        loadingHud.dismiss();
    }

    @Override
    public void updateFollowState(String followedUid, int followedState) {
        if (userList == null) {
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            final UserResourceCollectionBean bean = userList.get(i);
            if (StringUtils.isNotEmpty((Object) followedUid) && followedUid.equals(bean.getUid())) {
                int followers = bean.getFollowersCount();
                if (followedState == 1) {
                    followers += 1;
                } else {
                    followers -= 1;
                }
                bean.setFollowersCount(followers);
                bean.setFollowed(followedState);
                userAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onFollow(UserResourceCollectionBean bean, int followed) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String uid = bean.getUid();
            if (!AccountManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginMainActivity.class);
                getContext().startActivity(intent);
            } else {
                presenter.followUser(uid, 1, followed);
            }
        } else {
            Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Settles the request flags and then the load-more footer. A batch with 5 or fewer items in
     * the adapter hides the footer. Above that, a non-empty batch shows it, and an empty batch
     * hides it and shows the no-more-data toast. For example, with 8 items shown, an empty
     * load-more hides the footer and shows the toast; with 4 items the footer is hidden either
     * way.
     */
    private void finishLoading(List<UserResourceCollectionBean> resourceCollectionBeen) {
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }

        // Both arguments come from the same batch: the first is true when it is null or empty, and
        // the second is true when it has items.
        loaderMoare.loadMoreFinish(resourceCollectionBeen == null || resourceCollectionBeen.isEmpty(),
                resourceCollectionBeen != null && resourceCollectionBeen.size() > 0);
        int realCount = userAdapter.getBasicItemCount();
        if (realCount <= 5) {
            userAdapter.hideLoadMoreView();
        } else {
            if ((resourceCollectionBeen != null && !resourceCollectionBeen.isEmpty() &&
                    (resourceCollectionBeen == null || resourceCollectionBeen.size() > 0))) {
                userAdapter.showLoadMoreView();
            } else {
                userAdapter.hideLoadMoreView();
                if (realCount >= 6) {
                    Toast.makeText(getContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_hot_user_btn) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // The button stays disabled until showUsers gets an empty first page or
                // showLoadError runs, so repeated taps cannot stack requests.
                errorHotUserBtn.setEnabled(false);
                // A retry from the empty state always restarts at page 1.
                page = 1;
                presenter.loadHotUsers(keyValueCache, page, false);
            } else {
                Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterAccountReceiver();
        super.onDestroy();
    }

    public void registerAccountReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("account_action");
        getContext().registerReceiver(accountReceiver, filter);
    }

    public void unregisterAccountReceiver() {
        getContext().unregisterReceiver(accountReceiver);
    }

}
