/*
 * Retrofit calls to the site-navigation paths; each returns an Observable that sends its request
 * only when subscribed.
 */
package com.evsatix.player.resource.api;

import com.evsatix.player.bean.Result;
import com.evsatix.player.common.ApiConstants;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The website navigation of the main server: the list of sites and the count of their clicks.
 */
public interface NavigationApi {
    /**
     * data is a WebNavigationBeanResult.
     */
    @POST(ApiConstants.SITE_LIST_PATH)
    Observable<Result> getWebNavigation();

    /**
     * Sends only the site's id, as a form field that Retrofit encodes.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SITE_CLICK_PATH)
    Observable<Result> submitUrl(@Field("siteNavigateId") String siteNavigateId);
}
