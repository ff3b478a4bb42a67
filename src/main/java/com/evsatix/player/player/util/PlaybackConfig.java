/*
 * Holds the chosen playback mode and one handler object for it: MODE_ONE creates an AdController
 * and MODE_TWO creates a ModeTwoHandler, while the other handler field stays null.
 */
package com.evsatix.player.player.util;

import com.evsatix.player.player.util.ad.AdController;
import com.evsatix.player.player.util.playback.ModeTwoHandler;

/**
 * Management of playback modes
 */
public class PlaybackConfig {

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int REQUEST_TIMEOUT = 10000;

    public ModeTwoHandler modeTwoHandler;

    public AdController modeOneHandler;

    /**
     * Current mode.
     */
    public int mode = -1;

    public boolean enabled = true;

    public static final int CODE_11 = 11;
    public static final int CODE_13 = 13;
    public static final int CODE_12 = 12;
    public static final int CODE_1012 = 1012;
    public static final int CODE_5 = 5;

    /**
     * Construct the Playback-config by default mode.
     *
     * @param playbackMode one of {@link #MODE_ONE}, {@link #MODE_TWO}
     */
    public PlaybackConfig(int playbackMode) {
        // Only the handler matching the mode is created, so callers must check mode or null-test
        // the handler before using it.
        switch (playbackMode) {
            case PlaybackConfig.MODE_ONE:
                mode = PlaybackConfig.MODE_ONE;
                modeOneHandler = new AdController();
                break;
            case PlaybackConfig.MODE_TWO:
                mode = PlaybackConfig.MODE_TWO;
                modeTwoHandler = new ModeTwoHandler();
        }
    }

    public PlaybackConfig() {
    }
}
