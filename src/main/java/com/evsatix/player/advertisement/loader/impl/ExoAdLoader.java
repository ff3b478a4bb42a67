/*
 * Fetches one ExoClick ad per load call. It builds a Retrofit service and runs the GET on the io
 * scheduler. The parsed Result, or an error, then goes to the subscriber on the main thread.
 */
package com.evsatix.player.advertisement.loader.impl;

import com.evsatix.player.advertisement.JsonConverterFactory;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.bean.Result;
import com.evsatix.player.listener.HttpSubscriber;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the ad server for the ad of one ExoClick slot: a GET of AD_URL with the params as query.
 */
public class ExoAdLoader implements AdLoader {

    /**
     * Address of the ad server; a run or test may point it elsewhere.
     */
    public static String AD_URL = "http://ads-api.example/exo";

    interface ExoAdService {
        @GET
        Call<Result> load(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public void load(final Map<String, String> params, HttpSubscriber<Result> subscriber) {
        // A new Retrofit and service are built on every load. The base URL must still be valid,
        // even though @Url replaces it.
        final ExoAdService service = new Retrofit.Builder()
                .baseUrl("http://ads-api.example/")
                .addConverterFactory(JsonConverterFactory.create())
                .build()
                .create(ExoAdService.class);
        Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                // execute() blocks, which is acceptable because subscribeOn moves this callable to
                // the io scheduler. AD_URL is read here, at request time.
                Response<Result> response = service.load(AD_URL, params).execute();
                // A non-2xx status becomes an IOException, so the subscriber's onError runs
                // instead of onNext receiving a null body.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // May still be null for a successful empty answer, e.g. HTTP 204.
                return response.body();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
