/*
 * Shows the download tasks that the presenter loads in a list with an empty-state view. Tapping a
 * task opens a detail sheet whose buttons restart, pause, open or play it, depending on its status
 * and sub-status. Data arrives through showList, which stores the list and hands it to the
 * adapter, and taps index into that same list. Reloads come from refresh, from the page becoming
 * visible, and from update when the page is visible and a record reaches status -3. Restarting
 * goes through saveDownloadRecord to the injected presenter, after which the task is removed from
 * this list and an EventStartDownload is posted on RxBus under "selecte_download_count".
 */
package com.evsatix.player.own.views.impl.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.bean.EventStartDownload;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.listener.DownloadListener;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.models.db.entity.DownloadRecordChange;
import com.evsatix.player.own.presenter.DownLoadedPresenter;
import com.evsatix.player.own.presenter.DownloadedPresenter;
import com.evsatix.player.own.views.DownloadView;
import com.evsatix.player.own.views.adapter.CompletedDownloadAdapter;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.dialog.BtTorrentFilesDialog;
import com.evsatix.player.widget.modialog.MoPlayDetailHUD;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class DownLoadedFragment extends BaseFragment<DownLoadedPresenter> implements DownloadListener, CompletedDownloadAdapter.CompletedItemListener, DownloadView {

    @BindView(R.id.er_download_list)
    EmptyRecyclerView downloadList;
    @BindView(R.id.download_empty)
    View emptyView;
    /**
     * Filled by the component in injectDependencies and then also assigned to presenter, so both
     * names refer to the same object; saveDownloadRecord calls it directly.
     */
    @Inject
    DownloadedPresenter downloadRecordPresenter;

    private CompletedDownloadAdapter adapter;
    /**
     * The list last passed to showList, shared with the adapter, so adapter positions index into
     * it; restart paths remove entries from it and push it back with replaceAll.
     */
    private List<DownloadTask> downloadTasks;
    private MoProgressHUD progressHud;
    private BtTorrentFilesDialog torrentFilesDialog;
    private MoPlayDetailHUD playDetailHud;

    public static DownLoadedFragment newInstance() {
        return new DownLoadedFragment();
    }


    /**
     * Written only by setUserVisibleHint and read by update to ignore record changes while the
     * page is hidden.
     */
    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 状态1 可见 2 可见->不可见
        if (getUserVisibleHint()) {
            // Becoming visible always reloads, because update skips changes that
            // arrive while the page is hidden.
            userVisible = true;
            refresh();
        } else {
            userVisible = false;
        }
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_download_ed, container, false);
    }


    @Override
    public void update(DownloadTaskRecord record, DownloadRecordChange downloadRecord) {
        // 当前页面可见且下载完成才刷新
        if (userVisible && record.getStatus() == -3) {
            if (presenter != null) {
                presenter.loadList();
            }
        }
    }

    @Override
    public void refresh() {
        // Any change to the set of downloads reloads, whether or not the page is visible.
        // setUserVisibleHint can arrive before initInject assigns presenter. The null check turns
        // that early call into a no-op.
        if (presenter != null) {
            presenter.loadList();
        }
    }

    @Override
    protected void injectDependencies() {
        // Injection must run before the assignment below, otherwise presenter would be set to a
        // null field and every loadList call would be skipped or fail.
        component.injectDownLoadedFragment(this);
        presenter = downloadRecordPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getActivity());
        playDetailHud = new MoPlayDetailHUD(getContext());
        // Registration here is paired with unregistBroadcast in onDestroy.
        playDetailHud.registBroadcast();

        // The adapter starts with no data; the list appears once the presenter calls showList.
        adapter = new CompletedDownloadAdapter(getContext(), null);
        adapter.setListener(this);
        downloadList.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadList.setAdapter(adapter);
        // EmptyRecyclerView switches to emptyView when the adapter has no items, for example when
        // the presenter returns an empty list or the last task is removed after a restart.
        downloadList.setEmptyView(emptyView);
        presenter.loadList();               // 展示已完成数据
    }


    @Override
    protected void setupListeners() {
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Any exception while building the detail sheet, such as a position outside
                // downloadTasks, is printed and the tap has no further effect.
                try {
                    final DownloadTask task = downloadTasks.get(position);
                    // The task is captured as final so the sheet's callbacks act on the tapped
                    // task even if downloadTasks is replaced while the sheet is open.
                    playDetailHud.show(task.getVideoId(), 4, SearchVideoBean.LOCATION_DOWNLOAD, new MoPlayDetailHUD.OnSearchListener() {
                        @Override
                        public void searchDetailSuccess(SearchVideoBean video) {

                        }

                        @Override
                        public void enterShare() {

                        }

                        @Override
                        public void enterDownload(SearchVideoBean video, SearchVideoDownloadBean downloadBean) {
                            int status = task.getStatus();
                            // A restart through this branch removes the task from the page and
                            // closes the sheet. It happens only with write permission; without it
                            // nothing changes.
                            if (task.getSubStatus() == 2) {    // 本地文件已删除, 重新下载
                                if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {   // 文件处理需要读写权限
                                    saveDownloadRecord(task);
                                    downloadTasks.remove(task);
                                    adapter.replaceAll(downloadTasks);
                                    RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                                    playDetailHud.dismiss();
                                }
                            } else {
                                // Status picks the button action. -2 and -1 start the download
                                // again, provided there is a network and write permission. 0, 1,
                                // 2, 3, 5 and 6 pause it through DownloadManager. -3 opens the
                                // saved file. Any other status does nothing.
                                switch (status) {
                                    case -2:
                                    case -1:
                                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                                            if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                                // The label switches to pause before the restart is
                                                // requested, so the sheet reflects the new state
                                                // without waiting for an update.
                                                playDetailHud.getDownloadBtn().setText(getContext().getString(R.string.pause));
                                                saveDownloadRecord(task);
                                            }
                                        } else {
                                            Toast.makeText(getContext(), ErrorCodeConfig.getErrorMessage(1111), Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 5:
                                    case 6:
                                        DownloadManager.getInstance().pause(task.getId());
                                        playDetailHud.getDownloadBtn().setText(getContext().getString(R.string.download_status_download));
                                        break;
                                    case -3:
                                        if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                                            DownloadUtils.openDownloadedFile(getContext(), task);
                                        }
                                        break;
                                }
                            }
                        }

                        @Override
                        public void enterPlay(SearchVideoBean video) {
                            // When the sub-status is 2, playback goes through PlayerMainActivity
                            // with the video marked as a download location, and the same count
                            // event is posted.
                            if (task.getSubStatus() == 2) {
                                Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                video.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, video));
                                startActivity(intent);
                                RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                            } else {
                                // Otherwise the local file is opened directly when storage
                                // permission is granted. Without it, this falls back to the player
                                // activity in the same way as the branch above, but posts no
                                // event.
                                if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getContext())) {
                                    DownloadUtils.openDownloadedFile(getContext(), task);
                                } else {
                                    Intent intent = new Intent(getContext(), PlayerMainActivity.class);
                                    video.setLocation(SearchVideoBean.LOCATION_DOWNLOAD);
                                    intent.putExtra("extar_video", new PlayBean(PlayBean.TYPE_SEARCH, video));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // The task id stored here is what refreshCurrentTask compares against, so only
                    // the task shown in the sheet gets live updates.
                    playDetailHud.setDownloadTaskId(task.getId());
                    playDetailHud.setDownloadTask(true);
                    playDetailHud.getDownloadBtn().setEnabled(true);
                    // Fills the sheet right after show so its labels match the task's current
                    // status before any later refresh.
                    updateDetailHud(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.setupListeners();
    }

    @Override
    public void showList(List<DownloadTask> tasks) {
        // The same list object is stored and given to the adapter, which keeps the click-position
        // lookup in setupListeners aligned with what is drawn.
        this.downloadTasks = tasks;
        adapter.replaceAll(this.downloadTasks);
    }

    /**
     * 详情页正在显示该任务时刷新详情页的提示
     */

    private void refreshCurrentTask(DownloadTask task) {
        if (playDetailHud != null) {
            // Updates only while the sheet is showing and the task id matches the one set when the
            // sheet was opened; otherwise the call is ignored.
            if (playDetailHud.isShow() && task.getId() == playDetailHud.getDownloadTaskId()) {
                updateDetailHud(task);
            }
        }
    }

    /**
     * 根据下载任务状态更新详情页的提示
     */
    private void updateDetailHud(DownloadTask task) {
        // Statuses without a case keep whatever the sheet showed before, and only the sub-status
        // block below still runs.
        switch (task.getStatus()) {
            case -2:    //暂停下载
                playDetailHud.getSpeedTV().setVisibility(View.GONE);
                playDetailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                playDetailHud.getPb().setVisibility(View.VISIBLE);
                playDetailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                playDetailHud.getDuringTv().setVisibility(View.GONE);

                playDetailHud.getFilenameTv().setText(task.getFileName());
                playDetailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
                playDetailHud.getDownloadStatueTV().setText(R.string.download_paused);
                // Progress is the whole-number share of bytes done, without decimals. For example,
                // 250 of 1000 bytes gives 25.0 and shows "25%". DecimalFormat rounds half-even, so
                // 12.5 shows "12%".
                playDetailHud.getPb().setMax(task.getTotalBytes());
                playDetailHud.getPb().setProgress(task.getSoFarBytes());
                // With a total of zero or less the division is skipped and the percentage text
                // keeps its previous value.
                if (task.getTotalBytes() > 0) {
                    float seconds_has_downloaded = ((float) task.getSoFarBytes()) / ((float) task.getTotalBytes()) * 100;
                    DecimalFormat df = new DecimalFormat("0");
                    String Progress = df.format(seconds_has_downloaded);
                    playDetailHud.getDownloadProgressTV().setText(Progress + "%");
                }
                playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                break;
            case -1:     //出错,点击重试
                playDetailHud.getSpeedTV().setVisibility(View.GONE);
                playDetailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                playDetailHud.getPb().setVisibility(View.VISIBLE);
                playDetailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                playDetailHud.getDuringTv().setVisibility(View.GONE);

                playDetailHud.getFilenameTv().setText(task.getFileName());
                playDetailHud.getDownloadBtn().setText(getString(R.string.download_status_retry));
                playDetailHud.getDownloadStatueTV().setText(R.string.download_status_error);
                playDetailHud.getPb().setMax(task.getTotalBytes());
                playDetailHud.getPb().setProgress(task.getSoFarBytes());
                if (task.getTotalBytes() > 0) {
                    float seconds_has_downloaded = ((float) task.getSoFarBytes()) / ((float) task.getTotalBytes()) * 100;
                    DecimalFormat df = new DecimalFormat("0");
                    String Progress = df.format(seconds_has_downloaded);
                    playDetailHud.getDownloadProgressTV().setText(Progress + "%");
                }
                playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_task_detail_error));
                break;
            case 3:   //下载中,显示进度
                playDetailHud.getSpeedTV().setVisibility(View.VISIBLE);
                playDetailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                playDetailHud.getPb().setVisibility(View.VISIBLE);
                playDetailHud.getDownloadProgressTV().setVisibility(View.VISIBLE);
                playDetailHud.getDuringTv().setVisibility(View.GONE);
                playDetailHud.getFilenameTv().setText(task.getFileName());
                // Guards against both a null speed and the literal text "null" before appending
                // the unit; in either case the speed label is cleared.
                if (task.getSpeed() != null && !"null".equals(task.getSpeed())) {
                    playDetailHud.getSpeedTV().setText(task.getSpeed() + "KB/S");
                } else {
                    playDetailHud.getSpeedTV().setText("");
                }
                if (task.getTotalBytes() > 0) {
                    float seconds_has_downloaded = ((float) task.getSoFarBytes()) / ((float) task.getTotalBytes()) * 100;
                    DecimalFormat df = new DecimalFormat("0");
                    String Progress = df.format(seconds_has_downloaded);
                    playDetailHud.getDownloadProgressTV().setText(Progress + "%");
                }
                playDetailHud.getDownloadBtn().setText(getString(R.string.pause));
                playDetailHud.getPb().setMax(task.getTotalBytes());
                playDetailHud.getPb().setProgress(task.getSoFarBytes());
                playDetailHud.getDownloadStatueTV().setText(R.string.download_status_downloading);
                playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));
                break;
            case -3:   //下载完成,点击播放
                playDetailHud.getSpeedTV().setVisibility(View.GONE);
                playDetailHud.getDownloadStatueTV().setVisibility(View.VISIBLE);
                playDetailHud.getPb().setVisibility(View.GONE);
                playDetailHud.getDownloadProgressTV().setVisibility(View.GONE);
                playDetailHud.getDuringTv().setVisibility(View.GONE);
                playDetailHud.getFilenameTv().setText(task.getFileName());
                playDetailHud.getDownloadBtn().setText(getString(R.string.download_status_play));
                playDetailHud.getDownloadStatueTV().setText(R.string.download_status_completed);
                playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.theme_color_2));
                break;
        }
        // This block runs after the switch, so for sub-status 2 its colours, status text and
        // download label replace those set for the status. In the other case it resets the file
        // name and status text to black.
        if (task.getSubStatus() == 2) {
            playDetailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.download_localfile_remove));
            playDetailHud.getDownloadStatueTV().setText(R.string.download_loacl_file_remove);
            playDetailHud.getDownloadBtn().setText(getString(R.string.download_status_download));
        } else {
            playDetailHud.getFilenameTv().setTextColor(getResources().getColor(R.color.black));
            playDetailHud.getDownloadStatueTV().setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Scales the size to the largest whole unit. For 1536 bytes in binary mode, the unit is 1024
     * and exp is 1, giving "K" and "1.5 KB"; with si, 1500 gives "1.5 kB". Sizes below one unit,
     * including negatives, come back as plain bytes, such as "512 B". The decimal separator
     * follows the default locale.
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Returns the text after the last slash of the trimmed path. "/a/b.mp4 " gives "b.mp4", a path
     * without a slash is returned whole after trimming, and null or empty gives "".
     */
    private String getFileName(String path) {
        String result = "";
        if (!TextUtils.isEmpty(path)) {
            result = path.trim();
            result = result.substring(result.lastIndexOf("/") + 1);
        }
        return result;
    }

    @Override
    public void onItemClick(final DownloadTask task, final ViewHolder holder) {
        // The wifi-only preference defaults to true when unset, so on a mobile connection the user
        // must confirm before the task restarts.
        if (PrefsUtils.getBoolean(getContext(),"config", "only_download_by_wifi", true) && NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NetworkType.NET_MOBILE) {
            progressHud.showTwoButton(getContext().getString(R.string.download__task_continue_bymobile), getContext().getString(R.string.download__task_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and leaves the task and list unchanged.
                    progressHud.dismiss();
                }
            }, getContext().getString(R.string.download__task_continue), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming checks, in order, write permission, the task's save path and free
                    // space for the task's total bytes. Whether any check fails or all pass, the
                    // dialog is dismissed below.
                    if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                        if (DownloadUtils.checkSavePath(task.getPath())) {
                            if (DownloadUtils.hasEnoughSpace(task.getTotalBytes())) {
                                // The row's status text is set before the task is removed, then
                                // replaceAll redraws the list without it, and the count event is
                                // posted.
                                saveDownloadRecord(task);
                                ((TextView) holder.getView(R.id.tv_status)).setText(getContext().getString(R.string.pause));
                                downloadTasks.remove(task);
                                adapter.replaceAll(downloadTasks);
                                RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                            }
                        }
                    }
                    progressHud.dismiss();
                }
            });
        } else {
            // Without the mobile prompt, the same checks run, and the storage must also be ready.
            // If any check fails, the tap does nothing.
            if (DownloadUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext())) {
                if (DownloadUtils.checkSavePath(task.getPath())) {
                    if (DownloadUtils.hasEnoughSpace(task.getTotalBytes()) && DownloadUtils.isStorageReady()) {
                        saveDownloadRecord(task);
                        ((TextView) holder.getView(R.id.tv_status)).setText(getContext().getString(R.string.pause));
                        downloadTasks.remove(task);
                        adapter.replaceAll(downloadTasks);
                        RxBus.get().post("selecte_download_count", new EventStartDownload(true));
                    }
                }
            }
        }
    }

    private void saveDownloadRecord(DownloadTask task) {
        // The task becomes an entity, and its URL is sent as the only id in the array passed to
        // the presenter's startDownload.
        DownloadEntity downloadRecords = DownloadUtils.toEntity(task);
        String[] downloadIds = {task.getUrl()};
        downloadRecordPresenter.startDownload(downloadRecords, downloadIds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before initView created the sheet.
        if (playDetailHud != null) {
            playDetailHud.unregistBroadcast();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The progress dialog gets the back press first and the detail sheet second; the first one
        // that returns true consumes it, and otherwise the base fragment handles it.
        Boolean goBack = progressHud.onPressBack();
        if (goBack) return goBack;
        goBack = playDetailHud.onPressBack();
        if (goBack) return goBack;
        return super.onBackPressed();
    }

}
