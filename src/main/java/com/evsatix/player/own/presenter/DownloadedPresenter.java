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
import com.evsatix.player.own.presenter.DownLoadedPresenter;
import com.evsatix.player.own.models.DownloadedListModel;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.impl.DownloadedRepository;
import com.evsatix.player.own.views.DownloadView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.TaskOrderComparator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class DownloadedPresenter extends BasePresenter<DownloadView, DownloadedListModel> implements DownLoadedPresenter {

    @Inject
    public DownloadedPresenter(DownloadedRepository repository){
        super(repository);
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

    /**
     * Sorts the entries in place with TaskOrderComparator, then adds item type 1 wrappers: one at index
     * 1 (appended when there is a single entry), then one after each further three entries.
     */
    private void showList(List list) {

        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new TaskOrderComparator());
        } else {
            DownloadTask finishWrapper = new DownloadTask();
            finishWrapper.setItemType(1);
            list.add(finishWrapper);
            view.showList(list);
            return;
        }
        int N = list.size();
        DownloadTask finishWrapper = new DownloadTask();
        finishWrapper.setItemType(1);
        int i = N - 1;
        if (N < 2) {
            list.add(finishWrapper);
        } else {
            list.add(1, finishWrapper);
        }
        // Insert a wrapper item after every further three entries
        int loop = i / 3;
        // Wrapper j goes to index 4j+5, giving groups of three entries plus their wrapper. Example
        // N=7: loop=2, and wrappers land at 1, 5 and 9, after entries 0, 3 and 6. The index never
        // exceeds the current size.
        for (int j = 0; j < loop; j++) {
            DownloadTask wrapper = new DownloadTask();
            wrapper.setItemType(1);
            list.add(3 * (j + 1) + 2 + j, wrapper);
        }

        view.showList(list);

    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Registered after the base attach, so bus events arrive only once the view is set;
        // detachView undoes it.
        RxBus.get().register(this);
    }



    @Subscribe(
            tags = {
                    @Tag("down_loaded")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(EventDownloaded event) {
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.get().unregister(this);
    }
}
