/*
 * Contract between the base screens and whatever view they find as their app bar, so different
 * title bar layouts can be swapped in.
 */
package com.evsatix.player.widget.titlebar;

import android.graphics.drawable.Drawable;

/**
 * What BaseActivity and BaseFragment do with the view bound as R.id.app_bar.
 */
public interface ITitlebar {

    void setTitle(String title);

    void setDisplayHomeAsUpEnabled(boolean enabled);

    void setDisplayShowTitleEnabled(boolean enabled);

    void setOperationListener(OperationListener listener);

    /**
     * These three match View's own background methods, so any View subclass implementing this
     * interface satisfies them without extra code.
     */
    void setBackground(Drawable background);

    void setBackgroundResource(int resid);

    void setBackgroundColor(int color);
}
