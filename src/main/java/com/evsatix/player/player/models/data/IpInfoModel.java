/*
 * Fetches the geo-IP answer on an IO thread and turns it into one call on an IpInfoCallback on the
 * main thread. Parsing happens in onNext, and a failed request goes to onError, so each answer or
 * failure ends in onSuccess or onFailure.
 */
package com.evsatix.player.player.models.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.api.PlayerApi;
import com.evsatix.player.player.models.IpInfoCallback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks up the device's area (country code) and public IP from the geo-IP service. Subclasses
 * are models of the player server that also want the Retrofit builders of BaseModel.
 */
public class IpInfoModel extends BaseModel {

    /**
     * The callback hears on the main thread: onSuccess with a non-empty country code, otherwise
     * onFailure with whatever IP the answer held.
     */
    public void requestIpInfo(final IpInfoCallback callback) {
        getOutsideClient(ApiConstants.GEO_IP_BASE_URL)
                .getRetrofit()
                .create(PlayerApi.class)
                .getIpInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    // Nothing is left to do on completion, because the callback was already called
                    // from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request brings no answer and so no IP, which is why an empty
                        // string is passed.
                        callback.onFailure("");
                    }

                    @Override
                    public void onNext(JSONObject info) {
                        // A null body is read as if both fields were missing, so the failure
                        // branch runs with an empty IP.
                        String ip = info == null ? null : info.getString("ip");
                        String area = info == null ? null : info.getString("country_code");
                        if (TextUtils.isEmpty(area)) {
                            // The IP is never passed on as null; on both branches a missing one
                            // becomes an empty string.
                            callback.onFailure(ip == null ? "" : ip);
                        } else {
                            callback.onSuccess(area, ip == null ? "" : ip);
                        }
                    }
                });
    }
}
