/*
 * Pairs an ad-type constant with a prepared fastjson object, and toJson serializes that object
 * again on each call. The package-private constructor keeps creation inside this package.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of one InMobi ad request, posted as JSON.
 */
public class InMobiNativeApi {

    public static final int AD_TYPE_NATIVE = 1001;
    public static final int AD_TYPE_BANNER = 1002;

    private final int adType;

    private final JSONObject body;

    InMobiNativeApi(int adType, JSONObject body) {
        this.adType = adType;
        this.body = body;
    }

    public int getAdType() {
        return adType;
    }

    public String toJson() {
        return body.toJSONString();
    }
}
