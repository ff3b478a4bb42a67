/*
 * Contract for loaders that fetch one ad from a parameter map and deliver a Result.
 */
package com.evsatix.player.advertisement.loader;

import com.evsatix.player.bean.Result;
import com.evsatix.player.listener.HttpSubscriber;

import java.util.Map;

/**
 * Requests one ad from an ad platform. params name the platform ("adPlatform") and the ad slot
 * ("siteId"); the answer arrives on the main thread through the subscriber.
 */
public interface AdLoader {

    /**
     * The ExoAdLoader implementation returns at once and sends params as given, as query
     * parameters.
     */
    void load(Map<String, String> params, HttpSubscriber<Result> subscriber);
}
