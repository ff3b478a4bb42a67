/*
 * Receives one loaded AdBean to display; the view keeps no other state.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.bean.AdBean;

/**
 * Shows the promotion AdPresenter loaded.
 */
public interface AdView {
    void showAd(AdBean ad);
}
