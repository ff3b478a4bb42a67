/*
 * Retrofit interface for the player server's play-record calls. Each method is a form-encoded POST
 * whose fields are sent as the given strings, and its answer arrives as a Result in an RxJava
 * Observable. The caller subscribes, picks the threads and checks the Result's code.
 */
package com.evsatix.player.player.api;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Play records of online videos: how long a video was watched, and a user's records.
 */
public interface PlayRecordApi {

    /**
     * location is where the video was opened from (SearchVideoBean.LOCATION_*), duration the
     * watched time in ms as text.
     */
    @FormUrlEncoded
    @POST(ApiConstants.PLAY_DURATION_PATH)
    Observable<Result> uploadPlayRecord(@Field("location") String location, @Field("fileId") String fileId,
                                        @Field("uid") String uid, @Field("duration") String duration);

    @FormUrlEncoded
    @POST(ApiConstants.PLAY_TIMES_PATH)
    Observable<Result> fetchRecord(@Field("user_id") String userId,
                                   @Field("analysys_distinct_id") String distinctId);

    /**
     * Sends the same user_id and analysys_distinct_id pair as fetchRecord, but to the
     * history-click path.
     */
    @FormUrlEncoded
    @POST(ApiConstants.PLAY_HISTORY_CLICK_PATH)
    Observable<Result> removeRecord(@Field("user_id") String userId,
                                    @Field("analysys_distinct_id") String distinctId);
}
