/*
 * Wraps an ImageView so that every way of changing the picture (drawable, resource id or URI) is
 * followed by attacher.update(), which keeps the attacher in step with the new image. Tap
 * listeners are handed on to that same attacher.
 */
package com.evsatix.photos.widget.smartImageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed and dragged, through a SmartImageAttacher.
 */
public class SmartImageView extends ImageView {
    /**
     * Created in the three-argument constructor, which the other two constructors reach by
     * chaining, so it is non-null once construction returns.
     */
    private SmartImageAttacher attacher;

    public SmartImageView(Context context) {
        this(context, null);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attacher = new SmartImageAttacher(this);
    }

    public void setOnPhotoTapListener(SmartImageAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    // The constructor of ImageView may set a drawable before the attacher exists.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // update runs only after super has set the image, so the attacher is called with the new
        // picture already in place.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
