/*
 * Declares the UI calls a presenter may make on its screen, so presenters work through this
 * interface rather than through Activity or Fragment types.
 */
package com.evsatix.player.base.view;

import com.evsatix.player.widget.dialog.ConfirmDialog;

/**
 * What every screen offers its presenter: toasts, the confirm / save / progress / loading dialogs
 * and closing itself. BaseActivity and BaseFragment implement all of it; view interfaces of the
 * single screens extend this one.
 */
public interface BaseView {

    void showToast(String text);

    void showToast(String text, int duration);

    /**
     * Pairs with hideProgressDialog; the loading dialog has its own show and hide pair.
     */
    void showProgressDialog(String text);

    void hideProgressDialog();

    void showLoadingDialog(String text);

    void hideLoadingDialog();

    void showConfirmDialog(String title, String message, ConfirmDialog.ConfirmDialogListner listener);

    void hideConfirmDialog();

    /**
     * Like showConfirmDialog, but a confirm shows the loading dialog while the listener saves.
     */
    void showSaveDialog(String title, String message, ConfirmDialog.ConfirmDialogListner listener);

    /**
     * Same signature as Activity.finish, so an activity implements it without extra code.
     */
    void finish();
}
