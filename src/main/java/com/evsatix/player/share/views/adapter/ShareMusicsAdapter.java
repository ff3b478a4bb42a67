/*
 * Binds share-music entries into list rows with file name, formatted size and a check mark. A row
 * click flips the entry's selected flag, writes it back through set and notifies the optional
 * MusicSelectionListener. isAllSelected, selectAll and getMusics act on the backing list directly.
 */
package com.evsatix.player.share.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分享音乐adapter
 */
public class ShareMusicsAdapter extends BaseListAdapter<ShareMusicItem> {

    public ShareMusicsAdapter(Context context,  List<ShareMusicItem> musicEntities) {
        super(context,R.layout.view_layout_share_music_item, musicEntities);
    }

    protected void bindMusic(int itemPosition, ViewHolder holder, final ShareMusicItem musicEntity) {
        // Kept for the click handler, which writes the toggled entry back to this slot.
        final int position = holder.getPosition();
        holder.setText(R.id.tv_music_name,musicEntity.getFileName());

        ImageView checkView = (ImageView) holder.getView(R.id.cb_select);
        if (musicEntity.isSelected()) {
            checkView.setImageResource(R.drawable.download_image_sel);
        } else {
            checkView.setImageResource(R.drawable.sendapp_image_unsel);
        }

        holder.setText(R.id.tv_music_size, FileSizeFormatter.formatSize(musicEntity.getSize()));
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_content);
        layout.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Selection lives only in the entry's own flag; the listener receives the value
                // just stored.
                Boolean isSelected = !musicEntity.isSelected();
                musicEntity.setSelected(isSelected);
                set(position,musicEntity);

                if(null != listener){
                    listener.onItemToggled(musicEntity,isSelected);
                }
            }
        });
    }

    /**
     * Breaks at the first unselected entry; an empty list counts as all selected.
     */
    public boolean isAllSelected(){
        Boolean isSelected = true;
        for(ShareMusicItem musicEntity: datas){
            if(!musicEntity.isSelected()){
                isSelected = false;
                break;
            }
        }
        return isSelected;
    }

    /**
     * A null or empty list returns before any change; otherwise each entry takes the given state
     * and the same objects go through replaceAll.
     */
    public void selectAll(boolean isAllSelected){
        List<ShareMusicItem> newList = new ArrayList<>();
        if(datas == null || datas.isEmpty()){
            return;
        }
        for(ShareMusicItem musicEntity: datas){
            musicEntity.setSelected(isAllSelected);
            newList.add(musicEntity);
        }
        replaceAll(newList);
    }

    private MusicSelectionListener listener;

    public void setListener(MusicSelectionListener listener) {
        this.listener = listener;
    }

    public interface MusicSelectionListener {
        void onItemToggled(ShareMusicItem music,boolean isToggled);
    }

    /**
     * Returns every entry, selected or not.
     */
    public List<ShareMusicItem> getMusics(){
        return datas;
    }

    @Override
    protected void convert(int itemPostino, ViewHolder holder, ShareMusicItem shareMusicItem) {
        this.bindMusic(itemPostino,holder,shareMusicItem);
    }
}
