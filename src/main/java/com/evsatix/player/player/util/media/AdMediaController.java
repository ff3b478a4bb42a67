/*
 * Wraps one TextureVideoView with a released flag, so stopPlayback is called at most once and
 * start is never called after it.
 */
package com.evsatix.player.player.util.media;

import com.evsatix.player.widget.texturevideo.TextureVideoView;

/**
 * Controls the video of an ad row: resume plays it on, release stops it for good. After release,
 * resume does nothing.
 */
public class AdMediaController {

    private final TextureVideoView videoView;
    private boolean released;

    public AdMediaController(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    public void resume() {
        if (!released) {
            videoView.start();
        }
    }

    public void release() {
        if (!released) {
            videoView.stopPlayback();
            // Set only after stopPlayback and never cleared, so a released controller cannot be
            // reused.
            released = true;
        }
    }

    public boolean isReleased() {
        return released;
    }
}
