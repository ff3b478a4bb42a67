/*
 * Retrofit interface in which each method maps to a POST on a path from ApiConstants. The methods
 * marked FormUrlEncoded send their Field parameters as a form body. Each call returns an rx
 * Observable that performs the request only once it is subscribed, and the callers choose the
 * threads with subscribeOn and observeOn. The two searchVideos overloads share a name but post to
 * different paths, so the argument list decides between a keyword search and the details of one
 * video.
 */
package com.evsatix.player.resource.api;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The resource server's calls: video search, hot words, video details, users' public spaces, hot
 * users, following, the client config and reports. Every answer is a Result whose data holds the JSON the caller parses.
 */
public interface ApiService {
    /**
     * One page of videos matching the keyword. The caller URL-encodes the keyword itself, so it
     * goes out as given.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SEARCH_RESOURCE_PATH)
    Observable<Result> searchVideos(@Field("resourceType") String resourceType,
                                    @Field(ApiConstants.AREA_CODE_PARAM) String areaCode,
                                    @Field(value = ApiConstants.KEYWORD_PARAM, encoded = true) String keyword,
                                    @Field(ApiConstants.SYSTEM_TYPE_PARAM) String systemType,
                                    @Field("contentType") int contentType,
                                    @Field(ApiConstants.PAGE_SIZE_PARAM) int pageSize,
                                    @Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex);

    /**
     * The details of one video; fromResource is one of the SearchVideoBean.LOCATION_* values.
     */
    @FormUrlEncoded
    @POST(ApiConstants.RESOURCE_DETAIL_PATH)
    Observable<Result> searchVideos(@Field("fileId") String fileId, @Field("fromResource") String fromResource);

    /**
     * The owner's profile of a public space (data is a UserSpaceInfoBean).
     */
    @FormUrlEncoded
    @POST(ApiConstants.NETDISK_USER_INFO_PATH)
    Observable<Result> listUserResources(@Field("userId") String userId,
                                         @Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex);

    /**
     * One page of a public space's files and folders (data.netDisk).
     */
    @FormUrlEncoded
    @POST(ApiConstants.NETDISK_FILE_LIST_PATH)
    Observable<Result> searchUserResources(@Field("userId") String userId,
                                           @Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex);

    /**
     * data is a HotWordResult.
     */
    @POST(ApiConstants.HOT_SEARCH_PATH)
    Observable<Result> loadHotWords();

    /**
     * One page of hot users (data is a UserResourceCollectionBeanResult).
     */
    @FormUrlEncoded
    @POST(ApiConstants.HOT_USERS_PATH)
    Observable<Result> loadHotUsers(@Field(ApiConstants.PAGE_INDEX_PARAM) int pageIndex);

    /**
     * followed: 1 follows the user, 0 unfollows; from: the screen the request comes from.
     */
    @FormUrlEncoded
    @POST(ApiConstants.FOLLOWED_PATH)
    Observable<Result> follow(@Field("uid") String uid, @Field("followed") int followed, @Field("from") int from);

    /**
     * Takes no fields, so it carries no FormUrlEncoded annotation; the answer's data is left for
     * the caller to parse.
     */
    @POST(ApiConstants.CLIENT_CONFIG_PATH)
    Observable<Result> fetchResources();

    /**
     * Also a POST with no fields; the answer comes back as a Result like every other call.
     */
    @POST(ApiConstants.REPORT_REASONS_PATH)
    Observable<Result> getReportReasons();

    /**
     * Retrofit encodes all three fields itself, unlike the search keyword, so callers pass them
     * raw.
     */
    @FormUrlEncoded
    @POST(ApiConstants.REPORT_PATH)
    Observable<Result> report(@Field("id") String id, @Field("idType") String idType, @Field("reason") String reason);
}
