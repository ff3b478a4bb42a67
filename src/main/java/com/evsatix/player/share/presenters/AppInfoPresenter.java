/*
 * Loads the list of app records from the model on the shared thread pool and delivers it to the
 * view on the Android main thread. The view's loading indicator brackets the load. The model and
 * view fields come from BasePresenter, and loadAppInfos reads both.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.bean.AppInfo;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.AppInfoModel;
import com.evsatix.player.share.models.impl.AppInfoRepository;
import com.evsatix.player.share.presenters.AppInfoContract;
import com.evsatix.player.share.views.AppInfoView;

public class AppInfoPresenter extends BasePresenter<AppInfoView, AppInfoModel> implements AppInfoContract {

    /**
     * Dagger supplies the repository through this constructor, and it is handed straight to
     * BasePresenter.
     */
    @Inject
    public AppInfoPresenter(AppInfoRepository repository) {
        super(repository);
    }

    @Override
    public void loadAppInfos() {
        model.getAppInfos()
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AppInfo>>() {
                    // In RxJava 1, onStart runs on the thread that calls subscribe, before the
                    // work moves to the pool, so the indicator appears on the caller's thread.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    // Completion does nothing here; only onNext or onError hides the indicator.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(List<AppInfo> files) {
                        showAppInfos(files);
                    }

                    // Shows the list before hiding the indicator; if several lists are emitted,
                    // each one is shown in turn.
                    public void showAppInfos(List<AppInfo> infos) {
                        view.showApps(infos);
                        view.hideLoading();
                    }
                });
    }
}
