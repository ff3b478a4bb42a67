// Stand-in for monke's com.monke.immerselayout.ImmerseFrameLayout (a FrameLayout that pads itself
// under a translucent status bar): a plain FrameLayout.
package com.monke.immerselayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImmerseFrameLayout extends FrameLayout {

    public ImmerseFrameLayout(Context context) {
        super(context);
    }

    public ImmerseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmerseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
