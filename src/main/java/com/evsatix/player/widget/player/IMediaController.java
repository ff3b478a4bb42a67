/*
 * Declares the calls a playback control overlay answers: showing it, with or without a timeout,
 * hiding it, enabling it, and binding it to an anchor view and a player.
 */
package com.evsatix.player.widget.player;

import android.view.View;

/**
 * Playback controls bound to a player: IjkMediaController implements it.
 */
public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(IjkMediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
