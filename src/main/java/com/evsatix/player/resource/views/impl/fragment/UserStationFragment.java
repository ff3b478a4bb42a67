/*
 * Shows a paged list of files and folders for a webmaster id taken from the app channel, with a
 * search entry in a list header, pull-to-refresh and load-more. Every load goes through
 * presenter.loadFilesAndFolders with channelId and a page number, and the presenter answers
 * through showUserSpace or showMessage. Those callbacks update the adapter, the footer error view
 * and the refresh and load-more widgets. The isRefreshing and isLoadingMore flags record which
 * kind of load is in flight so the right widget is reset, and pageNumber holds the last page that
 * returned items. File taps open a detail dialog from which the user can play or download, and
 * folder taps open a detail activity.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.umeng.a.A;
import com.umeng.a.C;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.bean.UserSpaceInfoBean;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;
import com.evsatix.player.resource.views.UserSpaceDetailView;
import com.evsatix.player.resource.views.adapter.UserSpaceAdapter;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.modialog.MoPlayDetailHUD;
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
import java.util.List;

import javax.inject.Inject;

/**
 * 站长空间页面：分页展示当前渠道对应站长的文件与文件夹
 */
public class UserStationFragment extends BaseFragment<UserSpacePresenterApi> implements UserSpaceDetailView {

    /**
     * The three view fields are assigned from these ids by UserStationFragment$$ViewBinder and set
     * back to null when it unbinds.
     */
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    /**
     * Created in initView with no initial data; it holds the header view, the list items and, when
     * a load leaves the list empty or fails, errorView as its footer.
     */
    private UserSpaceAdapter adapter;
    @Inject
    UserSpacePresenterImpl userSpacePresenter;

    /**
     * Only showUserSpace moves it, and only for a non-empty page. At 2, load-more asks for 3; an
     * empty page 3 keeps it at 2, so the next load-more asks for 3 again.
     */
    private int pageNumber = 1;//已加载的页码
    /**
     * These are stored by enterDownload so downloadVideo can still run later, when the
     * asynchronous permission request returns in onRequestPermissionsResult.
     */
    private SearchVideoBean videoBean;
    private SearchVideoDownloadBean downloadBean;

    private MoProgressHUD progressHud;
    private MoPlayDetailHUD detailHud;

    private View headerView;

    /**
     * True while a page-1 load is in flight; updateLoadMoreState or showMessage clears it and
     * calls refreshComplete, so it must be set before every page-1 request.
     */
    protected Boolean isRefreshing = false;
    /**
     * True while a next-page load is in flight; updateLoadMoreState clears it only when
     * isRefreshing is not also set.
     */
    protected Boolean isLoadingMore = false;
    /**
     * Compared in onRequestPermissionsResult so that only the write-storage request made from
     * enterDownload leads to a download.
     */
    private int permissionRequestCode = 1;
    /**
     * Footer view and its parts, built once in createErrorView; showMessage and
     * updateLoadMoreState switch between searchEmptyView and the hot-video layout.
     */
    private View errorView;
    private View searchEmptyView;
    private View errorHotVideoLayout;
    private Button errorHotVideoButton;

