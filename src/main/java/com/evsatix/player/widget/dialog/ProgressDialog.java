/*
 * Reuses LoadingDialog's layout and text handling and only swaps the back behaviour.
 */
package com.evsatix.player.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;

/**
 * The loading spinner used for blocking steps: unlike LoadingDialog, back does not close it, only
 * the code that showed it does.
 */
public class ProgressDialog extends LoadingDialog {

    public static ProgressDialog newInstance(Context context) {
        return new ProgressDialog();
    }

    /**
     * Empty: the base listener has already consumed the key, so back never closes this dialog.
     */
    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
    }
}
