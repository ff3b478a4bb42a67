/*
 * Callbacks for a new-version check: receive the NewVersionBean, toggle loading, report errors or
 * toasts, dismiss a dialog and expose the PlayerApplication.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.NewVersionBean;

public interface NewVersionView  extends BaseView {
    void showNewVersion(NewVersionBean newVersionBean);
    void showLoading();
    void hideLoading();
    void showError(String error);

    void showToast(String msg);

    PlayerApplication getPlayerApplication();
    void dismissDialog();
}
