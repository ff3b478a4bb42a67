/*
 * Lists albums with a cover thumbnail and a caption built from the album name and image count. For
 * example, a name of Camera with 12 images gives Camera(12), and an album with an empty name shows
 * a fixed placeholder text instead.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.evsatix.photos.R;
import com.evsatix.photos.model.Album;

import java.util.List;

public class AlbumAdapter extends ViewHolderAdapter<Album>{
    public AlbumAdapter(Context context, List<Album> items) {
        super(context, R.layout.view_image_directory_item, items);
    }

    @Override
    protected void bindViewHolder(ImageViewHolder vh, Album item) {
        vh.loadImage(R.id.iv_thumb, item.getCoverPath());
        vh.setText(R.id.tv_describe, !TextUtils.isEmpty(item.getName()) ? (item.getName() + "(" + item.getImages().size() + ")") : "暂无");
    }
}
