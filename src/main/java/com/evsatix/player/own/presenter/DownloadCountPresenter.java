/*
 * Counts download tasks by state and reports storage for the download screen. The presenter
 * registers itself on RxBus in its constructor and unregisters in detachView; while registered,
 * each event on the "selecte_download_count" tag reloads the counts. loadDownloadCount reads tasks
 * from the injected DownloadedModule rather than from model. It fetches them on the ThreadPools
 * executor and passes the list to showCounts on the main thread, which sends total, active and
 * completed counts to updateTabTitles.
 */
package com.evsatix.player.own.presenter;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.EventStartDownload;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.own.presenter.DownLoadPresenter;
import com.evsatix.player.own.models.DownloadCountModel;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.own.models.impl.DownloadedModule;
import com.evsatix.player.own.views.DownLoadView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.StorageUtils;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadCountPresenter extends BasePresenter<DownLoadView, DownloadCountModel> implements
        DownLoadPresenter {
    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor; loadDownloadCount needs it to be set.
     */
    @Inject
    DownloadedModule downloadedModule;

    /**
     * RxBus calls this on the main thread for every event posted with this tag; the event's
     * contents are not read.
     */
    @Subscribe(
            tags = {
                    @Tag("selecte_download_count")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(EventStartDownload updateEvent) {
        loadDownloadCount();
    }

    @Inject
    public DownloadCountPresenter(DownloadCountModule moduleAttr) {
        super(moduleAttr);
        // Registration starts at construction and lasts until detachView unregisters the
        // presenter.
        RxBus.get().register(this);
    }

    @Override
    public void loadDownloadCount() {
        try {
            // Both the error action and the catch block only print the failure, so a failed load
            // leaves the tab titles as they were.
            downloadedModule.getDownloadedTasks().subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DownloadTask>>() {
                @Override
                public void call(List<DownloadTask> tasks) {
                    showCounts(tasks);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A task with state 1 to 6, -1, -2 or -4 counts as active (downloading tab), and -3 (completed)
     * counts toward the downloaded tab. Every other state counts only toward total. For example,
     * states [1, -3, 7] give total 3, active 1, downloaded 1.
     */
    private void showCounts(List<DownloadTask> tasks) {
        int total = 0;
        int active = 0;
        int fail = 0;
        // A null or empty list skips the loop and reports 0, 0, 0.
        if (tasks != null && tasks.size() > 0) {
            // total counts every task whatever its state, so active and completed tasks are also
            // included in it.
            total = tasks.size();
            for (int j = 0; j < tasks.size(); j++) {
                DownloadTask task = tasks.get(j);
                if (task.getStatus()
                        == 1 || task.getStatus() == 6 || task.getStatus() == 2 || task.getStatus() == 3 || task.getStatus() == 4 || task.getStatus() == -1 || task.getStatus() == -2 || task.getStatus() == -4 || task.getStatus() == 5) {
                    ++active;
                }
                if (task.getStatus() == -3) {
                    ++fail;
                }
            }
        }
        view.updateTabTitles(total, active, fail);
    }

    @Override
    public void showStorage() {
        try {
            String sdDir = StorageUtils.getStorageDir(PlayerApplication.getAppContext());
            long sdcardSize = StorageUtils.getTotalSize(sdDir);
            long validSize = StorageUtils.getAvailableSize(sdDir);
            // Used space is total minus available: with 64000 total and 16000 available, the view
            // gets 48000 used and 16000 free. Any exception from StorageUtils is printed, and the
            // view is not updated.
            view.updateStorageInfo(sdcardSize - validSize, validSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCurrentStorage() {
        // Reads the current download location synchronously on the calling thread and passes it
        // straight to the view.
        DownloadTaskRecord location = DownloadUtils.getCurrentLocation();
        view.showTaskInfo(location);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering stops further refreshList calls once the view is gone.
        RxBus.get().unregister(this);
    }
}
