/*
 * Three request paths share one private execute helper. load fetches VAST XML by GET, while the
 * header-taking load and requestNativeAd post an InMobiNativeApi as JSON. Each path builds its own
 * Retrofit with the converter that matches the answer format. execute then runs the blocking call
 * on the io scheduler and hands the body to the subscriber on the main thread.
 */
package com.evsatix.player.advertisement.loader.impl;

import com.evsatix.player.advertisement.JsonConverterFactory;
import com.evsatix.player.advertisement.VastConverterFactory;
import com.evsatix.player.advertisement.bean.inmobiapi.request.InMobiNativeApi;
import com.evsatix.player.advertisement.bean.inmobiapi.response.BannerAdResponse;
import com.evsatix.player.advertisement.bean.inmobiapi.response.NativeAdReponse;
import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.advertisement.loader.AdLoader2;
import com.evsatix.player.listener.HttpSubscriber;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads ads from the ad servers: the in-stream video ad as VAST XML (parsed by
 * VastConverterFactory), and InMobi banner and native ads by posting an InMobiNativeApi body
 * (answers parsed by JsonConverterFactory). Requests run on the io scheduler; subscribers are
 * called on the main thread, with an IOException for an HTTP error status.
 */
public class VastAdLoader implements AdLoader2 {

    /**
     * Addresses of the ad servers; a run or test may point them elsewhere.
     */
    public static String VAST_URL = "http://ads-api.example/vast";
    /**
     * Read when each request is made, so changing it affects only later calls.
     */
    public static String INMOBI_API_URL = "http://ads-api.example/showad";

    private static final String BASE_URL = "http://ads-api.example/";
    /**
     * Content type of the posted body; the charset is named so the server decodes the text as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Its answer is turned into an InStream by VastConverterFactory.
     */
    interface VastService {
        @GET
        Call<InStream> load(@Url String url);
    }

    /**
     * Both methods post to the same address; the declared return type picks what the answer is
     * parsed into.
     */
    interface InMobiService {
        @POST
        Call<BannerAdResponse> banner(@Url String url, @HeaderMap Map<String, String> headers,
                                      @Body RequestBody body);

        @POST
        Call<NativeAdReponse> nativeAd(@Url String url, @HeaderMap Map<String, String> headers,
                                       @Body RequestBody body);
    }

    @Override
    public void load(HttpSubscriber<InStream> subscriber) {
        // Built on each call; the VAST converter is needed here because the answer is XML, not
        // JSON.
        VastService service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(VastConverterFactory.create())
                .build()
                .create(VastService.class);
        // VAST_URL is read now, so a change after this call does not affect this request.
        execute(service.load(VAST_URL), subscriber);
    }

    /**
     * Requests a banner; each ad's pubContent is the HTML to show.
     */
    public void load(Map<String, String> headers, InMobiNativeApi api,
                     HttpSubscriber<BannerAdResponse> subscriber) {
        // The headers are sent as given. The body is the api.toJson() string, posted as
        // application/json.
        execute(inMobi().banner(INMOBI_API_URL, headers, RequestBody.create(JSON, api.toJson())),
                subscriber);
    }

    /**
     * Same as the banner load, but the answer is parsed as NativeAdReponse, whose pubContent is an
     * object.
     */
    public void requestNativeAd(Map<String, String> headers, InMobiNativeApi api,
                                HttpSubscriber<NativeAdReponse> subscriber) {
        execute(inMobi().nativeAd(INMOBI_API_URL, headers, RequestBody.create(JSON, api.toJson())),
                subscriber);
    }

    /**
     * A new Retrofit is built for each InMobi request; the JSON converter parses both answer
     * types.
     */
    private InMobiService inMobi() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .build()
                .create(InMobiService.class);
    }

    /**
     * Shared by all three paths. The call runs only when the Observable is subscribed, which
     * happens at once here.
     */
    private static <T> void execute(final Call<T> call, HttpSubscriber<T> subscriber) {
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Blocks, so it must run off the main thread; subscribeOn(Schedulers.io()) below
                // makes sure of that.
                Response<T> response = call.execute();
                // An HTTP error status such as 404 reaches onError as IOException("HTTP 404").
                // Network failures thrown by execute() reach onError too.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // May be null, e.g. for an empty successful answer.
                return response.body();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
