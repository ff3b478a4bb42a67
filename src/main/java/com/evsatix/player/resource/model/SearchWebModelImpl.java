/*
 * Runs a paged video search against the tertiary API and reports the outcome to an HttpSubscriber.
 * search signals onStart, reads the app area from PlayerApplication and hands off to
 * requestSearch, which encodes the keyword, sends the request on an io thread and handles the
 * reply on the main thread. A code of 1000 with non-empty data is parsed into a ResourceResult
 * whose resources go to onSuccessed. Any other code becomes a localized message through
 * onNetError, and transport or encoding failures go to onError. The listener may be null, and
 * every callback is guarded.
 */
package com.evsatix.player.resource.model;

import android.text.TextUtils;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.ResourceResult;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.data.IpInfoModel;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.resource.model.DownloadRepository;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.json.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchWebModelImpl extends IpInfoModel implements DownloadRepository {

    private static final String TAG = "SearchWebModelImpl";
    private Subscription subscription;

    @Inject @Singleton
    public SearchWebModelImpl() {
    }

    /**
     * Builds the request and subscribes at once. keyWord must be non-null, because
     * URLEncoder.encode throws NullPointerException on null.
     */
    private void requestSearch(final String appArea, final String keyWord, final int contentType,
        int currentPageIndex, final HttpSubscriber<List<SearchVideoBean>> listener) {
        try {
           final ApiService apiService = requestBuilder().baseUrl(ApiConstants.TERTIARY_BASE_URL).build().create(ApiService.class);
            // The keyword is URL-encoded as UTF-8 first; for example, "tom and jerry" becomes
            // "tom+and+jerry". contentType and currentPageIndex pass through while the other
            // arguments are fixed. The callbacks below run on the main thread.
            apiService.searchVideos("3", appArea, URLEncoder.encode(keyWord, "utf-8"), "ANDROID", contentType, 20, currentPageIndex)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport and HTTP failures end here, so the listener gets onError
                            // and never onNetError.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }

                        @Override
                        public void onNext(Result result) {
                            handleResult(result);
                        }

                        public void handleResult(Result result) {
                            // The code string must parse as an int; a null or non-numeric code
                            // throws NumberFormatException.
                            int resultCode = Integer.parseInt(result.getCode());
                            if(resultCode == 1000) {
                                String responseData = result.getData();
                                // When the code is 1000 but the data is empty or null, the
                                // listener gets no callback at all.
                                if(!TextUtils.isEmpty(responseData)) {
                                    ResourceResult resultData = JsonUtils.fromJson(responseData,ResourceResult.class);
                                    if(listener != null) {
                                        listener.onSuccessed(resultData.getResources());
                                    }
                                }
                            } else {
                                // Any code other than 1000 maps through ErrorCodeConfig, with the
                                // app's default error string as the fallback, and is reported as
                                // onNetError rather than onError.
                                if(listener != null) {
                                    listener.onNetError(ErrorCodeConfig.getErrorMessage(resultCode, PlayerApplication.getAppContext().getString(R.string.error_code_other_default)));
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is reported the same way as a request failure, through onError.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * onStart fires synchronously on the calling thread before the request is built.
     */
    @Override
    public void search(String searchWord, int contentType,
        int currentPageIndex, HttpSubscriber<List<SearchVideoBean>> listener) {
        if(listener != null) {
            listener.onStart();
        }
        requestSearch(PlayerApplication.getInstance().getAppArea(), searchWord, contentType, currentPageIndex, listener);
    }
}
