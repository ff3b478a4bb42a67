package com.evsatix.player.player.presenter2;

import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;

/**
 * Returns nothing; the caller gets the short url only through the callback.
 */
public interface ShortUrlService {
    /**
     * shorten long url into a short url
     * @param longUrl the long url which will be shorten.
     * @param callback receives the short url response.
     */
    void shortenUrl(String longUrl, HttpSubscriber<ShortUrlResponse> callback);
}
