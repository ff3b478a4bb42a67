/*
 * Grid adapter that hands each path or URL to Glide, which loads it asynchronously into the cell,
 * center-cropped, tied to the given context's lifecycle.
 */
package com.evsatix.player.widget.groupimageview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Cells from image paths or URLs, loaded with Glide.
 */
public class SimpleStringAdapter extends NineGridImageViewAdapter<String> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
