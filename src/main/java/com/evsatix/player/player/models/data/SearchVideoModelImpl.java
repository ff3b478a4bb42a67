/*
 * Runs a video search through ApiService and reports to an HttpSubscriber on the main thread. The
 * listener receives onStart when the subscription begins. It then receives onSuccessed with a
 * SearchVideoBean parsed from the reply's data when the code is 1000, or onFailed with a generic
 * localized error for any other code or a stream error.
 */
package com.evsatix.player.player.models.data;

import android.text.TextUtils;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.SearchVideoModel;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.utils.json.JsonUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchVideoModelImpl extends BaseModel implements SearchVideoModel{
  @Inject
  public SearchVideoModelImpl() {

  }

    @Override
    public void searchVideos(String s, String type, HttpSubscriber<SearchVideoBean> listener) {
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .searchVideos(s, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs on the thread that calls searchVideos, before the request is sent,
                        // unlike the other callbacks.
                        listener.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (listener != null) {
                            // The original exception is only printed; the listener sees just the
                            // generic message.
                            listener.onFailed(new Throwable(PlayerApplication.getAppContext().getString(R.string.error_code_other_default)));
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        // Parses the code as an int, so both "1000" and "01000" count as success.
                        if (Integer.parseInt(result.getCode()) == 1000) {
                            String data = result.getData();
                            // With code 1000 and empty data, the listener gets neither success nor
                            // failure.
                            if (!TextUtils.isEmpty(data)) {
                                SearchVideoBean searchVideoBean = JsonUtils.fromJson(data, SearchVideoBean.class);
                                if (listener != null) {
                                    listener.onSuccessed(searchVideoBean);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(new Throwable(PlayerApplication.getAppContext().getString(R.string.error_code_other_default)));
                            }
                        }
                    }
                });
    }

}