    /**
     * channelId, set in onAttach, removes every "WEBMASTER_" occurrence, so "WEBMASTER_42" becomes
     * "42". A null, empty or unmarked channel gives an empty id, and that empty id is still sent
     * with every load request.
     */
    private String channel;
    //渠道名含 WEBMASTER_ 时，去掉该标记后的部分作为站长 id
    private String channelId = "";
    private Boolean isFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        channel = A.b(context);
        channelId = StringUtils.isNotEmpty((Object) channel) && channel.contains("WEBMASTER_") ? channel.replace("WEBMASTER_", "") : "";
    }

    public static UserStationFragment newInstance() {
        UserStationFragment fragment = new UserStationFragment();
        return fragment;
    }

    @Override
    protected void injectDependencies() {
        // The injected presenter is copied into the inherited presenter field that every load call
        // below uses, so injection has to happen before any load.
        component.injectUserStationFragment(this);
        presenter = userSpacePresenter;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_userstation, container, false);
    }

    @Override
    protected void setupData() {
        super.setupData();
        // Page 1 is marked as a refresh so the reply resets the refresh indicator. The activity is
        // passed in a WeakReference so the presenter does not hold it strongly.
        isRefreshing = true;
        pageNumber = 1;
        presenter.loadFilesAndFolders(new WeakReference<Activity>(getActivity()),
                channelId, pageNumber);


    }

    @Override
    protected void setupOthers() {
        super.setupOthers();
    }


    @Override
    protected void initView() {
        super.initView();

        // Both dialogs are created once per view and reused; onBackPressed checks them in this
        // order.
        progressHud = new MoProgressHUD(getContext());
        detailHud = new MoPlayDetailHUD(getContext());

        // The adapter also receives rvSearchResult. Its callbacks send file taps to the detail
        // dialog and folder taps to UserSpaceDetailActivity.
        adapter = new UserSpaceAdapter(getActivity(), null, new UserSpaceAdapter.UserSpaceClickListener() {
            @Override
            public void onFileClick(UserSpaceFileBean fileBean) {
                // Opens the detail dialog for this file's id; the listener below receives the
                // play, download and share actions chosen there.
                detailHud.show(fileBean.getFileId(), 2, SearchVideoBean.LOCATION_USERSPACE,new MoPlayDetailHUD.OnSearchListener() {
                    @Override
                    public void searchDetailSuccess(SearchVideoBean searchVideoBean) {

                    }

                    @Override
                    public void enterPlay(final SearchVideoBean searchVideoBean) {
                        // On mobile data the user must confirm first: showVideo runs only from the
                        // confirm button, and cancel just closes the dialog.
                        if (NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                            progressHud.showTwoButton(getString(R.string.player_task_continue_bymobile),
                                    getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            progressHud.dismiss();
                                        }
                                    }, getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVideo(searchVideoBean);
                                            progressHud.dismiss();
                                        }
                                    });
                        } else {
                            showVideo(searchVideoBean);
                        }
                    }

                    @Override
                    public void enterDownload(final SearchVideoBean videoBean, final SearchVideoDownloadBean downloadBean) {
                        // Stored on the fragment rather than only captured, because the download
                        // may continue later in onRequestPermissionsResult.
                        UserStationFragment.this.downloadBean = downloadBean;
                        UserStationFragment.this.videoBean = videoBean;
                        if (!DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                            //仅首次直接申请权限，之后改为提示用户
                            if(!PermissionConfig.getFirstWriteSdPermission()){
                                // The system's answer arrives in onRequestPermissionsResult under
                                // permissionRequestCode.
                                DownloadUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getActivity(), permissionRequestCode);
                                PermissionConfig.setFirstWriteSdPermission(true);
                            }else {

                                DownloadUtils.showPermissionTip(getContext());
                            }
                        } else {
                            downloadVideo();
                        }
                    }

                    @Override
                    public void enterShare() {
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            return;
                        }
                        if (StringUtils.isNotEmpty((Object) fileBean.getFileId())) {
                        }
                    }
                },false);
            }

            @Override
            public void onFolderClick(UserSpaceFolderBean folderBean) {
                // Folders open in their own activity with the folder id and name instead of
                // expanding in this list.
                UserSpaceDetailActivity.start(getActivity(), folderBean.getFileId(),folderBean.getFolderName());
            }
        },rvSearchResult);

        errorView = createErrorView();
        // Inflated against refreshView only for layout params; false keeps it detached until
        // addHeaderView adds it to the adapter.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_userstation_head, refreshView, false);

        // Must run after headerView is inflated, since it looks up the search field inside it.
        setupSearchEntry();

        adapter.addHeaderView(headerView);
        // The load-more row stays hidden until a page-1 reply brings items.
        adapter.hideLoadMoreView();

        rvSearchResult.setAdapter(adapter);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchResult.setItemAnimator(null);

        setupRefresh();


    }

    private void setupRefresh(){
        refreshView.setResistance(2.2f);
        refreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshView.setDurationToClose(200);
        refreshView.setPullToRefresh(false);
        // The minimum loading time is 1000 * 2 = 2000.
        refreshView.setLoadingMinTime(1000* 2);
        refreshView.setKeepHeaderWhenRefresh(true);
        loaderMoare.useDefaultHeader();

        refreshView.setPinContent(true);

        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        RefreshFrameLayout.LayoutParams lp = new RefreshFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(lp);
        header.setPadding(0, DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(10.0f));
        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);

        // Pulling down reloads from page 1 and sets isRefreshing so the reply closes the header.
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                isRefreshing = true;
                pageNumber = 1;
                presenter.loadFilesAndFolders(new WeakReference<Activity>(getActivity()), channelId, pageNumber);
            }
        });
        // Load-more asks for the page after the last non-empty one; pageNumber itself changes only
        // when the reply has items.
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf container) {
                isLoadingMore = true;
                presenter.loadFilesAndFolders(new WeakReference<Activity>(getActivity()), channelId, pageNumber +1);
            }
        });

        // Retry after a failed load-more repeats the same next-page request.
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View v) {
                isLoadingMore = true;
                presenter.loadFilesAndFolders(new WeakReference<Activity>(getActivity()), channelId, pageNumber + 1);
            }
        });

        refreshView.autoRefresh(false);
    }
    private void setupSearchEntry() {
        // The search field lives in the list header, so it scrolls with the list; tapping it opens
        // SearchResultActivity with a fade transition.
        headerView.findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.c(getContext(), "click_search");
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        });
    }

    @Override
    public void showUserInfo(UserSpaceInfoBean info) {

    }

    @Override
    public void showUserSpace(List<UserSpaceBean> fileList, int page) {
        isFirstLoad = false;
        // Page 1 replaces the list (first load, refresh or error retry), and any other page is
        // appended. The load-more row is shown here only if page 1 had items; updateLoadMoreState
        // decides again for every page.
        if (page == 1) {
            adapter.replaceAll(fileList);
            if(fileList != null && fileList.size() > 0){
                adapter.showLoadMoreView();
            }
        } else {
            adapter.addAll(fileList);
        }
        // After a reply of 10 items for page 3, pageNumber becomes 3 and the next load-more asks
        // for 4; an empty or null list keeps the old value.
        if (fileList != null && fileList.size() > 0) {
            pageNumber = page;
        }
        hideLoading();
        // Runs after the adapter is updated because it reads the item count to decide on the empty
        // footer.
        updateLoadMoreState(fileList);
    }

    @Override
    public void showFollowState(String userName, int state) {

    }

    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showMessage(String msg) {
        // Handles a failed load: it closes the progress dialog, ends a refresh if one was running
        // and marks load-more as failed.
        progressHud.dismiss();
        isFirstLoad = false;
        if (isRefreshing) {
            isRefreshing = false;
            refreshView.refreshComplete();
        }

        //        如果当前页面无数据，且有header
        adapter.addAll(null);
        loaderMoare.loadMoreError(0, null);
        // With no items, this shows the footer with the hot-video layout and retry button. With
        // items, it keeps the list, removes the footer and shows the load-more row again.
        if (adapter.getBasicItemCount() <= 0) {
            adapter.hideLoadMoreView();
            if (adapter.getFooterSize() <= 0) {
                // The footer size check keeps errorView from being added twice.
                adapter.addFooterView(errorView);
            }
            searchEmptyView.setVisibility(View.INVISIBLE);
            errorHotVideoLayout.setVisibility(View.VISIBLE);
            errorHotVideoButton.setVisibility(View.VISIBLE);
        } else {
            adapter.showLoadMoreView();
            if (adapter.getFooterSize() > 0) {
                adapter.removeFooterView(errorView);
            }
            searchEmptyView.setVisibility(View.INVISIBLE);
            errorHotVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public void showEmpty() {
        progressHud.dismiss();
    }

    @Override
    public void showVideo(SearchVideoBean searchVideoBean) {
        // Opens the player only when there is at least one play URL; a null bean or an empty URL
        // list gives a toast instead. The bean is sent to PlayerMainActivity as a search PlayBean
        // under the key extar_video.
        if (searchVideoBean != null && searchVideoBean.getPlayUrl()!= null && searchVideoBean.getPlayUrl().size() >0) {
            Intent intent = new Intent(getContext(), PlayerMainActivity.class);
            intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean));
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.no_play_resource), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getPage() {
        return adapter.getBasicItemCount() % 4;
    }

    private void downloadVideo() {
        // Does nothing without both saved beans, or when the target file id is already downloaded.
        if (downloadBean == null || videoBean == null || DownloadUtils.isDownloaded(downloadBean.getDestFileId(), true)) {
            return;
        }

        // The wifi-only setting defaults to true when unset, so on mobile data the user is asked
        // unless they turned it off. The task entity is built the same way in both branches.
        if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true)
                && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
            progressHud.showTwoButton(getString(R.string.download__task_continue_bymobile),
                    getString(R.string.download__task_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressHud.dismiss();
                        }
                    }, getString(R.string.download__task_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Combines the download bean (url, name, size, target id) with the
                            // video bean (file id, image).
                            DownloadEntity entity = new DownloadEntity();
                            entity.setUrl(downloadBean.getUrl());
                            entity.setFileName(downloadBean.getDestFileName());
                            entity.setFileSize(downloadBean.getFileSize());
                            entity.setDestFileId(downloadBean.getDestFileId());
                            entity.setFileId(videoBean.getFileId());
                            entity.setImgUrl(videoBean.getImgUrl());
                            DownloadUtils.getInstance().addTask(entity,0);
                            progressHud.dismiss();
                        }
                    });
        } else {
            DownloadEntity entity = new DownloadEntity();
            entity.setUrl(downloadBean.getUrl());
            entity.setFileName(downloadBean.getDestFileName());
            entity.setFileSize(downloadBean.getFileSize());
            entity.setDestFileId(downloadBean.getDestFileId());
            entity.setFileId(videoBean.getFileId());
            entity.setImgUrl(videoBean.getImgUrl());
            DownloadUtils.getInstance().addTask(entity,0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Downloads only if the first result is granted and the permission check agrees. Any
            // other outcome, including an empty result array from an interrupted request, shows a
            // toast.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                downloadVideo();
            } else {
                Toast.makeText(getContext(), getString(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private View createErrorView() {
        // Built once and reused as the adapter footer; its height is forced to 300 dp even when
        // the inflated layout already has params.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_userstation_error, refreshView, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(300.0f));
        }
        params.height = DensityUtils.dp2px(300.0f);
        itemView.setLayoutParams(params);
        searchEmptyView = itemView.findViewById(R.id.search_empty);
        errorHotVideoLayout = itemView.findViewById(R.id.error_hot_video_ll);
        errorHotVideoButton = (Button) itemView.findViewById(R.id.error_hot_video_btn);
        // Retry reloads page 1 as a refresh and hides the button until showMessage shows it again
        // after another failure.
        errorHotVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshing = true;
                pageNumber = 1;
                presenter.loadFilesAndFolders(new WeakReference<Activity>(getActivity()), channelId, pageNumber);
                errorHotVideoButton.setVisibility(View.INVISIBLE);
            }
        });
        return itemView;
    }

    private void updateLoadMoreState(List<UserSpaceBean> fileList) {
        // Only one in-flight flag is cleared per reply, and a refresh comes first, so a load-more
        // that overlapped a refresh stays marked.
        if (isRefreshing) {
            isRefreshing = false;
            refreshView.refreshComplete();
        } else if (isLoadingMore) {
            isLoadingMore = false;
        }

        // The first argument tells the container whether the list came back empty, and the second
        // whether more may follow; both come from whether this page had items.
        loaderMoare.loadMoreFinish(fileList == null || fileList.isEmpty(),
                                   fileList != null && fileList.size() > 0);
        // An empty list after a successful load shows the empty message in the footer and hides
        // the hot-video layout.
        if (adapter.getBasicItemCount() <= 0) {
            //            如果当前页面无数据，且有header
            if (adapter.getFooterSize() <= 0) {
                adapter.addFooterView(errorView);
            }
            searchEmptyView.setVisibility(View.VISIBLE);
            errorHotVideoLayout.setVisibility(View.INVISIBLE);
        } else if (adapter.getFooterSize() > 0) {
            adapter.removeFooterView(errorView);
        }
        // Shows the load-more row only when this page had items. Otherwise it hides the row and,
        // when more than 5 items are already listed, tells the user there is no more data.
        if (fileList != null && !fileList.isEmpty() && (fileList == null || fileList.size() > 0)) {
            adapter.showLoadMoreView();
        } else {
            adapter.hideLoadMoreView();
            //            如果无更多数据，且当前页的条目足够多
            if (adapter.getBasicItemCount() > 5) {
                Toast.makeText(getContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        // The progress dialog gets the back press first, then the detail dialog, each only when it
        // is showing and allows back. The press falls through to the base class only if neither
        // consumes it.
        Boolean consumed = false;
        if (progressHud.isShowing() && progressHud.getCanBack()) {
            consumed =  progressHud.onPressBack();
            if(consumed){
                return consumed;
            }
        }
        if (detailHud.isShowing() && detailHud.getCanBack()) {
            consumed =  detailHud.onPressBack();
            if(consumed){
                return consumed;
            }
        }

        return super.onBackPressed();
    }
}
