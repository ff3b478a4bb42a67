/*
 * Shows the list of download tasks. loadList takes the model's list on the Android main thread and
 * passes it to showList, which sorts it, mixes in item-type-1 wrapper rows and hands it to the
 * view. While a view is attached, "add" and "down_loaded" bus events each trigger a reload.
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
import com.evsatix.player.bean.EventDownloading;
import com.evsatix.player.own.presenter.FragmentPresenter;
import com.evsatix.player.own.models.DownloadingModel;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.impl.DownloadModel;
import com.evsatix.player.own.views.DownloadingView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.TaskOrderComparator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class DownloadingPresenter extends BasePresenter<DownloadingView, DownloadingModel> implements FragmentPresenter {

    @Inject
    public DownloadingPresenter(DownloadModel repository){
        super(repository);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Must be paired with the unregister in detachView, so that bus events stop reaching this
        // presenter once the view is gone.
        RxBus.get().register(this);
    }


    @Override
    public void loadList() {

        model.getList().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showList);
    }

    /**
     * Hands the task to the download engine again, which resumes it or, when its file was
     * removed, downloads it anew. urls are the task's sources; the entity already carries its url.
     */
    public void startDownload(DownloadEntity entity, String[] urls) {
        DownloadUtils.getInstance().addTask(entity, 0);
    }

    private void showList(List list) {

        // An empty result still gets one wrapper, so the view receives a one-item list.
        if(list == null || list.isEmpty()) {
            DownloadTask finishWrapper = new DownloadTask();
            finishWrapper.setItemType(1);
            list.add(finishWrapper);
            view.setDownloadTasks(list);
            return;
        }

        Collections.sort(list, new TaskOrderComparator());

        int N = list.size();
        DownloadTask downloadingWrapper = new DownloadTask();
        downloadingWrapper.setItemType(1);
        int i = N - 1;
        // With a single entry the wrapper is appended after it; from two entries on it goes at
        // index 1.
        if(N < 2) {
            list.add(downloadingWrapper);
        } else {
            list.add(1, downloadingWrapper);
        }
        // Insert a wrapper item after every further three entries
        int loop = i /3;
        for (int j = 0 ; j<loop; j++) {
            DownloadTask wrapper = new DownloadTask();
            wrapper.setItemType(1);
            // Index = 3*(j+1) entries after the first, plus 2 for the first entry and first
            // wrapper, plus j earlier inserts. For N=7, loop=2: j=0 inserts at 5, after e1..e3,
            // and j=1 at 9, the end, after e4..e6.
            list.add(3 * (j+1) + 2 + j , wrapper);
        }

        view.setDownloadTasks(list);
    }



    @Subscribe(
            tags = {
                    @Tag("add")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void addDownload(EventDownloading eventAdd) {
        if(eventAdd.isRefresh()) {

        }
        // Reloads on every add event, whatever isRefresh returns.
        loadList();
    }

    @Subscribe(
            tags = {
                    @Tag("down_loaded")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(EventDownloaded event) {

        loadList();

    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.get().unregister(this);
    }
}
