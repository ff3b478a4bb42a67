/*
 * Retrofit endpoint pair that posts client info to one path; both overloads emit the server's
 * Result through an rx Observable.
 */
package com.evsatix.player.model;

import com.evsatix.player.bean.ClientInfo;
import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Reports the device's client info, as form fields or as a request body.
 */
public interface ClientInfoService {
    /**
     * Form-encoded: each map entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST(ApiConstants.CLIENT_INFO_PATH)
    Observable<Result> postClientInfo(@FieldMap Map<String, String> params);

    /**
     * Same path, with the bean serialized as the request body by the configured converter.
     */
    @POST(ApiConstants.CLIENT_INFO_PATH)
    Observable<Result> postClientInfo(@Body ClientInfo info);
}
