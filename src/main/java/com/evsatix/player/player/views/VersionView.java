/*
 * Declares what a version check screen provides: showing a new version or a message, dismissing
 * its dialog, and returning the application object.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.NewVersionBean;

public interface VersionView extends BaseView{
    void showNewVersion(NewVersionBean newVersionBean);
    void showMessage(String message);
    void dismissDialog();
    PlayerApplication getPlayerApplication();
}
