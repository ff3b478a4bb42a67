/*
 * Forwards URL-shortening requests to a ShortUrlModel the presenter creates itself, passing the
 * caller's subscriber through unchanged so the results go straight back to the caller. The model
 * field is public and not injected.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.bean.ShortUrlResponse;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.impl.ShortUrlModel;
import com.evsatix.player.player.presenter2.ShortUrlService;

import javax.inject.Inject;

public class ShortUrlPresenter implements ShortUrlService {
    public ShortUrlModel model = new ShortUrlModel();

    @Inject
    public ShortUrlPresenter() {

    }

    @Override
    public void shortenUrl(String url, HttpSubscriber<ShortUrlResponse> subscriber) {
        model.shortenUrl(url, subscriber);
    }
}
