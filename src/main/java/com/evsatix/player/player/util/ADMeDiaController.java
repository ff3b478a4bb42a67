/*
 * Shows the remaining seconds of a TextureVideoView in a TextView, refreshed once per second by a
 * Handler loop. setMediaPlayer starts the loop, and onAttachedToWindow restarts it for a view that
 * already has a player. onDetachedFromWindow stops it by clearing keepUpdating and any pending
 * messages. The text view is found in onFinishInflate, so the layout must contain tv_time.
 */
package com.evsatix.player.player.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.widget.texturevideo.TextureVideoView;

public class ADMeDiaController extends FrameLayout{

    private static final int MSG_START = 1;
    private static final int MSG_UPDATE_TIME = 2;
    private static final int DEFAULT_TIMEOUT = 3000;
    private boolean keepUpdating;
    private TextureVideoView mediaPlayer;


    private TextView timeText;
    public ADMeDiaController(Context context) {
        super(context);
    }

    public ADMeDiaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADMeDiaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void reset() {
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        // Looks up timeText once the inflated children exist; updateTime relies on it being set.
        findViews();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    updateTime();
                    if (keepUpdating) {
                        Message m = obtainMessage(MSG_UPDATE_TIME);
                        sendMessageDelayed(m, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Returns early with no player or while paused, leaving the last text shown. The remaining
     * time is truncated to whole seconds: duration 30500 ms and position 12000 ms give (30500 -
     * 12000) / 1000 = 18, shown as "18/s".
     */
    private void updateTime() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        long current = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        long timeLong = (duration - current) / 1000;
        String time = timeLong + "/s";
        timeText.setText(time);
    }

    private void findViews() {
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    public void setMediaPlayer(TextureVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        keepUpdating = true;
        // Clearing queued updates before sending a new one keeps a single loop running even when
        // setMediaPlayer is called repeatedly.
        handler.removeMessages(MSG_UPDATE_TIME);
        handler.sendEmptyMessage(MSG_UPDATE_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mediaPlayer != null) {
            setMediaPlayer(mediaPlayer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        keepUpdating = false;
        handler.removeMessages(MSG_UPDATE_TIME);
        super.onDetachedFromWindow();
    }
}
