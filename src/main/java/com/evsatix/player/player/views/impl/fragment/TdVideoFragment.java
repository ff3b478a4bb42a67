/*
 * Shows a paged list of search videos under a header view, with pull-to-refresh, load-more, an
 * error panel and a retry button, and lets a tapped video be played or downloaded. initView builds
 * the dialogs and adapter and starts an automatic refresh, and setupData asks the presenter for
 * page 1 with isFirst true. Results return through showVideos and showError, which share the page,
 * refreshing and loadingMore fields to choose between replacing and appending, to advance the page
 * and to reset the refresh and footer views. A tap opens the detail dialog, whose callbacks start
 * the player activity or save the chosen beans and pass through the storage permission check to
 * startDownload.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.presenter2.VideoPresenter;
import com.evsatix.player.player.presenter.SearchCachePresenter;
import com.evsatix.player.player.views.VideoView;
import com.evsatix.player.player.views.adapter.SearchVideoAdapter;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.utils.TimeUtils;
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
import com.evsatix.player.widget.refreshview.CSRefreshView;

import java.util.List;

import javax.inject.Inject;

/**
 * 3D专区
 */

public class TdVideoFragment extends BaseFragment<VideoPresenter> implements VideoView {


    /**
     * Filled by the generated view binder from the fragment_td layout, and nulled again on unbind.
     */
    @BindView(R.id.refresh)
    RefreshClassicFrameLayout refreshView;
    @BindView(R.id.loader_more)
    LoadMoreRecyclerViewContainer loaderMoare;
    @BindView(R.id.td_data_rv)
    RecyclerView tdDataRv;
    @BindView(R.id.error_3d_ll)
    LinearLayout error3dLl;
    @BindView(R.id.error_3d_btn)
    Button error3dBtn;
    /**
     * Set by injectDependencies, which also hands it to the base class.
     */
    @Inject
    SearchCachePresenter presenter;

    private SearchVideoAdapter         adapter;
    /**
     * Next page to request. It is reset to 1 on every refresh and retry, and showVideos advances
     * it after a non-empty, non-first result.
     */
    private int                        page = 1;

    private MoPlayDetailHUD playDetailHud;

    private MoProgressHUD progressHud;

    /**
     * Kept in fields so that startDownload can still run after the permission dialog returns
     * through onRequestPermissionsResult.
     */
    private SearchVideoDownloadBean downloadBean;
    private SearchVideoBean         selectedBean;

