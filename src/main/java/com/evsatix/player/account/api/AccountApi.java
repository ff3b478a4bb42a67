/*
 * Retrofit declarations for the server's user calls. The three form and POST calls return RxJava
 * Observables that make the request when subscribed. downloadInstaller instead returns a Call,
 * which the caller must execute or enqueue.
 */
package com.evsatix.player.account.api;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

/**
 * The player server's calls about the logged-in user. Null fields are left out of the form.
 */
public interface AccountApi {
    @FormUrlEncoded
    @POST(ApiConstants.UPDATE_USER_INFO_PATH)
    Observable<BaseNetWorkBean<JsonObject>> updateUserInfo(@Field("nickName") String nickName, @Field("sex") String sex,
                                                           @Field("bir") String bir, @Field("iconUrl") String iconUrl);

    /**
     * Sends the user's feedback.
     */
    @FormUrlEncoded
    @POST(ApiConstants.USER_TALK_PATH)
    Observable<BaseNetWorkBean<JsonObject>> sendUserTalk(@Field("contact") String contact, @Field("content") String content);

    /**
     * data.followCount is the number of users followed.
     */
    @POST(ApiConstants.FOLLOW_COUNT_PATH)
    Observable<Result> getFollowCount();

    @Streaming
    @GET("player/version/downloadApk.action")
    Call<ResponseBody> downloadInstaller();
}
