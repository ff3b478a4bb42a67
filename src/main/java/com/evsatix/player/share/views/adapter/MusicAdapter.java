/*
 * Binds received audio entries to rows of view_received_music_item, showing each file's name and
 * its size formatted by FileSizeFormatter.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

public class MusicAdapter extends BaseListAdapter {
    public MusicAdapter(Context context,
                             List<ShareFileEntity> mlistFiles) {
        super(context, R.layout.view_received_music_item, mlistFiles);
    }

    @Override
    protected void convert(int posistion, ViewHolder holder, Object object){
        // Every list entry must be a ShareFileEntity, since the untyped object from the base
        // adapter is cast without a check; the position is passed along but not used when binding.
        bindMusicItem(posistion, holder, (ShareFileEntity) object);
    }

    protected void bindMusicItem(int position, ViewHolder holder,
                            ShareFileEntity music) {
        holder.setText(R.id.tv_music_name, music.getFileName());
        holder.setText(R.id.tv_music_size, FileSizeFormatter.formatSize(music.getSize()));
    }

}
