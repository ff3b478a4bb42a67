/*
 * Shows the download tasks, lets the user select some, and deletes the selected tasks after a
 * confirmation dialog, while keeping progress current as long as the screen is visible. The
 * presenter fills the list through showTasks, which stores the list and passes it to the adapter.
 * A receiver registered in onResume and removed in onPause copies progress broadcasts into the
 * matching tasks. Item taps and the select-all button flip each task's selected flag and update
 * the title, button text and delete icon, with inDeleteMode and allSelected as shared state.
 * Delete sums the selected tasks, asks for confirmation, then deletes, sets RESULT_OK and
 * finishes.
 */
package com.evsatix.player.own.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.presenter.DownloadedListPresenter;
import com.evsatix.player.own.views.DownloadTaskView;
import com.evsatix.player.own.views.TaskItemAnimator;
import com.evsatix.player.own.views.adapter.DownloadTaskAdapter2;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownLoadDeleteTaskActivity extends BaseActivity<DownLoadAllPresenter> implements View.OnClickListener, DownloadTaskView {

    @BindView(R.id.er_download_task_view)
    EmptyRecyclerView downloadTaskView;

    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.iv_delete)
    ImageView tvDelete;
    @BindView(R.id.download_empty)
    View emptyView;

    @Inject
    DownloadedListPresenter presenter;

    private DownloadTaskAdapter2 adapter;

    /**
     * Null until the presenter calls showTasks; every handler reads it, and null or empty lists
     * are handled by the guards or the catch blocks.
     */
    private List<DownloadTask> tasks;

    private MoProgressHUD progressHud;

    /**
     * True while at least one task is selected; deleteSelectedTasks does nothing when it is false.
     */
    boolean inDeleteMode = false;
    private int progressCount = 0;
    private int completedCount = 0;
    /**
     * Records whether every task is selected; toggleSelectAll reads it to choose between selecting
     * and clearing all.
     */
    private boolean allSelected = false;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_delete_task_list);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Created once and reused to show the delete confirmation.
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the calls paired, so updates arrive
        // only while the screen is in the foreground.
        registerProgressReceiver();
    }

    private void registerProgressReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("HTTP_UPDATE_PROGRESS");
        registerReceiver(progressReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(tag,"receiveBroadCast");
            String action = intent.getAction();
            // A missing "data" extra gives null, which then throws inside updateTaskProgress and
            // is caught there.
            if ("HTTP_UPDATE_PROGRESS".equals(action)) {
                com.evsatix.player.own.models.db.entity.DownloadTaskRecord update = (com.evsatix.player.own.models.db.entity.DownloadTaskRecord) intent.getSerializableExtra("data");

                updateTaskProgress(update);

            }
        }
    };


    /**
     * Copies bytes, status, speed and path from the record into every task with the same id; speed
     * is stored as text.
     */
    private void updateTaskProgress(com.evsatix.player.own.models.db.entity.DownloadTaskRecord update) {
        try {
            for (int i = 0; i < tasks.size(); i++) {

                DownloadTask task = tasks.get(i);
                if (update.getId() == task.getId()) {
                    task.setSoFarBytes(update.getSoFarBytes());
                    task.setTotalBytes(update.getTotalBytes());
                    task.setStatus(update.getStatus());
                    task.setSpeed(String.valueOf(update.getSpeed()));
                    task.setPath(update.getPath());
                    // Status -3 redraws the whole list, while any other status redraws only row i.
                    if (update.getStatus() == -3) {
                        task.setStatus((byte) -3);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemChanged(i);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // The base class works through basePresenter, so initViews can only call loadDownloaded
        // after this assignment.
        basePresenter = presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter is created before any tasks exist, and loadDownloaded below delivers them
        // through showTasks.
        adapter = new DownloadTaskAdapter2(this, tasks);
        downloadTaskView.setItemAnimator(new TaskItemAnimator());
        downloadTaskView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        downloadTaskView.setAdapter(adapter);
        downloadTaskView.setEmptyView(emptyView);
        // Must run after setAdapter, because showTasks calls adapter.replaceAll.
        basePresenter.loadDownloaded();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvReturn.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // A tap flips that task's selection, redraws the list, then recounts to update the header
        // and delete mode.
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    DownloadTask task = tasks.get(position);
                    boolean selected = task.isSelected();
                    task.setSelected(!selected);
                    adapter.notifyDataSetChanged();
                    updateSelectionUi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.iv_delete:

                // Deletion starts only when write permission is already granted; otherwise the tap
                // has no effect here.
                if (DownloadUtils.hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, DownLoadDeleteTaskActivity.this)) {
                    deleteSelectedTasks();
                }

                break;

        }

    }

    private void deleteSelectedTasks() {
        if (inDeleteMode) {
            final List<DownloadTask> selectedTasks = new ArrayList<>();
            int progressTasks = 0;
            long progressSizes = 0;
            int completedTasks = 0;
            long completedSizes = 0;
            String titles = "";
            String descTips = "";
            // Example: with one selected task at status -3 of 2048 total bytes and one other
            // selected task at 1024 bytes so far, the loop gives completedTasks 1 and
            // progressTasks 1, and the total of 3072 bytes is shown as "3.0 KB". Tasks with
            // download type 2 are counted but add no size.
            for (DownloadTask task : tasks) {
                boolean selected = task.isSelected();

                if (selected) {
                    if (task.getStatus() != -3) {
                        progressTasks++;
                        if (task.getDownloadType() != 2) {
                            progressSizes += task.getSoFarBytes();
                        }
                    } else {
                        completedTasks++;
                        if (task.getDownloadType() != 2) {
                            completedSizes += task.getTotalBytes();
                        }
                    }
                    selectedTasks.add(task);
                }
            }
            descTips = formatFileSize(completedSizes + progressSizes, false);


            // The title uses a different string when only in-progress tasks, only completed tasks,
            // or both are selected.
            if (completedTasks == 0) {
                titles = String.format(getString(R.string.download_delete_task_tips_progress_task), progressTasks);
            } else if (progressTasks == 0) {
                titles = String.format(getString(R.string.download_delete_task_tips_completed_task), completedTasks);
            } else {
                titles = String.format(getString(R.string.download_delete_task_tips_completed_and_progress_task), completedTasks, progressTasks);
            }

            progressHud.showDownloadDeleteTask(titles, descTips, new MoProgressHUD.OnDownloadDeleteListener() {
                @Override
                public void deleteWithLocation(Boolean deleteSource) {

                    // The dialog's choice about the source files is passed straight through to the
                    // deletion.
                    DownloadUtils.deleteTasks(selectedTasks,deleteSource);
                    progressHud.dismiss();
                    // the result must be set before finish() so that it reaches the caller
                    setResult(Activity.RESULT_OK);
                    finish();

                }
            });


        }
    }

    /**
     * When si is false, units step by 1024. Values below one unit print as plain bytes, so 500
     * gives "500 B". The log ratio picks the largest power not above the value: 1536 gives exp 1
     * and prefix 'K', and 1536 / 1024 is printed as "1.5 KB".
     */
    private String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Recounts the selections from scratch. With three tasks all selected, allSelected becomes
     * true and the button offers to cancel. A null or empty list keeps the count at 0, which turns
     * delete mode off.
     */
    private void updateSelectionUi() {
        int selectedCount = 0;
        if (tasks != null && tasks.size() > 0) {
            for (DownloadTask task : tasks) {
                selectedCount += task.isSelected() ? 1 : 0;
            }
            if (selectedCount == tasks.size()) {
                allSelected = true;
                tvSelectAll.setText(getString(R.string.cancel_select_all));
            } else {
                allSelected = false;
                tvSelectAll.setText(getString(R.string.select_all));
            }
        }
        if (selectedCount == 0) {
            inDeleteMode = false;
            tvTitle.setText(getString(R.string.download_delete_task_title));
            tvDelete.setImageResource(R.drawable.icon_download_delete_sel);
        } else {
            String titleSelect = String.format(getString(R.string.download_delete_task_title_selected), selectedCount);
            tvTitle.setText(titleSelect);
            inDeleteMode = true;
            tvDelete.setImageResource(R.drawable.download_delete);
        }
    }

    /**
     * Sets every task to the opposite of allSelected and updates state and header directly without
     * recounting; the selected title uses the full list size.
     */
    private void toggleSelectAll() {
        if (tasks!=null&&tasks.size()>0) {
            for (DownloadTask task : tasks) {
                task.setSelected(!allSelected);
            }

            if (allSelected) {//取消全选
                allSelected = false;
                inDeleteMode = false;
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.download_delete_task_title));
                tvDelete.setImageResource(R.drawable.icon_download_delete_sel);
            } else {
                allSelected = true;
                tvSelectAll.setText(getString(R.string.cancel_select_all));
                inDeleteMode = true;
                String titleSelect = String.format(getString(R.string.download_delete_task_title_selected), tasks.size());
                tvTitle.setText(titleSelect);
                tvDelete.setImageResource(R.drawable.icon_download_task_delete);
            }

            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showTasks(List<DownloadTask> tasks) {

        // Kept for the selection, delete and progress handlers, which index into this same list.
        this.tasks = tasks;
        adapter.replaceAll(tasks);
    }

    @Override
    public void showTask(DownloadTask task) {

    }

}
