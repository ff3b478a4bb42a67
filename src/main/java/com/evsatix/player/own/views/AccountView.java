package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;

/**
 * Screen of an account presenter; it only shows toasts.
 */
public interface AccountView extends BaseView {
}
