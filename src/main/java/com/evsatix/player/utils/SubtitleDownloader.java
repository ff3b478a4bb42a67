/*
 * Makes two subtitle server calls through the SubtitleApi Retrofit interface of the BaseModel
 * client. download fires a report whose answer is dropped. It holds the report's Subscription so
 * that cancel can stop it, and each new report first cancels the previous one. findSubtitles
 * returns a lazy Observable that the caller subscribes to; it turns the server Result into a list
 * and never into null.
 */
package com.evsatix.player.utils;

import com.alibaba.fastjson.TypeReference;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.api.SubtitleApi;
import com.evsatix.player.utils.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The subtitle server calls: the download report of a subtitle taken from an archive, and the
 * search of the subtitles matched under a key.
 */
public class SubtitleDownloader extends BaseModel {

    /**
     * Holds only the latest report's subscription; download replaces it and cancel clears it.
     */
    private Subscription subscription;

    /**
     * Once the archive is at zipPath, reports the download of subtitle subtitleId for the video
     * fileId (imdbId is "other" for videos without one). The answer is not used.
     */
    public void download(String zipPath, String imdbId, String fileId, String subtitleId) {
        // No report is sent unless the archive file exists as a regular file.
        if (zipPath == null || !new File(zipPath).isFile()) {
            return;
        }
        // Stops any report still running before starting the next, so at most one runs.
        cancel();
        // The request runs on the shared executor of ThreadPools; there is no observeOn, so the
        // callbacks run there too.
        subscription = getDefaultClient().getRetrofit().create(SubtitleApi.class)
                .reportDownload(imdbId, fileId, subtitleId)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the caller is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                    }
                });
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * The subtitles the server matched under the key; empty when the answer is not "1000".
     */
    public Observable<List<SubtitlesBean>> findSubtitles(String subtitleKey) {
        // Nothing is sent until the returned Observable is subscribed, and the scheduler is left
        // to the caller.
        return getDefaultClient().getRetrofit().create(SubtitleApi.class).getSubtitles(subtitleKey)
                .map(new Func1<Result, List<SubtitlesBean>>() {
                    @Override
                    public List<SubtitlesBean> call(Result result) {
                        List<SubtitlesBean> list = null;
                        if ("1000".equals(result.getCode())) {
                            // JsonUtils.parse returns null for text that does not parse, and a
                            // null list falls back to an empty one; for example, code "1000" with
                            // data "oops" gives an empty list.
                            list = JsonUtils.parse(result.getData(), new TypeReference<List<SubtitlesBean>>() {
                            });
                        }
                        return list != null ? list : new ArrayList<SubtitlesBean>();
                    }
                });
    }
}
