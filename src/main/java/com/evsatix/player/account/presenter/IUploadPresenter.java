/*
 * uploadAvatar takes the picture's path; verifyToken then takes the resulting URL, so it depends
 * on a finished upload.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Changing the avatar: uploads the picture, then stores the uploaded picture's URL as the
 * avatar.
 */
public interface IUploadPresenter extends BasePresenter {
    void uploadAvatar(String path);

    void verifyToken(String iconUrl);
}
