/*
 * Abstract callback the grid calls once per cell to load one item into that cell's ImageView.
 */
package com.evsatix.player.widget.groupimageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one item of a {@link NineGridImageView} in its cell.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
