/*
 * Loads finished download tasks, sorts them with TaskOrderComparator and shows them on the view.
 * The presenter is registered on RxBus only between attachView and detachView. While registered,
 * an EventDownloaded on the "down_all_loaded" tag reloads the list. startDownload hands a task
 * back to DownloadUtils.
 */
package com.evsatix.player.own.presenter;

import android.support.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventDownloaded;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.models.DownloadedModel;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.impl.DownloadedModule;
import com.evsatix.player.own.views.DownloadTaskView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.TaskOrderComparator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownloadedListPresenter extends BasePresenter<DownloadTaskView, DownloadedModel> implements
        DownLoadAllPresenter {

    @Inject
    public DownloadedListPresenter(DownloadedModule moduleAttr) {
        super(moduleAttr);
    }

    /**
     * Called on the main thread for each event with this tag; the event itself is not read.
     */
    @Subscribe(
            tags = {
                    @Tag("down_all_loaded")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(EventDownloaded toadNumber) {
        loadDownloaded();
    }

    @Override
    public void loadDownloaded() {
        try {
            // No subscribeOn is set, so the query runs wherever the model's observable schedules
            // it; only delivery is moved to the main thread.
            model.getDownloadedTasks().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DownloadTask>>() {
                @Override
                public void call(List<DownloadTask> tasks) {
                    showDownloaded(tasks);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the task to the download engine again, which resumes it or, when its file was
     * removed, downloads it anew. urls are the task's sources; the entity already carries its url.
     */
    public void startDownload(DownloadEntity entity, String[] urls) {
        DownloadUtils.getInstance().addTask(entity, 0);
    }

    /**
     * Sorts the emitted list in place with TaskOrderComparator. A null list is passed to the view
     * unsorted.
     */
    private void showDownloaded(List<DownloadTask> tasks){
        if(tasks!=null) {
            // Sorting mutates the list the model emitted rather than a copy made here.
            Collections.sort(tasks, new TaskOrderComparator());
        }
        view.showTasks(tasks);
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        super.attachView(baseView);
        // Registering after super.attachView means bus events are delivered only once the view has
        // been set.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView stops events before the view is released.
        RxBus.get().unregister(this);
        super.detachView();
    }

}
