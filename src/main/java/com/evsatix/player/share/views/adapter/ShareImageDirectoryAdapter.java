/*
 * Binds image folders into rows showing the folder path as the name, its image count and a cover
 * taken from its first image. Glide loads the cover without disk caching. A folder with no images
 * gets the placeholder as the view background instead.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareImageItem;

import java.util.List;

/**
 * @description: 图片文件夹adapter
 */

public class ShareImageDirectoryAdapter extends BaseListAdapter<ShareFolder> {

    public ShareImageDirectoryAdapter(Context context, List<ShareFolder> shareFolders) {
        super(context, R.layout.view_share_image_dirtory_item, shareFolders);
    }

    protected void bindDirectory(int position, ViewHolder holder, final ShareFolder imageEnity) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_share_image_dirtory);
        holder.setText(R.id.tv_image_dietory_name,imageEnity.getPath());

        // A null item list shows 0 instead of failing.
        holder.setText(R.id.iv_image_num,imageEnity.getItems() != null ? ""+imageEnity.getItems().size() : 0+"");

        List items = imageEnity.getItems();
        if(items != null && !items.isEmpty()){
            // The raw items list is cast per element, so the first entry must be a ShareImageItem.
            ShareImageItem shareImageItem = (ShareImageItem) items.get(0);
            Glide.with(context)
                    .load(shareImageItem.getPath())
                    .placeholder(R.drawable.icon_img_none)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop().into(imageView);
        }else{
            imageView.setBackgroundResource(R.drawable.icon_img_none);
        }
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, ShareFolder item) {
        this.bindDirectory(position,viewHolder,item);
    }

    /**
     * Returns the adapter's own backing list.
     */
    public List<ShareFolder> getDirectories(){
        return datas;
    }
}
