/*
 * The iconUrl passed to commitBasicInfo is the URL from the upload; its four values line up with
 * the parameters of AccountService.updateUserInfo.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The profile page after registering: avatar upload, then committing nickname, sex, birthday
 * and avatar URL.
 */
public interface UserBasicInfoPresenter extends BasePresenter {
    void uploadAvatar(String path);

    void commitBasicInfo(String nickName, String sex, String birthday, String iconUrl);
}
