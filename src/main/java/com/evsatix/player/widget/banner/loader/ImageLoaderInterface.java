/*
 * Banner.setImages calls createImageView, then displayImage with the returned view, once per item.
 */
package com.evsatix.player.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the page view of one banner item.
 */
public interface ImageLoaderInterface {

    View createImageView(Context context, Object item);

    void displayImage(Context context, Object item, View view);
}
