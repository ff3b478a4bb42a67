/*
 * Contract for a control panel: shown with a timeout, hidden, toggled, enabled, and bound to a
 * player.
 */
package com.evsatix.player.player.util;

public interface PlayerControls {

    void show(int timeout);

    void hide();

    boolean isShowing();

    void toggle();

    void setEnabled(boolean enabled);

    void setMediaPlayer(ZedMediaController.MediaPlayerControl player);
}
