/*
 * Declares one call that turns a long URL into a ShortUrlResponse through an HttpSubscriber.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;

public interface ShortUrlModel {
    void shortenUrl(String longUrl, HttpSubscriber<ShortUrlResponse> listener);
}
