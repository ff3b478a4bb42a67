/*
 * Shows the saved download tasks in a recycler view and keeps each row, and a detail popup, in
 * step with progress reports. The presenter delivers the list to showTasks, which keeps it for
 * update; update patches the matching task in that list, refreshes its row and, if the popup shows
 * that task, the popup. Tapping a row opens the popup, whose play and download callbacks open,
 * start or pause the task once storage checks pass. A scroll listener holds back row refreshes
 * while the list moves. When the wifi-only preference is on and the device is on mobile data,
 * starting a download first asks for confirmation.
 */
package com.evsatix.player.own.views.impl.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.downloader.core.DownloadEngine;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.runtime.DownloadInfo;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.EventStartDownload;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.DownloadListener;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.models.db.entity.DownloadRecordChange;
import com.evsatix.player.own.presenter.DownloadedListPresenter;
import com.evsatix.player.own.views.DownloadTaskView;
import com.evsatix.player.own.views.adapter.DownloadTaskAdapter;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.DownloadUtils;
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
 * The fragment is at once the presenter's view, the progress listener and the adapter's item
 * callback, so loaded lists, progress reports and row-button taps all arrive at this one object.
 */
public class DownLoadAllFragment extends BaseFragment<DownLoadAllPresenter> implements DownloadListener, DownloadTaskView,DownloadTaskAdapter.DownloadItemCallback{
    /**
     * Both views are set by the view binder and nulled again when it unbinds.
     */
    @BindView(R.id.er_download_list)
    EmptyRecyclerView downloadList;
    @BindView(R.id.download_empty)
    View emptyView;
    /**
     * This is the injected presenter, and injectDependencies also stores it in the base class
     * field, so both names refer to one object. loadData and refresh check it for null, so a call
     * that comes before injection does nothing.
     */
    @Inject
    DownloadedListPresenter presenter;
    private DownloadTaskAdapter adapter;
    /**
     * Follows the visibility hint. update ignores every progress report while this is false.
     */
    protected boolean visibleToUser;
    /**
     * Holds the mobile-data confirmation dialog. onTaskActionClicked replaces it with a new
     * instance, and onBackPressed asks whichever instance is current.
     */
    private MoProgressHUD progressHud;
    /**
     * Its broadcast receiver is registered in initView and unregistered in onDestroy.
     */
    private MoPlayDetailHUD detailHud;
    /**
     * Null until the first showTasks. This is the same list reference that was passed to the
     * adapter; update changes its elements in place and hands the list back to the adapter.
     */
    private List<DownloadTask> downloadTasks;
    /**
     * True while the list is dragging or settling. update then skips adapter refreshes, and the
     * scroll listener redraws every row once scrolling stops.
     */
    private boolean scrolling = false;
    public static DownLoadAllFragment newInstance() {
        return new DownLoadAllFragment();
    }
    /**
     * Each time the fragment becomes visible it asks the presenter to reload the list, so a page
     * the user switches to shows current data. Becoming hidden only clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            //加载数据
            loadData();//界面此时对用户可见 加载数据
        } else {
            visibleToUser = false;
        }
    }


    protected void loadData() {
        if (presenter != null) {
            presenter.loadDownloaded();
        }
    }

    @Override
    protected View createView(Bundle savedInstanceBundle, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_download_all_ed, container, false);
    }
    /**
     * Looks for the reported task by comparing ids across the whole list, then copies bytes,
     * status, speed and message into the matching entry. Nothing happens while the fragment is
     * hidden, before a non-empty list has arrived, or for a null record. Any exception, including
     * one thrown while updating the popup, is printed and swallowed.
     */
    @Override
    public void update(DownloadTaskRecord taskDown, DownloadRecordChange recordChange) {
        try {
            // This unbraced if guards the whole null-checked block below it, so all four
            // conditions must hold.
            if(visibleToUser&&downloadTasks!=null&&downloadTasks.size()>0)
            if(taskDown!=null) {
                for (int i = 0; i < downloadTasks.size(); i++) {
                    DownloadTask task = downloadTasks.get(i);
                    if (taskDown.getId() == task.getId()) {
                        // a removed local file counts as present again once the task reports progress
                        if (task.getSubStatus() == 2) {
                            task.setSubStatus(0);
                        }
                        task.setSoFarBytes(taskDown.getSoFarBytes());
                        task.setTotalBytes(taskDown.getTotalBytes());
                        task.setStatus(taskDown.getStatus());
                        // The speed is stored as text. updateDetailStatus parses it back with
                        // Long.valueOf, so it must stay a plain number.
                        task.setSpeed(String.valueOf(taskDown.getSpeed()));
                        task.setMessage(taskDown.getMessage());
                        // For status -1 the error message replaces the ordinary message that was
                        // set just above.
                        if (task.getStatus() == -1) {
                            task.setMessage(taskDown.getErrorMessage());
                        }

                        // A report of -3 redraws every row; any other status hands the list back
                        // to the adapter and redraws only row i. Both are skipped while scrolling,
                        // and the scroll listener's idle refresh catches up.
                        if (taskDown.getStatus() == -3) {
                            task.setStatus((byte) -3);
                            if (!scrolling)
                                adapter.notifyDataSetChanged();
                        } else {
                            if (!scrolling) {
                                adapter.setTasks(downloadTasks);
                                adapter.notifyItemChanged(i);
                            }
                        }
                        // The popup is updated even while scrolling, because the scrolling flag
                        // only holds back the list.
                        updateDetailIfShowing(task);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.loadDownloaded();
        }
    }
    /**
     * initView calls presenter.loadDownloaded without a null check, so injection has to have
     * happened before that call.
     */
    @Override
    protected void injectDependencies() {
        //注入P
        component.injectDownLoadAllFragment(this);
        //P注入V
        super.presenter = presenter;
    }
    /**
     * Builds the popups and the adapter, attaches the adapter, requests the first load, and only
     * then adds the scroll listener.
     */
    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getActivity());
        detailHud=new MoPlayDetailHUD(getContext());
        detailHud.registBroadcast();
        // Without an item animator, the frequent notifyItemChanged calls made for progress do not
        // run a change animation on every tick.
        downloadList.setItemAnimator(null);
        // Starts with no tasks. showTasks supplies the list.
        adapter = new DownloadTaskAdapter(PlayerApplication.getAppContext(),null);
        adapter.setItemCallback((DownloadTaskAdapter.DownloadItemCallback)this);
        downloadList.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        downloadList.setAdapter(adapter);
        downloadList.setEmptyView(emptyView);
        // The adapter must exist before this call, because showTasks writes into it.
        presenter.loadDownloaded();
        // Listening for scroll starts only after the first load has been requested.
        downloadList.addOnScrollListener(scrollListener);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Unregisters the popup's receiver, which initView registered, before the base class tears
     * down.
     */
    public void onDestroy() {
        detailHud.unregistBroadcast();
        super.onDestroy();
    }

    /**
     * Changes the popup only when it is showing and displays this very task id, so progress from
     * other tasks never overwrites it.
     */
    private void updateDetailIfShowing(DownloadTask downloadTask) {
        if (detailHud!=null&&detailHud.isShow()) {
            if (downloadTask.getId() == detailHud.getDownloadTaskId()) {
                updateDetailStatus(downloadTask);
            }
        }
    }

    /**
     * Chooses visibility, texts, colors and the button label for each status. Statuses not listed
     * in the switch leave the popup unchanged until the sub-status step that follows. The progress
     * bar takes soFar as progress and total as max.
     */
    private void updateDetailStatus(DownloadTask downloadTask) {
        switch (downloadTask.getStatus()) {
            case -3:
                detailHud.getSpeedTV().setVisibility(View.GONE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.GONE);
                detailHud.getDownloadProgressTV().setVisibility(View.GONE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(downloadTask.getFileName());
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_play));
                detailHud.getDownloadStatueTV().setText(R.string.download_status_completed);
                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));
                break;
            case -2:
                detailHud.getSpeedTV().setVisibility(View.GONE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(downloadTask.getFileName());
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                detailHud.getPb().setMax(downloadTask.getTotalBytes());
                detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                // With an unknown total of 0 no percentage is computed, which avoids dividing by
                // zero; the percentage text keeps whatever it showed last.
                if (downloadTask.getTotalBytes() > 0)
                {
                    // Casting to float before dividing avoids integer division. For example soFar
                    // 300 and total 1200 give 0.25 × 100 = 25.0, shown as "25%". The pattern "0"
                    // has no decimals and DecimalFormat rounds half-even by default, so 12.5 is
                    // shown as "12%".
                    float progress = (float) downloadTask.getSoFarBytes() / downloadTask.getTotalBytes()
                            * 100;
                    String progressStr = new DecimalFormat("0").format(progress);
                    detailHud.getDownloadProgressTV().setText(progressStr + "%");
                }
                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                break;
            case -1:
                // -1 depends on the sub-status. Paused by the user and paused on mobile data each
                // get their own paused text and a download button. Any other sub-status counts as
                // an error and gets a retry button.
                if(downloadTask.getSubStatus()==DownloadStatus.PAUSED_BY_USER)
                {
                    detailHud.getSpeedTV().setVisibility(View.GONE);
                    detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                    detailHud.getPb().setVisibility(View.VISIBLE);
                    detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                    detailHud.getDuringTv().setVisibility(View.GONE);
                    detailHud.getFilenameTv().setText(downloadTask.getFileName());
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));//提示状态
                    detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                    detailHud.getPb().setMax(downloadTask.getTotalBytes());
                    detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                    if (downloadTask.getTotalBytes() > 0)
                    {
                        float progress = (float) downloadTask.getSoFarBytes() / downloadTask.getTotalBytes()
                                * 100;
                        String progressStr = new DecimalFormat("0").format(progress);
                        detailHud.getDownloadProgressTV().setText(progressStr + "%");
                    }
                    detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                }else if(downloadTask.getSubStatus()==DownloadStatus.PAUSED_BY_MOBILE) {

                    detailHud.getSpeedTV().setVisibility(View.GONE);
                    detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                    detailHud.getPb().setVisibility(View.VISIBLE);
                    detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                    detailHud.getDuringTv().setVisibility(View.GONE);
                    detailHud.getFilenameTv().setText(downloadTask.getFileName());
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));//提示状态
                    detailHud.getDownloadStatueTV().setText(R.string.download__pause_by_mobile);
                    detailHud.getPb().setMax(downloadTask.getTotalBytes());
                    detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                    if (downloadTask.getTotalBytes() > 0)
                    {
                        float progress = (float) downloadTask.getSoFarBytes() / downloadTask.getTotalBytes()
                                * 100;
                        String progressStr = new DecimalFormat("0").format(progress);
                        detailHud.getDownloadProgressTV().setText(progressStr + "%");
                    }
                    detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                } else {
                    detailHud.getSpeedTV().setVisibility(View.GONE);
                    detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                    detailHud.getPb().setVisibility(View.VISIBLE);
                    detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                    detailHud.getDuringTv().setVisibility(View.GONE);
                    detailHud.getFilenameTv().setText(downloadTask.getFileName());
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_retry));
                    detailHud.getDownloadStatueTV().setText(R.string.download_status_error);
                    detailHud.getPb().setMax(downloadTask.getTotalBytes());
                    detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                    if (downloadTask.getTotalBytes() > 0) {
                        float progress =(float)downloadTask.getSoFarBytes()/ downloadTask.getTotalBytes()* 100 ;
                        String progressStr=new DecimalFormat("0").format(progress);
                        detailHud.getDownloadProgressTV().setText(progressStr + "%");
                    }
                    detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                }
                break;
            // These statuses refresh only the file name; every other widget keeps what the last
            // call set.
            case 0:
            case 2:
            case 5:
            case 6:
                detailHud.getFilenameTv().setText(downloadTask.getFileName());
                break;
            // Shows the waiting text on both the label and the button. The percentage text becomes
            // visible only once the total is above zero.
            case 1:
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(downloadTask.getFileName());
                if (downloadTask.getTotalBytes() > 0) {
                    detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                    float progress =(float)downloadTask.getSoFarBytes()/ downloadTask.getTotalBytes()* 100 ;
                    String progressStr=new DecimalFormat("0").format(progress);
                    detailHud.getDownloadProgressTV().setText(progressStr + "%");
                }
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getPb().setMax(downloadTask.getTotalBytes());
                detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getDownloadStatueTV().setText(R.string.download_status_waite);
                detailHud.getDownloadBtn().setText(getString(R.string.download_status_waite));//提示状态
                break;
            case 3:
                // Status 3 alone does not decide the label. With a live engine entry for the id
                // the popup reads downloading with a pause button; with none it reads paused with
                // a download button.
                DownloadInfo downloadInfo = DownloadEngine.getInstance().getDownloadInfo(downloadTask.getId());
                detailHud.getSpeedTV().setVisibility(View.VISIBLE);
                detailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                detailHud.getPb().setVisibility(View.VISIBLE);
                detailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                detailHud.getDuringTv().setVisibility(View.GONE);
                detailHud.getFilenameTv().setText(downloadTask.getFileName());
                // The literal "null" is the text String.valueOf in update produces for a null
                // reference. A value that is not numeric throws NumberFormatException, which the
                // callers' catch blocks print.
                if (downloadTask.getSpeed() != null&&!"null".equals(downloadTask.getSpeed())) {
                    // The value is multiplied by 1024 before formatting; for example "150" becomes
                    // 153600, shown by FileSizeFormatter with "/S" after it.
                    long szie =Long.valueOf(downloadTask.getSpeed())*1024 ;
                    detailHud.getSpeedTV().setText(FileSizeFormatter.formatSize(szie)+ "/S");
                } else {
                    detailHud.getSpeedTV().setText("");
                }
                if (downloadTask.getTotalBytes() > 0) {
                    float progress =(float)downloadTask.getSoFarBytes()/ downloadTask.getTotalBytes()* 100 ;
                    String progressStr=new DecimalFormat("0").format(progress);
                    detailHud.getDownloadProgressTV().setText(progressStr + "%");
                }
                detailHud.getPb().setMax(downloadTask.getTotalBytes());
                detailHud.getPb().setProgress(downloadTask.getSoFarBytes());
                detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));
                if (downloadInfo == null) {
                    detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                    detailHud.getDownloadStatueTV().setText(R.string.download_paused);
                } else {
                    detailHud.getDownloadStatueTV().setText(R.string.download_status_downloading);
                    detailHud.getDownloadBtn().setText(getString(R.string.pause));
                }
                break;
        }
        // This step runs after the switch and wins over it. For sub-status 2 it recolors the name
        // and status and puts in the removed-file text and the download label. For any other
        // sub-status both texts are set to black, which also replaces the colors the switch chose.
        if(downloadTask.getSubStatus()==2)
        {
            detailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            detailHud.getDownloadStatueTV().setText(R.string.download_loacl_file_remove);
            detailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
        }else {
            detailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.black));
            detailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Each row tap opens the detail popup for the task's video, records the task id and fills the
     * popup from the task. The callbacks close over that task object and read its status when a
     * button is pressed, so they see changes update has written into it since.
     */
    @Override
    protected void setupListeners() {
        adapter.setOnItemActionListener(new DownloadTaskAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int i, DownloadTask task) {
                try{
                    detailHud.show(task.getVideoId(), 4, SearchVideoBean.LOCATION_DOWNLOAD, new MoPlayDetailHUD.OnSearchListener() {
                        @Override
                        public void searchDetailSuccess(SearchVideoBean mSearchVideoBean) {
                        }

                        @Override
                        public void enterPlay(SearchVideoBean searchVideoBean) {
                            // Sub-status 2 sends the user to the player screen. A -3 task opens
                            // the local file when write permission is granted and otherwise goes
                            // to the player too. Every other status also goes to the player
                            // screen.
                            if( task.getSubStatus()==2){
                                Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                searchVideoBean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                PlayBean playBeanList = new PlayBean(PlayBean.TYPE_SEARCH,searchVideoBean);
                                intent.putExtra("extar_video", playBeanList);
                                startActivity(intent);
                            } else if(task.getStatus()==-3) {//点击已完成 播放本地文件
                                boolean hasWritePer= DownloadUtils.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,getContext());
                                if(hasWritePer) {
                                    DownloadUtils.openDownloadedFile(getContext(),task);
                                }else {
                                    Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                    searchVideoBean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                    PlayBean playBeanList = new PlayBean(PlayBean.TYPE_SEARCH,searchVideoBean);
                                    intent.putExtra("extar_video", playBeanList);
                                    startActivity(intent);
                                }
                            }
                            else {
                                Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                searchVideoBean.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                PlayBean playBeanList = new PlayBean(PlayBean.TYPE_SEARCH, searchVideoBean);
                                intent.putExtra("extar_video", playBeanList);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void enterDownload(SearchVideoBean searchVideoBean,SearchVideoDownloadBean searchVideoDownloadBean) {
                            byte status;
                            if (task.getSubStatus()==2) {
                                if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                    if (DownloadUtils.checkSavePath(task.getPath())) {
                                        if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()-task.getSoFarBytes())) {
                                            if (DownloadUtils.isStorageReady()) {
                                                startDownload(task);
                                                // The task is marked status 3 with the sub-status
                                                // cleared straight away, rather than waiting for the
                                                // first progress report, and the list is handed back
                                                // to the adapter.
                                                task.setStatus((byte) 3);
                                                task.setSubStatus(0);
                                                adapter.setTasks(downloadTasks);
                                                RxBus.get().post("selecte_download_count",new EventStartDownload(true));
                                            }
                                        }
                                    }
                                }
                            }
                            else {
                                status = task.getStatus();
                                // Statuses 0, 1, 2, 5 and 6 pause the task; -2 and -1 resume it; 3
                                // switches according to the engine; -3 opens the file. Any other
                                // value does nothing.
                                switch (status) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 5:
                                    case 6:
                                        DownloadManager.getInstance().pause(task.getId());
                                        detailHud.getDownloadBtn().setText(getContext().getString(R.string.download_status_download));
                                        break;
                                    case -2:
                                    case -1:
                                        // The wifi-only preference counts as true when it was
                                        // never set. On mobile data, Cancel only closes the
                                        // dialog. Continue runs the same storage checks and closes
                                        // the dialog whether or not they pass.
                                        if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true) && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                                            progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    progressHud.dismiss();
                                                }
                                            }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                                        if (DownloadUtils.checkSavePath(task.getPath())) {
                                                            if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()-task.getSoFarBytes())) {
                                                                if (DownloadUtils.isStorageReady()) {
                                                                    detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                                    startDownload(task);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    progressHud.dismiss();
                                                }
                                            });
                                        } else {
                                            if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                                if (DownloadUtils.checkSavePath(task.getPath())) {
                                                    if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()-task.getSoFarBytes())) {
                                                        if (DownloadUtils.isStorageReady()) {
                                                            detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                            startDownload(task);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        // A live engine entry means the task is really running, so
                                        // the tap pauses it; with no entry the tap resumes it.
                                        // This matches the labels updateDetailStatus shows for
                                        // status 3.
                                        if (DownloadEngine.getInstance().getDownloadInfo(task.getId()) != null) {
                                            DownloadManager.getInstance().pause(task.getId());
                                            detailHud.getDownloadBtn().setText(getContext().getString(R.string.download_status_download));
                                        } else {
                                            if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true) && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
                                                progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        progressHud.dismiss();
                                                    }
                                                }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                                            if (DownloadUtils.checkSavePath(task.getPath())) {
                                                                    if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()-task.getSoFarBytes())) {
                                                                        if (DownloadUtils.isStorageReady()) {
                                                                            detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                                            startDownload(task);
                                                                        }
                                                                    }
                                                            }
                                                        }
                                                        progressHud.dismiss();
                                                    }
                                                });
                                            } else {
                                                if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                                    if (DownloadUtils.checkSavePath(task.getPath())) {
                                                        if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()-task.getSoFarBytes())) {
                                                            if (DownloadUtils.isStorageReady()) {
                                                                detailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                                startDownload(task);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case -3:
                                        if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                            DownloadUtils.openDownloadedFile(getContext(),task);
                                        }
                                }
                            }
                        }

                        @Override
                        public void enterShare() {
                        }

                    });
                    // Setting the id here lets updateDetailIfShowing match later progress reports
                    // to this popup. The call that follows draws the task's current state.
                    detailHud.setDownloadTaskId(task.getId());
                    detailHud.setDownloadTask(true);
                    detailHud.getDownloadBtn().setEnabled(true);
                    updateDetailStatus(task);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        super.setupListeners();
    }
    /**
     * Keeps the list reference that update patches, gives it to the adapter, then redraws every
     * row.
     */
    @Override
    public void showTasks(List<DownloadTask> taskList) {
        downloadTasks=taskList;
        adapter.setTasks(taskList);
        adapter.notifyDataSetChanged();
    }
    /**
     * Goes only through the adapter; this method does not change downloadTasks.
     */
    @Override
    public void showTask(DownloadTask downloadTask) {
        adapter.addTask(downloadTask);
    }
    /**
     * exp is the whole part of log base unit of bytes and picks the prefix letter at exp − 1. For
     * example 1536 bytes in binary units gives exp 1, prefix K and 1536 / 1024 = 1.5, so "1.5 KB".
     * Values below one unit, negatives included, come back as plain bytes. String.format uses the
     * default locale, so the decimal separator can vary.
     */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    /**
     * Returns what follows the last slash of the trimmed path. "/a/b.mp4" gives "b.mp4", a path
     * with no slash comes back whole because lastIndexOf gives −1, and a trailing slash gives "".
     * A null or empty path returns "".
     */
    private String getFileName(String path) {
        String fileName = "";
        if (TextUtils.isEmpty(path)) {
            return fileName;
        }
        path = path.trim();
        int index = path.lastIndexOf("/");
        fileName = path.substring(index + 1);
        return fileName;
    }

    /**
     * State 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops the flag clears and every
     * row is redrawn, which makes up for the refreshes update skipped. Any other state, dragging
     * or settling, sets the flag and tells the adapter that scrolling is not idle.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                scrolling = false;
                adapter.setScrollIdle(true);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setScrollIdle(false);
                scrolling = true;
            }
        }
    };
    /**
     * This handles the row's own action button. When the wifi-only preference is on and the device
     * is on mobile data, a new confirmation dialog replaces progressHud, and Continue runs the
     * permission, path and space checks before starting. Otherwise the same checks plus storage
     * readiness must pass. If the download starts, the row button changes to pause.
     */
    @Override
    public void onTaskActionClicked(DownloadTask downloadTask, DownloadTaskAdapter.DownloadItemHolder holder) {
        if (PrefsUtils.getBoolean(getContext(), "config", "only_download_by_wifi", true) && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
            //弹窗提示
            progressHud = new MoProgressHUD(getActivity());
            progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressHud.dismiss();
                }
            }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DownloadUtils.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                        if (DownloadUtils.checkSavePath(downloadTask.getPath())) {
                            if (DownloadUtils.hasEnoughSpace(downloadTask.getTotalBytes()-downloadTask.getSoFarBytes())) {
                                startDownload(downloadTask);
                                holder.actionButton.setText(getContext().getString(R.string.pause));
                                // The count event is posted only for tasks whose local file had
                                // been removed, as enterDownload also does.
                                if (downloadTask.getSubStatus()==2) {
                                    RxBus.get().post("selecte_download_count",new EventStartDownload(true));
                                }
                            }
                        }
                    }
                    progressHud.dismiss();
                }
            });
        } else {
            if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                if (DownloadUtils.checkSavePath(downloadTask.getPath())) {
                    if (DownloadUtils.hasEnoughSpace(downloadTask.getTotalBytes()-downloadTask.getSoFarBytes())) {
                        if (DownloadUtils.isStorageReady()) {
                            startDownload(downloadTask);
                            holder.actionButton.setText(getContext().getString(R.string.pause));
                            if (downloadTask.getSubStatus()==2) {
                                RxBus.get().post("selecte_download_count",new EventStartDownload(true));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the task into an entity and passes a one-element URL array to the presenter. It does
     * not change the task's status; only enterDownload's sub-status-2 path does that itself.
     */
    private void startDownload(DownloadTask task) {
        DownloadEntity entity= DownloadUtils.toEntity(task);
        String[] urls = {task.getUrl()};
        presenter.startDownload(entity,urls);
    }

    /**
     * Back goes first to the confirmation dialog, then to the detail popup, and only then to the
     * base fragment; the first one that returns true consumes it.
     */
    @Override
    public boolean onBackPressed() {
        Boolean isHandledBackMoPlayDownload=progressHud.onPressBack();
        if (isHandledBackMoPlayDownload) {
            return isHandledBackMoPlayDownload;
        }else {
            Boolean isHandledBackMoPlayDetail=detailHud.onPressBack();
            if (isHandledBackMoPlayDetail) {
                return isHandledBackMoPlayDetail;
            }else {
                return super.onBackPressed();
            }
        }
    }
}
