/*
 * The apps tab's display calls: the loaded app list, plus separate show and hide calls for a
 * loading indicator, on top of BaseView and BaseShareView.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.share.views.impl.BaseShareView;

import java.util.List;

/**
 * Apps tab of the send screen.
 */
public interface AppInfoView extends BaseView, BaseShareView {
    void showApps(List<AppInfo> apps);

    void showLoading();

    void hideLoading();
}
