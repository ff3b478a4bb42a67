package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The account centre tab.
 */
public interface CenterView extends BaseView {

    /**
     * Fetches and shows the number of followed users.
     */
    void loadFollowCount();
}
