package com.evsatix.player.player.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides the system bars of a full-screen player: hideRunnable puts the activity's window into
 * immersive full screen (navigation and status bar hidden until the user swipes them in).
 */
public class HideControlsHelper {

    public final Runnable hideRunnable;

    public HideControlsHelper(final Activity activity) {
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        };
    }
}
