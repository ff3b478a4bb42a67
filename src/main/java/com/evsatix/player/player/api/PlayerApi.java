/*
 * Retrofit interface listing the endpoints the player's models call. Each method only declares a
 * path, its form fields or body, and the type the answer is parsed into, and the Observable it
 * returns sends the request when subscribed. Which host a call reaches is set by the Retrofit
 * instance the proxy is created from. So the geo-IP and shortener methods need a Retrofit built on
 * their own base URLs, while the rest expect a Result envelope whose data is JSON text the models
 * parse further.
 */
package com.evsatix.player.player.api;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.common.ApiConstants;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The player server's calls of the home and splash screens, the server list, the client config
 * and the device activation report, each answered by a Result envelope; and the geo-IP lookup and
 * the URL shortener, which live on hosts of their own.
 */
public interface PlayerApi {

    /**
     * Sends the device id under MAC_PARAM together with the model name under MODEL_PARAM; both
     * form names come from ApiConstants.
     */
    @FormUrlEncoded
    @POST(ApiConstants.ACTIVATE_COLLECT_PATH)
    Observable<Result> reportDevice(@Field(ApiConstants.MAC_PARAM) String deviceId,
                                    @Field(ApiConstants.MODEL_PARAM) String model);

    /**
     * One page of the hot-video feed; data: {"resources": [HotVideoBean, ...]}.
     */
    @FormUrlEncoded
    @POST(ApiConstants.HOT_VIDEO_PATH)
    Observable<Result> getHotVideos(@Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex,
                                    @Field(ApiConstants.PAGE_SIZE_PARAM) int pageSize);

    /**
     * The home carousel; data: {"slidershows": [CarouselFigureBean, ...]}.
     */
    @POST(ApiConstants.SLIDERSHOWS_PATH)
    Observable<Result> getCarousel();

    /**
     * Whether a splash screen is to be shown; data is a SplashScreenCheckBean.
     */
    @POST(ApiConstants.SCREEN_CHECK_SHOW_PATH)
    Observable<Result> checkSplashScreen();

    /**
     * One page of the 3D video list; data: {"resources": [SearchVideoBean, ...]}.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SEARCH_3D_RESOURCE_PATH)
    Observable<Result> search3DVideos(@Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex,
                                      @Field(ApiConstants.PAGE_SIZE_PARAM) int pageSize);

    /**
     * The servers per area; data: [ServerInfoBean, ...].
     */
    @POST(ApiConstants.SERVER_INFO_PATH)
    Observable<Result> getServerInfo();

    /**
     * The client config of this version (audit flag, open mode, ad count, share URLs).
     */
    @FormUrlEncoded
    @POST(ApiConstants.CLIENT_CONFIG_PATH)
    Observable<Result> getClientConfig(@Field("versionCode") int versionCode);

    /**
     * The geo-IP lookup (on ApiConstants.GEO_IP_BASE_URL): {"ip", "country_code", ...}.
     */
    @GET(ApiConstants.JSON_PATH_PREFIX)
    Observable<JSONObject> getIpInfo();

    /**
     * The URL shortener (on ShortUrlModel.BASE_URL): body {"longUrl": url}, answer {"id": shortUrl}.
     */
    @POST("urlshortener/v1/url")
    Observable<ShortUrlResponse> shortenUrl(@Body RequestBody body);
}
