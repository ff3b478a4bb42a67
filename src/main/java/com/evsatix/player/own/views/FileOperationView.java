/*
 * Callbacks for file operations: toggle loading, report an error or toast, refresh the list and
 * dismiss a dialog.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;

public interface FileOperationView  extends BaseView {
    void showLoading();
    void hideLoading();
    void showError(String error);
    void showToast(String msg);
    void refreshList();

    void dismissDialog();
}
