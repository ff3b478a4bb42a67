/*
 * Serves two sources: the finished tasks of the DownloadManager singleton, read lazily through
 * fromCallable, and a FollowApi request for signed URLs on the default client from BaseModel. The
 * network path checks the result code and parses the data JSON on the io thread, before the
 * subscriber sees the result on the main thread.
 */
package com.evsatix.player.own.models.impl;

import android.text.TextUtils;

import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SignedUrlResult;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.api.FollowApi;
import com.evsatix.player.own.models.DownloadedListModel;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The finished downloads, and fresh signed URLs for downloads from the main server.
 */
public class DownloadedRepository extends BaseModel implements DownloadedListModel {

    @Inject
    public DownloadedRepository() {
    }

    /**
     * Copies the caller may change, read from the engine at subscription time.
     */
    @Override
    public Observable<List<DownloadTask>> getList() {
        return Observable.fromCallable(() -> DownloadManager.getInstance().getCompletedTasks());
    }

    /**
     * The subscriber gets the SignedUrlResult on the main thread; a code other than "1000" or a
     * failed request goes to onError.
     */
    public void getSignedUrls(HttpSubscriber subscriber, String[] destFileIds) {
        // The ids are joined with commas into one request value; for example, {"a","b"} is sent as
        // "a,b".
        getDefaultClient().getRetrofit()
                .create(FollowApi.class)
                .getSignedUrls(TextUtils.join(",", destFileIds))
                .map(result -> toSignedUrls(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Runs inside map, so both exceptions reach the subscriber as onError. A success code whose
     * data JsonUtils parses to null also fails, instead of passing null on.
     */
    private static SignedUrlResult toSignedUrls(Result result) {
        if (!String.valueOf(1000).equals(result.getCode())) {
            throw new IllegalStateException("signed urls failed with code " + result.getCode());
        }
        SignedUrlResult signedUrls = JsonUtils.fromJson(result.getData(), SignedUrlResult.class);
        if (signedUrls == null) {
            throw new IllegalStateException("signed urls: no data");
        }
        return signedUrls;
    }
}
