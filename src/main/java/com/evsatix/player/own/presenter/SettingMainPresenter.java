package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The settings hub's version check.
 */
public interface SettingMainPresenter extends BasePresenter {

    /**
     * version is the installed version code; only a greater server version is offered.
     */
    void checkVersion(int version);
}
