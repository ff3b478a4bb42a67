/*
 * Builds the Retrofit instances the models use, choosing per server one of three OkHttp clients:
 * the shared account client, a plain one for outside services, and a download variant of the
 * shared one. A RetrofitManager only stores a base URL and a client; getRetrofit assembles a fresh
 * Retrofit on every call with the gson-tree converter ahead of JsonConverterFactory.
 */
package com.evsatix.player.base.model.impl;

import com.evsatix.player.advertisement.JsonConverterFactory;
import com.evsatix.player.common.ApiConstants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zed.accountlib.com.basemvp.ApiClient;

/**
 * Base of the models that talk to the app's servers. Each client is a Retrofit for one base URL
 * whose JSON bodies are parsed by JsonConverterFactory (bodies typed with gson's tree by gson).
 * Requests to the app's servers go through the account library's ApiClient client, so they carry
 * its common parameters and the signed-in uid and token.
 * The base URLs are read from ApiConstants
 * when a client is first asked for its Retrofit, so a URL switched at run time (area change)
 * applies to requests built afterwards.
 */
public class BaseModel {

    /**
     * Taken once when the class loads, so every main and per-server client shares this one
     * instance and whatever it is configured with.
     */
    private static final OkHttpClient HTTP_CLIENT = ApiClient.getInstance().getHttpClient();

    /**
     * For outside services (geo-IP, URL shortener): without the common parameters and session.
     */
    private static final OkHttpClient OUTSIDE_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * For file downloads: no read timeout, a slow body keeps streaming.
     */
    private static final OkHttpClient DOWNLOAD_HTTP_CLIENT = HTTP_CLIENT.newBuilder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Client for downloads from the main server.
     */
    protected RetrofitManager downloadClient = new RetrofitManager(null, DOWNLOAD_HTTP_CLIENT);

    /**
     * Bodies typed with gson's own tree (the account server's envelope that AppVersionModel reads)
     * are parsed by gson; fastjson cannot fill them.
     */
    private static final Converter.Factory GSON_TREE_CONVERTER = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Matches on the type's text, so a parameterized type such as List<JsonObject> also
            // goes to gson; returning null tells Retrofit to ask the next factory.
            return type.toString().contains("com.google.gson.")
                    ? GsonConverterFactory.create().responseBodyConverter(type, annotations, retrofit) : null;
        }
    };

    /**
     * Client of the main server (ApiConstants.MAIN_BASE_URL at the time of the call).
     */
    protected RetrofitManager getDefaultClient() {
        // A new manager per call is cheap: it holds only a null URL and the client.
        return new RetrofitManager(null, HTTP_CLIENT);
    }

    /**
     * Client of the given server.
     */
    protected RetrofitManager getClient(String baseUrl) {
        return new RetrofitManager(baseUrl, HTTP_CLIENT);
    }

    /**
     * Client of an outside service.
     */
    protected RetrofitManager getOutsideClient(String baseUrl) {
        return new RetrofitManager(baseUrl, OUTSIDE_HTTP_CLIENT);
    }

    /**
     * A Retrofit builder set up like the clients, on the main server; callers may set another
     * base URL before build().
     */
    protected Retrofit.Builder requestBuilder() {
        // The base URL is read when this is called; unlike getRetrofit, no gson-tree converter is
        // added, so every body goes to JsonConverterFactory.
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.MAIN_BASE_URL)
                .client(HTTP_CLIENT)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * Builds the Retrofit of one server on demand.
     */
    public static class RetrofitManager {

        /**
         * Null means the main server.
         */
        private final String baseUrl;

        private final OkHttpClient httpClient;

        /**
         * Package-private, so outside this package managers are obtained through BaseModel.
         */
        RetrofitManager(String baseUrl, OkHttpClient httpClient) {
            this.baseUrl = baseUrl;
            this.httpClient = httpClient;
        }

        /**
         * No caching: each call reads MAIN_BASE_URL again, which lets a switched URL take effect,
         * while a Retrofit kept by a caller stays on the old one. Factories are asked in the order
         * added, so the gson one must precede JsonConverterFactory to see gson-tree types first. A
         * base URL not ending in "/" makes Retrofit's baseUrl throw.
         */
        public Retrofit getRetrofit() {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : ApiConstants.MAIN_BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GSON_TREE_CONVERTER)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
    }
}
