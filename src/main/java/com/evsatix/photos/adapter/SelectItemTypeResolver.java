/*
 * Resolves the view type and layout of picker items from each item's own type code: 1001 selects
 * the take-picture layout and 1002 the image layout.
 */
package com.evsatix.photos.adapter;

import android.util.Log;

import com.evsatix.photos.R;
import com.evsatix.photos.model.ImageItemNew;

public class SelectItemTypeResolver implements ItemTypeResolver<ImageItemNew> {
    @Override
    public int getTypeCount() {
        /**
         * 拍照和图片
         */
        return 2;
    }

    @Override
    public int getItemType(int position, ImageItemNew item) {
        return typeOf(position, item);
    }

    public int typeOf(int position, ImageItemNew item) {
        // The type code is returned unchanged as the adapter view type.
        return item.getType();
    }

    @Override
    public int getLayoutRes(int position, ImageItemNew item) {
        return layoutForType(position, item);
    }

    public int layoutForType(int position, ImageItemNew item) {
        int layoutId = 0;
        int type = item.getType();
        switch (type) {
            case 1001:
                Log.i("coming...", type + "");
                layoutId = R.layout.view_take_pic_item;
                break;
            case 1002:
                layoutId = R.layout.view_item_image;
                break;
        }
        // Any other type code leaves layoutId at 0.
        return layoutId;
    }

}
