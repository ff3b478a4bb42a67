/*
 * Lists received videos from PlayFolder entries, each wrapping a ShareFileEntity whose name, time
 * and thumbnail fill a row of view_received_video_item.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.utils.ByteFormatUtils;

import java.io.File;
import java.util.List;

public class VideoAdapter extends BaseListAdapter {
    public VideoAdapter(Context context,
                             List<PlayFolder> mlistFiles) {
        super(context, R.layout.view_received_video_item, mlistFiles);
    }

    @Override
    protected void convert(int posistion, ViewHolder holder, Object object){
        // Entries must be PlayFolder objects; anything else fails the cast.
        bindVideoItem(posistion, holder, (PlayFolder) object);
    }

    protected void bindVideoItem(int position, ViewHolder holder,PlayFolder playFolder) {
        // The thumbnail target is the view with id tv_item_name, so that id must name an ImageView
        // in the layout.
        ImageView imageView = (ImageView) holder.getView(R.id.tv_item_name);
        // The share file must be non-null, since its name is read right away.
        ShareFileEntity shareFileItem = playFolder.getShareFile();

        holder.setText(R.id.tv_video_file, shareFileItem.getFileName());
        holder.setText(R.id.tv_video_time, shareFileItem.getTime());


        // Storage type 1 is a plain file path. Any other value is parsed as a URI and resolved to a
        // file. RESULT caches the center-cropped thumbnail, and the placeholder shows while it
        // loads.
        Glide.with(context).load(shareFileItem.getStorageType() == 1 ? Uri.fromFile(new File(shareFileItem.getPath())) : Uri.fromFile(ByteFormatUtils.toFile(Uri.parse(shareFileItem.getPath()))))
                .placeholder(R.drawable.icon_img_none).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imageView);
    }
}
