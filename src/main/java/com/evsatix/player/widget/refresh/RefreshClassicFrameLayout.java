/*
 * Adds nothing to RefreshFrameLayout: it only provides the two constructors, so layouts can
 * inflate it under this name with all pulling behaviour inherited.
 */
package com.evsatix.player.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout the screens' layouts use; each screen sets its own header.
 */
public class RefreshClassicFrameLayout extends RefreshFrameLayout {

    public RefreshClassicFrameLayout(Context context) {
        super(context);
    }

    public RefreshClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
