/*
 * Both public calls build a FollowApi request on the default client from BaseModel and hand it to
 * deliver. deliver checks the result code, unwraps the data text, runs the request on the io
 * scheduler and delivers the result on the main thread.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.api.FollowApi;
import com.evsatix.player.own.models.DownloadCountModel;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Counts the server keeps per video: a download or a share of a file is reported here. The
 * subscriber gets the answer's data text on the main thread; a code other than "1000" or a failed
 * request goes to onFailed.
 */
public class DownloadCountModule extends BaseModel implements DownloadCountModel {

    @Inject
    public DownloadCountModule() {
    }

    /**
     * Reports one download of the file.
     */
    public void fetchCount(HttpSubscriber<String> subscriber, String fileId) {
        // A new FollowApi proxy is created on every call; nothing is cached between calls.
        deliver(getDefaultClient().getRetrofit().create(FollowApi.class).getDownloadTimes(fileId), subscriber);
    }

    /**
     * Reports one share of the file.
     */
    public void loadFollowed(HttpSubscriber<String> subscriber, String fileId) {
        deliver(getDefaultClient().getRetrofit().create(FollowApi.class).getShareTimes(fileId), subscriber);
    }

    /**
     * The request runs only once subscribe is reached; an exception thrown in map ends the stream
     * with an error. Example: code "1000" with data "17" gives onNext("17"), while code "1001"
     * gives an error.
     */
    private static void deliver(Observable<Result> request, HttpSubscriber<String> subscriber) {
        request.map(result -> {
            // String.valueOf(1000) is "1000"; calling equals on the constant also handles a null
            // code, which counts as a failure.
            if (!String.valueOf(1000).equals(result.getCode())) {
                throw new IllegalStateException("count failed with code " + result.getCode());
            }
            return result.getData();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