    /**
     * Set when a pull refresh or load-more starts. showVideos reads them to choose replace or
     * append, and every result or error clears them again.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    private   View    headerView;


    public static TdVideoFragment newInstance() {
        TdVideoFragment fragment = new TdVideoFragment();
        return fragment;
    }

    @Override
    protected void injectDependencies() {
        // Injection has to come first, because the presenter field is still unset until then and
        // the base class would otherwise receive that empty value.
        component.injectTdVideoFragment(this);
        super.presenter = presenter;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_td, container, false);
    }


    @Override
    protected void initView() {
        super.initView();
        playDetailHud = new MoPlayDetailHUD(getContext());
        progressHud = new MoProgressHUD(getContext());
        // Starts without items; showVideos fills it through replaceAll and addAll.
        adapter = new SearchVideoAdapter(null);

        tdDataRv.setLayoutManager(new LinearLayoutManager(getContext()));
        tdDataRv.setAdapter(adapter);
        // With no item animator, replaceAll and the header removal and re-adding redraw at once.
        tdDataRv.setItemAnimator(null);
        //添加头部
        addListHeader();
        //刷新/加载 控制器
        setupRefresh();
    }

    private void addListHeader() {
        // Inflated against tdDataRv for its layout params but not attached. handleListResult and
        // showError remove and re-add this same instance as the list empties or fills.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_tdfragment_head, tdDataRv, false);
        adapter.addHeaderView(headerView);
    }

    /**
     * 刷新/加载 控制器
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
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dp2px(15f), 0,
                DensityUtils.dp2px(10f));

        refreshView.setHeaderView(header);
        refreshView.addPtrUIHandler(header);
        // A pull resets paging to 1 and marks refreshing, so showVideos replaces the list instead
        // of appending to it.
        refreshView.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                page = 1;
                refreshing = true;
                presenter.searchVideos(page, false);
            }
        });

        // Load-more asks for the current page, which showVideos has already moved past the last
        // page it loaded.
        loaderMoare.setLoadMoreHandler(new LoadMoreRecyleViewHandler() {
            @Override
            public void onLoadMore(LoadMoreRecylerViewContainerInterf loadMoreView) {
                loadingMore = true;
                presenter.searchVideos(page, false);
            }
        });

        // A retry after a load-more error asks for the same page again, because showError never
        // changes page.
        loaderMoare.setOnErrorloadRetryListener(new OnErrorloadRetryListener() {
            @Override
            public void onRetry(View retryView) {
                loadingMore = true;
                presenter.searchVideos(page, false);
            }
        });

        // Starts a refresh through the handler above. The footer stays hidden until a result shows
        // that items exist.
        refreshView.autoRefresh(false);
        adapter.hideLoadMoreView();
    }

    @Override
    public boolean onBackPressed() {
        // The detail dialog gets the first chance at the press. The progress dialog is asked only
        // when the detail dialog did not handle it, and false comes back when neither dialog is
        // showing or allowed to go back.
        boolean handled = false;
        if (playDetailHud.isShowing() && playDetailHud.getCanBack()) {
            handled = playDetailHud.onPressBack();
        }
        if (!handled && progressHud.isShowing() && progressHud.getCanBack()) {
            return progressHud.onPressBack();
        }
        return handled;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        error3dBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry resets paging but sets neither flag. showVideos therefore replaces the
                // list, and handleListResult only resyncs the header and footer.
                page = 1;
                presenter.searchVideos(page, false);
            }
        });
        adapter.setListener(new SearchVideoAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(int postion, SearchVideoBean videoBean) {
                // Opens the detail dialog for the tapped file id. Its callbacks below decide
                // between playing and downloading.
                playDetailHud.show(videoBean.getFileId(), 3, SearchVideoBean.LOCATION_3D, new MoPlayDetailHUD.OnSearchListener() {
                    @Override
                    public void enterPlay(final SearchVideoBean searchBeanv) {
                        // On mobile data the player starts only after the user confirms in the
                        // two-button dialog. On any other network type it starts at once.
                        if (NetworkUtils.getNetworkType(getActivity()) == NetworkUtils.NetworkType.NET_MOBILE) {
                            progressHud.showTwoButton(getString(R.string.player_task_continue_bymobile), getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击取消按钮
                                    progressHud.dismiss();
                                }
                            }, getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击继续播放
                                    Intent intent = new Intent(getActivity(), PlayerMainActivity.class);
                                    // The location is set on the bean before it is wrapped in the
                                    // PlayBean extra, so the player receives it.
                                    searchBeanv.setLocation(SearchVideoBean.LOCATION_3D);
                                    intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchBeanv));
                                    startActivity(intent);

                                    progressHud.dismiss();
                                }
                            });
                        } else {
                            Intent intent = new Intent(getActivity(), PlayerMainActivity.class);
                            searchBeanv.setLocation(SearchVideoBean.LOCATION_3D);
                            intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, searchBeanv));
                            startActivity(intent);

                            progressHud.dismiss();
                        }
                    }

                    @Override
                    public void enterDownload(SearchVideoBean searchBeanv, SearchVideoDownloadBean bean1) {
                        // Stored before the permission check, because the download may resume
                        // later from onRequestPermissionsResult.
                        downloadBean = bean1;
                        selectedBean = searchBeanv;

                        boolean hasPermission = DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext());
                        if (!hasPermission) {
                            // The system prompt is asked for only once. After the flag is set,
                            // later attempts without permission show only the tip, and no download
                            // starts.
                            boolean firstPermission = PermissionConfig.getFirstWriteSdPermission();
                            if (!firstPermission) {
                                DownloadUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, TdVideoFragment.this, requestCode);
                                PermissionConfig.setFirstWriteSdPermission(true);
                            } else {
                                DownloadUtils.showPermissionTip(getContext());
                            }
                        } else {
                            //启动下载
                            startDownload();
                        }
                    }

                    @Override
                    public void enterShare() {

                    }

                    @Override
                    public void searchDetailSuccess(SearchVideoBean video) {
                        //do nothing
                    }
                });
                // Filled after show() with the tapped bean's name and formatted duration.
                playDetailHud.getFilenameTv().setText(videoBean.getFileName());
                // The duration is converted from seconds to milliseconds before formatting.
                playDetailHud.getDuringTv().setText(TimeUtils.formatTime(videoBean.getDuration() * 1000L));
            }
        });

    }

    @Override
    protected void setupData() {
        super.setupData();
        // Registered here and unregistered in onDestroy.
        playDetailHud.registBroadcast();

        page = 1;
        // With isFirst true, showVideos fills the list but neither advances page nor calls
        // handleListResult.
        presenter.searchVideos(page, true);
    }

    /**
     * Ends whichever refresh or load-more produced the data, then syncs the header and footer with
     * the adapter. With no items the header is removed and the footer hidden. With items the
     * header is restored, and the footer shows only when this batch was non-empty. Example: a
     * load-more returning 0 items with 20 already listed hides the footer and shows the
     * no-more-data toast, since 20 > 6.
     */
    private void handleListResult(List<SearchVideoBean> data) {
        if (refreshing) {
            refreshing = false;
            refreshView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
        }
        // The first flag is true for a null or empty batch, and the second is true only for a
        // non-empty one.
        loaderMoare.loadMoreFinish(data == null || data.isEmpty(), data != null && data.size() > 0);

        if (adapter.getBasicItemCount() <= 0) {
            if (adapter.getHeaderSize() > 0) {
                adapter.removeHeaderView(headerView);
            }


            adapter.hideLoadMoreView();
        } else {
            if (adapter.getHeaderSize() <= 0) {
                adapter.addHeaderView(headerView);
            }
            // The repeated size check tests the same thing as the non-empty test before it.
            if (data != null && !data.isEmpty() && (data != null && data.size() > 0)) {
                adapter.showLoadMoreView();
            } else {
                adapter.hideLoadMoreView();
                //加载完全部数据
                if (adapter.getBasicItemCount() > 6) {
                    Toast.makeText(getContext(), getString(R.string.no_more_data_tip), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Both flags are cleared whichever branch ran, so an overlapping refresh and load-more
        // both end here.
        refreshing = false;
        loadingMore = false;
    }

    /**
     * Does nothing unless the layout is pulling. Only states 3 and 4 are passed to the header, and
     * the header refresh always finishes 200 ms later.
     */
    protected void finishRefresh(final CSRefreshView refreshLayout, int state) {
        if (refreshLayout.mPullRefreshing) {
            if (state == 3) {
                refreshLayout.getHeaderView().setState(state);
            }
            if (state == 4) {
                refreshLayout.getHeaderView().setState(state);
            }
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onHeaderRefreshFinish();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same page name is used in onPageStart and onPageEnd, so the analytics start and end
        // of the page match up.
        MobclickAgent.onPageStart("3D专区");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("3D专区");
    }

    /**
     * Passed to requestPermission and matched in onRequestPermissionsResult.
     */
    private int requestCode = 1;

    @Override
    public void showVideos(List<SearchVideoBean> list, Boolean isFirst) {
        // The error panel is hidden for every result, even a null list.
        error3dLl.setVisibility(View.INVISIBLE);
        if (list != null) {
            int len = list.size();
            // A page-1 load (the first load, the auto refresh, a pull) replaces the whole list; a
            // load-more appends. The list jumps back to the top only when it is not empty.
            if (!loadingMore) {
                adapter.replaceAll(list);
                if (adapter.getBasicItemCount() > 0) {
                    tdDataRv.scrollToPosition(0);

                }
            } else {
                adapter.addAll(list);
            }
            // Example: a refresh returns 10 items, so page becomes 2, also when page 1 arrived
            // twice. A load-more returns 10, so page becomes 3. An empty load-more leaves page at 3.
            if (len > 0 && !isFirst) {
                page = loadingMore ? page + 1 : 2;
            }
        }
        // A null list that is not first still reaches handleListResult, which then reports an
        // empty batch and hides the footer.
        if (!isFirst) {
            handleListResult(list);
        }

    }

    @Override
    public void showError(String err) {
        // The header and footer are adjusted only when a refresh or load-more was in progress. The
        // flags are cleared afterwards.
        if (refreshing || loadingMore) {
            if (refreshing) {
                // Only a refresh has a header to close. A load-more error is reported through
                // loadMoreError below.
                refreshView.refreshComplete();
            }
            if (adapter.getBasicItemCount() <= 0) {
                if (adapter.getHeaderSize() > 0) {
                    adapter.removeHeaderView(headerView);
                }
                adapter.hideLoadMoreView();
            } else {
                if (adapter.getHeaderSize() <= 0) {
                    adapter.addHeaderView(headerView);
                }
                adapter.showLoadMoreView();
            }
        }
        refreshing = false;
        loadingMore = false;
        // Called on every error, including the first load from setupData.
        loaderMoare.loadMoreError(0, null);
        // The panel appears only when nothing is listed, so items already shown stay visible.
        if (adapter.getBasicItemCount() == 0) {
            error3dLl.setVisibility(View.VISIBLE);
        }
        // Applied even when no refresh or load-more was running, so the footer always matches the
        // adapter content after an error.
        if (adapter.getBasicItemCount() <= 0) {
            adapter.hideLoadMoreView();
        } else {
            adapter.showLoadMoreView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupData.
        playDetailHud.unregistBroadcast();
    }

    /**
     * 启动下载
     */
    private void startDownload() {
        // 校验一下是否已经添加下载任务
        if (downloadBean != null && selectedBean != null) {
            // Nothing happens when a task for this destination id already exists or when the beans
            // were never set.
            boolean exsit = DownloadUtils.isTaskExist(downloadBean.getDestFileId(), true);
            if (!exsit) {
                //WIFI下才能下载  配置
                boolean wifi = PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true);
                if (wifi && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                    // A new dialog replaces the field, so from now on onBackPressed and these
                    // listeners use this instance.
                    progressHud = new MoProgressHUD(getContext());
                    progressHud.showTwoButton(getString(R.string.download__task_continue_bymobile), getString(R.string.download__task_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressHud.dismiss();
                        }
                    }, getString(R.string.download__task_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //下载视频
                            DownloadEntity entity = new DownloadEntity();
                            entity.setUrl(downloadBean.getUrl());
                            entity.setFileName(downloadBean.getDestFileName());
                            entity.setFileSize(downloadBean.getFileSize());
                            entity.setDestFileId(downloadBean.getDestFileId());
                            entity.setFileId(selectedBean.getFileId());
                            entity.setImgUrl(selectedBean.getImgUrl());
                            // The same entity is built on both paths. After queueing the task, the
                            // presenter is asked for the video list of this file id.
                            DownloadUtils.getInstance().addTask(entity, 0);

                            presenter.fetchVideoList(selectedBean.getFileId());
                            progressHud.dismiss();
                        }
                    });
                } else {
                    //下载视频
                    DownloadEntity entity = new DownloadEntity();
                    entity.setUrl(downloadBean.getUrl());
                    entity.setFileName(downloadBean.getDestFileName());
                    entity.setFileSize(downloadBean.getFileSize());
                    entity.setDestFileId(downloadBean.getDestFileId());
                    entity.setFileId(selectedBean.getFileId());
                    entity.setImgUrl(selectedBean.getImgUrl());
                    DownloadUtils.getInstance().addTask(entity, 0);

                    presenter.fetchVideoList(selectedBean.getFileId());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code is handled. The download starts when the first result
        // is granted and the permission check passes again; otherwise a toast reports the missing
        // permission.
        if (requestCode == this.requestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                startDownload();
            } else {
                Toast.makeText(getContext(), getString(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
