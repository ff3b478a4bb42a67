package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * View of ContactPresenter; the presenter calls nothing on it.
 */
public interface SettingsView extends BaseView {
}
