package com.evsatix.player.player.util.playback;

/**
 * Handle of the "mode two" ad path of PlaybackConfig (native ads over the player, shown by
 * ZedPlayer and PlayerOverlayController). Its presence alone selects that path; the ads
 * themselves are loaded by the player.
 */
public class ModeTwoHandler {
}
