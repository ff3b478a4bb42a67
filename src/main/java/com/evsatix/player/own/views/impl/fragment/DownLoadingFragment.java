/*
 * Shows the list of unfinished download tasks and lets the user start, pause, resume, play or open
 * each one. The presenter supplies the list through setDownloadTasks. Progress arrives through
 * update, which patches the matching DownloadTask in place, redraws its row and the open detail
 * dialog, and drops tasks whose status reaches -3. Tapping a row opens a MoPlayDetailHUD, whose
 * play and download callbacks branch on the task's status and sub-status; the row's own start
 * button goes through onItemClick. Before any call to startDownload, the code applies the
 * Wi-Fi-only prompt and the permission, save-path and free-space checks.
 */
package com.evsatix.player.own.views.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.downloader.core.DownloadEngine;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.downloader.runtime.DownloadInfo;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.EventStartDownload;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.listener.DownloadListener;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.db.entity.DownloadRecordChange;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.presenter.FragmentPresenter;
import com.evsatix.player.own.presenter.DownloadingPresenter;
import com.evsatix.player.own.views.DownloadingView;
import com.evsatix.player.own.views.adapter.DownloadingAdapter;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.DurationFormatter;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.WrapLinearLayoutManager;
import com.evsatix.player.widget.modialog.MoPlayDetailHUD;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * 下载中 fragment
 */

public class DownLoadingFragment extends BaseFragment<FragmentPresenter> implements DownloadListener, DownloadingAdapter.DownloadingItemListener, DownloadingView {
    @Inject
    DownloadingPresenter downloadPresenter;
    @BindView(R.id.er_downloading_list)
    EmptyRecyclerView downloadingList;
    @BindView(R.id.download_empty)
    View emptyView;
    /**
     * The tasks as last handed to setDownloadTasks; update patches these objects and row taps
     * index into this list. While it is null or empty, update does nothing.
     */
    private List<DownloadTask> downloadTasks;
    private DownloadingAdapter adapter;//下载中Adapter
    /**
     * Detail dialog for one task, built in initView. Its broadcast registration there is undone in
     * onDestroy.
     */
    private MoPlayDetailHUD detailHud;
    /**
     * Confirmation dialog for downloading over mobile data. Several branches replace it with a
     * fresh instance before showing it, and onBackPressed always asks whichever instance is
     * current.
     */
    private MoProgressHUD progressHud;
    /**
     * Follows the visibility hint; while false, update returns without touching the list or the
     * dialog.
     */
    protected boolean isUserVisible;
    private boolean isScrolling = false;

