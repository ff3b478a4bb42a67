package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The local player screen, as its PlayTimePresenter sees it.
 */
public interface PlayerView extends BaseView {

    /**
     * The battery level (0..100) from the "btttey_chage" bus event.
     */
    void showBattery(int level);
}
