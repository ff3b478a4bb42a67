/*
 * Single shared HTTP stack for the account library. One OkHttpClient carries an interceptor that
 * rewrites every outgoing request: common parameters become query parameters and the
 * AccountManager session becomes headers, both read at send time so later changes apply to
 * requests already created. Retrofit instances are built lazily and cached per base URL. All
 * mutable state is guarded, common parameters by the map and the URL fields by the instance lock.
 */
package zed.accountlib.com.basemvp;

import android.text.TextUtils;

import com.evsatix.player.common.ApiConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zed.accountlib.com.social.AccountManager;

/**
 * The account library's one HTTP client. Every request carries the common parameters (added by
 * the app: area, ip, channel, versions, source, clientId) as query parameters, and the session of
 * AccountManager as the headers uid and token. Answers are parsed with Gson, and interface
 * methods may return rx Observables. The base URL is ApiConstants.SECONDARY_BASE_URL until
 * setBaseUrl switches it; the switch applies to requests built afterwards.
 */
public class ApiClient {
    private static ApiClient instance;

    /**
     * Insertion-ordered so the query parameters appear in a stable order; the map is locked
     * because the interceptor reads it on OkHttp threads.
     */
    private final Map<String, String> commonParams = new LinkedHashMap<>();
    private final OkHttpClient httpClient;
    /**
     * Null means the default secondary URL.
     */
    private String baseUrl;
    private Retrofit retrofit;
    /**
     * The URL the cached Retrofit was built with, compared on each getRetrofit to spot a switch.
     */
    private String retrofitUrl;

    private ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Runs for every request on this client, including ones made by other code
                        // through getHttpClient.
                        return chain.proceed(withCommonParams(chain.request()));
                    }
                })
                .build();
    }

    /**
     * Lazily created under the class lock so concurrent first calls share one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Adds or replaces parameters sent with every request; a null value removes the parameter.
     */
    public void addCommonParams(Map<String, String> params) {
        synchronized (commonParams) {
            // Entries with a value replace any earlier value for that key; entries not mentioned
            // in the map keep their current value.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    commonParams.remove(entry.getKey());
                } else {
                    commonParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Which app the requests come from (2 is the player).
     */
    public void setSource(String source) {
        synchronized (commonParams) {
            commonParams.put("source", source);
        }
    }

    /**
     * The install's random client id.
     */
    public void setClientId(String clientId) {
        synchronized (commonParams) {
            commonParams.put("clientId", clientId);
        }
    }

    /**
     * The client with the common parameters and session; the player's own clients go through it.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Takes effect at the next getRetrofit; services already created from the old Retrofit keep
     * the old URL.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized Retrofit getRetrofit() {
        String url = baseUrl != null ? baseUrl : ApiConstants.SECONDARY_BASE_URL;
        // Rebuilt only when the effective URL changes, so repeated calls return the same instance;
        // Retrofit rejects a base URL that does not end with '/'.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    private Request withCommonParams(Request request) {
        HttpUrl.Builder url = request.url().newBuilder();
        synchronized (commonParams) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // setQueryParameter replaces any value of the same name already in the request, so
                // a common parameter wins over a per-call one.
                url.setQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = request.newBuilder().url(url.build());
        AccountManager account = AccountManager.getInstance();
        // Empty values are skipped, so logged-out requests carry no uid or token headers instead
        // of blank ones.
        if (!TextUtils.isEmpty(account.getUserId())) {
            builder.header("uid", account.getUserId());
        }
        if (!TextUtils.isEmpty(account.getSession())) {
            builder.header("token", account.getSession());
        }
        return builder.build();
    }
}
