/*
 * One callback, called once the pattern has been stored.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The screen that sets the gesture pattern of the private space.
 */
public interface LockView extends BaseView {

    void onSetupSuccess();
}
