package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The splash screen; its presenter calls nothing on it.
 */
public interface SplashView extends BaseView {
}
