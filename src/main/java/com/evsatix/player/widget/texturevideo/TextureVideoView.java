/*
 * Plays a single video onto this view's SurfaceTexture through a MediaPlayer that exists only
 * while both a path and a surface are present. setVideoPath and onSurfaceTextureAvailable both
 * funnel into openVideo, so they may come in either order; the second one opens the player.
 * Preparation is asynchronous, and the prepared flag gates every call into the player.
 * startWhenPrepared remembers the last start or pause request across preparation and across
 * reopening. Losing the surface releases the player, and a new surface reopens the same path.
 */
package com.evsatix.player.widget.texturevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video into a TextureView with android.media.MediaPlayer (used for ad clips, whose
 * remaining time ADMeDiaController shows). start() before the player is prepared plays as soon as
 * it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Non-null only between a successful openVideo and the next stopPlayback.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * True only after onPrepared and reset by every stopPlayback, so whenever it is true
     * mediaPlayer is non-null; start, pause and the getters rely on that instead of null checks.
     */
    private boolean prepared;
    /**
     * Not cleared by stopPlayback: after start(), a new path or a recreated surface starts playing
     * on its own once prepared, until pause() clears it.
     */
    private boolean startWhenPrepared;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Called before the surface exists, this only stores the path, and playback opens in
     * onSurfaceTextureAvailable.
     */
    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        if (path == null || surface == null) {
            return;
        }
        // Releases any previous player and clears prepared, so a second path never leaves two
        // players alive.
        stopPlayback();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        // The data source must be set before prepareAsync; on any failure the fresh player is
        // released, leaving prepared false so later start calls only record the wish.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            stopPlayback();
        }
    }

    /**
     * Safe before preparation: the flag is set and onPrepared starts playback.
     */
    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * In milliseconds; 0 until prepared.
     */
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * In milliseconds; -1 until prepared lets callers tell an unknown length from a zero one.
     */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the texture so MediaPlayer can render into it, then opens any path already set.
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Dropping the surface first keeps openVideo from reopening onto a dead texture; returning
     * true lets TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        stopPlayback();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
