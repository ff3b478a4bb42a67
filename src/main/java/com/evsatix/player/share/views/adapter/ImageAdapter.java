/*
 * Shows received images in a grid mixed with date header rows. The item-type callback maps each
 * entity's item type to a layout, and bindImageItem then fills either a thumbnail cell, loaded
 * through Glide, or a date label.
 */
package com.evsatix.player.share.views.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.utils.ByteFormatUtils;

import java.util.List;

public class ImageAdapter extends BaseListAdapter {
    /**
     * Cells are a third of the screen wide; the height subtracts 14 dp first, so on a 1080-pixel
     * screen where 14 dp is 42 pixels a cell is 360 wide and 346 high.
     */
    private int itemWidth  = DensityUtils.getScreenWidth() / 3;
    private int itemHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(14.0F)) / 3;

    public ImageAdapter (List list){
        super(PlayerApplication.getAppContext(), list,new ItemTypeSupport<ShareFileEntity>() {
            @Override
            public int getItemViewType(ShareFileEntity folder, int position) {
                return folder.getItemType();
            }

            @Override
            public int getLayoutId(int type) {
                // Types other than TYPE_IMAGE and TYPE_DATE get layout id 0.
                int layoutId = 0;
                switch (type) {
                    case ShareFolder.TYPE_IMAGE:
                        layoutId = R.layout.view_received_image_item;
                        break;
                    case ShareFolder.TYPE_DATE:
                        layoutId = R.layout.view_received_image_date_item;
                        break;
                }
                return layoutId;
            }

            @Override
            public boolean isForViewType(ShareFileEntity folder, int position) {
                // Accepts every entity, so getItemViewType alone decides which layout a row uses.
                return true;
            }
        });
    }

    @Override
    protected void convert(int type, ViewHolder holder, Object object){
        bindImageItem(type, holder, (ShareFileEntity) object);
    }

    protected void bindImageItem(int type, ViewHolder holder, ShareFileEntity item) {
        // Branches on the int that convert received, compared with the ShareFolder type constants;
        // any other value binds nothing.
        if(type == ShareFolder.TYPE_IMAGE) {
            ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Writes the fixed cell size into the row's params so every thumbnail cell gets the
            // same box.
            params.width = itemWidth;
            params.height = itemHeight;
            ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
            // Storage type 2 means the path holds a URI string, which is turned into a file first.
            // Any other value loads the path directly.
            if (item.getStorageType() == 2) {
                // DiskCacheStrategy.NONE keeps Glide from writing these images to its disk cache,
                // and centerCrop fills the cell and trims the overflow.
                Glide.with(context)
                        .load(ByteFormatUtils.toFile(Uri.parse(item.getPath())))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(imageView);
            } else {
                Glide.with(context).load(item.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(imageView);
            }
        } else if (type == ShareFolder.TYPE_DATE) {
            holder.setText(R.id.tv_date, item.getTime());
        }
    }
}
