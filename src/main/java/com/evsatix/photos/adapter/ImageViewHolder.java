/*
 * A view holder that adds image loading: loadImage loads an image path into one of the holder's
 * child ImageViews through Glide.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evsatix.photos.R;

public class ImageViewHolder extends ViewHolder {
    protected ImageViewHolder(Context context, ViewGroup container, int layoutId, int position) {
        super(context, container, layoutId, position);
    }

    public ImageViewHolder loadImage(int viewId, String path) {
        ImageView imageView = (ImageView) getView(viewId);
        // Shows the placeholder until loading finishes, and caches the decoded, transformed result
        // on disk instead of the source. Returns this so calls can be chained.
        Glide.with(context).load(path).placeholder(R.mipmap.friends_sends_pictures_no).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        return this;
    }


}
