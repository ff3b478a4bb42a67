/*
 * Plays one uri through IjkMediaPlayer into a TextureView child, and serves as the player control
 * interface for overlay controls. Two fields drive it: mCurrentState follows the player's
 * callbacks, while mTargetState records what the caller asked for, so a start() or seekTo() made
 * while preparing is replayed in the prepared callback. openVideo needs both mUri and a surface,
 * and it runs from setVideoURI or from the surface callback, whichever comes last. release,
 * stopPlayback and a destroyed surface drop the player again. onMeasure sizes the texture from the
 * video size, the aspect mode and the 2D/3D mode.
 */
package com.evsatix.player.widget.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.evsatix.player.player.util.PlayerControls;
import com.evsatix.player.player.util.ZedMediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface over IjkMediaPlayer. It keeps the usual video-view state machine: calls made
 * before the player is prepared (seekTo, start) are remembered and applied once it is. The picture
 * is drawn into a TextureView child that is sized by the aspect-ratio mode and the 2D/3D mode.
 * The view is also the MediaPlayerControl handed to the attached controls; showing and hiding
 * them on taps is left to the host (ZedPlayer's touch listener, ZedMediaController's gestures).
 */
public class IjkVideoView extends FrameLayout implements ZedMediaController.MediaPlayerControl,
        IjkMediaController.MediaPlayerControl {

    /**
     * Values of mCurrentState and mTargetState; isInPlaybackState treats ERROR, IDLE and PREPARING
     * as states in which the player must not be called.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Aspect-ratio modes of changeAspectRatio. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    /**
     * AR_MATCH_PARENT skips the ratio math in onMeasure, so the texture fills the view and the
     * picture is stretched.
     */
    public static final int AR_MATCH_PARENT = 3;
    /**
     * The two fixed ratios replace the video's own ratio and are otherwise fitted like
     * AR_ASPECT_FIT_PARENT; for example, 16:9 in a 1000x1000 view gives 1000x562.
     */
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    /**
     * Source set by setVideoURI; release keeps it, so resume() can open it again.
     */
    private Uri mUri;
    /**
     * What the player is doing now, moved on by its callbacks and, once prepared, by start and
     * pause.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * What the caller asked for; start() and pause() set it even before preparation, and
     * onPrepared starts playback when it is PLAYING.
     */
    private int mTargetState = STATE_IDLE;

    private IjkMediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; it is null until the texture is available and after
     * the texture is destroyed, and openVideo waits for it.
     */
    private Surface mSurface;
    private TextureView mTextureView;
    private PlayerControls mMediaController;

    /**
     * Video size reported by the player, 0 until known; while either value is 0, onMeasure leaves
     * the texture at the view's size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Last percent from the buffering callback, reset to 0 for each new player.
     */
    private int mCurrentBufferPercentage;
    /**
     * Seek in milliseconds requested before preparation; 0 means none.
     */
    private long mSeekWhenPrepared;
    private int mAspectRatio = AR_ASPECT_FIT_PARENT;

    /**
     * Set by updateVideoMode; only mDimension 3 together with mDisplayMode 0 changes the layout
     * (see isLeftEyeOnly).
     */
    private int mDisplayMode = 2;
    private int mDimension = 2;

    /**
     * While false, losing the texture releases the player; when true, only the surface is detached
     * and playback goes on.
     */
    private boolean mEnableBackgroundPlay = false;

    /**
     * The host's listeners, called by the view's own listeners after the view has updated its
     * state.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The TextureView is the only child and fills the view until onMeasure resizes it; its
        // listener creates mSurface, which openVideo needs.
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The view takes focus at once, so it receives key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new source starts at the beginning, which drops any seek saved for the previous one.
        mSeekWhenPrepared = 0;
        // The player is built now only if the surface already exists; otherwise
        // onSurfaceTextureAvailable builds it.
        openVideo();
        requestLayout();
        invalidate();
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Builds and prepares a player for mUri once both the uri and the surface exist; whichever
     * arrives last starts it. The target state is kept, so a start() made earlier still applies.
     */
    private void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        // Drops any previous player but keeps mTargetState, so a start() made before the switch
        // still applies once the new player is prepared.
        release(false);
        AudioManager am = (AudioManager) getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested on the music stream without a listener, so nothing here reacts when
        // focus is lost later.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mMediaPlayer = new IjkMediaPlayer();
            // Every callback goes to the view's own listener, which updates the state before
            // forwarding to the host.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri, null);
            // The surface is set before preparing, so decoding has a target from the start.
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; until mPreparedListener runs, start and seekTo only
            // record their request.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            // The controls are bound now that a player exists; they stay disabled while it
            // prepares.
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            // A setup failure takes the same path as a player error: both states become ERROR and
            // the host's error listener is told.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setMediaController(PlayerControls controller) {
        // The old controls are hidden first, so they do not stay on screen unbound.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        // Both a player and controls are needed, which is why both setMediaController and
        // openVideo call this; the controls are enabled only when playback calls may be made.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    private final IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                    // The size is read back from the player instead of the callback arguments; the
                    // sample aspect ratio (sarNum/sarDen) is not used.
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    requestLayout();
                }
            };

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set first, so the host listener and the seek and start below pass isInPlaybackState.
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                // The host's listener runs before the saved seek and start, so it may itself call
                // seekTo or start.
                mOnPreparedListener.onPrepared(mp);
            }
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            // onPrepared may have changed both values.
            long seekToPosition = mSeekWhenPrepared;
            // Going through seekTo sends the saved position to the player and clears
            // mSeekWhenPrepared.
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            requestLayout();
            // Playback begins only if start() was requested earlier; otherwise the state stays
            // PREPARED until start() is called.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // COMPLETED still counts as a playback state, so a later start() or seekTo() goes
            // straight to the player.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            // The info is always reported as handled, whatever the host listener does.
            return true;
        }
    };

    /**
     * The error is always handled here, so it never also ends as a completion.
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // ERROR makes isInPlaybackState false, so later start and seek calls only record their
            // request.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    // Read by getBufferPercentage.
                    mCurrentBufferPercentage = percent;
                }
            };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // A new Surface is wrapped each time the texture becomes available; an existing player
            // just switches to it, otherwise the player is built now.
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            } else {
                openVideo();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            mSurface = null;
            if (mMediaPlayer != null) {
                // Without background play, the player and its target are dropped; when the texture
                // comes back, the uri is prepared again from the start and does not play until
                // start() is called.
                if (mEnableBackgroundPlay) {
                    mMediaPlayer.setSurface(null);
                } else {
                    release(true);
                }
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Releases the player. With cleartargetstate false a start() asked for earlier is kept for the
     * next openVideo (suspend/resume).
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            // reset before release stops the player and drops its data source.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            // The current state returns to IDLE even when the target is kept, so isInPlaybackState
            // is false until a new player is prepared.
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // Gives up the focus requested in openVideo.
            am.abandonAudioFocus(null);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Works like release(true), except that stop is called instead of reset before
            // releasing.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            AudioManager am = (AudioManager) getContext().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Frees the player but keeps the uri; resume() opens it again.
     */
    public void suspend() {
        release(false);
    }

    public void resume() {
        // Does nothing until a surface exists; a start requested before suspend is still the
        // target.
        openVideo();
    }

    @Override
    public void start() {
        // Before preparation only the target is recorded; onPrepared calls start() again.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a playing player is paused; pausing while preparing sets the target to PAUSED, so
        // onPrepared does not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * -1 until the player is prepared.
     */
    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        // 0 until prepared and after release.
        return 0;
    }

    /**
     * Before the player is prepared the position is kept and applied in onPrepared.
     */
    @Override
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // A direct seek clears any saved one, so onPrepared does not repeat it.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last reported percent is returned only while a player exists.
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * Download speed of the network source in bytes per second, 0 without a player.
     */
    @Override
    public long getTcpSpeed() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getTcpSpeed();
        }
        return 0;
    }

    private boolean isInPlaybackState() {
        // Playback calls go to the player only in PREPARED, PLAYING, PAUSED and COMPLETED.
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public boolean isBackgroundPlayEnabled() {
        return mEnableBackgroundPlay;
    }

    /**
     * Keeps the player running without a picture when the screen goes away.
     */
    public void enterBackground() {
        if (mMediaPlayer != null) {
            // Only the surface is detached; the state fields stay as they are, so the controls
            // still see playback.
            mMediaPlayer.setSurface(null);
        }
    }

    /**
     * Ends a playback kept for the background.
     */
    public void stopBackgroundPlay() {
        // Clears the target too, so a returning surface does not restart playback.
        release(true);
    }

    public void changeAspectRatio(int aspectRatio) {
        // Applied at the next measure; values other than the AR_ constants are fitted like
        // AR_ASPECT_FIT_PARENT.
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * 2D/3D mode of the picture. dimension 3 is a side-by-side 3D source: displayMode 0 shows it
     * as 2D (the left eye, stretched to the frame), displayMode 1 (3D) and 2 show the whole frame.
     * A 2D source is always shown whole; split 2 (one 2D picture doubled for each eye) needs a
     * stereo renderer, which the MediaPlayer engine does not have, so it is shown whole as well.
     */
    public void updateVideoMode(int displayMode, int split, int dimension) {
        // Both values are kept for isLeftEyeOnly, and the next measure applies them.
        mDisplayMode = displayMode;
        mDimension = dimension;
        requestLayout();
    }

    private boolean isLeftEyeOnly() {
        // This is the only mode that crops the picture.
        return mDimension == 3 && mDisplayMode == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view measures itself as the parent allows; the computed size goes only to the
        // TextureView, which Gravity.CENTER centres.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A left-eye-only picture is fitted using half the video width; for example, a 3840x1080
        // side-by-side frame is fitted as 1920x1080.
        int videoWidth = isLeftEyeOnly() ? mVideoWidth / 2 : mVideoWidth;
        int videoHeight = mVideoHeight;
        int childWidth = width;
        int childHeight = height;
        // Without a known video size and view size, or in AR_MATCH_PARENT, the texture fills the
        // view.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                && mAspectRatio != AR_MATCH_PARENT) {
            float videoRatio;
            if (mAspectRatio == AR_16_9_FIT_PARENT) {
                videoRatio = 16f / 9f;
            } else if (mAspectRatio == AR_4_3_FIT_PARENT) {
                videoRatio = 4f / 3f;
            } else {
                videoRatio = (float) videoWidth / videoHeight;
            }
            float viewRatio = (float) width / height;
            if (mAspectRatio == AR_ASPECT_WRAP_CONTENT) {
                // Wrap shows the video at its pixel size, with each side clipped to the view
                // separately, so the ratio can change when only one side is clipped.
                childWidth = Math.min(videoWidth, width);
                childHeight = Math.min(videoHeight, height);
            } else if (mAspectRatio == AR_ASPECT_FILL_PARENT) {
                // Covers the whole view; the overflow is cut by the parent.
                if (videoRatio > viewRatio) {
                    // Example: a 16:9 video in a 1080x1920 view gets 3413x1920.
                    childWidth = (int) (height * videoRatio);
                } else {
                    childHeight = (int) (width / videoRatio);
                }
            } else if (videoRatio > viewRatio) {
                // Fit shrinks the side that would overflow; for example, a 16:9 video (1.78) in a
                // 1080x1920 view (0.56) gets 1080x607.
                childHeight = (int) (width / videoRatio);
            } else {
                childWidth = (int) (height * videoRatio);
            }
        }
        // EXACTLY forces the computed size, even where it is larger than the view.
        mTextureView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        // A fresh identity matrix on each pass also removes the doubling when the mode changes
        // back.
        Matrix matrix = new Matrix();
        if (isLeftEyeOnly()) {
            // The texture is drawn twice as wide, anchored left, so only its left half shows.
            matrix.setScale(2f, 1f, 0f, 0f);
        }
        mTextureView.setTransform(matrix);
    }
}
