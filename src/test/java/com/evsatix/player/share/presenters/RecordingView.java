/*
 * Serves as a base screen for the presenter tests: it answers every BaseView call with nothing, so
 * subclasses only implement the calls a test wants to record.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen for the presenter tests: the BaseView calls do nothing, the screen's own calls are
 * recorded by name in calls.
 */
abstract class RecordingView implements BaseView {
    /**
     * Subclasses append a method name here on each screen call; tests compare the whole list, so
     * both order and repeats matter.
     */
    final List<String> calls = new ArrayList<>();

    @Override
    public void showToast(String text) {
    }

    @Override
    public void showToast(String text, int duration) {
    }

    @Override
    public void showProgressDialog(String text) {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void showLoadingDialog(String text) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showConfirmDialog(String title, String message, ConfirmDialog.ConfirmDialogListner listener) {
    }

    @Override
    public void hideConfirmDialog() {
    }

    @Override
    public void showSaveDialog(String title, String message, ConfirmDialog.ConfirmDialogListner listener) {
    }

    @Override
    public void finish() {
    }
}
