package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Stores a new gesture pattern for the private space.
 */
public interface PrivateScopeSettingPresenter extends BasePresenter {

    /**
     * Stores privateCode as the pattern; the view hears onSetupSuccess once it is stored.
     */
    void checkFolderLocked(String privateCode);
}
