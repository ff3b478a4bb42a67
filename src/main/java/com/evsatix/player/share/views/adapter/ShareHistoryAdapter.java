/*
 * Shows share history as a mixed list of headers and file rows. Items of type 1001 get the
 * time-header layout and show only a date; every other type gets the file-row layout with name,
 * formatted size, a type icon and a direction-and-device line. isForViewType accepts every item,
 * so the view type comes only from getType. Each bind first clears the row's margins, and file
 * rows may then get a 24 px bottom margin depending on the next item.
 */
package com.evsatix.player.share.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.bean.ShareHistroyResult;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.utils.FileSizeFormatter;

import java.util.List;

/**
 * @description: 分享历史adapter
 */
public class ShareHistoryAdapter extends BaseListAdapter<ShareHistroyResult> {

    public ShareHistoryAdapter(List<ShareHistroyResult> shareHistroyResults) {
        super(PlayerApplication.getAppContext(), shareHistroyResults, new ItemTypeSupport<ShareHistroyResult>() {
            @Override
            public int getItemViewType(ShareHistroyResult shareHistroyResult, int position) {
                return shareHistroyResult.getType();
            }

            @Override
            public int getLayoutId(int i) {
                return i == 1001 ?
                        R.layout.view_send_histroy_time_item :
                        R.layout.view_send_history_item;
            }

            @Override
            public boolean isForViewType(ShareHistroyResult shareHistroyResult, int i) {
                return true;
            }
        });
    }

    protected void bindHistory(int viewType, ViewHolder holder, final ShareHistroyResult histroyResult) {
        final int position = holder.getPosition();
        View convertView = holder.getConvertView();
        RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) convertView.getLayoutParams();
        // Reset to zero on every bind so a gap set for an earlier item does not stay on a recycled
        // view.
        lps.setMargins(0, 0, 0, 0);
        convertView.setLayoutParams(lps);
        // The view type is compared against 1001, the same value getLayoutId maps to the
        // header layout.
        if(viewType == 1001){
            holder.setText(R.id.tv_send_time,histroyResult.getDate());
        }else{
            ShareFileEntity shareFileEntity = histroyResult.getShareFileEntity();
            holder.setText(R.id.tv_file_name,shareFileEntity.getFileName());
            holder.setText(R.id.tv_file_size, FileSizeFormatter.formatSize(shareFileEntity.getSize()));

            holder.setImageResource(R.id.lv_type_icon,iconForType(shareFileEntity.getType()));
            // deviceType 10011 picks the to_device string and anything else picks form_device. The
            // chosen format is then filled with the device name and a platform label: Android for
            // platform 1, iPhone otherwise.
            String formString = PlayerApplication.getAppContext().getString(shareFileEntity.getDeviceType() == 10011 ? R.string.to_device : R.string.form_device);
            formString = String.format(formString,shareFileEntity.getDeviceName(),shareFileEntity.getPlatform() == 1 ? "Android" : "iPhone");

            holder.setText(R.id.tv_form,formString);
            // Add a bottom gap when the next item does not start a new time group
            if(position < datas.size() -1){
                // Example for [header, file, file, header, file]: position 1 gets 24 because a
                // file follows, and position 2 gets 0 because a header follows.
                ShareHistroyResult data = datas.get(position+1);
                if(data.getType()!=1001){
                    lps.setMargins(0,0,0,24);
                    convertView.setLayoutParams(lps);
                }
            }else if(datas.get(datas.size()-1).getType() != 1001){
                // At the last position the check reads this same item, which is a file row, so a
                // file row ending the list always gets the 24 px gap.
                lps.setMargins(0, 0, 0, 24);
                convertView.setLayoutParams(lps);
            }
        }
    }

    @Override
    protected void convert(int viewType, ViewHolder holder, ShareHistroyResult shareFileEntity) {
        this.bindHistory(viewType,holder,shareFileEntity);
    }

    /**
     * Type 1 maps to the app icon, 4 to the image icon and 5 to the contact icon; every other type
     * falls back to the video icon.
     */
    public int iconForType(int type){
        int id = R.drawable.share_icon_video;
        switch (type){
            case 1:
                id = R.drawable.share_icon_app;
                break;
            case 4:
                id = R.drawable.share_icon_image;
                break;
            case 5:
                id = R.drawable.share_icon_contact;
                break;
        }
        return id;
    }
}