    /**
     * Tracks whether the list is moving. Per-row refreshes in update are skipped while
     * this is true, so rows stay still during a fling.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
            } else {
                isScrolling = true;

            }
        }
    };

    /**
     * A hint of "visible" reloads every task. Updates ignored in update while hidden
     * are therefore picked up on the next showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            loadData();
        } else {
            isUserVisible = false;
        }
    }


    protected void loadData() {
        // The null check makes a visibility hint that arrives before injectDependencies has
        // assigned presenter a no-op instead of a crash.
        if (this.presenter != null) {
            presenter.loadList();

        }
    }

    public static DownLoadingFragment newInstance() {
        return new DownLoadingFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_download_ing, container, false);
    }

    @Override
    public void update(DownloadTaskRecord task, DownloadRecordChange record) {
        DownloadTask mTemp = null;
        try {
            if (isUserVisible) {
                if (downloadTasks != null
                        && downloadTasks.size() > 0) {
                    if (record != null) {
                        for (int i = 0; i < downloadTasks.size(); i++) {
                            DownloadTask downloadTask = downloadTasks.get(i);
                            // Only tasks whose key begins with "torrent" take part in record
                            // updates; all other tasks change only through the task branch below.
                            if (StringUtils.isNotEmpty((Object) downloadTask.getTaskKey()) && downloadTask.getTaskKey().startsWith("torrent")) {
                                if (record.getTaskKey().equals(downloadTask.getTaskKey())) {
                                    if (StringUtils.isEmpty(record.getSpeed())) {
                                        downloadTask.setSoFarBytes(record.getSoFarBytes());
                                        downloadTask.setTotalBytes(record.getTotalBytes());
                                    } else {
                                        long speed = record.getSpeed();
                                        downloadTask.setSpeed(String.valueOf(speed));
                                        if (speed > 0) {
                                            // The integer division happens before the
                                            // multiplication by 1000. For example, total 10,000,
                                            // so far 3,500 and speed 1,000 give 6,500 / 1,000 = 6,
                                            // so 6,000 goes to DurationFormatter.
                                            long time = (record.getTotalBytes() - record.getSoFarBytes()) / speed * 1000l;
                                            downloadTask.setRemainingTime(DurationFormatter.format(time, getContext()));
                                        } else {
                                            // A speed of zero would make the division above throw,
                                            // so remaining time is blanked instead.
                                            downloadTask.setRemainingTime("");
                                        }
                                    }
                                    // A finished torrent task leaves the list, and a fresh adapter
                                    // is built and bound. setupListeners runs again because the
                                    // row-click listener is held by the adapter, and the new
                                    // adapter starts without one.
                                    if (record.getStatus() == -3) {
                                        downloadTask.setStatus((byte) -3);
                                        /** 下载完成*/
                                        downloadTasks.remove(downloadTask);
                                        adapter = new DownloadingAdapter(getContext(), null);
                                        adapter.setListener(this);
                                        setupListeners();
                                        downloadingList.setAdapter(adapter);
                                        adapter.replaceAll(downloadTasks);

                                    } else {
                                        // Only this row redraws; this branch does not look at
                                        // isScrolling.
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }

                    } else if (task != null) {
                        for (int i = 0; i < downloadTasks.size(); i++) {
                            DownloadTask downloadTask = downloadTasks.get(i);
                            if (task.getId() == downloadTask.getId()) {
                                // Every id-matched report clears sub-status 2, the
                                // local-file-removed marker, before the other fields are copied.
                                if (downloadTask.getSubStatus() == 2) {
                                    downloadTask.setSubStatus(0);
                                }
                                downloadTask.setSoFarBytes(task.getSoFarBytes());
                                downloadTask.setTotalBytes(task.getTotalBytes());
                                downloadTask.setStatus(task.getStatus());
                                downloadTask.setSpeed(String.valueOf(task.getSpeed()));
                                downloadTask.setRemainingTime(task.getRemainingTime());
                                // Sub-status is copied only when the new status is -1. For
                                // example, status -1 with PAUSED_BY_MOBILE makes updateDetailView
                                // show the mobile-pause text and the download button.
                                if (downloadTask.getStatus() == -1) {
                                    downloadTask.setSubStatus(task.getSubStatus());
                                }
                                // A completed task is only remembered here and removed after the
                                // loop, so the list is not shortened while it is being indexed.
                                if (task.getStatus() == -3) {
                                    downloadTask.setStatus((byte) -3);
                                    mTemp = downloadTask;
                                } else if (!isScrolling) {
                                    adapter.notifyItemChanged(i);
                                }
                                refreshDetailIfCurrent(downloadTask);
                            }
                        }
                        if (mTemp != null) {
                            downloadTasks.remove(mTemp);
                            if (!isScrolling)
                                adapter.replaceAll(downloadTasks);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void refresh() {
        // Reloads the task list through the presenter; does nothing if injection has not yet set
        // it.
        if (presenter != null)
            presenter.loadList();
    }

    @Override
    protected void injectDependencies() {
        // After this, presenter and downloadPresenter are the same object, so loadList and
        // startDownload go to one presenter.
        component.injectDownLoadingFragment(this);
        presenter = downloadPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        // With no item animator, the notifyItemChanged call on every progress report redraws the
        // row in place, with no change animation.
        downloadingList.setItemAnimator(null);
        // The adapter is created and bound before the first loadList below, and its listener is
        // this fragment, so row start buttons reach onItemClick.
        adapter = new DownloadingAdapter(getContext(), null);
        adapter.setListener(this);
        downloadingList.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        downloadingList.setAdapter(adapter);
        downloadingList.setEmptyView(emptyView);
        downloadingList.addOnScrollListener(scrollListener);
        this.presenter.loadList();
        detailHud = new MoPlayDetailHUD(getContext());
        progressHud = new MoProgressHUD(getActivity());
        // Paired with unregistBroadcast in onDestroy.
        detailHud.registBroadcast();
    }

    /**
     * This list is the one update mutates and click positions index into. Its order
     * must match what the adapter shows.
     */
    @Override
    public void setDownloadTasks(List<DownloadTask> downloadingTasks) {
        this.downloadTasks = downloadingTasks;
        adapter.replaceAll(downloadingTasks);
    }

    @Override
    public void addTask(DownloadTask task) {

        // Goes straight to the adapter; downloadTasks itself is not changed here.
        adapter.add(task);
    }

    @Override
    protected void setupListeners() {
        // The tap position is looked up in downloadTasks and opens the detail dialog for that
        // task's video. The callbacks below hold on to that same task object, so by the time a
        // button is pressed they see the fields that update has written since.
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                try {
                    final DownloadTask task = downloadTasks.get(position);
                    detailHud.show( task.getVideoId(), 4, SearchVideoBean.LOCATION_DOWNLOAD, new MoPlayDetailHUD.OnSearchListener() {
                        @Override
                        public void searchDetailSuccess(SearchVideoBean bean) {

                        }

                        @Override
                        public void enterPlay(SearchVideoBean bean) {
                            // Sub-status 2, and every status other than -3, opens
                            // PlayerMainActivity with the search bean wrapped in a PlayBean under
                            // "extar_video". Only a task with status -3 and no sub-status 2 opens
                            // the local file.
                            if(task.getSubStatus() == 2) {
                                Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                bean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                PlayBean playBean = new PlayBean(PlayBean.TYPE_SEARCH, bean);
                                intent.putExtra("extar_video", playBean);
                                startActivity(intent);
                            }else if(task.getStatus() == -3) {
                                 DownloadUtils.openDownloadedFile(getContext(), task);
                            }else {
                                //任务未下载完则点击条目区播放
                                Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                bean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                PlayBean playBean = new PlayBean(PlayBean.TYPE_SEARCH, bean);
                                intent.putExtra("extar_video", playBean);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void enterDownload(SearchVideoBean bean, SearchVideoDownloadBean download) {

                            // The status is read once, when the button is pressed, and the switch
                            // below acts on that value.
                            byte status = task.getStatus();
                            //本地文件已删除,重新开始下载
                            if(task.getSubStatus() == 2) {

                                // Sub-status 2 restarts the task whatever its status. With the
                                // Wi-Fi-only preference on (the default when unset) and the device
                                // on mobile data, the user must confirm first; cancel only closes
                                // the dialog.
                                if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true)
                                        && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                                    progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            progressHud.dismiss();
                                        }
                                    }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                                progressHud.dismiss();
                                                return;
                                            }
                                            if (!DownloadUtils.checkSavePath(task.getPath())) {
                                                progressHud.dismiss();
                                                return;
                                            }
                                            if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                                progressHud.dismiss();
                                                return;
                                            }
                                            startDownload(task);
                                            // After starting, the task is marked status 3 with
                                            // sub-status cleared. The adapter is refilled from
                                            // downloadTasks so the row redraws, and an
                                            // EventStartDownload goes out on the
                                            // "selecte_download_count" channel.
                                            task.setStatus((byte) 3);
                                            task.setSubStatus(0);
                                            adapter.replaceAll(downloadTasks);
                                            RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                                            progressHud.dismiss();
                                        }
                                    });
                                } else {
                                    if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                        return;
                                    }
                                    if (!DownloadUtils.checkSavePath(task.getPath())) {
                                        return;
                                    }
                                    if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                        return;
                                    }
                                    // This path also requires isStorageReady before starting; the
                                    // confirm path above starts after the three earlier checks.
                                    if (!DownloadUtils.isStorageReady()) {
                                        return;
                                    }
                                    startDownload(task);
                                    task.setStatus((byte) 3);
                                    task.setSubStatus(0);
                                    adapter.replaceAll(downloadTasks);

                                    RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                                }
                            }else {
                                switch (status) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 5:
                                    case 6:
                                        //暂停的点击后
                                        DownloadManager.getInstance().pause(task.getId());
                                        detailHud.getDownloadBtn().setText(getContext().getString(R.string.download_status_download));
                                        break;
                                    case -2:
                                    case -1:
                                        // Statuses -2 and -1 resume. With no network, a toast
                                        // shows the ErrorCodeConfig message and nothing starts.
                                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                            Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true)
                                                && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                                            progressHud = new MoProgressHUD(getActivity());
                                            progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    progressHud.dismiss();
                                                }
                                            }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                                        progressHud.dismiss();
                                                        return;
                                                    }

                                                    if (!DownloadUtils.checkSavePath(task.getPath())) {
                                                        progressHud.dismiss();
                                                        return;
                                                    }
                                                    if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                                        progressHud.dismiss();
                                                        return;
                                                    }
                                                    startDownload(task);
                                                    // The button shows pause as soon as the start is
                                                    // requested; the real state arrives later through
                                                    // update.
                                                    detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                    progressHud.dismiss();
                                                }
                                            });
                                        } else {
                                            if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                                return;
                                            }
                                            if (!DownloadUtils.checkSavePath(task.getPath())) {
                                                return;
                                            }
                                            if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                                return;
                                            }
                                            if (!DownloadUtils.isStorageReady()) {
                                                return;
                                            }
                                            startDownload(task);
                                            detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                        }
                                        break;
                                    case 3://正在下载的点击后
                                        // Engine info present means the task is running, so it is
                                        // paused. Status 3 with no engine info is resumed through
                                        // the same checks as -1 and -2.
                                        if (DownloadEngine.getInstance().getDownloadInfo(task.getId()) != null) {
                                            DownloadManager.getInstance().pause(task.getId());
                                            detailHud.getDownloadBtn().setText(getContext().getString(R.string.download_status_download));
                                        } else {
                                            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                                Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true)
                                                    && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                                                progressHud = new MoProgressHUD(getActivity());
                                                progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile),
                                                        getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        progressHud.dismiss();
                                                    }
                                                }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                                            progressHud.dismiss();
                                                            return;
                                                        }

                                                        if (!DownloadUtils.checkSavePath(task.getPath())) {
                                                            progressHud.dismiss();
                                                            return;
                                                        }
                                                        if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                                            progressHud.dismiss();
                                                            return;
                                                        }
                                                        startDownload(task);
                                                        detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                        progressHud.dismiss();
                                                    }
                                                });
                                            } else {
                                                if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                                                    return;
                                                }
                                                if (!DownloadUtils.checkSavePath(task.getPath())) {
                                                    return;
                                                }
                                                if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                                                    return;
                                                }
                                                if (!DownloadUtils.isStorageReady()) {
                                                    return;
                                                }
                                                startDownload(task);
                                                detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                            }
                                        }
                                        break;
                                    case -3://下载完成
                                        // A completed task opens the local file, the same action
                                        // as enterPlay takes for status -3.
                                        DownloadUtils.openDownloadedFile(getContext(), task);
                                        break;
                                    default:
                                        break;
                                }
                            }


                        }

                        @Override
                        public void enterShare() {
                        }


                    });
                    // These run after show. updateDetailView then fills the dialog, and
                    // refreshDetailIfCurrent compares against the id stored here.
                    detailHud.setDownloadTaskId(task.getId());
                    detailHud.setDownloadTask(true);
                    detailHud.getDownloadBtn().setEnabled(true);
                    updateDetailView(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.setupListeners();
    }

    private void refreshDetailIfCurrent(DownloadTask downloadTask) {
        // Only the task whose id the open dialog holds is redrawn, so progress for other tasks
        // never changes the dialog.
        if (detailHud != null && detailHud.isShow() && downloadTask.getId() == detailHud.getDownloadTaskId()) {
            updateDetailView(downloadTask);
        }
    }

    private void updateDetailView(DownloadTask task) {
        // Sets the dialog's labels, progress bar and button text from the task's status. The
        // sub-status check after the switch runs for every status and has the final say on text
        // colors.
        switch (task.getStatus()) {

            // Completed: speed, progress and duration are hidden, and the button becomes play.
            case -3:
                //下载完成更改按钮为播放
                detailHud.getSpeedTV().setVisibility(View.GONE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.GONE);
                detailHud.getDownloadProgressTV().setVisibility(View.GONE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(task.getFileName());
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_play));
                detailHud.getDownloadStatueTV().setText(R.string.download_status_completed);
                //修改下载完成


                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));
                break;
            case -1:
                detailHud.getSpeedTV().setVisibility(View.GONE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(task.getFileName());
                // Status -1 covers user pause, mobile-data pause and error. Only the error case
                // offers retry; the two pause cases offer download.
                if (task.getSubStatus() == DownloadStatus.PAUSED_BY_USER) {
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                    detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                } else if (task.getSubStatus() == DownloadStatus.PAUSED_BY_MOBILE) {
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                    detailHud.getDownloadStatueTV().setText(R.string.download__pause_by_mobile);
                } else {
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_retry));
                    detailHud.getDownloadStatueTV().setText(R.string.download_status_error);
                }
                detailHud.getPb().setMax(task.getTotalBytes());
                detailHud.getPb().setProgress(task.getSoFarBytes());
                // The percentage is skipped when the total is 0, so the previous text stays.
                // Otherwise, for example, 1,000 of 3,000 bytes gives 33.33, which formats as
                // "33%".
                if (task.getTotalBytes() > 0) {
                    float percent = (float) task.getSoFarBytes() / task.getTotalBytes() * 100;
                    String progress = new DecimalFormat("0").format(percent);
                    detailHud.getDownloadProgressTV().setText(progress + "%");
                }

                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                break;

            // These statuses update only the file name; visibility, progress and button text keep
            // what the previous redraw set.
            case 0:
            case 2:
            case 5:
            case 6:
                detailHud.getFilenameTv().setText(task.getFileName());
                break;

            case 1:
                // Waiting: progress shows only once the total is known, and both the status label
                // and the button read as waiting.
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(task.getFileName());

                if (task.getTotalBytes() > 0) {
                    detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                    float percent = (float) task.getSoFarBytes() / task.getTotalBytes() * 100;
                    String progress = new DecimalFormat("0").format(percent);
                    detailHud.getDownloadProgressTV().setText(progress + "%");
                }

                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getPb().setMax(task.getTotalBytes());
                detailHud.getPb().setProgress(task.getSoFarBytes());
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getDownloadStatueTV().setText(R.string.download_status_waite);
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_waite));
                break;

            case -2:
                detailHud.getSpeedTV().setVisibility(View.GONE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(task.getFileName());
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                detailHud.getPb().setMax(task.getTotalBytes());
                detailHud.getPb().setProgress(task.getSoFarBytes());
                if (task.getTotalBytes() > 0) {
                    float percent = (float) task.getSoFarBytes() / task.getTotalBytes() * 100;
                    String progress = new DecimalFormat("0").format(percent);
                    detailHud.getDownloadProgressTV().setText(progress + "%");
                }
                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                break;
            case 3:
                // Engine info decides below whether status 3 is shown as running or as paused.
                DownloadInfo reader = DownloadEngine.getInstance().getDownloadInfo(task.getId());

                detailHud.getSpeedTV().setVisibility(View.VISIBLE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(task.getFileName());

                // A null speed or the text "null" leaves the speed empty. Otherwise the value is
                // multiplied by 1024 before formatting; for example, "100" becomes
                // formatSize(102400) followed by "/S".
                if (task.getSpeed() != null && !"null".equals(task.getSpeed())) {
                    long speed = Long.valueOf(task.getSpeed());
                    detailHud.getSpeedTV().setText(FileSizeFormatter.formatSize(speed * 1024) + "/S");
                } else {
                    detailHud.getSpeedTV().setText("");
                }
                if (task.getTotalBytes() > 0) {
                    float percent = (float) task.getSoFarBytes() / task.getTotalBytes() * 100;
                    String progress = new DecimalFormat("0").format(percent);
                    detailHud.getDownloadProgressTV().setText(progress + "%");

                }
                detailHud.getPb().setMax(task.getTotalBytes());
                detailHud.getPb().setProgress(task.getSoFarBytes());

                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));

                // Without engine info, the task is shown as paused with a download button, even
                // though its stored status is 3.
                if (reader == null) {
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                    detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                } else {
                    detailHud.getDownloadStatueTV().setText(R.string.download_status_downloading);
                    detailHud.getDownloadBtn().setText(getString(R.string.pause));
                }
                break;
            default:
                break;
        }

        // Because this runs after the switch, its colors replace the ones set above. With
        // sub-status 2, the file-removed text and the download button also win over any status
        // text.
        if (task.getSubStatus() == 2) {
            detailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            detailHud.getDownloadStatueTV().setText(R.string.download_loacl_file_remove);
            detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
        } else {
            detailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.black));
            detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.black));
        }
    }

    public static String formatFileSize(long bytes, boolean SI) {
        // For example, 1536 bytes with SI false: unit 1024, exp = floor(log 1536 / log 1024) = 1,
        // prefix 'K', and 1536 / 1024 gives "1.5 KB". Anything below one unit, such as 999, gives
        // "999 B".
        final int unit = SI ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (SI ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";

        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    private String getFileName(String url) {
        // Returns the part after the last '/', so "a/b/c.mp4" gives "c.mp4". Input with no '/'
        // comes back whole but trimmed, because lastIndexOf gives -1 and the substring starts at
        // 0.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String copyText = url.trim();
            return copyText.substring(copyText.lastIndexOf("/") + 1);
        }
    }

    @Override
    public void onItemClick(final DownloadTask task, final ViewHolder holder) {
        if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true)
                && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
            progressHud = new MoProgressHUD(getActivity());
            progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressHud.dismiss();
                }
            }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                        progressHud.dismiss();
                        return;
                    }
                    if (!DownloadUtils.checkSavePath(task.getPath())) {
                        progressHud.dismiss();
                        return;
                    }
                    // The space needed is what remains to fetch. For example, a total of 50,000
                    // with 20,000 done asks hasEnoughSpace for 30,000.
                    if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                        progressHud.dismiss();
                        return;
                    }
                    startDownload(task);
                    ((TextView) holder.getView(R.id.is_start_pause)).setText(getContext().getString(R.string.pause));
                    TextView speed = (TextView) holder.getView(R.id.tv_file_speed);

                    progressHud.dismiss();
                }
            });
        } else {
            if (!DownloadUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", getContext())) {
                return;
            }
            if (!DownloadUtils.checkSavePath(task.getPath())) {
                return;
            }
            if (!DownloadUtils.hasEnoughSpace(task.getTotalBytes() - task.getSoFarBytes())) {
                return;
            }
            if (!DownloadUtils.isStorageReady()) {
                return;
            }
            startDownload(task);
            ((TextView) holder.getView(R.id.is_start_pause)).setText(getContext().getString(R.string.pause));
            TextView speed = (TextView) holder.getView(R.id.tv_file_speed);
        }
    }

    private void startDownload(final DownloadTask task) {
        // Converts the task with DownloadUtils.toEntity and passes its single URL as a one-element
        // array. Status changes to the task are left to the callers and to later update reports.
        DownloadEntity entity = DownloadUtils.toEntity(task);
        String[] uris = {task.getUrl()};
        downloadPresenter.startDownload(entity, uris);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initView has built the dialog.
        if (detailHud != null)
            detailHud.unregistBroadcast();
    }

    @Override
    public boolean onBackPressed() {
        // The confirmation dialog gets the back press first, then the detail dialog. The base
        // fragment handles it only if neither consumes it. Both dialogs are built in initView.
        Boolean isBackPressed = progressHud.onPressBack();
        if (isBackPressed) {
            return isBackPressed;
        }
        isBackPressed = detailHud.onPressBack();
        if (isBackPressed) {
            return isBackPressed;
        }
        return super.onBackPressed();
    }


}
