/*
 * From KitKat on, creating it inside an Activity sets that window's translucent status flag and
 * widens its own top padding by the status bar height read from StatusBarUtils.
 */
package com.evsatix.player.widget.immerse;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Immersive title area: from KitKat on it makes its activity's status bar translucent, so its
 * background reaches the top of the screen, and adds the status bar height to its top padding so
 * its content starts below the bar.
 */
public class TitleFrameLayout extends FrameLayout {

    public TitleFrameLayout(Context context) {
        this(context, null);
    }

    public TitleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A non-Activity Context, e.g. a wrapper, or an older platform leaves both the window and
        // the padding untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Added to the padding read from attributes, e.g. 8px declared plus a 48px bar gives
            // 56px.
            setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtils.getStatus_height(),
                    getPaddingRight(), getPaddingBottom());
        }
    }
}
