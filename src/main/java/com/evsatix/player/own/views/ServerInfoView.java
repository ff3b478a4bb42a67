package com.evsatix.player.own.views;

import com.evsatix.player.bean.ServerInfoBean;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * The list of servers to choose from.
 */
public interface ServerInfoView extends BaseView {

    void showServerInfo(List<ServerInfoBean> serverInfoList);

    void showEmptyView();

    void showCached();

    void showError(String error);
}
