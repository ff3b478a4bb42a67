/*
 * Grid adapter that sets each cell's image straight from a drawable resource id, on the calling
 * thread.
 */
package com.evsatix.player.widget.groupimageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Cells from drawable resource ids (placeholders).
 */
public class SimpleResourceAdapter extends NineGridImageViewAdapter<Integer> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, Integer resId) {
        imageView.setImageResource(resId);
    }
}
