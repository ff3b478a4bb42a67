/*
 * A grid adapter for photo selection: each image cell shows a checkbox and a dark overlay when
 * selected, and the selection is kept in an Album capped at maxCount. Layouts come from
 * SelectItemTypeResolver, and cells with the take-picture layout get no binding here. Every
 * checkbox click updates the selection, the overlay and the checkbox together, then reports the
 * new count to the optional CountListener.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evsatix.photos.R;
import com.evsatix.photos.model.Album;
import com.evsatix.photos.model.ImageItemNew;

import java.util.List;

public class PhotoAdapter extends ViewHolderAdapter<ImageItemNew> {
    /**
     * An ARGB color with alpha 0x77 over black, a translucent dark overlay for selected cells.
     */
    private static final String SELECTED_OVERLAY_COLOR = "#77000000";
    private int maxCount;
    private Album selection;
    private CountListener countListener;

    public PhotoAdapter(Context context, List<ImageItemNew> items, int maxCount) {
        super(context, items, new SelectItemTypeResolver());
        this.maxCount = maxCount;
        selection = new Album(1000);
    }

    @Override
    protected void bindViewHolder(final ImageViewHolder vh, final ImageItemNew item) {
        // Cells are told apart by the layout their holder was inflated from, and the take-picture
        // cell gets no binding.
        if (vh.layoutId == R.layout.view_take_pic_item) {

        } else if (vh.layoutId == R.layout.view_item_image) {
            final ImageView checkBox = (ImageView) vh.getView(R.id.ck_select);
            // Holders are recycled, so the checkbox state and the overlay are restored from the
            // selection on every bind. The listener below is set again to capture the current item.
            checkBox.setSelected(isSelected(item));
            if (isSelected(item)) {
                vh.setColorFilter(R.id.iv_image, Color.parseColor(SELECTED_OVERLAY_COLOR));
            } else {
                vh.clearColorFilter(R.id.iv_image);
            }
            vh.loadImage(R.id.iv_image, item.getPath());
            vh.setOnClickListener(R.id.ck_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox's selected state, restored on bind, decides whether this click
                    // deselects or selects the item.
                    if (view.isSelected()) {
                        vh.clearColorFilter(R.id.iv_image);
                        deselectItem(item);
                        checkBox.setSelected(false);
                        notifyCountChanged();

                    } else {
                        // Example with maxCount 3: the third selection succeeds and shows the
                        // limit message, and a fourth click is refused with the same message and
                        // changes nothing.
                        if (canSelectMore()) {
                            selection.addImage(item);
                            vh.setColorFilter(R.id.iv_image, Color.parseColor(SELECTED_OVERLAY_COLOR));
                            checkBox.setSelected(true);
                            notifyCountChanged();
                            if (selection.getImageCount() == maxCount) {
                                Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    private boolean canSelectMore() {
        // The count must be strictly below maxCount, so with maxCount 0 nothing can be selected.
        return (selection.getImages().size() < maxCount);
    }

    private void deselectItem(final ImageItemNew item) {
        // Removes by equals, which matches how isSelected finds items.
        selection.getImages().remove(item);
    }

    private boolean isSelected(final ImageItemNew item) {
        return selection.getImages().contains(item);
    }

    public Album getSelection() {
        return selection;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    private void notifyCountChanged() {
        if (countListener != null) {
            // Reports the size after the change, for example 2 after a second image is selected.
            countListener.onCountChanged(selection.getImages().size());
        }
    }

    public interface CountListener {
        void onCountChanged(int selectedCount);
    }
}
