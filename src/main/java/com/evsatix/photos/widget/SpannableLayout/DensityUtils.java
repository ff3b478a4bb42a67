/*
 * Converts density-independent pixels to pixels by the display density, rounding to the nearest
 * pixel.
 */
package com.evsatix.photos.widget.SpannableLayout;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
