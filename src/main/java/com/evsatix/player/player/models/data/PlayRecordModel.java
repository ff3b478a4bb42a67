/*
 * Sends three play-record requests through PlayRecordApi: upload, fetch and remove. Each one
 * builds the API from the default client, subscribes and observes on io threads, and discards both
 * the Result and any error. Callers therefore get no outcome, and no call order is required.
 */
package com.evsatix.player.player.models.data;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.player.api.PlayRecordApi;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PlayRecordModel extends BaseModel {


    /**
     * Returns before the request completes; the four strings are passed through unchanged.
     */
    public void uploadPlayRecord(String managerId, String fromClientId, String recordInfo, String token) {
        getDefaultClient().getRetrofit()
                .create(PlayRecordApi.class)
                .uploadPlayRecord(managerId, fromClientId, recordInfo, token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors, including network failures, are swallowed here.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    // Empty, so a successful Result and a failed one look the same to the caller.
                    public void handleResult(Result result) {
                    }
                });
    }

    /**
     * The fetched Result reaches only an empty handler, so nothing comes back to the caller.
     */
    public void fetchRecord(String user_id, String analysys_distinct_id) {
        getDefaultClient().getRetrofit()
                .create(PlayRecordApi.class)
                .fetchRecord(user_id, analysys_distinct_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                    }
                });
    }

    /**
     * Same shape as fetchRecord, with the same two arguments; whether the removal succeeded is not
     * reported.
     */
    public void removeRecord(String user_id, String analysys_distinct_id) {
        getDefaultClient().getRetrofit()
                .create(PlayRecordApi.class)
                .removeRecord(user_id, analysys_distinct_id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                    }
                });
    }
}
