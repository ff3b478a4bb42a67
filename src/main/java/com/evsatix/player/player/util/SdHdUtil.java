/*
 * Holds a single flag that starts true and only dismiss changes, to false; nothing sets it back.
 */
package com.evsatix.player.player.util;

/**
 * The SD/HD choice of the legacy IjkMediaController: open from creation (a tap on the SD/HD
 * label of an online video) until dismiss, which the controller calls when it hides.
 */
public class SdHdUtil {

    private boolean showing = true;

    public void dismiss() {
        showing = false;
    }
}
