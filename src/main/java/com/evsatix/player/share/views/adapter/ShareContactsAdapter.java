/*
 * Binds share-contact entries into list rows showing name, number and a check mark. Clicking a row
 * flips the entry's selected flag, writes it back through set and notifies the optional
 * ContactSelectionListener. selectAll, isAllSelected and getContacts all act on the backing list
 * itself.
 */
package com.evsatix.player.share.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分享联系人adapter
 */
public class ShareContactsAdapter extends BaseListAdapter<ShareContactItem> {
    public ShareContactsAdapter(List<ShareContactItem> contactItems) {
        super(PlayerApplication.getAppContext(), R.layout.view_share_contact_item, contactItems);
    }

    protected void bindContactItem(int itemPosition, ViewHolder holder, final ShareContactItem contactItem) {
        // Captured at bind time so the click handler writes the toggled contact back to the slot
        // this row was bound for.
        final int position = holder.getPosition();
        holder.setText(R.id.tv_contact_name,contactItem.getName());
        holder.setText(R.id.tv_contact_number,String.valueOf(contactItem.getNumber()));

        ImageView checkView = (ImageView) holder.getView(R.id.cb_select);
        if (contactItem.isSelected()) {
            checkView.setImageResource(R.drawable.download_image_sel);
        } else {
            checkView.setImageResource(R.drawable.sendapp_image_unsel);
        }

        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_content);
        layout.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // The new state is the inverse of the contact's current flag, and the listener
                // receives the same value that was stored.
                Boolean selected = !contactItem.isSelected();
                contactItem.setSelected(selected);
                set(position,contactItem);
                if(null != listener){
                    listener.onItemToggled(contactItem,selected);
                }
            }
        });
    }

    @Override
    protected void convert(int itemPostino, ViewHolder holder, ShareContactItem shareContactItem) {
        this.bindContactItem(itemPostino,holder,shareContactItem);

    }

    /**
     * Sets every contact to the given state and passes the same objects to replaceAll; a null or
     * empty list returns before any change.
     */
    public void selectAll(boolean isAll){
        List<ShareContactItem> newList = new ArrayList<>();
        if(datas == null || datas.isEmpty()){
            return;
        }
        for(ShareContactItem contactItem: datas){
            contactItem.setSelected(isAll);
            newList.add(contactItem);
        }
        replaceAll(newList);
    }

    /**
     * Breaks at the first unselected contact; with no contacts it returns true.
     */
    public boolean isAllSelected(){
        Boolean isSelected = true;
        for(ShareContactItem contactItem: datas){
            if(!contactItem.isSelected()){
                isSelected = false;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Returns the full backing list, not only the selected contacts.
     */
    public List<ShareContactItem> getContacts(){
        return datas;
    }

    private ContactSelectionListener listener;

    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }

    public interface ContactSelectionListener{
        void onItemToggled(ShareContactItem music,boolean isToggled);
    }
}
