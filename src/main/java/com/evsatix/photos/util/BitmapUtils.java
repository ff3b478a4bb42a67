/*
 * transform stamps the current date onto a mutable ARGB_8888 copy of a bitmap and scales the text
 * to the bitmap's size. save encodes a bitmap to a file as JPEG at quality 90, always closes the
 * stream, and turns a refused encode into an IOException.
 */
package com.evsatix.photos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Returns a copy of source with the current date stamped in its bottom-right corner. The text
     * is sized so that it looks options.textSizeDp high when the photo fills the screen's width.
     */
    public static Bitmap transform(Context context, Bitmap source, DateUtils.Options options) {
        Bitmap target = source.copy(Bitmap.Config.ARGB_8888, true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 3000 px wide photo on a 1080x1920 screen gives scale 3000/1080, about 2.78,
        // and 16 dp at density 3 then gives 16*3*2.78, about 133 px of text. Dividing by the
        // shorter screen side keeps the result the same in either orientation.
        float scale = (float) target.getWidth() / Math.min(metrics.widthPixels, metrics.heightPixels);
        float textSize = options.textSizeDp * metrics.density * scale;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.textColor);
        paint.setTextSize(textSize);
        // The blur radius grows with the text, and a zero offset places the black shadow evenly
        // around the glyphs.
        paint.setShadowLayer(textSize / 8, 0, 0, Color.BLACK);
        String text = options.format(new Date());
        // drawText takes the baseline as y, so with a margin equal to the text size the baseline
        // sits one text height above the bottom edge and the text ends one text height from the
        // right edge.
        float margin = textSize;
        new Canvas(target).drawText(text, target.getWidth() - margin - paint.measureText(text),
                target.getHeight() - margin, paint);
        return target;
    }

    /**
     * Writes the bitmap to path as a JPEG, replacing the file.
     */
    public static void save(Bitmap bitmap, String path) throws IOException {
        // Opening the stream creates a missing file or truncates an existing one; a bad path
        // throws FileNotFoundException before anything is encoded.
        FileOutputStream out = new FileOutputStream(path);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot encode " + path);
            }
        } finally {
            out.close();
        }
    }
}
