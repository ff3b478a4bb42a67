package com.evsatix.player.player.api;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The player server's subtitle calls, each answered by a Result envelope (code "1000" = ok).
 */
public interface SubtitleApi {

    /**
     * The subtitles matched under the key; data: [SubtitlesBean, ...].
     */
    @FormUrlEncoded
    @POST(ApiConstants.SUBTITLES_PATH)
    Observable<Result> getSubtitles(@Field("subtitleKey") String subtitleKey);

    /**
     * Counts one download of the subtitle subtitleId for the video fileId.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SUBTITLES_DOWNLOAD_REPORT_PATH)
    Observable<Result> reportDownload(@Field("imdbId") String imdbId, @Field("fileId") String fileId,
                                      @Field("subtitleId") String subtitleId);
}
