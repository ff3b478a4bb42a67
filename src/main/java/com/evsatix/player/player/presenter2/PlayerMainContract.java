package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

/**
 * The local player's presenter: saves the play position of the folder's video, for the play
 * list (savePlayTime) or for a folder's detail list (savePlayFolderTime).
 */
public interface PlayerMainContract extends BasePresenter {

    void savePlayTime(PlayFolder folder);

    void savePlayFolderTime(PlayFolder folder);

    void release();
}
