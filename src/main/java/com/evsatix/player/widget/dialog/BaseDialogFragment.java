/*
 * Installs a key listener on the dialog once the activity exists. The listener turns each back
 * press into exactly one call of the subclass's onBackPressed.
 */
package com.evsatix.player.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

/**
 * Dialog fragment base that routes the back key to onBackPressed instead of letting the dialog
 * cancel itself, so each subclass decides what back does.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no dialog when the fragment is shown as an embedded view rather than as a
        // dialog; back is then not intercepted.
        if (getDialog() != null) {
            // This replaces any key listener set on the dialog earlier.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // One call per press: the up event carries it, the down event is only
                        // consumed.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            onBackPressed(keyCode, event);
                        }
                        // Returning true for both down and up keeps the dialog's own back
                        // handling, which would cancel it, from ever running. Other keys return
                        // false and are handled as usual.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Called once for each back press while the dialog shows.
     */
    protected abstract void onBackPressed(int keyCode, KeyEvent event);
}
