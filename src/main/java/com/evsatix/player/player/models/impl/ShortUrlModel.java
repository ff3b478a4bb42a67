/*
 * Posts a long URL to the shortener through PlayerApi on an io thread, and passes the response, or
 * the failure, straight to the caller's HttpSubscriber on the main thread.
 */
package com.evsatix.player.player.models.impl;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.api.PlayerApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shortens share links with the URL shortener service. The listener hears on the main thread;
 * ShortUrlResponse.getId() is the short URL.
 */
public class ShortUrlModel extends BaseModel implements com.evsatix.player.player.models.ShortUrlModel {

    /**
     * The shortener's base URL; a run or test may point it elsewhere.
     */
    public static String BASE_URL = "https://www.googleapis.com/";

    @Override
    public void shortenUrl(String longUrl, HttpSubscriber<ShortUrlResponse> listener) {
        // The request body is the JSON object {"longUrl": longUrl}, sent with a UTF-8 JSON media
        // type.
        JSONObject body = new JSONObject();
        body.put("longUrl", longUrl);
        // BASE_URL is read at each call, so a change to it applies from the next request on.
        getOutsideClient(BASE_URL).getRetrofit()
                .create(PlayerApi.class)
                .shortenUrl(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
