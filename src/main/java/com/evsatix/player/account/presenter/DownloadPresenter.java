/*
 * Checks for app updates and refreshes the signed download URLs of DownloadManager tasks for a
 * VersionView. checkUpdate asks AppVersionModel for the latest version, records it on the
 * application and shows it when it is newer. The two refresh methods collect tasks, send all their
 * file ids to the injected DownloadedRepository in one request and write each returned URL into
 * that task's DownloadEntity through DownloadUtils, or blank every requested URL on error.
 * hasChange dismisses the dialog when a matching bus event arrives.
 */
package com.evsatix.player.account.presenter;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.account.contract.ShareContract;
import com.evsatix.player.account.data.ShareModel;
import com.evsatix.player.account.presenter.MainPresenter;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.EventChangeOpen;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.bean.SignedUrlBean;
import com.evsatix.player.bean.SignedUrlResult;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.listener.VersionCheckListener;
import com.evsatix.player.own.models.impl.DownloadedRepository;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.player.models.data.AppVersionModel;
import com.evsatix.player.player.views.VersionView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.TaskNameComparator;
import com.evsatix.player.utils.TaskOrderComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DownloadPresenter extends BasePresenter<VersionView, ShareContract> implements MainPresenter {
    /**
     * Set by DownloadPresenter_MembersInjector only after the constructor returns, so it is null
     * during construction.
     */
    @Inject
    DownloadedRepository repository;

    @Inject
    public DownloadPresenter(ShareModel model) {
        super(model);
    }

    @Override
    public void checkUpdate(final int currentVersion) {
        AppVersionModel.create().checkVersion(new VersionCheckListener() {
            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess(NewVersionBean newVersionBean) {

                // parseInt throws NumberFormatException when the version id is not a decimal
                // integer. The new version is stored on the application before the comparison, so
                // it is recorded even when no update is shown.
                view.getPlayerApplication().setNewVersion(Integer.parseInt(newVersionBean.getVersionId()));
                // The comparison is strict: with currentVersion 12, a version id of "13" shows the
                // update and "12" does not.
                if (view.getPlayerApplication().getNewVersion() > currentVersion) {
                    //新版本更新
                    view.showNewVersion(newVersionBean);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void refreshSignedUrlsAsync() {
        // Each call starts a fresh thread, so two quick calls can run two requests at the same
        // time.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    List<DownloadTask> tasks = DownloadManager.getInstance().getTasks();
                    // Sorting fixes the order in which file ids are placed in destFileIds and
                    // sent.
                    Collections.sort(tasks,new TaskOrderComparator());
                    // Maps each file id to the entity built from its task, and both callbacks look
                    // entities up here. With duplicate file ids the later task's entity replaces
                    // the earlier one, while destFileIds keeps both entries.
                    Map<String,DownloadEntity> signedMap = new HashMap<>();
                    // An empty task list sends no request and changes nothing.
                    if(tasks!= null && tasks.size() > 0) {
                        String[] destFileIds = new String[tasks.size()];
                        for(int i = 0; i < tasks.size(); i++){
                            DownloadTask task = tasks.get(i);
                            destFileIds[i] = task.getFileId();
                            signedMap.put(destFileIds[i], DownloadUtils.toEntity(task));
                        }
                        // The anonymous subscriber captures signedMap and destFileIds, which is
                        // allowed because neither is reassigned.
                        repository.getSignedUrls(new HttpSubscriber() {
                            @Override
                            public void onSuccessed(Object o) {
                                handleResult((SignedUrlResult)o);
                            }

                            @Override
                            public void onStart() {

                            }

                            public void handleResult(SignedUrlResult result){
                                List<SignedUrlBean> signUrls = result.getSignedUrlBeans();
                                // Only ids present in the response are updated; requested ids
                                // missing from it keep their previous URL.
                                for (SignedUrlBean signedUrl : signUrls){
                                    DownloadEntity entity = signedMap.get(signedUrl.getDestFileId());
                                    entity.setUrl(signedUrl.getUrl());
                                    // The success path and the error path both pass 2 as the
                                    // second argument.
                                    DownloadUtils.getInstance().updateEntity(entity, 2);
                                }
                            }

                            @Override
                            public void onFailed(Throwable throwable) {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The base handler runs first. Then every requested entity is
                                // reset, e.g. three tasks sent means three updateEntity calls with
                                // an empty URL.
                                super.onError(throwable);
                                /*clear the stored url of every requested task*/
                                for (String destFileId : destFileIds){
                                    DownloadEntity entity = signedMap.get(destFileId);
                                    entity.setUrl("");
                                    DownloadUtils.getInstance().updateEntity(entity, 2);
                                }
                            }

                            @Override
                            public void onFinshed() {
                            }
                        },destFileIds);
                    }
                }catch (Exception e){
                    // Exceptions thrown while collecting tasks or starting the request are printed
                    // and dropped, so the thread ends without telling the view.
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Works like refreshSignedUrlsAsync, except that it runs on the caller's thread, covers only
     * unfinished tasks (a failed one starts again with its new URL) and orders them by name.
     */
    public void refreshSignedUrls(){
        try{
            List<DownloadTask> tasks = DownloadManager.getInstance().getDownloadingTasks();
            // TaskNameComparator orders the tasks, and so the sent ids, by task name.
            Collections.sort(tasks,new TaskNameComparator());
            Map<String,DownloadEntity> signedMap = new HashMap<>();
            if(tasks!= null && tasks.size() > 0) {
                String[] destFileIds = new String[tasks.size()];
                for(int i = 0; i < tasks.size(); i++){
                    DownloadTask task = tasks.get(i);
                    destFileIds[i] = task.getFileId();
                    signedMap.put(destFileIds[i], DownloadUtils.toEntity(task));
                }
                // Uses the same subscriber logic as the asynchronous version: ids in the response
                // get their new URL, and an error blanks every requested one.
                repository.getSignedUrls(new HttpSubscriber() {
                    @Override
                    public void onSuccessed(Object o) {
                        handleResult((SignedUrlResult)o);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleResult(SignedUrlResult result){
                        List<SignedUrlBean> signUrls = result.getSignedUrlBeans();
                        for (SignedUrlBean signedUrl : signUrls){
                            DownloadEntity entity = signedMap.get(signedUrl.getDestFileId());
                            entity.setUrl(signedUrl.getUrl());
                            DownloadUtils.getInstance().updateEntity(entity, 2);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        /*clear the stored url of every requested task*/
                        for (String destFileId : destFileIds){
                            DownloadEntity entity = signedMap.get(destFileId);
                            entity.setUrl("");
                            DownloadUtils.getInstance().updateEntity(entity, 2);
                        }
                    }

                    @Override
                    public void onFinshed() {
                    }
                },destFileIds);
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, so the caller gets no sign of failure.
            e.printStackTrace();
        }
    }

    /**
     * RxBus delivers events posted with the tag open_change on the Android main thread, where view
     * calls belong. Delivery happens only while this presenter is registered with the bus.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,tags = {
            @Tag("open_change")
    })
    public void hasChange(EventChangeOpen changeOpen){
        // A false isChange leaves the dialog as it is.
        if(changeOpen.isChange()){
            view.dismissDialog();
        }
    }
}
