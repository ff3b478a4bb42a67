/*
 * Reads the current pixel size of the default display through the window manager service.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Size in pixels of the default display in its current orientation. */
    public static Point getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSize fills the Point; width and height swap when the device rotates.
        Point size = new Point();
        manager.getDefaultDisplay().getSize(size);
        return size;
    }
}
