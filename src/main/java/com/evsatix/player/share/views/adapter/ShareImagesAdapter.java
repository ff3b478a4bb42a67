/*
 * Binds share-image items into cells by loading each item's path into the cell's ImageView with
 * Glide.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareImageItem;

import java.util.List;

/**
 * @description: 分享图片adapter
 */
public class ShareImagesAdapter extends BaseListAdapter<ShareImageItem> {
    public ShareImagesAdapter(Context context, List<ShareImageItem> videoEntities) {
        super(context, R.layout.view_share_image_item, videoEntities);
    }

    protected void bindImage(int itemPosition, ViewHolder holder, final ShareImageItem imageEnity) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_share_image);

        // Loads with a placeholder, center crop and DiskCacheStrategy.NONE, so nothing is written
        // to Glide's disk cache; no selection state is bound here.
        Glide.with(context)
                .load(imageEnity.getPath())
                .placeholder(R.drawable.icon_img_none)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().into(imageView);
    }

    @Override
    protected void convert(int itemPostino, ViewHolder holder, ShareImageItem shareMusicItem) {
        this.bindImage(itemPostino,holder,shareMusicItem);
    }
}
