/*
 * Lets a caller receive a selected URL path and confirm or cancel events.
 */
package com.evsatix.player.player.util;

public interface PlayerCallback {

    void onUrlSelected(String urlPath);

    void onConfirm();

    void onCancel();
}
