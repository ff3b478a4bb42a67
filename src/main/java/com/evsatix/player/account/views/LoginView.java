package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The phone login screen (PhoneLoginActivity); its presenter calls nothing on it.
 */
public interface LoginView extends BaseView {
}
