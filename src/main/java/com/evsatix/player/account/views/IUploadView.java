/*
 * onPhotoUploaded gets the upload's path, and onDataEmpty takes no argument. Errors and progress
 * text arrive as plain strings.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The profile editor's avatar change: onIconUrlReceived gets the URL the server accepted.
 */
public interface IUploadView extends BaseView {
    void onPhotoUploaded(String uploadPath);

    void onIconUrlReceived(String iconUrl);

    void onDataEmpty();

    void showLoading();

    void showError(String message);

    void dismissLoading();

    void showLoadingMessage(String message);
}
