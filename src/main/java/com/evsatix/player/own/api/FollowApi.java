/*
 * Declares the Retrofit endpoints for the followed-users page, per-file download and share counts,
 * signed download URLs and the version lookup, and each one returns an RxJava Observable of
 * Result. Every method posts form-encoded fields except searchVersion, which sends systemType as a
 * URL query parameter.
 */
package com.evsatix.player.own.api;

import com.evsatix.player.bean.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowApi {
    @FormUrlEncoded
    @POST("player/follow/followeredUsers.action")
    Observable<Result> getFollowedUsers(@Field("pageIndex") int pageIndex);
    @FormUrlEncoded
    @POST("player/resource/downloadTimes.action")
    Observable<Result> getDownloadTimes(@Field("fileId") String fileId);

    @FormUrlEncoded
    @POST("player/sharevideo/shareTimes.action")
    Observable<Result> getShareTimes(@Field("fileId") String fileId);
    /**
     * Fresh signed download URLs; destFileIds are the files' ids joined by commas.
     */
    @FormUrlEncoded
    @POST("player/resource/getDownloadUrl.action")
    Observable<Result> getSignedUrls(@Field("destFileIds") String destFileIds);
    /**
     * 检查更新
     */
    @POST("player/version/searchVersion.action")
    Observable<Result> searchVersion(@Query("systemType") String type);
}
