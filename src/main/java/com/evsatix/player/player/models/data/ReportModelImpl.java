/*
 * Talks to ApiService for reporting. loadReportReasons fetches the list of reasons, while
 * sendReport and reportVideo both send the same report request. Each call builds the API from the
 * default client and runs the request on an io thread. They differ in where the results arrive and
 * who receives them: sendReport only logs, and reportVideo tells a ReportCallback on the main
 * thread. In all three, a Result code of "1000" is the only success case.
 */
package com.evsatix.player.player.models.data;

import android.util.Log;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.ReportBean;
import com.evsatix.player.bean.ReportWholeBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.player.models.ReportModel;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportModelImpl extends BaseModel implements ReportModel {
    @Inject
    public ReportModelImpl() {
    }

    /**
     * The callback runs on an io thread, not the main thread. Only code "1000" reaches
     * onReasonsLoaded; any other code calls onError.
     */
    @Override
    public void loadReportReasons(final ReportReasonsCallback callback) {
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .getReportReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Result tResult) {
                        handleResult(tResult);
                    }

                    public void handleResult(Result tResult) {
                        // Compares the code as a string, so "1000" matches but "01000" or " 1000"
                        // does not.
                        if(tResult.getCode().equals(String.valueOf(1000))) {
                            // data is JSON for a ReportWholeBean; only its list of reasons is
                            // passed on.
                            ReportWholeBean wholeBean = JsonUtils.fromJson(tResult.getData(), ReportWholeBean.class);
                            callback.onReasonsLoaded(wholeBean.getReportReasons());
                        } else {
                            callback.onError(tResult.getMsg());
                        }
                    }

                });
    }

    @Override
    public void  sendReport(String i, String idType, String reason) {
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .report(i, idType, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xixi","onError" + e.toString());
                    }

                    @Override
                    public void onNext(Result tResult) {
                        handleResult(tResult);
                    }

                    public void handleResult(Result tResult) {
                        Log.d("xixi", "report NETWORK_SUCCESS Result:" + tResult.getMsg());
                        Log.d("xixi","report NETWORK_SUCCESS Result:" + tResult.getCode());

                        if(tResult.getCode().equals(String.valueOf(1000))) {
                            Log.d("xixi","report NETWORK_SUCCESS ok");
                        } else {
                            Log.d("xixi","report NETWORK_SUCCESS err");
                        }

                    }

                });
    }

    @Override
    public void reportVideo(String i, String idType, String reason, final ReportCallback callback) {
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .report(i, idType, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xixi","onError" + e.toString());
                        // Network and parse failures report the exception's full string form, not
                        // just its message.
                        callback.onReportFailed(e.toString());
                    }

                    @Override
                    public void onNext(Result tResult) {
                        handleResult(tResult);
                    }

                    public void handleResult(Result tResult) {
                        Log.d("xixi", "report NETWORK_SUCCESS Result:" + tResult.getMsg());
                        Log.d("xixi","report NETWORK_SUCCESS Result:" + tResult.getCode());

                        if(tResult.getCode().equals(String.valueOf(1000))) {
                            Log.d("xixi","report NETWORK_SUCCESS ok");
                            callback.onReported();
                        } else {
                            Log.d("xixi","report NETWORK_SUCCESS err");
                            // A non-success code gives a fixed message. The server's msg is logged
                            // above but not passed on.
                            callback.onReportFailed("report NETWORK_SUCCESS err");
                        }

                    }

                });
    }

    /**
     * Receives reportVideo's outcome on the main thread: onReported for code "1000", and
     * onReportFailed for any other code or an error.
     */
    public interface ReportCallback {
        void onReported();
        void onReportFailed(String errorMessage);
    }

    /**
     * Receives loadReportReasons's outcome on an io thread. onError gets either the server's msg
     * or the exception's message, which can be null.
     */
    public interface ReportReasonsCallback {
        void onReasonsLoaded(List<ReportBean> reportersList);
        void onError(String errorMessage);
    }
}
