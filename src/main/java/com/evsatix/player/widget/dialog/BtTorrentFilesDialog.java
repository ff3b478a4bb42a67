/*
 * Closes itself when back is pressed.
 */
package com.evsatix.player.widget.dialog;

import android.view.KeyEvent;

/**
 * Dialog for the files inside a BT torrent download. DownLoadedFragment only declares a field of
 * this type and never shows one, so nothing beyond the back handling is used.
 */
public class BtTorrentFilesDialog extends BaseDialogFragment {

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // dismiss is only called while the fragment is attached, so a back press arriving after
        // detachment does nothing.
        if (isAdded()) {
            dismiss();
        }
    }
}
